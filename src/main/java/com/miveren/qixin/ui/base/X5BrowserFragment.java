/*
 * Hosts a web page in an X5WebView and links it to native features. onViewCreated finds the
 * layout's views and sets up the WebView. initData then reads the account token and a
 * token-bearing home URL on an io thread; back on the main thread it installs MyWebViewClient and
 * MyWebChromeClient and calls loadUrl. Pages reach native code in two ways: through URL schemes
 * caught in shouldOverrideUrlLoading, and through messages the JS bridge posts to JSHandler,
 * picked by their what code. mErrorCode, urlPermission and firstEnter are shared by the client
 * callbacks, so onPageFinished can swap a failed main-frame load for a local error page at most
 * once until a new ordinary page starts.
 */
package com.miveren.qixin.ui.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.schedule.listener.PermissionsListener;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.HttpReuqestUtils;
import com.miveren.qixin.subapps.backlog.umapp.plugin.X5UmappPlugin;
import com.miveren.qixin.subapps.itcommunity.http.ITCommunityEngine;
import com.miveren.qixin.subapps.pubsub.js.RXJSCommand;
import com.miveren.qixin.subapps.pubsub.js.RXJSHandler;
import com.miveren.qixin.subapps.pubsub.js.RXJSManager;
import com.miveren.qixin.subapps.pubsub.js.RXJSPlugin;
import com.miveren.qixin.subapps.pubsub.js.X5RXOpenAPIPlugin;
import com.miveren.qixin.ui.activity.X5BrowserActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.AttachmentSelector;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.FileTransfer;
import com.miveren.qixin.utils.PermissionManage;
import com.miveren.qixin.utils.constant.Constants;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.GlobalConfig;
import com.miveren.qixin.utils.global.VIPConfig;
import com.miveren.qixin.utils.util.CommonUtils;
import com.miveren.qixin.utils.util.DynamicPermissionsUtils;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.qixin.utils.util.ToastUtils;
import com.miveren.qixin.utils.util.X5WebView;
import com.miveren.rfutils.utils.CacheUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.StringUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Subclasses supply the layout through getWebViewId. It must contain every view ID looked up in
 * onViewCreated, because initViews and initData use those views without null checks.
 */
public abstract class X5BrowserFragment extends DisposableFragment {
    /**
     * Assigned in onViewCreated, then destroyed and set to null in onDestroy. Handler paths that
     * check it for null rely on that.
     */
    protected X5WebView mWebView;
    /**
     * Runs "imwebviewjs::" URLs for shouldOverrideUrlLoading. onRequestPermissionsResult also
     * reads the plugin instances this manager has loaded.
     */
    protected RXJSManager jsManager;
    private RXJSPlugin jsPlugin;
    private NotificationManager notificationManager;
    private FrameLayout videFullView;
    protected PermissionManage permissionManage;
    private String imageName;
    /**
     * Ties the chooser started by showFileChooser to its branch in onActivityResult.
     */
    private final int REQUEST_CODE_FILE_CHOOSER = 207;
    public static int pathListSize = 0;
    public static double fileSize = 0;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final Map<String, Object> interactiveMap = new HashMap<>();

    private final List<String> pathList = new ArrayList<>();

    /**
     * Set to true by bridge message 5888.
     */
    private Boolean avoidBackButton = false;

    private final boolean isSelectMultiResource = false;
    private final String mTitle = "网页链接";
    private final String pubsubNodeId = "";
    private final String pubsubItemId = "";
    /**
     * Fixed at "1". The branches that add the token to a URL run only when EmptyUtils.isNotEmpty
     * reports this value as non-empty.
     */
    private final String concat_token = "1";
    /**
     * Written by shouldOverrideUrlLoading when it parses an attachment link, and read back by
     * operateAttachment, so it always holds the most recent attachment link.
     */
    private String attachmentUrl = null;
    private String attachmentName = null;
    private final String videoPath = null;
    /**
     * Captured in onViewCreated. Used by dialogs, toasts and the asset lookups in
     * editResponseForSeeyon.
     */
    private Context mContext;
    private final String clearCache = "";
    /**
     * 当前加载的地址
     */
    protected String tempUrl = "";
    private String mCameraFilePath;
    private final int mSubAppInterfaceType = -1;
    private final boolean needDoubleCheckErrorCode = false;

    /**
     * 是否允许加载 默认值是允许
     */
    private boolean urlPermission = true;
    private boolean hideTitle;
    private boolean needHideTitle;
    protected TextView titleView;
    private RelativeLayout signatureRelativeLayout;
    private RFProgressDialog progressDialog;

    /**
     * mOpenAPICallback receives willAppear on every onResume. mSignOpenAPICallback receives the
     * signature result in onActivityResult and is registered by bridge message 9984.
     */
    private X5RXOpenAPIPlugin.OpenAPICallback mOpenAPICallback, mSignOpenAPICallback;
    private String willAppear;
    private String phoneNum;
    /**
     * Registered by bridge message 24832. h5GoBack invokes it only while isJsGoBack is true.
     */
    private X5RXOpenAPIPlugin.OpenAPICallback mBackOpenAPICallback;
    private boolean isJsGoBack;
    private String WebviewGoBackName;
    private LinearLayout ll_x5webview;
    private RXJSCommand commandJSCallback, commandAddMenu;
    /**
     * Disposed in onDestroy if it is still active.
     */
    private Disposable httpGetDispose;
    /**
     * 超时时间
     */
    private static final int TIME_OUT = 30;
    private String httpHeaderJson;
    private String httpFormJson;
    private FrameLayout webviewLayout;
    private FileTransfer.TransferCallback transferCallback;

    private String interactionType;
    /**
     * Lets the error page load only once. onPageStarted sets it to true for ordinary URLs. It
     * becomes false when the error page is queued, or when a page finishes at progress 100.
     */
    private boolean firstEnter;
    private boolean loadError;
    private ProgressBar progressBar;
    private View waterMarkView;
    /**
     * The page's pending file-chooser callback. Each callback is answered once, with the chosen
     * Uri or with null, and then cleared.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private MyWebChromeClient xwebchromeclient;

    /**
     * The home URL from VIPConfig. It is also the reference host for CommonUtils.isOwnHost and the
     * target that bridge message 4096 reloads. loadUrl does nothing while this is null.
     */
    protected String mUrl;
    /**
     * The last URL passed to loadUrl. It is appended to the error and no-network page URLs and
     * compared against page titles in onReceivedTitle.
     */
    protected String mUrlWithToken;

    /**
     * 0 means no status has been recorded since the page started, -1 marks a local error page or a
     * failed fetch, and other values are HTTP status or WebView error codes. errorCodeMatches
     * interprets it.
     */
    private int mErrorCode;
    private RFSingleButtonDialog singleButtonDialog;

    /**
     * Layout resource that onCreateView inflates.
     */
    protected abstract int getWebViewId();

    /**
     * Field initializers run before this body. firstEnter starts as true here, so the first failed
     * load can show the error page.
     */
    public X5BrowserFragment() {
        firstEnter = true;
        loadError = false;
        urlPermission = true;
        isJsGoBack = false;
        jsonObject = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getWebViewId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The views are looked up before initViews and initData, which dereference them. initData
        // only schedules its load. The Runnable runs in a later main-thread message, so the JS
        // manager created below already exists when the first URL is intercepted.
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        ll_x5webview = view.findViewById(R.id.ll_x5webview);
        progressBar = view.findViewById(R.id.browser_progressBar);
        mWebView = view.findViewById(R.id.pubsub_x5wv);
        videFullView = view.findViewById(R.id.video_fullView);
        signatureRelativeLayout = view.findViewById(R.id.signature_relativelayout);
        webviewLayout = view.findViewById(R.id.webview_layout);
        waterMarkView = view.findViewById(R.id.watermarkview);
        titleView = view.findViewById(R.id.chat_title_text);

        initViews();
        initData();

        final JSHandler handler = new JSHandler();
        initJSManager(handler);
        initJSPlugin(handler);


        permissionManage = new PermissionManage(getActivity());

    }

    private void initData() {
        // bringToFront puts the watermark above its sibling views, including the WebView
        // container.
        waterMarkView.setVisibility(View.VISIBLE);
        waterMarkView.bringToFront();
        mUrl = VIPConfig.getHomeUrl(getContext());

        // zip subscribes to both callables on an io thread and combines the token and the token
        // URL into a Runnable, which runs on the main thread. Errors are swallowed, so a failure
        // leaves the WebView with no page. The subscription is kept in disposableList, which is
        // inherited from DisposableFragment.
        disposableList.add(Single.zip(
                Single.fromCallable(() -> RuixinInstance.getInstance().getRuixinAccount().token()),
                Single.fromCallable(() -> CommonUtils.getUrlWithToken(mUrl, true)),
                (token, urlWithToken) -> (Runnable) () -> {
                    // The client keeps this token and uses it for every later navigation it
                    // rewrites, so a token that changes after this point is not picked up.
                    mWebView.setWebViewClient(new MyWebViewClient(token));
                    xwebchromeclient = new MyWebChromeClient();
                    mWebView.setWebChromeClient(xwebchromeclient);
                    // On either path the token URL goes through loadUrl, which checks connectivity
                    // before loading.
                    if (EmptyUtils.isNotEmpty(concat_token)) {
                        loadUrl(urlWithToken);
                        return;
                    }
                    loadUrl(urlWithToken);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Runnable::run, throwable -> {
                    //do nothing
                }));
    }

    private void initViews() {
        // Remote debugging is turned on for both the X5 and the system WebView, and only for the
        // debug build type.
        if ("debug".equals(AppConfig.BUILD_TYPE)) {
            WebView.setWebContentsDebuggingEnabled(true);
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }
        // Matches the 0 to 100 range that onProgressChanged reports.
        progressBar.setMax(100);
        initWebSetting();
        // Stays hidden until bridge message 9984 swaps it in place of the web layout.
        signatureRelativeLayout.setVisibility(View.GONE);
        //进度条
        progressDialog = new RFProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getResources().getString(R.string.jiazaizhong));
        // Every download is handed to an outside app as an ACTION_VIEW intent instead of being
        // saved by this fragment.
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
    }

    /**
     * 初始化 WebSetting
     */
    private void initWebSetting() {
        // Despite its name, this local holds the WebSettings, not the WebView.
        WebSettings webView = mWebView.getSettings();
        EmptyUtils.isNotEmpty(clearCache);
        EmptyUtils.isNotEmpty(clearCache);

        // Bridge message 20736 can later switch this to LOAD_CACHE_ELSE_NETWORK and back.
        webView.setCacheMode(WebSettings.LOAD_DEFAULT);

        // setTextZoom takes a percentage, so a config value of 120 shows text at 120% of its
        // normal size. The default constant applies when WEBVIEW_TEXTSIZE is missing.
        int webTextSize = RuixinInstance.getInstance().getCustomConfigManager().optInt("WEBVIEW_TEXTSIZE", Constants.WEBVIEW_TEXTSIZE_DEFAULT);
        webView.setTextZoom(webTextSize);
    }

    /**
     * Receives bridge messages from RXJSManager and RXJSPlugin. msg.obj has a different type for
     * each what code: a String, an org.json.JSONObject or an RXJSCommand. A sender that posts a
     * different type makes the cast throw ClassCastException.
     */
    public class JSHandler extends RXJSHandler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //显示 web 的标题栏
                case 24576:
                    showWebViewTitle();
                    break;
                //隐藏 web 标题栏
                case 1280:
                    hideWebViewTitle();
                    break;
                case 1536:
                    setWebViewTitle((String) msg.obj);
                    break;
                //加载本地 html 抛出的消息
                case 1024:
                    if (mWebView != null) {
                        webviewLoadUrl((String) msg.obj);
                    }
                    break;
                //js 打开本地界面发出的消息
                case 14592:
                    org.json.JSONObject json = (org.json.JSONObject) msg.obj;
                    String loginStatus = null;
                    if (json.has("checkLoginStatus")) {
                        loginStatus = json.optString("checkLoginStatus");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("path", json.optString("url_open"));
                    bundle.putString("subappTitle", json.optString("name"));
                    String autorotate = json.has("supportAutorotate") ? json.optString("supportAutorotate") : "0";
                    bundle.putString("supportAutorotate", autorotate);
                    String concat_token = json.has("concat_token") ? json.optString("concat_token") : "1";
                    bundle.putString("concat_token", concat_token);
                    BrowserActivityIntentUtils.intent(mContext, bundle);
                    break;
                case 5888:
                    avoidBackButton = true;
                    break;
                case 4352:
                    org.json.JSONObject fileJson = (org.json.JSONObject) msg.obj;
                    // org.json optString returns "" for absent keys, so missing fields reach
                    // browseAttachment as empty strings rather than nulls.
                    browseAttachment(fileJson.optString("fileName"), fileJson.optString("fileUrl"),
                            fileJson.optString("suffix"), fileJson.optString("clean"));
                    break;
                case 2304:
                    // Steps back through the page history. From the first entry it blanks the page
                    // and finishes the host activity.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        webviewLoadUrl("about:blank");
                        getActivity().finish();
                    }
                    break;
                case 9216:
                    org.json.JSONObject param = ((RXJSCommand) msg.obj).getParam();
                    if (mContext != null
                            && !getActivity().isFinishing()
                            && param != null
                            && param.optString("hintMsg") != null) {
                        // duration is in seconds and is converted to milliseconds, so "2" shows
                        // the toast for 2000 ms. An absent key yields "" and falls back to 3000
                        // ms. A non-numeric value makes Integer.valueOf throw.
                        if (param.optString("duration") != null && !TextUtils.isEmpty(param.optString("duration")))
                            RFToast.show(mContext, param.optString("hintMsg"), (Integer.valueOf(param.optString("duration"))) * 1000);
                        else
                            RFToast.show(mContext, param.optString("hintMsg"), 3000);
                    }
                    break;
                case 4608:
                    // Kept in the field so that onRequestPermissionsResult can dial the same
                    // number once the permission is granted.
                    phoneNum = (String) msg.obj;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int i = DynamicPermissionsUtils.Companion.requestPermissions(null, X5BrowserFragment.this, Manifest.permission.CALL_PHONE, DynamicPermissionsUtils.PERMISSION_CALL_PHONE_REQUEST_CODE);
                        // GRANTED goes straight to the confirmation dialog, and DONT_ASK_AGAIN
                        // shows the settings hint. Any other result does nothing here, and the
                        // grant then comes back through onRequestPermissionsResult.
                        switch (i) {
                            case DynamicPermissionsUtils.PERMISSION_GRANTED:
                                callPhone(phoneNum);
                                break;
                            case DynamicPermissionsUtils.PERMISSION_DONT_ASK_AGAIN:
                                DynamicPermissionsUtils.Companion.showPermissionsDialog(getContext(), getString(R.string.permission_common_tip, "拨打电话"));
                                break;
                        }
                    } else {
                        callPhone(phoneNum);
                    }
                    break;
                case 9984:
                    org.json.JSONObject js = (org.json.JSONObject) msg.obj;
                    // Stores the callback that onActivityResult answers, then shows the signature
                    // area in place of the web layout.
                    mSignOpenAPICallback = (X5RXOpenAPIPlugin.OpenAPICallback) js.opt("sigCallback");
                    webviewLayout.setVisibility(View.GONE);
                    signatureRelativeLayout.setVisibility(View.VISIBLE);
                    break;

                case 24832:
                    org.json.JSONObject jsonObject = (org.json.JSONObject) msg.obj;
                    if (jsonObject != null) {
                        WebviewGoBackName = jsonObject.optString("WebviewGoBackName");
                        mBackOpenAPICallback = (X5RXOpenAPIPlugin.OpenAPICallback) jsonObject.opt("WebviewGoBackListenerCallback");
                        // Only the exact string "1" turns on interception of the back key in
                        // h5GoBack. A null object turns it off.
                        isJsGoBack = "1".equals(jsonObject.optString("isNeedGoBack"));
                    } else {
                        isJsGoBack = false;
                    }
                    break;
                case 18432:
                    org.json.JSONObject jsonobj = (org.json.JSONObject) msg.obj;
                    // onResume passes this value to the stored callback on every resume.
                    willAppear = jsonobj.optString("willAppear");
                    if (jsonobj != null) {
                        mOpenAPICallback = (X5RXOpenAPIPlugin.OpenAPICallback) jsonobj.opt("willAppearCallback");
                    }
                    break;
                case 22016:
                    RuixinApp.getInstance().setAddFriendMsg("");

                    // The user ID is read and passed to ITCommunityEngine before the account
                    // manager's onLogout runs further down.
                    String userId = RuixinInstance.getInstance().getRuixinAccount().userId();
                    if (EmptyUtils.isNotEmpty(userId)) {
                        ITCommunityEngine.getInstance().onUserLogout(userId);
                    }
                    final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                    final SharedPreferences.Editor edit = sharedPreferences.edit();
                    // apply writes the logout flag asynchronously. The login screen is also given
                    // the same status directly as a route extra.
                    edit.putString("loginStatus", "logout");
                    edit.apply();

                    // Routes to the login screen with clearPassword 1. The local session, unread
                    // data and badge count are then cleared, and this activity finishes.
                    ARouter.getInstance()
                            .build(ARouterConfig.getLoginActivityRouter())
                            .withBoolean("isShared", false)
                            .withInt("clearPassword", 1)
                            .withString("loginStatus", "logout")
                            .navigation();
                    RuixinInstance.getInstance().getRuixinAccountManager().onLogout(true);
                    RuixinApp.getInstance().clear();
                    RuixinInstance.getInstance().getUnreadNumberManager().launcherChangeBadge(0);
                    getActivity().finish();
                    break;
                case 17152:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
                case 4096:
                    if (getActivity() == null || getActivity().isFinishing()) {
                        break;
                    }
                    // Reloads the plain home URL, without the token, unless the activity is gone
                    // or finishing.
                    webviewLoadUrl(mUrl);
                    break;
                case 20736:
                    org.json.JSONObject jsonWebviewCache = (org.json.JSONObject) msg.obj;
                    String webviewLoadCache = jsonWebviewCache.optString("webviewLoadCache");
                    // Only "1" selects LOAD_CACHE_ELSE_NETWORK. Any other value, or none, restores
                    // LOAD_DEFAULT.
                    if (EmptyUtils.isNotEmpty(webviewLoadCache) && "1".equals(webviewLoadCache)) {
                        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    } else {
                        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    }
                    break;
                case 22784:
                    org.json.JSONObject link = (org.json.JSONObject) msg.obj;
                    if (link != null) {
                        String urllink = link.optString("urllink");
                        if (!TextUtils.isEmpty(urllink)) {
                            // Copies urllink as plain text to the clipboard and confirms with a
                            // toast. An empty link does nothing.
                            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("Label", urllink);
                            cmb.setPrimaryClip(clipData);
                            RFToast.show(mContext, getResources().getString(R.string.fuzhichenggong), 3000);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化 JSManager
     *
     * @param handler
     */
    protected void initJSManager(final JSHandler handler) {
        // Protected so that subclasses can register more plugins. The open API plugin gets this
        // fragment as its argument, while the Umapp plugin gets none.
        LogUtils.i("x5debug", "初始化 initJSManager");

        jsManager = new RXJSManager(mWebView, handler);
        jsManager.registerPlugin(X5RXOpenAPIPlugin.class, null, this);

        jsManager.registerPlugin(X5UmappPlugin.class, null, null);
    }

    /**
     * 初始化 JSPlugin
     *
     * @param handler
     */
    private void initJSPlugin(final JSHandler handler) {
        LogUtils.i("x5debug", "初始化 initJSPlugin");
        // Gives the plugin the same handler as the manager, so both send messages to one
        // JSHandler.
        jsPlugin = new RXJSPlugin(mWebView, handler);
    }

    /**
     * js询问原生是否回退,js打开关闭　－－》以上开启才对返回按钮进行监听
     */
    public boolean h5GoBack() {
        if (isJsGoBack) {
            mBackOpenAPICallback.successcCallback(WebviewGoBackName);
            return true;
        }
        return false;
    }

    /************************************** select sourse *******************************************************/


    private void showFileChooser() {
        Intent intent = new Intent();
        // API 19 and above use ACTION_OPEN_DOCUMENT, and older versions use ACTION_GET_CONTENT.
        // Both accept any MIME type and are limited to openable items.
        if (Build.VERSION.SDK_INT >= 19) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.setType("*/*");// 设置类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Wrapped in a chooser so that the user picks the app. If no app can handle it, the catch
        // shows a toast.
        Intent data = new Intent(Intent.ACTION_CHOOSER);
        data.putExtra(Intent.EXTRA_INTENT, intent);
        try {
            startActivityForResult(data, REQUEST_CODE_FILE_CHOOSER);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), getResources().getString(R.string.qazwjglq), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The signature branch reports RESULT_OK and RESULT_CANCELED through successCallback, each
        // with its own dataResult string. A JSONException reports failCallback. Other result codes
        // get no reply.
        if (requestCode == X5BrowserActivity.WRITE_PAN_CODE) {
            //设置好需要回调的js名字
            if (resultCode == Activity.RESULT_OK) {
                String signdata = null;
                try {
                    signdata = CacheUtils.getInstance().getString("sign_result");
                    org.json.JSONObject jo = new org.json.JSONObject();
                    jo.put("dataResult", "getUserSignData:ok");

                    // The literal string "null" in the cache means there is no signature data, so
                    // arrayData is left out.
                    if (!signdata.equals("null")) {
                        jo.put("arrayData", signdata);
                    }
                    mSignOpenAPICallback.successCallback(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mSignOpenAPICallback.failCallback();
                }
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                try {
                    org.json.JSONObject jo = new org.json.JSONObject();
                    jo.put("dataResult", "getUserSignData:canceled");
                    mSignOpenAPICallback.successCallback(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mSignOpenAPICallback.failCallback();
                }
            }
        } else if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            // 选中的文件交给网页；没选时回 null，网页才能再次选择
            if (uploadMessageAboveL != null && resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
                uploadMessageAboveL.onReceiveValue(new Uri[]{intent.getData()});
                uploadMessageAboveL = null;
            }
            // After a successful delivery the callback is already null. This only answers null for
            // cancelled or empty results.
            clearUploadMessage();
        }
    }

    /**
     * Asks for write and then read storage access, each only if it is not yet granted. Both use
     * request code 1, which none of the cases in this class's onRequestPermissionsResult handles.
     */
    public void addPost() {
        // 1.这是用于额外检查权限请求通过与否
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]
                    {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]
                    {Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

    }

    private void clearUploadMessage() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    /************************************** end select sourse *******************************************************/

    protected void dismissRefress() {
        // Dismisses only when the dialog is showing, so it can be called any number of times.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }


    /**
     * 操作附件
     *
     * @param fileName
     * @param fileUrl
     */
    public void operateAttachment(String fileName, String fileUrl, String clean) {
        // Takes the name and URL from attachmentName and attachmentUrl. The type is the lowercased
        // text after the last dot, so "123.PDF" gives "pdf". A name with no dot is used whole.
        String fileType = attachmentName.substring(attachmentName.lastIndexOf(".") + 1).toLowerCase();
        browseAttachment(attachmentName, attachmentUrl, fileType, clean);
    }


    /**
     * 浏览附件
     *
     * @param fileName
     * @param fileUrl
     */
    public void browseAttachment(String fileName, String fileUrl, String fileType, String clean) {
        // A new AttachmentSelector is created for each call, bound to the current activity.
        AttachmentSelector selector = new AttachmentSelector(getActivity());
        selector.operateAttachment(fileName, fileUrl, fileType, null, clean);
    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    private void callPhone(final String phone) {
        // Asks before dialing. Only the confirm button calls makeCall, and both buttons close the
        // dialog. MessageFormat fills the resource's placeholder with the number.
        final RFDialog dialog = new RFDialog(getContext());
        dialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.close();
            }
        });
        dialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeCall(phone);
                dialog.close();
            }
        });
        dialog.setContent(MessageFormat.format(getString(R.string.make_call), phone));
        dialog.show();
    }

    /**
     * 发送短信
     *
     * @param phone
     */
    private void sendMsg(String phone) {
        // ACTION_SENDTO with an smsto: URI opens a messaging app with the number filled in. It
        // does not send the message.
        Uri uri = Uri.parse("smsto:" + phone);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
        startActivity(sendIntent);
    }

    /**
     * 打电话
     *
     * @param phone
     */
    private void makeCall(String phone) {
        // ACTION_CALL dials straight away and needs the CALL_PHONE permission. That is why callers
        // reach this only after the permission check and the confirmation dialog.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * 判断响应代码是否异常
     *
     * @return
     */
    private boolean errorCodeMatches() {
        // True for any nonzero code outside 200 to 302, or when urlPermission is false. For
        // example, 0, 200 and 302 give false, while 404, 500 and -1 give true.
        return (mErrorCode != 0 && (mErrorCode < 200 || mErrorCode > 302)) || !urlPermission;
    }

    public void openURLByBrowser(String url) {
        // Failures such as no app handling the scheme are logged rather than thrown.
        try {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * The user agent, disposition, MIME type and length are ignored. Only the URL is passed on.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            final Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            X5BrowserFragment.this.startActivity(intent);
        }
    }

    /**
     * Captures the token once at construction and adds it to URLs and Referer headers for the rest
     * of this client's life.
     */
    class MyWebViewClient extends WebViewClient {
        boolean timeout = true;
        String token;

        public MyWebViewClient(String token) {
            this.token = token;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtils.i("x5debug", "shouldOverrideUrlLoading" + url);
            tempUrl = url;

            boolean destroyUrl = false;
            if (url.startsWith("imwebviewjs::")) {
                // execute returning false means the bridge has consumed the command, so the method
                // stops. When it returns true, the later branches that check destroyUrl load
                // nothing.
                destroyUrl = jsManager.execute(url);
                if (!destroyUrl) {
                    return true;
                }
            }
            if (!destroyUrl && url.startsWith("imwebviewjs::showInNew&")) {
                String[] split = url.substring(url.indexOf("&") + 1).split("&");
                attachmentName = null; // 本次链接没有名字时不沿用上一个附件的名字
                if (split.length >= 2) {
                    attachmentName = split[1];
                }
                attachmentUrl = split[0];
                if (attachmentUrl.contains("?")) {
                    attachmentUrl = attachmentUrl.substring(0, attachmentUrl.indexOf("?"));
                }
                if (attachmentName == null) {
                    int end = attachmentUrl.indexOf('?');
                    attachmentName = attachmentUrl.subSequence(attachmentUrl.lastIndexOf('.'), end < 0 ? attachmentUrl.length() : end).toString();
                    attachmentName = System.currentTimeMillis() + attachmentName;
                }
                operateAttachment(attachmentName, attachmentUrl, "");
            } else if (url.endsWith("?att")) {
                String[] split = url.split("&");
                // More than two parts are capped at two, so anything after the second part is
                // ignored.
                int size = split.length > 2 ? 2 : split.length;
                attachmentName = null; // 本次链接没有名字时不沿用上一个附件的名字
                switch (size) {
                    // Case 2 falls through to case 1 on purpose, so a two-part link sets both the
                    // name and the URL.
                    case 2:
                        attachmentName = split[1];
                    case 1:
                        attachmentUrl = split[0];
                        if (attachmentUrl.contains("?")) {
                            attachmentUrl = attachmentUrl.substring(0, attachmentUrl.indexOf("?"));
                        }
                        break;
                    default:
                        break;
                }
                if (attachmentName == null) {
                    int end = attachmentUrl.indexOf('?');
                    attachmentName = attachmentUrl.subSequence(attachmentUrl.lastIndexOf('.'), end < 0 ? attachmentUrl.length() : end).toString();
                    attachmentName = System.currentTimeMillis() + attachmentName;
                }
                operateAttachment(attachmentName, attachmentUrl, "");

            } else if (url.startsWith("tel")) {
                phoneNum = url.substring(url.indexOf(":") + 1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int i = DynamicPermissionsUtils.Companion.requestPermissions(null, X5BrowserFragment.this, Manifest.permission.CALL_PHONE, DynamicPermissionsUtils.PERMISSION_CALL_PHONE_REQUEST_CODE);
                    switch (i) {
                        case DynamicPermissionsUtils.PERMISSION_GRANTED:
                            callPhone(phoneNum);
                            break;
                        case DynamicPermissionsUtils.PERMISSION_DONT_ASK_AGAIN:
                            DynamicPermissionsUtils.Companion.showPermissionsDialog(getContext(), getString(R.string.permission_common_tip, "拨打电话"));
                            break;
                    }
                } else {
                    callPhone(phoneNum);
                }
            } else if (url.startsWith("mailto:")) {
                Uri uri = Uri.parse(url.replace("//", ""));
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent); // 启动邮件应用程序。
            } else if (url.startsWith("sms:")) {
                phoneNum = url.substring(url.indexOf(":") + 1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Follows the same permission flow as the tel branch, with SEND_SMS and its
                    // own request code. onRequestPermissionsResult finishes the job with sendMsg.
                    int i = DynamicPermissionsUtils.Companion.requestPermissions(null, X5BrowserFragment.this, Manifest.permission.SEND_SMS, DynamicPermissionsUtils.PERMISSION_SEND_MSG_REQUEST_CODE);
                    switch (i) {
                        case DynamicPermissionsUtils.PERMISSION_GRANTED:
                            sendMsg(phoneNum);
                            break;
                        case DynamicPermissionsUtils.PERMISSION_DONT_ASK_AGAIN:
                            DynamicPermissionsUtils.Companion.showPermissionsDialog(getContext(), getString(R.string.permission_common_tip, "发送短信"));
                            break;
                    }
                } else {
                    sendMsg(phoneNum);
                }
                //点击小程序跳转到本地浏览器
            } else if (url.startsWith("zyreaderplugin")) {
                // These four schemes are passed to an outside app by ACTION_VIEW instead of being
                // loaded in the WebView.
                openURLByBrowser(url);
            } else if (url.startsWith("upwrp://")) {
                openURLByBrowser(url);
            } else if (url.startsWith("weixin://")) {
                openURLByBrowser(url);
            } else if (url.startsWith("alipays://")) {
                openURLByBrowser(url);
            } else {
                if (!destroyUrl && (url.startsWith("http://") || url.startsWith("https://"))) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    // token 及带 token 的 Referer 只给应用自己的主机
                    boolean ownHost = CommonUtils.isOwnHost(url, mUrl);
                    if (ownHost) {
                        // The Referer is the current page URL with the token added or replaced. It
                        // is built before navigating, so it names the page the user is leaving.
                        extraHeaders.put("Referer", CommonUtils.addOrReplaceToken(mWebView.getUrl(), token));
                    }
                    if (ownHost && EmptyUtils.isNotEmpty(concat_token)) {
                        // A same-host URL also carries the token in its query. Other hosts get the
                        // URL unchanged and an empty header map.
                        String realUrl = CommonUtils.addOrReplaceToken(url, token);
                        webView.loadUrl(realUrl, extraHeaders);
                    } else {
                        webView.loadUrl(url, extraHeaders);
                    }

                } else if (!destroyUrl) {
                    // Any other scheme not listed above gets the Referer with the token and the
                    // URL with the token, without a host check.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", CommonUtils.addOrReplaceToken(mWebView.getUrl(), token));
                    if (EmptyUtils.isNotEmpty(concat_token)) {
                        String realUrl = CommonUtils.addOrReplaceToken(url, token);
                        webView.loadUrl(realUrl, extraHeaders);
                    } else {
                        webView.loadUrl(url, extraHeaders);
                    }
                }
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            LogUtils.i("x5debug", "onPageStarted" + url);
            // Each page start clears the status. Local error pages are marked -1 and asset pages
            // 200. Since firstEnter stays false while the error page loads, its own -1 cannot
            // queue a second error page.
            mErrorCode = 0;
            if (url.startsWith(GlobalConfig.LOCAL_ERROR_PAGE_URL)
                    || url.startsWith(GlobalConfig.LOCAL_TIMEOUT_ERROR_PAGE_URL)) {
                mErrorCode = -1;
            } else if (url.startsWith("file:///android_asset/")) {
                mErrorCode = HttpURLConnection.HTTP_OK;
            } else {
                // An ordinary URL arms the error page again for this navigation.
                firstEnter = true;
            }

        }


        private void fetchErrorCode(String url) {
            try {
                OkHttpClient httpClient;
                if (url.contains("https://")) {
                    httpClient = HttpReuqestUtils.initOkHttpClient();
                } else {
                    httpClient = new OkHttpClient.Builder()
                            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .build();
                }
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Accept", "text/html")
                        .build();

                Response response = httpClient.newCall(request).execute();
                if (response != null) {
                    mErrorCode = response.code();
                    response.close();
                } else {
                    mErrorCode = -1;
                }
            } catch (Exception e) {
                mErrorCode = -1;
                LogUtils.e(e);
            }
        }


        @Override
        public void onPageFinished(WebView webView, String url) {
            timeout = false;
            // Turns image loading back on if it was blocked, so images load after the page
            // finishes.
            if (mWebView.getSettings().getBlockNetworkImage()) {
                mWebView.getSettings().setBlockNetworkImage(false);
            }
            if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            }

            // The error check runs in a later main-thread message, after a timer of 100
            // microseconds, rather than inside this callback.
            disposableList.add(Observable.timer(100, TimeUnit.MICROSECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (errorCodeMatches()) {
                            if (webView != null) {
                                LogUtils.e("x5debug", "onPageFinished 加载错误页面", mUrlWithToken);
                                loadError = true;
                                // Only the first failure of a navigation loads the error page. The
                                // failed token URL is appended to the error page URL.
                                if (firstEnter) {
                                    firstEnter = false;
                                    webView.stopLoading();
                                    showWebViewTitle();
                                    webView.loadUrl(GlobalConfig.LOCAL_ERROR_PAGE_URL + mUrlWithToken);
                                    dismissRefress();
                                }
                            }
                        } else {
                            // firstEnter is cleared only when the page finished at progress 100. A
                            // partial finish leaves the error page armed.
                            if (webView.getProgress() == 100) {
                                firstEnter = false;
                            }
                            if (needHideTitle || hideTitle) {
                                hideWebViewTitle();
                            } else {
                                showWebViewTitle();
                            }
                        }
                    }));
            progressBar.setVisibility(View.GONE);
            //自定义window.onload事件
            webView.evaluateJavascript("window.dispatchEvent(new Event('load'));", value -> LogUtils.dTag("X5Browser", "on load event sent : " + value));
            dismissRefress();
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书错误时拒绝加载
            sslErrorHandler.cancel();
            // The page has failed at this point, so the loading dialog is dismissed.
            dismissRefress();
            LogUtils.e("x5debug", "onReceivedSslError loadError:" + loadError);
        }


        /**
         * Notify the host application of a resource request and allow the
         * application to return the data.
         *
         * @param view    The WebView that is initiating the callback.
         * @param request The WebResourceRequest object.
         * @return A WebResourceResponse containing the response information.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Only subresources are redirected. Main-frame requests always go to the network
            // through super. URLs containing ".js" or ".s3js" go to editResponseForSeeyon while
            // AppConfig.isOpenSeeyonLocal is set, and all others go to editResponse. A null
            // response falls back to the network.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url = request.getUrl().toString();
                if (!request.isForMainFrame()) {//静态资源才需要拦截,过滤掉js
                    if ((url.contains(".js") || url.contains(".s3js")) && AppConfig.isOpenSeeyonLocal) {//用本地js直接替换掉
                        urlPermission = true;
                        if (EmptyUtils.isNotEmpty(url)) {
                            WebResourceResponse response = editResponseForSeeyon(url);
                            if (response != null) {
                                return response;
                            }
                        }
                    } else {
                        urlPermission = true;
                        if (EmptyUtils.isNotEmpty(url)) {
                            WebResourceResponse response = editResponse(url);
                            if (response != null) {
                                return response;
                            }

                        }
                    }
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * 在加载资源时通知调用者
         *
         * @param webView
         * @param url
         * @return
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            // Same routing as the request-based overload, but this string-only form cannot tell
            // the main frame from subresources, so every URL is checked.
            if ((url.contains(".js") || url.contains(".s3js")) && AppConfig.isOpenSeeyonLocal) {//用本地js直接替换掉
                urlPermission = true;
                if (EmptyUtils.isNotEmpty(url)) {
                    WebResourceResponse response = editResponseForSeeyon(url);
                    if (response != null) {
                        return response;
                    }
                }
            } else {
                urlPermission = true;
                if (EmptyUtils.isNotEmpty(url)) {
                    WebResourceResponse response = editResponse(url);
                    if (response != null) {
                        return response;
                    }

                }
            }
            return super.shouldInterceptRequest(webView, url);
        }

        /**
         * 重写其他错误处理方法
         *
         * @param view
         * @param errorCode
         * @param description
         * @param failingUrl
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils.e("x5debug", "onReceivedError ", errorCode, description);
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error code is stored only when the device is offline, so the error page at
            // onPageFinished is used only for that case. The dialog is dismissed and a toast shown
            // either way.
            if(!NetworkUtils.isConnected()){
                mErrorCode = errorCode;
            }
            dismissRefress();
            ToastUtils.showShort(R.string.wlljsbqjcwl);
        }

        /**
         * 重写 onReceivedHttpError
         *
         * @param view
         * @param request
         * @param errorResponse
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // getErrorCode
            if (request.isForMainFrame()) {
                mErrorCode = errorResponse.getStatusCode();
            }
            LogUtils.e("x5debug", "onReceivedHttpError ", request.getUrl(), errorResponse.getStatusCode());
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is updated unless both needHideTitle and hideTitle are true. A value of 40
            // shows the bar at 40 of 100, and 100 hides it.
            if (!needHideTitle || !hideTitle)
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Keeps only non-blank titles that contain no dot, are not "about:blank" and are not
            // the tail of mUrlWithToken. This skips titles that are URLs or file names, so
            // "report.pdf" is rejected but "Home" is shown.
            if (title != null && !"".equals(title.trim()) && !mUrlWithToken.endsWith(title) && !title.contains(".") && !"about:blank".equals(title)) {
                titleView.setText(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            singleButtonDialog = new RFSingleButtonDialog(mContext);
            singleButtonDialog.setContent(message)
                    .setNegativeButton(mContext.getString(R.string.queding), null)
                    .show();
            // Confirming at once lets the page's script continue while the native dialog stays
            // open. Returning true keeps the WebView's own alert from showing.
            result.confirm();
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            /* Enable 5.0+ */
            uploadMessageAboveL = filePathCallback;
            showFileChooser();
            return true;
        }


    }

    private void webviewLoadUrl(String url) {
        // Records the URL in the crash report's user data before loading, so a crash report
        // carries the last URL requested.
        CrashReport.putUserData(getContext(), "webViewUrl", url);
        mWebView.loadUrl(url);
    }

    protected void loadUrl(String url) {
        // Nothing is loaded while mUrl is null, even if url itself is set.
        if (mUrl != null) {
            mUrlWithToken = url;
            if (NetworkUtils.networkConnection()) { //有网络
                LogUtils.i("x5debug", "有网", "loadUrl 浏览器打开链接：" + mUrlWithToken);
                webviewLoadUrl(mUrlWithToken);
                if (needHideTitle || hideTitle) {
                    hideWebViewTitle();
                } else {
                    showWebViewTitle();
                }
            } else {
                LogUtils.e("x5debug", "无网络", "loadUrl 浏览器打开链接：" + mUrlWithToken);
                // When offline, the no-network page is loaded with the intended URL appended, and
                // a toast asks the user to check the connection.
                String url_error = GlobalConfig.LOCAL_NO_NETWORK_PAGE_URL + mUrlWithToken;
                showWebViewTitle();
                webviewLoadUrl(url_error);
                ToastUtils.showShort(getResources().getString(R.string.qjcwllj));
            }
        }
    }


    private void hideWebViewTitle() {
    }

    private void setWebViewTitle(String title) {
    }

    private void showWebViewTitle() {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case DynamicPermissionsUtils.PERMISSION_PHONE_STATUS_REQUEST_CODE:
                // Each case acts only when the first grant result is PERMISSION_GRANTED. Phone
                // status tells the loaded open API plugin through its PermissionsListener. Call
                // and SMS reuse the phoneNum stored by the request that asked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((PermissionsListener) jsManager.getLOADED_CLASS().get(X5RXOpenAPIPlugin.class)).onPhoneStatusListener();
                }
                break;
            case DynamicPermissionsUtils.PERMISSION_CALL_PHONE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(phoneNum);
                }
                break;
            case DynamicPermissionsUtils.PERMISSION_SEND_MSG_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendMsg(phoneNum);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // resumeTimers applies to all WebViews in the process, not only this one.
        mWebView.resumeTimers();
        // Replays willAppear to the page on every resume, the first one included, once bridge
        // message 18432 has stored both values.
        if (mOpenAPICallback != null && willAppear != null) {
            mOpenAPICallback.successcCallback(willAppear);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }


    @Override
    public void onDestroy() {
        //释放全屏实例
        videFullView.removeAllViews();
        if (httpGetDispose != null && !httpGetDispose.isDisposed()) {
            httpGetDispose.dispose();
            httpGetDispose = null;
        }
        if (mWebView != null) {
            // Loads a blank page and stops loading first. The clients are then removed, so no more
            // callbacks reach this fragment, and the view is destroyed. Setting the field to null
            // lets the null checks elsewhere skip it.
            webviewLoadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * A fastjson map parsed once from an asset file and then cached for the life of this fragment.
     */
    private JSONObject jsonObject = null;

    /**
     * @param url 动态映射三方应用间的相互调用
     * @return
     */
    private WebResourceResponse editResponseForSeeyon(String url) {
        try {
            if (url.contains("/m3")) {
                String localPath = "";
                String key = url.substring(url.indexOf("/m3"));
                if (jsonObject == null) {
                    StringBuilder builder = new StringBuilder();
                    InputStream input = null;
                    // Environment values 2, 3 and 6 read the uat file, and 4 reads the sit file.
                    // Value 1 and any other value read the prod file.
                    switch (AppConfig.EVIROMENT) {
                        case 1:
                            input = mContext.getAssets().open("seeyon_resource/h5_resource_prod.json");
                            break;
                        case 2:
                        case 3:
                            input = mContext.getAssets().open("seeyon_resource/h5_resource_uat.json");
                            break;
                        case 4:
                            input = mContext.getAssets().open("seeyon_resource/h5_resource_sit.json");
                            break;
                        case 6:
                            input = mContext.getAssets().open("seeyon_resource/h5_resource_uat.json");
                            break;
                        default:
                            input = mContext.getAssets().open("seeyon_resource/h5_resource_prod.json");
                            break;

                    }
                    BufferedReader in = new BufferedReader(new InputStreamReader(input));
                    String line;
                    // Lines are joined without separators. That is enough for JSON, which needs no
                    // line breaks.
                    while ((line = in.readLine()) != null) {
                        builder.append(line);
                    }
                    input.close();
                    jsonObject = JSON.parseObject(builder.toString());
                }
                if (jsonObject.containsKey(key)) {
                    localPath = "seeyon_resource" + jsonObject.getString(key);
                }
                if (!StringUtils.isEmpty(localPath)) {
                    return new WebResourceResponse("application/x-javascript", "utf-8",
                            getActivity().getAssets().open(localPath));
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * 静态资源预安装到本地
     *
     * @param url
     * @return
     */
    private WebResourceResponse editResponse(String url) {
        try {
            SharedPreferences res = getContext().getSharedPreferences("h5_resource" + RuixinInstance.getInstance().getRuixinAccount().userId(), Context.MODE_PRIVATE);
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"));
            }
            if (res != null && res.contains(url)) {
                String localPath = res.getString(url, "");
                return new WebResourceResponse("application/x-javascript", "utf-8",
                        getActivity().getAssets().open(localPath));
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }
}

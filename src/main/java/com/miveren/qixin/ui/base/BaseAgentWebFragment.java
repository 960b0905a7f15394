/*
 * Hosts an AgentWeb-driven WebView in a fragment that shows a main page URL carrying the user's
 * token, and turns page requests into native actions. Subclasses supply the container view id.
 * onViewCreated builds the token URL on an IO thread, then creates the web view, the JS bridge and
 * the command menu on the main thread. Links reach the WebViewClient and bridge messages reach
 * handlerJS, which open dialers, sub-apps, attachments, the scanner, settings or login. A
 * 30-second timer per load, the shared mErrorCode and urlPermission values and the firstEnter
 * guard decide when a local error or timeout page replaces the real one; resumes, token renewals
 * and reshowing the fragment rebuild or reload it.
 */
package com.miveren.qixin.ui.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AbsAgentWebUIController;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.PermissionInterceptor;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.eventbus.EnableloadingEvent;
import com.miveren.qixin.module.eventbus.OffLoadingEventBus;
import com.miveren.qixin.module.eventbus.RenewTokenEventBus;
import com.miveren.qixin.module.interactive.command.RXCommandManager;
import com.miveren.qixin.module.interactive.command.RuixinCommandAPIPlugin;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.subapps.api.ISubApplication;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.subapps.api.model.SubAppJumpModel;
import com.miveren.qixin.subapps.backlog.umapp.plugin.UmappPlugin;
import com.miveren.qixin.subapps.ehui.EhuiPlugin;
import com.miveren.qixin.subapps.itcommunity.http.ITCommunityEngine;
import com.miveren.qixin.subapps.pubsub.PubSubSubApplication;
import com.miveren.qixin.subapps.pubsub.js.RXJSHandler;
import com.miveren.qixin.subapps.pubsub.js.RXJSManager;
import com.miveren.qixin.subapps.pubsub.js.RXOpenAPIPlugin;
import com.miveren.qixin.subapps.scan.activity.ScanActivity;
import com.miveren.qixin.ui.activity.AboutActivity;
import com.miveren.qixin.ui.activity.FeedbackActivity;
import com.miveren.qixin.ui.handler.RXMenuHandler;
import com.miveren.qixin.ui.widget.AgentWebSettingsManager;
import com.miveren.qixin.utils.AdFilterTool;
import com.miveren.qixin.utils.AttachmentSelector;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.PermissionManage;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.GlobalConfig;
import com.miveren.qixin.utils.util.CommonUtils;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.qixin.utils.util.ToastUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.BuglyLog;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class BaseAgentWebFragment extends DisposableFragment {

    /**
     * Seconds the timer started in onPageStarted waits before a page still under 100% progress is
     * replaced by the local timeout page.
     */
    protected static final int WEBVIEW_LOAD_TIMEOUT = 30; // 网页加载超时时间，单位秒
    protected static final int WEBVIEW_GET_TIMEOUT = 30; // 调用接口超时时间，单位秒
    protected AgentWeb mAgentWeb;
    private boolean loadError = false;
    private boolean mIsErrorPage = false;
    // 防止错误页面被重复加载
    private boolean firstEnter = true;
    /**
     * Written by both shouldInterceptRequest overloads: false when AdFilterTool rejects a URL,
     * true when a request passes. errorCodeMatches reads it, so a blocked page counts as an error
     * even with no HTTP error code.
     */
    private boolean urlPermission = true;
    /**
     * Bridge between page script and handlerJS; initWebview rebuilds it whenever it already exists
     * so it follows the new WebView.
     */
    protected RXJSManager jsManager;
    public PermissionManage permissionManage;

    protected RXCommandManager menuManager;

    protected View webViewRelativeLayout;

    /**
     * When true and the device is offline, onPageStarted returns before starting the timeout
     * timer, so a page served from cache is not replaced by the timeout page.
     */
    protected boolean noNetworkCache = false; // 无网络时为true则不启动加载超时检测

    /**
     * Also picks the token variant in urlWithToken and the settings returned by getSettings, and
     * decides whether onResume and onRenewTokenEvent rebuild the web view.
     */
    protected boolean refreshAndNoCacheFlag = true; // 为true时恢复页面重新加载，为false时关闭缓存

    /**
     * Error state of the current load: 0 means no error seen, -1 a local error page, -4 a network
     * error reported with a net::err_ description, 200 a bundled asset page, and any other value a
     * main-frame HTTP status. onPageStarted and initWebview reset it.
     */
    private int mErrorCode; // 网页访问错误码

    private Disposable timerDispose; // 定时任务Disposable，防止内存泄露
    /**
     * Name received from the sticky OffLoadingEventBus event; every EnableloadingEvent posted by
     * this fragment carries it.
     */
    private String fragmentName;
    private RxPermissions mRxPermissions;


    /**
     * Set only by the logout branch of handlerJS (message 22528 with value "5"). onDestroy then
     * kills the process.
     */
    private Boolean isLoginOut = false;

    /**
     * 扫码完成后回调js接口
     */
    private RXOpenAPIPlugin.OpenAPICallback mOpenAPICallback;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webViewRelativeLayout = view.findViewById(getWebViewId());
        // fromCallable runs urlWithToken on an IO thread, and the web view is built on the main
        // thread. initWebview must run before initJSManager, because the bridge takes its WebView
        // from mAgentWeb. Errors from the chain are dropped, so a failure leaves the fragment
        // without a web view.
        disposableList.add(Single.fromCallable(this::urlWithToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageUrl -> {
                    initWebview(webViewRelativeLayout, pageUrl);
                    initJSManager();
                    initInteractiveMenuManager();
                    if ("debug".equals(AppConfig.BUILD_TYPE)) {
                        // Lets desktop browser developer tools inspect this app's WebViews, only
                        // for the debug build type.
                        WebView.setWebContentsDebuggingEnabled(true);
                    }
                }, e -> {
                }));
        // Both helpers exist before the asynchronous setup finishes, so handlerJS (camera request)
        // and jumpToHotLine (call permission) find them set.
        mRxPermissions = new RxPermissions(getActivity());
        permissionManage = new PermissionManage(getActivity());
    }

    /**
     * Id of the view in the fragment layout that becomes the AgentWeb parent; it is cast to
     * ViewGroup in initWebview.
     */
    protected abstract int getWebViewId();

    /**
     * 网页加载结束后调用，子类可覆写
     */
    protected void webviewFinish() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == REQUEST_CODE_SCANBAR_CODE && data != null && data.hasExtra("resultString")) {
            String message = data.getStringExtra("resultString");
            //通知页面扫码结果
            if (mOpenAPICallback != null) {
                // Hands the scanned text back to the page callback stored when the scan was
                // requested.
                mOpenAPICallback.successcCallback(message);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Nothing happens before the asynchronous setup in onViewCreated has created mAgentWeb.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
            if (refreshAndNoCacheFlag) {
                // With the flag set, every resume rebuilds the whole web view with a freshly built
                // token URL, so a new token is used after returning to the screen. The old
                // instance was resumed first, and the new one is resumed once it exists.
                disposableList.add(Single.fromCallable(this::urlWithToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pageUrl -> {
                            initWebview(webViewRelativeLayout, pageUrl);
                            mAgentWeb.getWebLifeCycle().onResume();
                        }, e -> {
                        }));
            }
        }
        super.onResume();
    }

    /**
     * Rebuilds the web view with a fresh token URL, as onResume does, but without checking
     * refreshAndNoCacheFlag.
     */
    public void REFRESHMWSSAGE() {
        disposableList.add(Single.fromCallable(this::urlWithToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageUrl -> {
                    initWebview(webViewRelativeLayout, pageUrl);
                    mAgentWeb.getWebLifeCycle().onResume();
                }, e -> {
                }));

    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unregisters only when registered, so a teardown without an earlier registration does not
        // throw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops a pending load-timeout timer so it cannot fire and load an error page after the
        // fragment is gone.
        if (timerDispose != null && !timerDispose.isDisposed()) {
            timerDispose.dispose();
            timerDispose = null;
        }
        if (isLoginOut) {
            isLoginOut = false;
            // Reached after the logout branch of handlerJS has cleared the account and sent the
            // user to the home screen; ending the process removes all in-memory state of the
            // session.
            Process.killProcess(Process.myPid());
        }
        super.onDestroy();
    }

    private void initInteractiveMenuManager() {
        // The menu handler gets only the activity; the three other constructor arguments are null.
        RXMenuHandler handler = new RXMenuHandler(getActivity(), null, null, null);
        menuManager = new RXCommandManager(getContext(), handler);
        menuManager.registerPlugin(RuixinCommandAPIPlugin.class);
    }

    @SuppressLint("HandlerLeak")
    final RXJSHandler handlerJS =  new RXJSHandler() {
        @Override
        public void handleMessage(Message m) {
            switch (m.what) {
                case 1024: // 打开页面
                    String url = null;
                    if (m.obj == null) {
                        url = null;
                    } else {
                        url = (String) m.obj;
                    }
                    // Loads in the current web view; m.obj is expected to be a String URL.
                    mAgentWeb.getUrlLoader().loadUrl(url);

                    break;
                case 4096: // 返回
                    getActivity().finish();
                    break;
                case 5632: // 跳转子应用
                    JSONObject jumpSubAppObject = (JSONObject) m.obj;
                    // Builds the jump model from the page's JSON and looks up the matching
                    // sub-application by id. Unknown ids give null and nothing opens.
                    SubAppJumpModel subAppJumpModel = SubApplicationManager.getInstance().getSubAppJumpModelByJson(jumpSubAppObject);
                    ISubApplication iSubApplication = SubApplicationManager.getInstance().getISubApplication(subAppJumpModel.getSubAppId());
                    if (iSubApplication != null) {
                        iSubApplication.enterSubAppWithMoudleName(subAppJumpModel, getActivity());
                    }
                    break;
                case 4352:

                    // 附件打开
                    JSONObject attachmentObject = (JSONObject) m.obj;
                    String fileName = attachmentObject.optString("fileName");
                    String fileUrl = attachmentObject.optString("fileUrl");
                    String suffix = attachmentObject.optString("suffix");
                    // Missing keys give empty strings from optString, so AttachmentSelector gets
                    // "" rather than null.
                    browseAttachment(fileName, fileUrl, suffix);
                    break;
                case 6400:
                    // 进入服务号
                    String pbId = (String) m.obj;
                    // Opens the service account page for the current user and the service account
                    // id sent by the page.
                    PubSubSubApplication pubSubSubApplication = new PubSubSubApplication(RuixinInstance.getInstance().getRuixinAccount().userId(), pbId);
                    pubSubSubApplication.enterSubApplication(getActivity());
                    break;
                case 4608: // 拨打电话：打开拨号界面，由用户确认拨出

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    // ACTION_DIAL only fills in the dialer, so no CALL_PHONE permission is needed
                    // here, unlike jumpToHotLine.
                    intent.setData(Uri.parse("tel:" + ((String)m.obj)));
                    startActivity(intent);
                    break;
                case 10240: // 扫码H5结果处理
                    JSONObject obj = (JSONObject) m.obj;
                    // The scanner opens only after the camera permission is granted. A denial does
                    // nothing, and errors from the permission stream only go to the log.
                    mRxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                        if (granted) {
                            // The callback is stored as an object inside the JSON rather than as a
                            // string, and is kept until onActivityResult delivers the scan text.
                            mOpenAPICallback = (RXOpenAPIPlugin.OpenAPICallback) obj.opt("scanCallback");
                            Intent scanIntent = new Intent();
                            scanIntent.putExtra("intentSource", "JSSource");
                            scanIntent.setClass(getActivity(), ScanActivity.class);
                            // Request code 207 (REQUEST_CODE_SCANBAR_CODE) is what
                            // onActivityResult checks for.
                            startActivityForResult(scanIntent, REQUEST_CODE_SCANBAR_CODE);
                        }
                    }, e -> BuglyLog.e("", e.getMessage()));

                    break;
                /* 判断是否需要登录后再打开页面 */
                case 14592:
                    JSONObject jsonObject = (JSONObject) m.obj;
                    // A missing checkLoginStatus counts as "0", so the page opens without a login
                    // check; only the exact value "1" requires login.
                    String checkLoginStatus = "0";
                    if (jsonObject.has("checkLoginStatus")) {
                        checkLoginStatus = jsonObject.optString("checkLoginStatus");
                    }
                    if (checkLoginStatus.equals("1")) {
                        // A logged-in user goes straight to the in-app browser. Otherwise the
                        // login screen opens with request code 1002 and the full JSON under
                        // "params".
                        if (RuixinInstance.getInstance().getRuixinAccount().isLogined()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("path", jsonObject.optString("url_open"));
                            bundle.putString("subappTitle", jsonObject.optString("name"));
                            // supportAutorotate also defaults to "0" when the page omits it. The
                            // bundle is built the same way in both branches.
                            String supportAutorotate = "0";
                            if (jsonObject.has("supportAutorotate")) {
                                supportAutorotate = jsonObject.optString("supportAutorotate");
                            }
                            bundle.putString("supportAutorotate", supportAutorotate);
                            BrowserActivityIntentUtils.intent(getActivity(), bundle);
                        } else {
                            ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter()).withString("params", jsonObject.toString()).navigation(getActivity(), 1002);
                        }

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("path", jsonObject.optString("url_open"));
                        bundle.putString("subappTitle", jsonObject.optString("name"));
                        String supportAutorotate = "0";
                        if (jsonObject.has("supportAutorotate")) {
                            supportAutorotate = jsonObject.optString("supportAutorotate");
                        }
                        bundle.putString("supportAutorotate", supportAutorotate);
                        BrowserActivityIntentUtils.intent(getActivity(), bundle);
                    }
                    break;
                case 22528: // 设置注销返回
                    // Values "0" to "5" pick settings, about, feedback, nothing, the hotline call
                    // or logout. Any other value does nothing.
                    String message = (String) m.obj;
                    if(message.equals("0")){
                        ARouter.getInstance().build(ARouterConfig.getSettingActivityRouter()).navigation();
                    }else if(message.equals("1")){
                        jumpToAbout();
                    }else if(message.equals("2")){
                        jumpToFeedBack();
                    }else if(message.equals("3")){

                    }else if(message.equals("4")){
                        jumpToHotLine();
                    }else if(message.equals("5")){
                        // Logout order: save the logout status, tell the account manager, clear
                        // app data, close every activity of the task, show the home screen, and
                        // mark isLoginOut so onDestroy ends the process.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                        editor.putString("loginStatus", "logout");
                        editor.apply();
                        RuixinInstance.getInstance().getRuixinAccountManager().onLogout(true);
                        RuixinApp.getInstance().clear();
                        getActivity().finishAffinity();
                        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
                        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
                        mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(mHomeIntent);
                        if(!isLoginOut){
                            isLoginOut = true;
                        }
                    }
                    break;
                case 22016: // 登录超时

                    // Used when the page reports an expired session: clears the session and opens
                    // the login screen.
                    returnToLogin();
                    break;
                /* 通过URL Scheme打开对应的应用页面 */
                case 22272:
                    try{
                    String urlSchemeObject = ((JSONObject) m.obj).optString("urlScheme");
                    // The intent starts on a task scheduled later on the main thread. The outer
                    // try only catches failures from reading the JSON, such as a m.obj that is not
                    // a JSONObject.
                    AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                        @Override
                        public void run() {
                            Uri uri = Uri.parse(urlSchemeObject);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try { // 在稍后执行的任务里，外面的 try/catch 接不到
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                LogUtils.e(ex);
                            }
                        }
                    });
                    }catch (Exception ex){
                        LogUtils.e(ex);
                    }
                    break;
                case 17152: // 重置屏幕方向
                    // Hands the orientation back to the system and sensor, undoing any fixed
                    // orientation set earlier.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
                case 20736: // 设置网页缓存方式
                    JSONObject cacheParam = (JSONObject) m.obj;
                    String isWebviewLoadCache = cacheParam.optString("webviewLoadCache");
                    // With "1", pages come from the network when online and from cache when
                    // offline. Any other value disables the cache while online but still falls
                    // back to cache offline, so a page can still show without a connection.
                    if (EmptyUtils.isNotEmpty(isWebviewLoadCache) && "1".equals(isWebviewLoadCache)) {
                            // This setting is replaced by one of the two calls below, which depend
                            // on the current connection.
                            mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                            if (NetworkUtils.networkConnection()) {
                                mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                            } else {
                                mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                            }
                    } else {
                        if (NetworkUtils.networkConnection()) {
                            mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        } else {
                            mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        }
                    }
                // Case 20736 has no break of its own and continues here, which only breaks.
                default:
                    break;
            }
        }
    };

    private void jumpToAbout(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), AboutActivity.class);
        startActivity(intent);
    }

    private void jumpToFeedBack(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }

    private void jumpToHotLine(){
        Intent intent= new Intent();
        // From Android 6.0, the direct call happens only if CALL_PHONE is already granted;
        // checkSelfPermission with request code 105 decides, and otherwise no call is placed here.
        // ACTION_CALL places the call without showing the dialer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPermissionGranted=permissionManage.checkSelfPermission(Manifest.permission.CALL_PHONE, 105);
            if (isPermissionGranted){
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:4000000000,1"));
                startActivity(intent);
            }
        } else {
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:4000000000,1"));
            startActivity(intent);
        }
    }

    /**
     * Clears the session in order: pending friend message, IT community session (only when a user
     * id exists), saved login status, the login screen with the password cleared, account manager
     * and app state, the launcher badge set to 0, then closes this activity.
     */
    private void returnToLogin() {
        RuixinApp.getInstance().setAddFriendMsg("");
        String userId = RuixinInstance.getInstance().getRuixinAccount().userId();
        //登出IT社区
        if (EmptyUtils.isNotEmpty(userId)) {
            ITCommunityEngine.getInstance().onUserLogout(userId);
        }

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putString("loginStatus", "logout");
        editor.apply();
        ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter()).withBoolean("isShared", false).
                withInt("clearPassword", 1).withString("loginStatus", "logout").navigation();

        RuixinInstance.getInstance().getRuixinAccountManager().onLogout(true);
        RuixinApp.getInstance().clear();
        //清空小角标
        RuixinInstance.getInstance().getUnreadNumberManager().launcherChangeBadge(0);
        getActivity().finish();
    }

    private void initJSManager() {
        // The bridge is bound to the WebView currently inside mAgentWeb and reports to handlerJS.
        // RXOpenAPIPlugin also gets this fragment, while the other two plugins get null for both
        // extra arguments.
        jsManager = new RXJSManager(mAgentWeb.getWebCreator().getWebView(), handlerJS);
        jsManager.registerPlugin(RXOpenAPIPlugin.class, null, this);
        jsManager.registerPlugin(UmappPlugin.class, null, null);
        jsManager.registerPlugin(EhuiPlugin.class, null, null);
    }

    public void browseAttachment(String fileName, String fileUrl, String suffix) { // 打开附件
        AttachmentSelector selector = new AttachmentSelector(getContext());
        selector.operateAttachment(fileName, fileUrl, suffix, null);
    }

    protected AgentWeb initWebview(View view, String url) {
        // Resets the error code so an error from the previous page does not carry over to this
        // build.
        mErrorCode = 0;
        LogUtils.e("init AgentWeb", EmptyUtils.isEmpty(url) ? "token is null" : url);
        if (mAgentWeb != null) { // 重建前销毁旧的 WebView，不在布局中叠加
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        // -1 by -1 layout params fill the parent. The progress bar uses the primary color at
        // height 2. The three callbacks are this class's fields, so every rebuild shares the same
        // client state, such as mErrorCode and timerDispose.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.colorPrimary), 2)
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setPermissionInterceptor(mPermissionInterceptor)
                .setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)
                .createAgentWeb()
                .ready()
                .go(url);
        // Skipped on the first build because jsManager is still null; onViewCreated then calls
        // initJSManager itself after this method.
        if (jsManager != null) { // JS 桥改绑到新的 WebView
            initJSManager();
        }
        return mAgentWeb;
    }


    /**
     * Both branches return the same shared AgentWebSettingsManager instance. Only the false branch
     * changes it, by turning its cache flag off, and the true branch returns it as it is.
     */
    public AbsAgentWebSettings getSettings() {
        if (refreshAndNoCacheFlag) {
            return AgentWebSettingsManager.getInstance();
        } else {
            AgentWebSettingsManager mAgentWebSettingsManager = AgentWebSettingsManager.getInstance();
            mAgentWebSettingsManager.setCacheFlag(false);
            return mAgentWebSettingsManager;
        }
    }

    protected WebViewClient mWebViewClient = new WebViewClient() {

        // Set false in onPageFinished; no other code here reads it.
        boolean timeout = true;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // Passes the newer request-based callback to the string overload, so both API levels
            // take one path.
            return shouldOverrideUrlLoading(view, request.getUrl() + "");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isConsume = false;
            // Bridge calls from page script use the "imwebviewjs::" prefix. jsManager decides
            // whether it handled the call, and unhandled ones fall through to a normal load below.
            if (url.startsWith("imwebviewjs::")) {
                isConsume = jsManager.execute(url);
            } else if (url.startsWith("tel")) { // 电话链接打开拨号界面，由用户确认拨出
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + url.substring(url.indexOf(":") + 1)));
                startActivity(intent);
                isConsume = true;
            } else if(url.startsWith("mailto://")) {
                Uri uri = Uri.parse(url.replace("//",""));
                Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
                startActivity(intent);
                isConsume = true;
            } else {
                isConsume = false;
            }

            // 未被处理的链接在当前WebView中加载；当前页地址带 token，作 Referer 只给应用自己的主机
            if (!isConsume) {
                // Referer gets the current page URL only when CommonUtils.isOwnHost accepts the
                // target against it, which keeps the token in that URL on the app's own host.
                Map<String, String> extraHeaders = new HashMap<>();
                if (CommonUtils.isOwnHost(url, view.getUrl())) {
                    extraHeaders.put("Referer", view.getUrl());
                }
                view.loadUrl(url,extraHeaders);
            }
            // Always true: handled URLs are consumed and the rest were just loaded by hand with
            // the extra headers, so the WebView never loads a URL on its own here.
            return true;
        }

        // 过滤不允许访问的页面
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Only the main frame is filtered here. A response with null type, encoding and body
            // gives an empty page instead of the blocked one. Any request that gets past the
            // check, including subresources, sets urlPermission back to true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (request.isForMainFrame()) {
                    if (!AdFilterTool.checkUrl(getContext(), request.getUrl().toString())) {
                        urlPermission = false;
                        return new WebResourceResponse(null, null, null);
                    }
                }

                urlPermission = true;
                return super.shouldInterceptRequest(view, request);
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            // The older callback lower-cases the URL before the check and filters every request,
            // not only the main frame.
            url = url.toLowerCase();
            if (AdFilterTool.checkUrl(getContext(), url)) {

                urlPermission  = true;
                return  super.shouldInterceptRequest(view,url);
            } else {
                urlPermission  = false;
                return new WebResourceResponse(null,null,null);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.e("agent","......onPageStarted......",url);
            // A new load starts with no error, and any timer left from the previous load is
            // stopped before a new one starts.
            mErrorCode = 0;
            if(timerDispose != null) {
                if (!timerDispose.isDisposed()) {
                    timerDispose.dispose();
                    timerDispose = null;
                }
            }
            // Local error pages get -1, so errorCodeMatches sees an error when they finish;
            // firstEnter stays false for them, so no second error page is loaded. Bundled asset
            // pages count as 200.
            if (url.startsWith(GlobalConfig.LOCAL_ERROR_PAGE_URL) || url.startsWith(GlobalConfig.LOCAL_TIMEOUT_ERROR_PAGE_URL)) {
                mErrorCode = -1;// 本地错误页面
            } else if(url.startsWith("file:///android_asset/")) {
                mErrorCode = HttpURLConnection.HTTP_OK;
            } else {
                // Only a remote page re-arms firstEnter, allowing one error or timeout page for
                // this load.
                firstEnter = true;
                if (!NetworkUtils.isConnected() && noNetworkCache) {
                    mErrorCode = 0;
                    return;
                }
            }
            // After 30 seconds the token URL is rebuilt on an IO thread. Back on the main thread,
            // if the load is still under 100% and no error page has been shown yet, the local
            // timeout page is loaded with the real URL appended so reloadWebView can later detect
            // it by prefix.
            timerDispose = Observable//
                    .timer(WEBVIEW_LOAD_TIMEOUT, TimeUnit.SECONDS)//
                    .map(aLong -> urlWithToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//
                    .subscribe(pageUrl -> {
                        if(mAgentWeb != null) {
                            if (firstEnter && view.getProgress() < 100) { // 只加载一次
                                loadError = true;
                                firstEnter = false;
                                LogUtils.e("Agent", "......WEBVIEW LOAD TIMEOUT......");
                                // 加载错误页面
                                view.loadUrl(GlobalConfig.LOCAL_TIMEOUT_ERROR_PAGE_URL + pageUrl);
                                // Sticky, so a subscriber that registers later still gets the
                                // event to end its loading state.
                                EventBus.getDefault().postSticky(new EnableloadingEvent(fragmentName));
                                timerDispose = null;
                            }
                        }
                    }, e -> {
                        LogUtils.e(e);
                    });
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.e("Agent", "......onPageFinished......",mErrorCode,url);
            super.onPageFinished(view, url);
            timeout = false;
            mIsErrorPage = false;
            // 加载结束之后如果timerDispose还在工作，那么取消该Disposable可以防止WebView被该定时Observable持有导致内存泄漏。
            if(timerDispose != null) {
                if (!timerDispose.isDisposed()) {
                    timerDispose.dispose();
                    timerDispose = null;
                }
            }
            // Calls the page's callJS function after each load; the returned value is ignored.
            view.evaluateJavascript("javascript:callJS()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
            // On an error the token URL is rebuilt off the main thread before the local error
            // page, with the URL appended, replaces the failed page. firstEnter makes this happen
            // once per remote load.
            if (errorCodeMatches()) {
                disposableList.add(Single.fromCallable(() -> urlWithToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pageUrl -> {
                            if (view != null) {
                                loadError = true;
                                if(firstEnter) {
                                    firstEnter = false;
                                    LogUtils.e("Agent", "LOCAL_ERROR_PAGE_URL ... ");
                                    view.stopLoading();
                                    view.loadUrl(GlobalConfig.LOCAL_ERROR_PAGE_URL + pageUrl);
                                    EventBus.getDefault().postSticky(new EnableloadingEvent(fragmentName));
                                }
                            }
                        }, e -> {
                        }));
            } else { // 页面加载完成

                // Without an error, loading counts as finished only at full progress; only then is
                // the loading event posted and firstEnter cleared.
                if (view.getProgress() == 100) {
                    EventBus.getDefault().postSticky(new EnableloadingEvent(fragmentName));
                    firstEnter = false;
                }
            }
            webviewFinish();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils.e("Agent", "onReceivedError  failingUrl......", errorCode, description, failingUrl);
            // Only failures whose description contains "net::err_" set -4; other failure
            // descriptions leave mErrorCode unchanged.
            if (description.toLowerCase().contains("net::err_")) {
                mErrorCode = -4;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            LogUtils.e("Agent", "onReceivedError WebResourceRequest......", error.getErrorCode(), error.getDescription().toString(), request.getUrl().getPath());
            if (error.getDescription().toString().toLowerCase().contains("net::err_")) {
                mErrorCode = -4;
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            LogUtils.e("Agent", "onReceivedHttpError ......", errorResponse.getStatusCode(), request.getUrl().getPath());
            // Only a main-frame status counts, so a failing subresource such as an image does not
            // turn the page into an error page.
            if (request.isForMainFrame()) {
                mErrorCode = errorResponse.getStatusCode();
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtils.e("Agent", "onReceivedSslError ......", error.getUrl().toString());
            // Cancels the load for any certificate error, so pages with invalid certificates are
            // never shown.
            handler.cancel();
        }

        // Only logs the error together with the current mErrorCode; it changes no state.
        public void onMainFrameError(AbsAgentWebUIController view, WebView webView, int errorCode, String description, String failingUrl) {
            LogUtils.e("Agent", "onMainFrameError", "errorCode:" + errorCode, "mErrorCode：" + mErrorCode, "description:" + description, "failingUrl：" + failingUrl);
        }

    };

    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {

        // 页面请求原生权限，在此控制
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            LogUtils.i("Agent", "url:" + url + "  permission:" + permissions + " action:" + action);
            // Returns false for every request, leaving permission requests from pages to
            // AgentWeb's default handling.
            return false;
        }

    };

    protected WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.e(title);
            super.onReceivedTitle(view, title);

        }

    };

    /**
     * HTTP返回码检查
     *
     * @return true时进行错误提示，false时放行
     */
    private boolean errorCodeMatches() {
        LogUtils.e("Agent", "errorCodeMatches:" + mErrorCode);
        // Reads as (mErrorCode != 0 && outside 200..302) ? true : !urlPermission. For example,
        // 404, -4 and -1 give true; 200, 302 or 0 give true only if the last filtered URL was
        // blocked.
        return mErrorCode != 0 && (mErrorCode < 200 || mErrorCode > 302) ? true : !urlPermission;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 重新显示时若当前为错误页面则重新加载
        if (!hidden) {
            // Runs on every reshow; reloadWebView itself checks whether a reload is needed.
            reloadWebView();
        }
    }

    /**
     * 网络恢复后，如当前显示的是本地错误页面则重新加载网页
     */
    private void reloadWebView() {
        if (mAgentWeb != null) {
            String currentUrl = mAgentWeb.getWebCreator().getWebView().getUrl();
            // Reloads only when online and the current URL begins with one of the two local error
            // page prefixes; clearing the cache first stops the failed page from coming back out
            // of it.
            if (NetworkUtils.networkConnection() && (currentUrl.startsWith(GlobalConfig.LOCAL_ERROR_PAGE_URL) || currentUrl.startsWith(GlobalConfig.LOCAL_TIMEOUT_ERROR_PAGE_URL))) {
                mAgentWeb.clearWebCache();
                disposableList.add(Single.fromCallable(() -> urlWithToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pageUrl -> {
                            mAgentWeb.getUrlLoader().loadUrl(pageUrl);
                        }, e -> {
                        }));
            }
        }
    }

    /**
     * 获取带token的主页url.
     *
     * @return String
     */
    public String urlWithToken() {
        String url;
        if (refreshAndNoCacheFlag) {
            // The second argument is true when refreshAndNoCacheFlag is set and false otherwise;
            // CommonUtils.getUrlWithToken decides what it changes in the URL.
            url = CommonUtils.getUrlWithToken(PBConstant.getPBMainPageUrl(getContext()), true);
        } else {
            url = CommonUtils.getUrlWithToken(PBConstant.getPBMainPageUrl(getContext()), false);
        }

        if (NetworkUtils.networkConnection()) {
            LogUtils.e("BaseAgentWebFragment", "urlWithToken:" + url);
            return url;
        } else {
            // Offline, the result is the local error page with the real URL appended, for example
            // LOCAL_ERROR_PAGE_URL + url, and a toast tells the user about the missing connection.
            String errorPageUrl = GlobalConfig.LOCAL_ERROR_PAGE_URL + url;
            ToastUtils.showShort(getResources().getString(R.string.qjcwllj));
            return errorPageUrl;
        }
    }

    /**
     * Sticky, so a renewal posted before registration still rebuilds the page with the new token
     * once this fragment registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRenewTokenEvent(RenewTokenEventBus onRenewTokenEvent) {
        if (refreshAndNoCacheFlag) {
            disposableList.add(Single.fromCallable(() -> urlWithToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pageUrl -> {
                        initWebview(webViewRelativeLayout, pageUrl);
                    }, e -> {
                    }));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOffLoadingEvent(OffLoadingEventBus onWebFragLoadingEvent) {
        // A null event leaves the previous fragment name in place.
        if(onWebFragLoadingEvent != null) {
            fragmentName = onWebFragLoadingEvent.getFragmentName();
        }
    }

    /**
     * The flag is read in onResume, getSettings, urlWithToken and onRenewTokenEvent. Setting it
     * before onViewCreated makes it apply to the first load too.
     */
    public void setRefreshAndNoCacheFlag(boolean refreshAndNoCacheFlag) {
        this.refreshAndNoCacheFlag = refreshAndNoCacheFlag;
    }

    /**
     * Request code shared by the scan request in handlerJS and the check in onActivityResult.
     */
    private int REQUEST_CODE_SCANBAR_CODE = 207;
}

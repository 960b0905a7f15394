/*
 * Hosts a single web page in an X5 WebView behind a native title bar and connects that page to
 * native features. onCreate runs init, where initViews must come first because initData writes to
 * the views it finds. initData resolves mUrl from the launching intent, fetches the account token
 * on an io thread and, back on the main thread, installs MyWebViewClient and MyWebChromeClient and
 * loads the token-bearing URL through loadUrl. Commands from the page reach JSHandler via
 * RXJSManager and its registered plugins, and each message code there starts native work, usually
 * parking the page's OpenAPICallback in mOpenAPICallback so a later activity result, permission
 * grant or resume can answer it. The two web clients share load state through mErrorCode,
 * urlPermission, firstEnter and loadError, which onPageFinished reads to choose between showing
 * the title bar and swapping in a local error page, and onActivityResult finishes the scan, file
 * chooser, media pick and login flows started here.
 */
package com.miveren.qixin.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.ehui.in.util.EventUtils;
import com.google.zxing.Result;
import com.kinggrid.iappoffice.IAppOffice;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.interactive.bean.InteractiveMenuBean;
import com.miveren.qixin.module.interactive.bean.RuixinCommandBean;
import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.module.interactive.command.RXCommandManager;
import com.miveren.qixin.module.interactive.command.RuixinCommandAPIPlugin;
import com.miveren.qixin.module.interactive.utils.InteractiveManager;
import com.miveren.qixin.module.interactive.utils.InteractiveMenuConvert;
import com.miveren.qixin.module.interactive.utils.RXInteractiveConvert;
import com.miveren.qixin.module.manager.ShareManeger;
import com.miveren.qixin.schedule.listener.PermissionsListener;
import com.miveren.qixin.service.listener.CompressListener;
import com.miveren.qixin.service.manager.CustomConfigManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.HttpReuqestUtils;
import com.miveren.qixin.storage.db.entity.StepCountEntity;
import com.miveren.qixin.storage.db.entity.SubApplicationUnreadNumEntity;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.storage.db.manager.RXDBFavoriteManager;
import com.miveren.qixin.storage.db.manager.StepCountDBManager;
import com.miveren.qixin.subapps.api.ISubApplication;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.subapps.api.SubApplicationUnreadManager;
import com.miveren.qixin.subapps.api.model.SubAppJumpModel;
import com.miveren.qixin.subapps.backlog.umapp.UmappServiceHandler;
import com.miveren.qixin.subapps.backlog.umapp.plugin.X5UmappPlugin;
import com.miveren.qixin.subapps.hse.utils.MediaUtil;
import com.miveren.qixin.subapps.itcommunity.http.ITCommunityEngine;
import com.miveren.qixin.subapps.pubsub.PubSubSubApplication;
import com.miveren.qixin.subapps.pubsub.engine.RXJSSelectResourceAndUpload;
import com.miveren.qixin.subapps.pubsub.js.RXJSCommand;
import com.miveren.qixin.subapps.pubsub.js.RXJSHandler;
import com.miveren.qixin.subapps.pubsub.js.RXJSManager;
import com.miveren.qixin.subapps.pubsub.js.RXJSPlugin;
import com.miveren.qixin.subapps.pubsub.js.X5RXOpenAPIPlugin;
import com.miveren.qixin.subapps.scan.activity.ScanActivity;
import com.miveren.qixin.subapps.scan.activity.TimeOutActivity;
import com.miveren.qixin.subapps.scan.callback.DecodeImgCallback;
import com.miveren.qixin.subapps.scan.decode.DecodeImgThread;
import com.miveren.qixin.subapps.wps.WpsEvent;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.controller.UserInfoPermissionDispatcher;
import com.miveren.qixin.ui.handler.RXMenuHandler;
import com.miveren.qixin.ui.widget.SignaturePad;
import com.miveren.qixin.ui.widget.baiduLocation.baiduLocationHelper;
import com.miveren.qixin.ui.widget.popupMenu.InteractiveWindowBottom;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.ui.widget.stepcounter.StepCountCheckUtil;
import com.miveren.qixin.ui.widget.stepcounter.StepService;
import com.miveren.qixin.ui.widget.stepcounter.TimeUtil;
import com.miveren.qixin.utils.AccountConvert;
import com.miveren.qixin.utils.AdFilterTool;
import com.miveren.qixin.utils.AttachmentSelector;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.FileTransfer;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.ImageUtils;
import com.miveren.qixin.utils.ProviderUtil;
import com.miveren.qixin.utils.StorageUtils;
import com.miveren.qixin.utils.constant.Constants;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.GlobalConfig;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.util.CommonUtils;
import com.miveren.qixin.utils.util.DynamicPermissionsUtils;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.qixin.utils.util.ToastUtils;
import com.miveren.qixin.utils.util.X5WebView;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.StringUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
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
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class X5BrowserActivity extends BaseFingerprintActivity implements ShareManeger.ShareFinish
                        , Handler.Callback {
    /**
     * Log tag passed to the BuglyLog and LogUtils calls in this class.
     */
    private static String Tag = "X5BrowserActivity";

    /**
     * Receives the page's fullscreen view in onShowCustomView and loses it in onHideCustomView;
     * onDestroy empties it so no video view stays attached after the activity ends.
     */
    private FrameLayout videFullView;//用来显示视频的view
    private X5WebView mX5WebView;
    /**
     * Non-null only while fullscreen content is shown; inCustomView tests it, and onShowCustomView
     * refuses a second view while it is set.
     */
    private View xCustomView;
    /**
     * Kept so onHideCustomView can tell the engine the fullscreen view is gone; only meaningful
     * while xCustomView is non-null.
     */
    private IX5WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * Target address as resolved in initData, without the token; ownHost checks compare against
     * it, the error fallback appends it to the local error page, and initMenuBottom publishes it
     * as transitionPath.
     */
    private String mUrl;
    private ProgressBar progressBar;
    /**
     * Form fields for uploads; codes 5120, 9728 and 16640 overwrite it, and onActivityResult
     * reuses the last value when mFileServiceUrl is set.
     */
    private String httpFormJson;
    /**
     * Service type sent with uploads; same writers and reader as httpFormJson, defaulting to an
     * empty string when the page omits it.
     */
    private String mServiceType;
    /**
     * Built in initInteractiveMenuManager and handed to the command manager; public, so menu code
     * outside the activity can reach it.
     */
    public RXMenuHandler handlerMenu;
    private RelativeLayout selectRelativeLayout;
    private RelativeLayout backRelativeLayout;
    private RelativeLayout shareRelativeLayout;
    private RelativeLayout mRelativeLayout;
    private TextView titleText;
    private RXDBFavoriteManager favoriteManager;
    private StepCountDBManager stepCountManager;
    private RelativeLayout titleRelativeLayout;
    /**
     * Last popup opened from the more button or passed to setInteractiveWindow; static, so it
     * stays reachable after this activity instance is gone.
     */
    public static InteractiveWindowBottom INTERACTIVE_WINDOW_BOTTOM;
    private MyWebChromeClient xwebchromeclient;
    private NotificationManager notificationManager;
    /**
     * Request code for ScanActivity started for a result; onActivityResult forwards the returned
     * "resultString" to mOpenAPICallback.
     */
    private int REQUEST_CODE_SCANBAR_CODE = 206;

    /**
     * Request code for the system file chooser opened by showFileChooser; its result answers
     * uploadMessageAboveL.
     */
    private int REQUEST_CODE_FILE_CHOOSER = 207;
    /**
     * Exact URL handed to the WebView by loadUrl; the timeout, error and offline pages get it
     * appended so they can retry, and onReceivedTitle ignores titles that are its tail.
     */
    private String mUrlWithToken;
    /**
     * Fallback title for the pubsub path of initData; the path branch replaces it with the subapp
     * title or an empty string.
     */
    private String mTitle = "网页链接";
    /**
     * Mirrors the last showWebViewTitle or hideWebViewTitle call so loadUrl and onPageFinished can
     * reapply the title bar state after each page load.
     */
    private boolean needHideTitle;
    /**
     * Mirrors the last showMoreButton or hideMoreButton call; loadUrl and onPageFinished read it
     * to restore the more button after navigation.
     */
    private boolean needHideMore;
    /**
     * Set to true whenever the page is replaced by a local timeout or error page or an SSL
     * handshake is cancelled.
     */
    private boolean loadError = false;
    /**
     * Lets onPageFinished substitute the error page at most once per navigation; onPageStarted
     * sets it back to true only for pages that are not the local error pages, so the error page
     * itself cannot trigger another substitution.
     */
    private boolean firstEnter = true;
    private String mUserId;
    private RFProgressDialog progressDialog;
    private String interactionType;
    /**
     * Pending answer for the page's file input, stored by onShowFileChooser; onActivityResult
     * gives it a URI array or null and then clears it so the same callback is never answered
     * twice.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private SignaturePad signaturePad;
    private RelativeLayout signatureRelativeLayout;
    private FrameLayout webviewLayout;
    /**
     * Rebuilt from the step service binder on every three-second poll tick and used to send the
     * request message.
     */
    private Messenger messenger;
    /**
     * Static running total of picked file sizes: album results add to it, while a camera result
     * resets it to the size of the single photo.
     */
    public static double fileSize;
    /**
     * Formats days as year-month-day strings, the keys under which StepCountDBManager is queried
     * for daily totals.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private RFSingleButtonDialog singleButtonDialog;
    private Context mContext;
    /**
     * False after AdFilterTool rejected the last filtered request; errorCodeMatches treats false
     * as an error regardless of the status code.
     */
    private boolean urlPermission = true;

    /**
     * Load-timeout timer started in onPageStarted; cancelled when the page finishes, when the next
     * page starts and in onDestroy.
     */
    private Disposable timeDisposable;
    /**
     * Disposed in onDestroy if it is still active.
     */
    private Disposable httpGetDispose;
    /** 拍照文件存储路径 */
    private String mCameraFilePath;
    /**
     * Share data from the SHAREBEAN extra; supplies shareLink, enableOuterShare, entryId and
     * shareOrigin to initData and seeds interactiveMap, and while it is empty no share or favorite
     * menus are added.
     */
    private Map<String,Object> mShareBeanMap = new HashMap<>();
    /**
     * Parameters passed to InteractiveManager; initMenuBottom clears and refills it each time it
     * runs.
     */
    private Map<String, Object> interactiveMap = new HashMap<>();
    //文件收藏相关
    private boolean isFavorite;
    /**
     * Origin kind used for favorite lookups: 1 for transition type 1, 2 for types 2 and 4, or the
     * parsed shareOrigin for type 5.
     */
    private int mFavoriteOriginType;
    private Map<String,Object> mFavoriteMap= new HashMap<>();
    /**
     * Main-frame status as seen by the clients: 0 means not known yet, -1 marks a local error page
     * or a failed probe, 200 a bundled asset page, and otherwise the HTTP status reported by
     * onReceivedHttpError or the probe.
     */
    private int mErrorCode;
    public static EventUtils EHUI_EVENT_UTILS;

    //多媒体选择and上传
    private static int SCAN_TIME_OUT = 60;//扫码超时
    /**
     * Value is in seconds; if a normal page has not reached 100 percent progress by then,
     * onPageStarted's timer swaps in the local timeout page.
     */
    private static final int TIME_OUT = 30;//WebView加载超时时间
    /**
     * Picker and uploader; upload codes 9728 and 16640 replace it with an instance bound to this
     * activity before sending.
     */
    private RXJSSelectResourceAndUpload selectResourceAndUpload = new RXJSSelectResourceAndUpload();
    /**
     * Upload target set by code 5120; while non-empty, the next onActivityResult uploads the
     * picked paths to it and then resets it to an empty string.
     */
    private String mFileServiceUrl;

    /**
     * Header JSON for uploads, overwritten by the same codes as httpFormJson.
     */
    private String httpHeaderJson;
    /**
     * Upload listener supplied by the page; the latest command's listener is used for every later
     * send, including those started from onActivityResult.
     */
    private FileTransfer.TransferCallback transferCallback;
    /**
     * Receives picked resources from onActivityResult as Message objects whose obj holds either
     * one file object or a resArray with a count.
     */
    private Handler.Callback selectResourceCallback;
    /**
     * Set by code 5888; the next onKeyDown clears it and returns false, so exactly one key event
     * is left to default handling.
     */
    private Boolean avoidBackButton = false;
    private IAppOffice iAppOffice;
    /**
     * Menu command whose interactiveName is "jsCallback"; also copied into the static
     * RXMenuHandler.COMMANDJSCALLBACK so menu handlers can reach it.
     */
    private RXJSCommand commandJSCallback;
    /**
     * Last command received by code 6144.
     */
    private RXJSCommand commandAddMenu;

    /**
     * True after bindService reported success; onDestroy and code 12544 check it so unbindService
     * is only called on a live binding, since unbinding a connection that is not bound throws.
     */
    private boolean isBindStepService = false;
    /**
     * Value returned to the page on every onResume once code 18432 stored it along with a
     * callback.
     */
    private String willAppear;
    //添加右上...html传递自定义菜单
    private Serializable menuSerializable;

    /**
     * Executes interactive menu commands; created after the JS plugin because its RXMenuHandler
     * needs jsPlugin.
     */
    private RXCommandManager commandManager;
    /**
     * When true, onPageStarted probes each http page with OkHttp to learn its status code;
     * initialised to false.
     */
    private boolean needDoubleCheckErrorCode = false;
    /**
     * Single slot shared by every asynchronous page request; each command that expects a later
     * answer overwrites it, so only the most recent pending request can be answered.
     */
    private X5RXOpenAPIPlugin.OpenAPICallback mOpenAPICallback;
    /**
     * Runtime permission helper used by code 10240; created in onCreate before any page command
     * can arrive.
     */
    private RxPermissions mRxPermissions;
    /**
     * Pubsub node and item ids from the intent; an empty item id makes pubsubReceipt skip the read
     * receipt.
     */
    private String pubsubNodeId = "";
    private String pubsubItemId = "";
    /**
     * Attachment address and file name parsed from showInNew and "?att" links in
     * shouldOverrideUrlLoading, then read by operateAttachment.
     */
    private String attachmentUrl = null;
    private String attachmentName = null;
    //hse-addShortVideo
    private String videoPath = null;
    /**
     * In initWebSetting "YES" disables the web cache and "NO" prefers the cache; any other value
     * keeps the default mode.
     */
    private String clearCache = "";
    /**
     * Last URL seen by shouldOverrideUrlLoading, or "tel:" plus a number set by code 4608;
     * permissionGranted(105) dials the part after its first colon.
     */
    private String tempUrl = "";
    /**
     * Interface type from the intent, -1 when absent; only 7 lets onPageFinished replace the bar
     * title with the page title.
     */
    private int mSubAppInterfaceType = -1;

    private CustomConfigManager customConfigManager;
    /**
     * Latest step count replied by StepService through handleMessage; codes 10496 and 13824 use it
     * when it exceeds the stored total.
     */
    private int steps = 0;
    /**
     * 1 adds the Umeng share entry in initMenuBottom; any other value leaves it out.
     */
    private int enableOuterShare = 0;
    private String WebviewGoBackName;//判断是否返回h5的webviewName
    private X5RXOpenAPIPlugin.OpenAPICallback mBackOpenAPICallback;//返回的回调
    /**
     * When true, the back key and the back arrow hand control to the page through
     * mBackOpenAPICallback instead of navigating history.
     */
    private boolean isJsGoBack = false;

    /**
     * Tells onActivityResult whether compressed images are reported together once all are ready
     * (true) or as one message per image (false).
     */
    private boolean isSelectMultiResource = false;
    /**
     * Public location client; initbaiduLocation creates it from the application context, and the
     * location codes pass it to baiduLocationHelper.
     */
    public LocationClient mLocationClient = null;

    /**
     * Set from the "hideTitle" extra; together with needHideTitle it decides title bar and
     * progress bar visibility.
     */
    private boolean hideTitle;
    /**
     * 路由页面传来用来描述从哪触发的打开文件
     */
    private int pubsubTransitionType;
    /**
     * 图片名称
     */
    private String imageName;
    /**
     * 文件数量
     */
    public static int pathListSize;
    /**
     * Paths chosen by the picker or recorder; cleared before each pick, and onActivityResult may
     * replace it with the list returned by the album.
     */
    private List<String> pathList = new ArrayList<>();

    /**
     * Dispatches imwebviewjs:: commands to the registered plugins, which post to JSHandler.
     */
    protected RXJSManager jsManager;
    private RXJSPlugin jsPlugin;

    /**
     * True between onPause and onResume; location codes 12800 through 13568 do nothing while it is
     * set.
     */
    private boolean isPause = false;
    public static int WRITE_PAN_CODE = 307;
    /**
     * Watermark overlay, hidden in initViews and shown by initData only on the pubsub path in two
     * app environments.
     */
    private View waterMarkView;

    /**
     * Receives StepService replies delivered to mGetReplyMessenger; a message with what 1 carries
     * the current count under "steps", and returning false lets the Handler's own handleMessage
     * run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (1 == msg.what) {
            steps = msg.getData().getInt("steps");
        }
        return false;
    }

    /**
     * Reply address for step polls; the Handler is created while the activity is constructed on
     * the main thread, so replies are handled on the main looper.
     */
    private Messenger mGetReplyMessenger = new Messenger(new Handler(this));

    /**
     * Connects to StepService; once connected, a three-second interval keeps asking it for the
     * current count until disposableList is disposed.
     */
    private ServiceConnection stepService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // 每隔三秒给StepService发送消息，页面销毁时停止
            disposableList.add(Observable.interval(3, TimeUnit.SECONDS).subscribe(aLong -> {
                // Each tick wraps the binder in a fresh Messenger and sends what 0 with replyTo
                // set, so the service answers to mGetReplyMessenger; a send failure goes to the
                // error consumer and ends the interval.
                messenger = new Messenger(iBinder);
                Message message = Message.obtain(null, 0);
                message.replyTo = mGetReplyMessenger;
                messenger.send(message);
            }, e -> {
                LogUtils.e(e);
            }));
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * Registers for EventBus only if not already registered, then builds everything in init;
     * setTitleBackground runs last because it colours views that initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_x5browser);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mRxPermissions = new RxPermissions(this);

        init();
        setTitleBackground();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs on every return to the page: restarts WebView timers, relocks portrait unless the
     * intent asked for autorotation, refreshes StepService's idea of today and, if requested,
     * notifies the page.
     */
    @Override
    protected void onResume() {
        isPause = false;
        mX5WebView.resumeTimers();
        //恢复竖屏，防止横屏播放视频后锁死横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //允许网页自适应旋转
        Intent intent = getIntent();
        // Only the exact string "1" unlocks rotation; for example "true" or a missing extra leaves
        // the portrait lock set just above in place.
        if(intent.hasExtra("supportAutorotate") && "1".equals(intent.getStringExtra("supportAutorotate"))){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        super.onResume();

        //查询步数用，刷新当前日期
        StepService.CURRENT_DATE_MILLIS = TimeUtil.getCurrentDate();
        // Refreshed on each resume so a page resumed on a later day queries that day's steps.
        StepService.CURRENT_DATE = StepService.getTodayDate();

        // Fires on every resume as long as code 18432 has stored both the value and a callback; a
        // later command that overwrites mOpenAPICallback redirects it to that command's callback.
        if(mOpenAPICallback != null && willAppear != null){
            mOpenAPICallback.successcCallback(willAppear);
        }
    }

    @Override
    protected void onPause() {
        isPause = true;
        super.onPause();
    }

    /**
     * Tears down in order: stop events and the step binding, release WPS, hide the keyboard,
     * cancel timers, then detach the clients from the WebView and destroy it so no client callback
     * reaches the finished activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (isBindStepService) {
            unbindService(stepService);
            isBindStepService = false;
        }
        release();
        hideKeyboard();
        videFullView.removeAllViews();
        if (timeDisposable != null && !timeDisposable.isDisposed()) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        if (httpGetDispose != null && !httpGetDispose.isDisposed()) {
            httpGetDispose.dispose();
            httpGetDispose = null;
        }
        if (mX5WebView != null) {
            // Loading about:blank replaces the current page before loading stops and the clients
            // are removed.
            mX5WebView.loadUrl("about:blank");
            mX5WebView.stopLoading();
            mX5WebView.setWebChromeClient(null);
            mX5WebView.setWebViewClient(null);
            mX5WebView.setVisibility(View.GONE);
            mX5WebView.destroy();
            mX5WebView = null;
        }
        if(menuSerializable != null){
            menuSerializable = null;
        }
        super.onDestroy();
    }

    /**
     * On API 21 and above draws the layout behind a coloured status bar, picking the colour by
     * environment; in the party environment the title bar pieces are also turned white with black
     * text.
     */
    private void setTitleBackground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            if(AppConfig.APP_EVIROMENT_PARTY){
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_gray));
            }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA){
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                // Replaces the layout flags set above with the light-status-bar flag alone, so the
                // status bar icons are drawn dark on this colour.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else{
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_gray));
            }

        }
        //添加修改过的样式
        if(AppConfig.APP_EVIROMENT_PARTY){
            titleRelativeLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            titleText.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            backRelativeLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            selectRelativeLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            shareRelativeLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            titleText.setTextColor(ContextCompat.getColor(mContext,R.color.black));
        }
    }
    /**
     * Returns resultCode to the caller with the optional message under "msg", then finishes; a
     * null message sends an intent with no extra.
     */
    public void closeDetail(String msg, int resultCode) {
        Intent intent = new Intent();
        if (msg != null) {
            intent.putExtra("msg", msg);
        }
        setResult(resultCode, intent);
        finish();
    }
    /**
     * Order matters: views must exist before initData writes to them, and jsPlugin must exist
     * before initInteractiveMenuManager passes it to RXMenuHandler. The WebView clients are
     * installed later, when initData's token lookup completes.
     */
    private void init() {
        initViews();
        initData();
        pubsubReceipt();
        JSHandler handler = new JSHandler(this);
        //初始化JSMANAGER
        initJSManager(handler);

        //初始化JSPlugin
        initJSPlugin(handler);

        //初始化底部分享菜单
        initMenuBottom();

        initInteractiveMenuManager();

    }

    /**
     * Sends a read receipt for the pubsub item through RuixinApp.execTask, off the calling thread,
     * with 3 as the receipt argument.
     */
    private void pubsubReceipt() {
        if (EmptyUtils.isEmpty(pubsubItemId)) {
            return;
        }
        RuixinApp.getInstance().execTask(() -> RuixinInstance.getInstance().getPubSubManager().pubsubReceipt(pubsubItemId, 3));
    }

    /**
     * Fills the page fields from the intent in one of three ways: a data URI from an external
     * open, a "path" extra from a subapp, or pubsub extras whose transition type selects the URL
     * and favorite state.
     */
    @SuppressLint("CheckResult")
    private void initData() {
        mUserId = RuixinInstance.getInstance().getRuixinAccount().userId();
        favoriteManager = new RXDBFavoriteManager(mContext);
        stepCountManager = StepCountDBManager.getInstance(mContext);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            interactionType =  bundle.getString("interactiontype");

            // Only read when present, so clearCache otherwise keeps its empty default.
            if (bundle.containsKey("clearCache")) {
                clearCache = bundle.getString("clearCache");
            }
        }

        String urlFromExternalOpen = intent.getDataString();
        if (urlFromExternalOpen != null) {
            if (EmptyUtils.isNotEmpty(urlFromExternalOpen) && urlFromExternalOpen.length() > 29) {
                if (!"http".equals(urlFromExternalOpen.substring(27).substring(0,4))) {
                    mUrl = "http://" + urlFromExternalOpen.substring(27);
                } else {
                    mUrl = urlFromExternalOpen.substring(27);
                }
            }
        } else if (bundle != null && bundle.containsKey("path")) {
            mUrl = bundle.getString("path");

            // A missing subapp title gives an empty string rather than the field's default.
            if (EmptyUtils.isNotEmpty(intent.getStringExtra("subappTitle"))) {
                mTitle = bundle.getString("subappTitle");
            }else{
                mTitle = "";
            }

            //是否在浏览器中隐藏工具栏
            if(bundle.containsKey("hideTitle") && "1".equals(bundle.getString("hideTitle"))){
                // "1" hides the bar for the whole session: hideTitle stays true, so later loads
                // keep it hidden even after showWebViewTitle clears needHideTitle.
                hideWebViewTitle();
                hideTitle = true;
            }else{
                hideTitle = false;
                setWebViewTitle(mTitle);
            }

            // Read with getIntExtra, so the flag must be passed as an int; 0 when absent.
            if (bundle.containsKey("PUBSUBENABLEOUTERSHARE")) {
                enableOuterShare = intent.getIntExtra("PUBSUBENABLEOUTERSHARE", 0);
            } else {
                enableOuterShare = 0;
            }
            mSubAppInterfaceType = intent.getIntExtra("interfaceType", -1);
        } else {
            if (AppConfig.APP_EVIROMENT == AppConfig.APP_RUIXIN || AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA) {
                // The watermark is shown only on this path, and only in these two environments.
                waterMarkView.setVisibility(View.VISIBLE);
                waterMarkView.bringToFront();
            }
            String nodeType = intent.getStringExtra("NODETYPE");
            if (nodeType != null) {
                nodeType = intent.getStringExtra("NODETYPE");
            }
            if (intent != null) {
                pubsubTransitionType = intent.getIntExtra("TRANSITIONTYPE", 0);
            } else {
                pubsubTransitionType = 0;
            }

            if (intent != null) {
                enableOuterShare = intent.getIntExtra("PUBSUBENABLEOUTERSHARE", 0);
            } else {
                enableOuterShare = 0;
            }
            pubsubNodeId = intent.getStringExtra("NODEID");
            mTitle = intent.getStringExtra("title");
            pubsubItemId = intent.getStringExtra("itemId");

            // Without SHAREBEAN the map stays empty, so the shareLink lookups below yield a null
            // mUrl.
            if (intent.getSerializableExtra("SHAREBEAN") != null) {
                mShareBeanMap = (Map<String, Object>) intent.getSerializableExtra("SHAREBEAN");
            }
            // Transition type picks the URL source and favorite state: 3 reads TRANSITION; 1 and 5
            // read shareLink and enableOuterShare from the share map; 2 and 4 read shareLink and
            // look up the favorite by node id; 5 is always marked favorite; any other value only
            // reads shareLink.
            if (pubsubTransitionType == 3) {
                //跳转类型，url在Transition中
                mUrl = intent.getStringExtra("TRANSITION");
            } else if(pubsubTransitionType == 1){
                mUrl = (String) mShareBeanMap.get("shareLink");
                // enableOuterShare must be stored in the share map as an Integer, since the cast
                // unboxes it directly.
                enableOuterShare = (int) mShareBeanMap.get("enableOuterShare");
                mFavoriteOriginType = 1;
                // Favorite lookup for type 1 is keyed by the entry id as a string, with origin
                // type 1 and the page URL.
                isFavorite = favoriteManager.isFavorite(mUserId, "" + mShareBeanMap.get("entryId") , mFavoriteOriginType, mUrl);
            } else if (pubsubTransitionType == 2 || pubsubTransitionType == 4 ) {
                mUrl = (String) mShareBeanMap.get("shareLink");
                mFavoriteOriginType = 2;
                isFavorite = favoriteManager.isFavorite(mUserId, pubsubNodeId, mFavoriteOriginType, mUrl);
            }else if(pubsubTransitionType == 5){
                mUrl = (String) mShareBeanMap.get("shareLink");
                enableOuterShare = (int) mShareBeanMap.get("enableOuterShare");
                // shareOrigin may be stored as any object; its string form is parsed, so for
                // example an Integer 3 or the text "3" both give origin type 3.
                mFavoriteOriginType = Integer.parseInt(mShareBeanMap.get("shareOrigin").toString());
                isFavorite = true;
            }else{
                mUrl = (String) mShareBeanMap.get("shareLink");
            }
        }

        // Shown at once, before the page loads; onReceivedTitle and onPageFinished may replace it
        // later.
        titleText.setText(mTitle);
        // Both lookups run on the io scheduler, since subscribeOn applies to the zipped sources,
        // and the combiner returns a Runnable so the WebView is touched only when Runnable::run
        // executes on the main thread. Until this completes the WebView has no client of its own,
        // and the token captured here is the one MyWebViewClient adds to navigations.
        disposableList.add(Single.zip(
                Single.fromCallable(() -> RuixinInstance.getInstance().getRuixinAccount().token()),
                Single.fromCallable(() -> CommonUtils.getUrlWithToken(mUrl, true)),
                (token, urlWithToken) -> (Runnable) () -> {
                            mX5WebView.setWebViewClient(new MyWebViewClient(token));
                            xwebchromeclient = new MyWebChromeClient();
                            mX5WebView.setWebChromeClient(xwebchromeclient);
                            loadUrl(urlWithToken);
                        }
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Runnable::run, e -> {
                    // 取 token 或拼地址出错时不留空白页：设好网页客户端，显示本地错误页（可重新加载原地址）
                    LogUtils.e(e);
                    mX5WebView.setWebViewClient(new MyWebViewClient(null));
                    xwebchromeclient = new MyWebChromeClient();
                    mX5WebView.setWebChromeClient(xwebchromeclient);
                    mX5WebView.loadUrl(GlobalConfig.LOCAL_ERROR_PAGE_URL + mUrl);
                }));
    }
    /**
     * Finds the views, wires the signature pad and title buttons, applies web settings and
     * prepares the loading dialog. In debug builds remote debugging is enabled for both the X5
     * engine and the platform WebView.
     */
    private void initViews() {
        if ("debug".equals(AppConfig.BUILD_TYPE)) {
            WebView.setWebContentsDebuggingEnabled(true);
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }
        backRelativeLayout = findViewById(R.id.rl_back_pubsub_context);
        selectRelativeLayout = findViewById(R.id.browser_context_select);
        mRelativeLayout = findViewById(R.id.rl_pre);
        titleText = findViewById(R.id.chat_title_text);
        progressBar = findViewById(R.id.browser_progressBar);
        titleRelativeLayout = findViewById(R.id.chat_title_bar);
        mX5WebView = findViewById(R.id.pubsub_x5wv);
        videFullView = findViewById(R.id.video_fullView);
        shareRelativeLayout = findViewById(R.id.browser_context_share);//分享
        signatureRelativeLayout = findViewById(R.id.signature_relativelayout);
        webviewLayout = findViewById(R.id.webview_layout);
        signaturePad = findViewById(R.id.signature_pad_browser);
        waterMarkView = findViewById(R.id.watermarkview);
        waterMarkView.setVisibility(View.GONE);
        // The pad answers whichever OpenAPICallback code 9984 stored: success and cancel restore
        // the web view and title bar, while failure only reports to the page and leaves the pad on
        // screen.
        signaturePad.setListener(new SignaturePad.SignatureCallback() {
            @Override
            public void successCallback(String path) {
                signatureRelativeLayout.setVisibility(View.GONE);
                webviewLayout.setVisibility(View.VISIBLE);
                titleRelativeLayout.setVisibility(View.VISIBLE);
                mOpenAPICallback.successcCallback(path);
            }
            @Override
            public void failCallback() {
                mOpenAPICallback.failCallback();
            }
            @Override
            public void cancelCallback() {
                signatureRelativeLayout.setVisibility(View.GONE);
                webviewLayout.setVisibility(View.VISIBLE);
                titleRelativeLayout.setVisibility(View.VISIBLE);
            }
        });
        backRelativeLayout.setOnClickListener(mOnClickListener);
        selectRelativeLayout.setOnClickListener(mOnClickListener);
        mRelativeLayout.setOnClickListener(mOnClickListener);
        // Chrome client progress runs from 0 to 100, so the bar maps it one to one.
        progressBar.setMax(100);
        initWebSetting();

        signatureRelativeLayout.setVisibility(View.GONE);

        progressDialog = new RFProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getResources().getString(R.string.jiazaizhong));
        mX5WebView.setDownloadListener(new MyWebViewDownLoadListener());
        if (interactionType != null && interactionType.equals("6")) {
            hideMoreButton();
        } else {
            showMoreButton();
        }
    }

    /**
     * Continues the flows that asked for runtime permissions; each case repeats its action only on
     * a granted result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            // The phone-state grant goes to the registered X5RXOpenAPIPlugin instance, which must
            // implement PermissionsListener for this cast to succeed.
            case DynamicPermissionsUtils.PERMISSION_PHONE_STATUS_REQUEST_CODE:
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    ((PermissionsListener)jsManager.getLOADED_CLASS().get(X5RXOpenAPIPlugin.class)).onPhoneStatusListener();
                }
                break;
            // Request 500 is answered by starting location through baiduLocationHelper; an empty
            // result array, as the platform gives for an interrupted request, starts nothing.
            case 500:
                if (grantResults.length > 0) {
                    boolean isLocationGranted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            isLocationGranted = true;
                        } else {
                            isLocationGranted = false;
                        }
                    }
                    if (isLocationGranted) {
                        baiduLocationHelper.getInstance().startLocation(mContext);
                    }
                }
                break;
            // Camera grants continue the scan that asked for them: a plain scan, or a scan whose
            // result is returned to the page.
            case DynamicPermissionsUtils.PERMISSION_CAMERA_REQUEST_CODE:
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    jumpScan();
                }
                break;
            case DynamicPermissionsUtils.PERMISSION_CAMERA_FOR_QRCODE_RESULT_REQUEST_CODE:
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    jumpScanForResult();
                }
                break;
        }

    }

    /**
     * The result comes back under REQUEST_CODE_SCANBAR_CODE and is forwarded to mOpenAPICallback
     * in onActivityResult.
     */
    private void jumpScanForResult(){
        Intent intent = new Intent();
        intent.putExtra("intentSource", "JSSource");
        intent.setClass(mContext, ScanActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCANBAR_CODE);
    }

    /**
     * Opens the scanner without waiting for a result.
     */
    private void jumpScan(){
        Intent intent = new Intent();
        intent.setClass(mContext, ScanActivity.class);
        startActivity(intent);
    }

    /**
     * ACTION_CALL places the call directly instead of showing the dialer, so the CALL_PHONE
     * permission must already be held.
     */
    private void makeCall(String phoneNumber){
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * Handles the three title bar buttons: close, the more button and the back arrow.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Close ends the activity right away, whatever the page history.
            if (id == R.id.rl_back_pubsub_context) {
                mX5WebView.destroy();
                finish();
            } else if (id == R.id.browser_context_select) {
                // The popup opens only when InteractiveManager holds at least one menu item; an
                // empty or null list makes the button do nothing.
                if ((null != InteractiveManager.getInstance().getListMenu() && InteractiveManager.getInstance().getListMenu().size() > 0)) {
                    INTERACTIVE_WINDOW_BOTTOM = new InteractiveWindowBottom(mContext, InteractiveManager.getInstance().getListMenu(), commandManager);
                    INTERACTIVE_WINDOW_BOTTOM.getPopWindow(view);
                    setInteractiveWindow(INTERACTIVE_WINDOW_BOTTOM);
                }
            } else if (id == R.id.rl_pre) {
                // The back arrow follows the back key's rules except that it does not first leave
                // fullscreen video: page hook first, then history, then close. With history but no
                // network it does nothing.
                if (isJsGoBack) {
                    mBackOpenAPICallback.successcCallback(WebviewGoBackName);
                } else {
                    if (mX5WebView.canGoBack()) {
                        if (NetworkUtils.networkConnection()) {
                            mX5WebView.goBack();
                        }
                    } else {
                        mX5WebView.loadUrl("about:blank");
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Navigation and loading client: routes special schemes to other apps or plugins, adds the
     * token to the app's own pages, intercepts resources for filtering and bundled scripts, and
     * records the status that onPageFinished checks.
     */
    class MyWebViewClient extends WebViewClient {

        /**
         * Starts true and becomes false on the first onPageFinished; the scan-launch timer in
         * onPageStarted only acts while it is still true.
         */
        boolean timeout = true;
        /**
         * Account token captured when initData built this client; null when the token lookup
         * failed.
         */
        String token;

        public MyWebViewClient(String token) {
            this.token = token;
        }

        /**
         * Every URL is handled here and the method always returns true, so the engine never
         * navigates on its own; http and other loads are reissued through view.loadUrl.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            tempUrl = url;
            boolean jsfinished = false;
            //执行JS插件命令
            if (url.startsWith("imwebviewjs::")) {
                // The JS manager reports whether it consumed the command; showInNew and the other
                // link forms are still checked when it did not.
                jsfinished = jsManager.execute(url);
            }
            if (!jsfinished && url.startsWith("imwebviewjs::showInNew&")) {
                String filename = url.substring(url.indexOf("&") + 1, url.length());
                String fileArray[] = filename.split("&");
                attachmentName = null; // 本次链接没有名字时不沿用上一个附件的名字
                if (fileArray.length >= 2) {
                    attachmentName = fileArray[1];
                }
                attachmentUrl = fileArray[0];
                if (attachmentUrl.contains("?")) {
                    attachmentUrl = attachmentUrl.substring(0, attachmentUrl.indexOf("?"));
                }
                if (attachmentName == null) {
                    attachmentName = attachmentUrl.subSequence(attachmentUrl.lastIndexOf('.'), attachmentUrl.length()).toString();
                    attachmentName = System.currentTimeMillis() + attachmentName;
                }
                operateAttachment(attachmentName, attachmentUrl);
            } else if (url.endsWith("?att")) {
                String filePath = url;
                String fileArray[] = filePath.split("&");
                int filelength = 0;
                filelength = fileArray.length > 2 ? 2 : fileArray.length;
                attachmentName = null; // 本次链接没有名字时不沿用上一个附件的名字

                switch (filelength) {
                    case 2:
                        attachmentName = fileArray[1];
                    case 1:
                        attachmentUrl = fileArray[0];
                        if (attachmentUrl.contains("?")) {
                            attachmentUrl = attachmentUrl.substring(0, attachmentUrl.indexOf("?"));
                        }
                        break;
                    default:
                        break;
                }
                if (attachmentName == null) {
                    attachmentName = attachmentUrl.subSequence(attachmentUrl.lastIndexOf('.'), attachmentUrl.length()).toString();
                    attachmentName = System.currentTimeMillis() + attachmentName;
                }
                operateAttachment(attachmentName, attachmentUrl);
            } else if (url.startsWith("tel")) {
                // 网页里的电话链接只打开拨号界面，由用户确认拨出
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url.substring(url.indexOf(":") + 1))));
            } else if (url.startsWith("mailto:")) {
                Uri uri = Uri.parse(url.replace("//", ""));
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent);
            } else if (url.startsWith("baidumap")) {
                intentBaiduMap(url);
            } else if(url.startsWith("zyreaderplugin")){//ZyReader插件的接口
                // These schemes belong to other apps and are only passed on through ACTION_VIEW;
                // if nothing handles them openURLByBrowser logs the failure.
                openURLByBrowser(url);
            } else if(url.startsWith("upwrp://")){
                openURLByBrowser(url);
            } else if(url.startsWith("weixin://") || url.startsWith("alipays://")){
                openURLByBrowser(url);
            } else if (!jsfinished && (url.startsWith("http://") || url.startsWith("https://"))) {
                // Links to other hosts are loaded unchanged with an empty header map.
                Map<String,String> extraHeaders = new HashMap<> ();
                // token 及带 token 的 Referer 只给应用自己的主机
                boolean ownHost = CommonUtils.isOwnHost(url, mUrl);
                if (ownHost) {
                    extraHeaders.put("Referer", CommonUtils.addOrReplaceToken(mX5WebView.getUrl(), token));
                }
                view.loadUrl(ownHost ? CommonUtils.addOrReplaceToken(url,token) : url, extraHeaders);
            } else if(!jsfinished){
                // Any other scheme the JS manager did not consume is reloaded with the token added
                // and the current page, token included, as Referer.
                Map<String,String> extraHeaders = new HashMap<> ();
                extraHeaders.put("Referer", CommonUtils.addOrReplaceToken(mX5WebView.getUrl(), token));
                view.loadUrl(CommonUtils.addOrReplaceToken(url,token), extraHeaders);
            }
            return true;
        }

        /**
         * Resets the status for the new page, restarts the load timer and decides how mErrorCode
         * will be learned: fixed values for local pages, an OkHttp probe when
         * needDoubleCheckErrorCode is set, or onReceivedHttpError otherwise.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mErrorCode = 0;
            // Only one load timer runs at a time; the previous page's timer is cancelled before a
            // new one starts.
            if (timeDisposable != null && !timeDisposable.isDisposed()) {
                timeDisposable.dispose();
                timeDisposable = null;
            }
            // Pages opened with a scanResult extra get a 60-second timer instead; it is not kept
            // in timeDisposable, so onPageFinished does not cancel it, and it acts only if this
            // client has seen no finished page by then, opening TimeOutActivity with mUrlWithToken
            // and closing this screen.
            if (getIntent().getStringExtra("scanResult") != null) {
                Observable.timer(SCAN_TIME_OUT, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(n -> {
                            if (timeout) {
                                Intent intent = new Intent(mContext, TimeOutActivity.class);
                                intent.putExtra("path", mUrlWithToken);
                                startActivity(intent);
                                finish();
                            }
                        });
            } else {
                timeDisposable = Observable.timer(TIME_OUT, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(n -> {
                            // A page still short of 100 percent after TIME_OUT seconds is replaced
                            // by the timeout page with mUrlWithToken appended; firstEnter is
                            // cleared so that page's own onPageFinished does not substitute again.
                            if (view.getProgress() < 100) {
                                loadError = true;
                                firstEnter = false;
                                view.loadUrl(GlobalConfig.LOCAL_TIMEOUT_ERROR_PAGE_URL + mUrlWithToken);
                                timeDisposable.isDisposed();
                                timeDisposable = null;
                            }
                        });
            }
            // The local error pages mark themselves as -1 and leave firstEnter as it is, which
            // keeps onPageFinished from loading an error page over an error page.
            if (url.startsWith(GlobalConfig.LOCAL_ERROR_PAGE_URL) || url.startsWith(GlobalConfig.LOCAL_TIMEOUT_ERROR_PAGE_URL)) {
                mErrorCode = -1;
            } else if (url.startsWith("file:///android_asset/")) {//加载本地页面
                // Bundled asset pages count as 200 without any request.
                mErrorCode = HttpURLConnection.HTTP_OK;
            } else if (needDoubleCheckErrorCode) {
                // The probe runs on a plain background thread with a 30-second OkHttp client, or
                // HttpReuqestUtils' client for https, asks for text/html and stores the response
                // code, or -1 on any failure. onPageFinished reads mErrorCode after a very short
                // delay, so only a probe that has finished by then affects that check.
                firstEnter = true;
                if (url.startsWith("http")) {
                    new Thread(() -> {
                        try {
                            OkHttpClient okHttpClient = null;
                            if (url.contains("https://")) {
                                //支持https
                                okHttpClient = HttpReuqestUtils.initOkHttpClient();
                            } else {
                                okHttpClient = new OkHttpClient.Builder()
                                        .connectTimeout(30, TimeUnit.SECONDS)
                                        .readTimeout(30, TimeUnit.SECONDS)
                                        .writeTimeout(30, TimeUnit.SECONDS)
                                        .build();
                            }
                            Request request = new Request.Builder()
                                    .url(url)
                                    .addHeader("Accept", "text/html")
                                    .build();
                            Response httpResponse = okHttpClient.newCall(request).execute();
                            if (httpResponse != null) {
                                mErrorCode = httpResponse.code();
                                // Closing the response releases its connection; only the status
                                // code is needed.
                                httpResponse.close();
                            } else {
                                mErrorCode = -1;
                            }
                        } catch (Exception e) {
                            mErrorCode = -1;
                            LogUtils.e(e);
                        }
                    }).start();
                }
            } else {
                firstEnter = true;
            }
        }

        /**
         * Marks the load as finished, re-enables images if they were blocked, cancels the load
         * timer, resolves the title and then decides between showing the page bars and replacing
         * the page with the local error page.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            timeout = false;
            if (mX5WebView.getSettings().getBlockNetworkImage()) {
                mX5WebView.getSettings().setBlockNetworkImage(false);
            }
            if (timeDisposable != null && !timeDisposable.isDisposed()) {
                timeDisposable.dispose();
                timeDisposable = null;
            }
            if (!mX5WebView.getSettings().getLoadsImagesAutomatically()) {
                mX5WebView.getSettings().setLoadsImagesAutomatically(true);
            }
            // For interface type 7 the bar takes the page title unless it is blank, contains the
            // current token, contains a '.', or equals "about:blank"; a blank or token-bearing
            // title restores mTitle, so "Notice list" is shown while "report.pdf" leaves the bar
            // unchanged. If the token lookup fails the page title is shown unfiltered for any
            // interface type.
            disposableList.add(Single.fromCallable(() -> RuixinInstance.getInstance().getRuixinAccount().token()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(currentToken -> {
                if(mSubAppInterfaceType==7 && view !=null) {
                    if (view.getTitle() != null && !"".equals(view.getTitle().trim()) && !view.getTitle().contains(currentToken)) {
                        if (!view.getTitle().contains(".") && !"about:blank".equals(view.getTitle())) {
                            titleText.setText(view.getTitle());
                        }
                    } else {
                        titleText.setText(mTitle);
                    }
                }
            }, e -> {
                titleText.setText(view.getTitle());
            }));
            // TimeUnit.MICROSECONDS makes this a 100-microsecond delay, so the check runs almost
            // at once on a later main-thread turn.
            disposableList.add(Observable.timer(100, TimeUnit.MICROSECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(n -> {
                // On success the bars are restored from the recorded flags, and firstEnter is
                // cleared only once progress reached 100.
                if (!errorCodeMatches()) {
                    if (view.getProgress() == 100) {
                        firstEnter = false;
                    }
                    if (!needHideTitle && !hideTitle) {
                        showWebViewTitle();
                        if (needHideMore) {
                            hideMoreButton();
                        } else {
                            showMoreButton();
                        }
                    } else {
                        hideWebViewTitle();
                    }
                } else {
                    // On an error the first finish of the navigation stops the load and opens the
                    // local error page with mUrlWithToken appended, with the title bar shown and
                    // the more button hidden. For example a main-frame 404 sets mErrorCode 404,
                    // errorCodeMatches is true and, with firstEnter still true, the error page
                    // appears once.
                    if (view != null) {
                        loadError = true;
                        if (firstEnter) {
                            firstEnter = false;
                            view.stopLoading();
                            showWebViewTitle();
                            hideMoreButton();
                            view.loadUrl(GlobalConfig.LOCAL_ERROR_PAGE_URL + mUrlWithToken);

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                }
            }));
            progressBar.setVisibility(View.GONE);
        }

        private WebResourceResponse editResponse(String url) {
            try {
                SharedPreferences sp = context.getSharedPreferences("h5_resource" + RuixinInstance.getInstance().getRuixinAccount().userId(), Context.MODE_PRIVATE);
                int index = url.indexOf("?");
                if (index != -1) {
                    url = url.substring(0, index);
                }
                if (sp != null && sp.contains(url)) {
                    String path = sp.getString(url, "");
                    return new WebResourceResponse("application/x-javascript", "utf-8", getAssets().open(path));
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
            return null;
        }

        /**
         * On API 21 and above only main-frame requests go through AdFilterTool; a rejected one
         * gets an empty response and clears urlPermission, while every other request sets it back
         * to true, so the flag follows the most recent request seen.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String currentUrl = request.getUrl().toString();
                if (request.isForMainFrame() && !AdFilterTool.checkUrl(mContext, currentUrl)) {
                    urlPermission = false;
                    return new WebResourceResponse(null, null, null);
                } else {
                    urlPermission = true;
                    if (EmptyUtils.isNotEmpty(currentUrl)) {
                        WebResourceResponse response = editResponse(currentUrl);
                        if (response != null) {
                            return response;
                        }
                    }
                    return super.shouldInterceptRequest(view, request);
                }
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        /**
         * Older callback form with no main-frame flag, so every URL, subresources included, is
         * checked against AdFilterTool.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (AdFilterTool.checkUrl(mContext, url)) {
                urlPermission = true;
                if (EmptyUtils.isNotEmpty(url)) {
                    WebResourceResponse response = editResponse(url);
                    if (response != null) {
                        return response;
                    }
                }
                return super.shouldInterceptRequest(view, url);
            } else {
                urlPermission = false;
                return new WebResourceResponse(null, null, null);
            }
        }

        /**
         * Only hides the loading dialog; the error decision itself is left to onPageFinished.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Main-frame HTTP errors store their status so errorCodeMatches sees, for example, a 500;
         * subresource errors are ignored.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (request.isForMainFrame()) {
                mErrorCode = errorResponse.getStatusCode();
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The certificate list is checked against the page's current URL, not the failing
            // resource's; a cancelled handshake also sets loadError, and the loading dialog is
            // hidden either way.
            String currentUrl = view.getUrl();
            // 只对证书白名单内的地址忽略证书错误
            if (!AdFilterTool.checkInCertificateWhiteList(currentUrl)) {
                loadError = true;
                handler.cancel();
            } else {
                handler.proceed();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Chrome client for progress, fullscreen video, titles, alerts and file inputs.
     */
    public class MyWebChromeClient extends WebChromeClient {
        /**
         * Inflated once by getVideoLoadingProgressView and reused afterwards.
         */
        private View xprogressvideo;

        /**
         * 这个是进度条显示
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress bar is updated unless both needHideTitle and hideTitle are true; it
            // hides itself at 100 and reappears on the next value below 100.
            if(!needHideTitle || !hideTitle){
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

            super.onProgressChanged(view, newProgress);

        }

        /**
         * 全屏播放配置
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            //强制横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Forces landscape and hides the page; if a fullscreen view is already showing, the
            // new one is told at once that it is hidden, and the page stays hidden behind the
            // current one.
            mX5WebView.setVisibility(View.INVISIBLE);
            if (xCustomView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }
            videFullView.addView(view);
            xCustomView = view;
            xCustomViewCallback = customViewCallback;
            videFullView.setVisibility(View.VISIBLE);

        }

        /**
         * Does nothing unless fullscreen is active; otherwise restores portrait, removes the
         * custom view, tells the engine through the stored callback and shows the page again.
         */
        @Override
        public void onHideCustomView() {
            if (xCustomView == null)//不是全屏播放状态
            {
                return;
            }
            //恢复竖屏，防止横屏播放视频后锁死横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            videFullView.removeView(xCustomView);
            xCustomView = null;
            videFullView.setVisibility(View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            mX5WebView.setVisibility(View.VISIBLE);
        }

        @Override
        public View getVideoLoadingProgressView() {
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

        /**
         * 接收Web页面传递的title
         */
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // Accepts titles that are non-blank, not the tail of mUrlWithToken, free of '.', and
            // not "about:blank"; a title equal to the last characters of the loaded URL leaves the
            // bar text unchanged.
            super.onReceivedTitle(webView, title);
            if (title != null && !"".equals(title.trim()) && !mUrlWithToken.endsWith(title) && !title.contains(".") && ! "about:blank".equals(title)) {
                titleText.setText(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            singleButtonDialog = new RFSingleButtonDialog(mContext);
            singleButtonDialog.setContent(message)
                    .setNegativeButton(mContext.getString(R.string.queding), null)
                    .show();
            result.confirm();
            return true;
        }

        // For Android 5+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Keeps the callback until onActivityResult answers it; returning true tells the
            // engine the app will supply the files.
            uploadMessageAboveL = filePathCallback;
            showFileChooser();
            return true;
        }
    }

    /**
     * Stores the popup in the static field so other code can find the current bottom menu.
     */
    public void setInteractiveWindow(InteractiveWindowBottom interactiveWindowBottom) {
        INTERACTIVE_WINDOW_BOTTOM = interactiveWindowBottom;
    }

    //私有方法

    private void jumpToAbout() {
        Intent intent = new Intent();
        intent.setClass(X5BrowserActivity.this, AboutActivity.class);
        startActivity(intent);
    }

    private void jumpToFeedBack() {
        Intent intent = new Intent();
        intent.setClass(X5BrowserActivity.this, FeedbackActivity.class);
        startActivity(intent);
    }


    /**
     * Dials the fixed number with ACTION_CALL; on API 23 and above it dials only when
     * permissionManage's check passes, otherwise nothing is dialed here.
     */
    private void jumpToHotLine() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionManage.checkSelfPermission(Manifest.permission.CALL_PHONE, 105)) {
                intent.setAction("android.intent.action.CALL");
                //呼出对话框
                intent.setData(Uri.parse("tel:4000000000,1"));
                startActivity(intent);
            }
        } else {
            intent.setAction("android.intent.action.CALL");
            //呼出对话框
            intent.setData(Uri.parse("tel:4000000000,1"));
            startActivity(intent);
        }


    }

    /**
     * Builds the menu handler around the WebView, the JS plugin and commandJSCallback, which is
     * still null when init runs, then registers the command API plugin with a new
     * RXCommandManager; later callbacks reach menus through RXMenuHandler.COMMANDJSCALLBACK.
     */
    private void initInteractiveMenuManager() {
        handlerMenu = new RXMenuHandler(this, null, mX5WebView, jsPlugin, commandJSCallback);
        commandManager = new RXCommandManager(mContext, handlerMenu);
        commandManager.registerPlugin(RuixinCommandAPIPlugin.class);
    }

    /**
     * Any key while the signature pad is up restores the web view and clears the pad first. The
     * back key then exits fullscreen, calls the page's back hook, steps back in history when the
     * network is up, or closes the screen when no history remains.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webviewLayout.getVisibility() == View.GONE){
            webviewLayout.setVisibility(View.VISIBLE);
            titleRelativeLayout.setVisibility(View.VISIBLE);
            signatureRelativeLayout.setVisibility(View.GONE);
            signaturePad.clearSignaturePad();
        }
        // Consumes the one-shot flag from code 5888: this event is reported as unhandled and later
        // keys behave normally.
        if (avoidBackButton){
            avoidBackButton = false;
            return false;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (inCustomView()) {
                hideCustomView();
                return true;
            } else {
                if (isJsGoBack) {
                    mBackOpenAPICallback.successcCallback(WebviewGoBackName);
                    return true;
                } else {
                    if (mX5WebView.canGoBack()) {
                        if (NetworkUtils.networkConnection()) {
                            mX5WebView.goBack();
                        }
                        // With history but no network the key is still consumed, so the user stays
                        // on the page.
                        return true;
                    } else {
                        mX5WebView.loadUrl("about:blank");//避免出现WebView内存泄漏
                        finish();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The suffix is the lowercased text after the last '.' of attachmentName, so "Plan.DOCX" gives
     * "docx"; a name without a dot gives the whole name lowercased.
     */
    public void operateAttachment(String fileName, String fileUrl) {
        String suffix = attachmentName.substring(attachmentName.lastIndexOf(".") + 1, attachmentName.length()).toLowerCase();
        browseAttachment(attachmentName, attachmentUrl, suffix);
    }

    /**
     * AttachmentSelector decides how to show or fetch the file from its name, address and suffix.
     */
    public void browseAttachment(String fileName, String fileUrl, String suffix) {
        AttachmentSelector attachmentSelector = new AttachmentSelector(mContext);
        attachmentSelector.operateAttachment(fileName, fileUrl, suffix, null);
    }

    /**
     * Uses ACTION_OPEN_DOCUMENT from API 19 and ACTION_GET_CONTENT below, for any openable type,
     * wrapped in a chooser; without any file app a toast is shown.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        Intent destIntent = new Intent(Intent.ACTION_CHOOSER);
        destIntent.putExtra(Intent.EXTRA_INTENT, intent);
        try {
            startActivityForResult(destIntent, REQUEST_CODE_FILE_CHOOSER);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(X5BrowserActivity.this, getResources().getString(R.string.qazwjglq), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Answers the page with null so its file input is released, then forgets the callback.
     */
    private void clearUploadMessage() {
        if (null != uploadMessageAboveL) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    /**
     * Share-finished callback: reports forward success when RuixinInstance is ready and failure
     * otherwise, posting the toast to the main thread.
     */
    @SuppressLint("CheckResult")
    @Override
    public void intentFinish(String who, String text, int type) {
        AndroidSchedulers.mainThread().createWorker().schedule(() ->{
            if (RuixinInstance.getInstance().isReady()) {
                RFToast.show(mContext, getString(R.string.zhuanfachenggong));
            } else {
                RFToast.show(mContext, getString(R.string.zhuanfashibai));
            }
        });
    }

    /**
     * 检测Service是否在运行
     *
     * @return true 在运行 false 不在运行
     */
    private boolean isServiceRunningStepService() {
        // Scans running services for StepService by fully qualified class name; an empty list
        // returns false at once.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);

        if (!(serviceList.size() > 0)) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            if ("com.miveren.qixin.ui.widget.stepcounter.StepService".equals(serviceList.get(i).service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Clears earlier picks and opens the picker with media type 1 and limit argument 0, marking
     * the result for grouped reporting.
     */
    private void uploadPicture() {
        pathList.clear();
        selectResourceAndUpload.ShowPickDialog(pathList, this, 1, 0);
        isSelectMultiResource = true;
    }

    /**
     * Rebuilds the bottom menu from scratch in the shared InteractiveManager: copies the share map
     * plus the page fields into interactiveMap, adds any menu list from the intent, then the
     * reload and copy-link entries, and share-related entries only when there is share data.
     */
    private void initMenuBottom() {
        interactiveMap.clear();
        interactiveMap.putAll(mShareBeanMap);
        interactiveMap.put("transitionPath", mUrl);
        interactiveMap.put("pubsubNodeId", pubsubNodeId);
        interactiveMap.put("pubsubItemId", pubsubItemId);
        interactiveMap.put("mFavoriteOriginType", mFavoriteOriginType);
        interactiveMap.put("urlWithToken", mUrlWithToken);
        interactiveMap.put("mTitle", mTitle);
        InteractiveManager.getInstance().clearIntearactive(mContext);
        InteractiveManager.getInstance().updateInteractiveManager(mContext, interactiveMap);

        Bundle bundle = getIntent().getExtras();
        // A "menu" extra, even an empty list, counts as a custom menu and suppresses the default
        // share and favorite entries below.
        menuSerializable = bundle.getSerializable("menu");
        if (menuSerializable != null) {
            ArrayList<RuixinCommandBean> mList = (ArrayList) menuSerializable;
            for (RuixinCommandBean commandBean : mList) {
                InteractiveManager.getInstance().addMenu(commandBean);
            }
        }

        InteractiveManager.getInstance().addReloadUrlMenu();//刷新
        InteractiveManager.getInstance().addCopyUrlMenuTest();//复制链接

        // With no share data only reload and copy-link are added, and the more button's visibility
        // is left to other code.
        if (!mShareBeanMap.isEmpty()) {
            showMoreButton();
            //如果三方扩展没有定制share或者favorite，调用默认的插入菜单按钮
            if (menuSerializable == null) {
                // interactionType "6" suppresses the share entries; enableOuterShare 1 adds the
                // external share entry next to share-to-chat.
                if (interactionType == null || !interactionType.equals("6")) {
                    InteractiveManager.getInstance().addShareMenuTest();//分享至会话
                    if (enableOuterShare == 1) {
                        InteractiveManager.getInstance().addUmengShareMenu();//友盟分享
                    }
                }
            }
            // Type 5 pages, already favorites, get a cancel-favorite entry; every other page gets
            // the favorite entry whether or not it is already a favorite, unless a custom menu or
            // interactionType "6" applies.
            if (isFavorite) {
                if (pubsubTransitionType == 5){
                    if (menuSerializable == null) {
                        InteractiveManager.getInstance().addCancelFavoriteMenu();// 取消收藏
                    }
                } else if (menuSerializable == null) {
                    if (interactionType == null || !interactionType.equals("6")) {
                        InteractiveManager.getInstance().addFavoriteMenu();//收藏
                    }
                }
            } else {
                if (menuSerializable == null) {
                    if (interactionType == null || !interactionType.equals("6")) {
                        InteractiveManager.getInstance().addFavoriteMenu();//收藏
                    }
                }
            }

            // Email, alarm and task entries appear only when the matching subapp is registered.
            if (SubApplicationManager.getInstance().isAppRegisted("system:RMail", mContext)) {
                InteractiveManager.getInstance().addEmailMenuTest();//邮件
            }
            if (SubApplicationManager.getInstance().isAppRegisted("system:EventAlarm", mContext)) {
                InteractiveManager.getInstance().addAlarmMenu();
                InteractiveManager.getInstance().addMissionMenu();//添加任务
            }
        }
    }
    /**
     * Maps clearCache to a cache mode and applies the configured text zoom percentage, falling
     * back to Constants.WEBVIEW_TEXTSIZE_DEFAULT.
     */
    private void initWebSetting() {
        WebSettings webSettings = mX5WebView.getSettings();
        if (EmptyUtils.isNotEmpty(clearCache) && "YES".equals(clearCache)) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else if (EmptyUtils.isNotEmpty(clearCache) && "NO".equals(clearCache)) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        customConfigManager = RuixinInstance.getInstance().getCustomConfigManager();
        int textSize = customConfigManager.optInt("WEBVIEW_TEXTSIZE", Constants.WEBVIEW_TEXTSIZE_DEFAULT);
        webSettings.setTextZoom(textSize);
    }

    public void FaceLive(JSONObject param) {

    }

    public void UpVideoFaceBack(JSONObject param) {

    }


    protected void wechatPay(JSONObject param) {

    }

    protected void ccbMorePay(JSONObject param) {

    }

    public void upLoadVideo(JSONObject param) {

    }

    public void upLoadIdorBankCard(JSONObject param, String type,String direction) {

    }

    /**
     * Registers the OpenAPI and Umapp plugins, passing this activity, and gives
     * UmappServiceHandler's singleton a reference to this activity.
     */
    protected void initJSManager(JSHandler handler) {
        jsManager = new RXJSManager(mX5WebView, handler);
        jsManager.registerPlugin(X5RXOpenAPIPlugin.class, this, null);
        jsManager.registerPlugin(X5UmappPlugin.class, this, null);
        UmappServiceHandler.getInstance().setX5BrowserActivity(this);
    }

    /**
     * The plugin shares the WebView and handler with the JS manager.
     */
    private void initJSPlugin(JSHandler handler){
        jsPlugin = new RXJSPlugin(mX5WebView,handler);
    }

    /**
     * Creates the location client from the application context and hands it and the current
     * callback to baiduLocationHelper.
     */
    private void initbaiduLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        baiduLocationHelper.getInstance().initBaiduLocation(mLocationClient, mOpenAPICallback);
    }

    /**
     * Events are delivered on the posting thread; success answers the pending callback with an
     * empty BDLocation, anything else reports failure, and nothing happens when no callback is
     * pending.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventwpsUpload(WpsEvent event) {
        if (mOpenAPICallback != null) {
            if ("success".equals(event.getEvent())) {
                mOpenAPICallback.successcCallback(new BDLocation());
            } else {
                mOpenAPICallback.failCallback();
            }
        }
    }

    /**
     * Hands every page download to an external app through ACTION_VIEW on the download URL.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            //使用外部应用（系统默认软件包）打开URL
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
    //intent URI to App Broswer
    public void openURLByBrowser(String url){
        // Any failure to start the intent, such as a missing handler, is logged and otherwise
        // ignored.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Runs the commands the page sends through the JS manager and plugin; msg.what selects the
     * command and msg.obj carries a JSONObject, a String or an RXJSCommand depending on the code.
     * Many cases store the page's callback in mOpenAPICallback for answers that come later.
     */
    @SuppressLint("CheckResult")
    public class JSHandler extends RXJSHandler {

        private WeakReference<X5BrowserActivity> outerActivity;

        public JSHandler(X5BrowserActivity activity) {
            outerActivity = new WeakReference<X5BrowserActivity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            // Step counts are exchanged as strings, so "0" stands for an unknown or discarded
            // count.
            String defaultValue = "0";
            int defaultCount = 0;
            switch (msg.what){
                case 1: {
                    JSONObject extendJsonPlus = (JSONObject) msg.obj;
                    String type = extendJsonPlus.optString("type");
                    String direction = extendJsonPlus.optString("direction");
                    upLoadIdorBankCard(extendJsonPlus, type, direction);
                    break;
                }
                case 2: {
                    upLoadVideo((JSONObject) msg.obj);
                    break;
                }
                case 3: {
                    FaceLive((JSONObject) msg.obj);
                    break;
                }
                case 5: {
                    UpVideoFaceBack((JSONObject) msg.obj);
                    break;
                }
                case 1024:{
                    // A null obj is passed through, so loadUrl receives null.
                    String url = msg.obj == null? null: (String)msg.obj;
                    if(mX5WebView != null){
                        mX5WebView.loadUrl(url);
                    }
                    break;
                }
                case 1280:{
                    hideWebViewTitle();
                    break;
                }
                case 1536:{
                    String title = (String)msg.obj;
                    setWebViewTitle(title);
                    break;
                }
                case 1792:{
                    String userEmail = (String) msg.obj;
                    UserInfoPermissionDispatcher.startActivity(mContext,userEmail,null);
                    break;
                }
                case 2048: {
                    hideMoreButton();
                    break;
                }
                // Page-requested back: leaves fullscreen first, otherwise steps back in history
                // without the network check used by the back key, or closes when no history
                // remains.
                case 2304: {
                    if (inCustomView()) {
                        hideCustomView();
                    } else {
                        if (mX5WebView.canGoBack()) {
                            mX5WebView.goBack();
                        } else {
                            mX5WebView.loadUrl("about:blank");//避免出现WebView内存泄漏
                            finish();
                        }
                    }
                    break;
                }
                // Guarded so a second close request while already finishing is ignored.
                case 4096: {
                    if (!isFinishing()) {
                        finish();
                    }
                    break;
                }
                // Opens an attachment described by the page with explicit name, address and
                // suffix, skipping the link parsing done in shouldOverrideUrlLoading.
                case 4352: {
                    JSONObject attachmentParam = (JSONObject) msg.obj;
                    String fileName = attachmentParam.optString("fileName");
                    String fileUrl = attachmentParam.optString("fileUrl");
                    String suffix = attachmentParam.optString("suffix");
                    browseAttachment(fileName, fileUrl, suffix);
                    break;
                }
                case 4608: {
                    Intent intent = new Intent();
                    String phoneNumber = (String) msg.obj;
                    tempUrl = "tel:" + phoneNumber; // 授权后 permissionGranted(105) 拨打 tempUrl
                    // On API 23 and above the number is dialed here only when permissionManage's
                    // check passes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (permissionManage.checkSelfPermission(Manifest.permission.CALL_PHONE, 105)) {
                            intent.setAction("android.intent.action.CALL");
                            intent.setData(Uri.parse("tel:" + phoneNumber));
                            startActivity(intent);
                        }
                    } else {
                        intent.setAction("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    }
                    break;
                }
                case 4864: {
                    // The email is turned into an account JID, the user card is fetched
                    // asynchronously, and the chat opens on the UI thread only when a real name is
                    // known; lookup errors are only logged.
                    JSONObject mIMParams = (JSONObject)msg.obj;
                    Intent intentChat = new Intent();
                    intentChat.setClass(mContext, RuiXinCommonChatActivity.class);
                    String IMemail = mIMParams.optString("userEmail");
                    String userId = AccountConvert.toJID(IMemail, RuiXinEnum.RuiXinLoginAccountType.ACCOUNT.getIndex());
                    RuixinInstance.getInstance().getVCardManager().getUserInfo(userId, false, new IResultCallback<UserInfo>() {
                        @Override
                        public void onResult(UserInfo userInfo) {
                            runOnUiThread(() -> {
                                if (userInfo != null && userInfo.getRealName() != null){
                                    intentChat.putExtra("username", userId);
                                    intentChat.putExtra("displayName", userInfo.getRealName());
                                    startActivity(intentChat);
                                }
                            });
                        }
                        @Override
                        public void onError(int errorCode, String message) {
                            LogUtils.e(message);
                        }
                    });
                    break;
                }
                // Stores the upload target and options, then opens the picker; the upload itself
                // happens in onActivityResult once paths come back.
                case 5120:{
                    JSONObject uploadFormDataFile = (JSONObject) msg.obj;
                    mFileServiceUrl = uploadFormDataFile.optString("url");
                    mServiceType = uploadFormDataFile.optString("serviceType", "");
                    httpHeaderJson = uploadFormDataFile.optString("httpHeaderJson", "");
                    httpFormJson = uploadFormDataFile.optString("httpFormJson", "");
                    transferCallback = (FileTransfer.TransferCallback)uploadFormDataFile.opt("transferCallback");
                    pathList.clear();
                    selectResourceAndUpload.ShowPickDialog(pathList,X5BrowserActivity.this,uploadFormDataFile.optInt("mediaType"),0);
                    isSelectMultiResource = false;
                    break;
                }
                case 5376: {
                    showMoreButton();
                    // Adds a share-to-chat entry built from the page's parameters with fixed menu
                    // text, id and command name.
                    JSONObject commandParam = (JSONObject) msg.obj;
                    try {
                        commandParam.put("menuText", getResources().getString(R.string.fenxiang));
                        commandParam.put("menuID", "sendToChatMenu");
                        commandParam.put("interactiveName", "sendToChat");
                    } catch (JSONException e) {
                        BuglyLog.e(Tag, "" ,e);
                    }
                    InteractiveMenuBean addMenuBean = InteractiveMenuConvert.parseJsonObjectToBean(commandParam);
                    InteractiveManager.getInstance().addListMenu(addMenuBean);
                    break;
                }
                case 5632: {
                    // Jumps only when a subapp is registered for the model's id; unknown ids do
                    // nothing.
                    JSONObject jumpParam = (JSONObject) msg.obj;
                    SubAppJumpModel subAppJumpModel = SubApplicationManager.getInstance().getSubAppJumpModelByJson(jumpParam);
                    ISubApplication subApplication = SubApplicationManager.getInstance().getISubApplication(subAppJumpModel.getSubAppId());
                    if (subApplication != null) {
                        subApplication.enterSubAppWithMoudleName(subAppJumpModel, mContext);
                    }
                    break;
                }
                case 5888:{
                    // Makes the next onKeyDown return false once.
                    avoidBackButton = true;
                    break;
                }
                case 6144: {
                    // Commands named "jsCallback" also become the callback command for menu
                    // actions. Parameters with menuText become a plain list entry; others are
                    // stored as an interactive command under their interactiveName.
                    showMoreButton();
                    commandAddMenu = (RXJSCommand) msg.obj;
                    if("jsCallback".equals(commandAddMenu.getParam().optString("interactiveName"))) {
                        commandJSCallback = (RXJSCommand) msg.obj;
                        RXMenuHandler.COMMANDJSCALLBACK = commandJSCallback;
                    }
                    JSONObject commandParam = commandAddMenu.getParam();
                    if (commandParam.has("menuText")){
                        InteractiveMenuBean addMenuBean = InteractiveMenuConvert.parseJsonObjectToBean(commandParam);
                        InteractiveManager.getInstance().addListMenu(addMenuBean);
                    }else {
                        RuixinCommandBean commandBean = new RuixinCommandBean(commandParam.optString("interactiveName"), RXInteractiveConvert.parseJsonObjecToBean(commandParam));
                        InteractiveManager.getInstance().addMenu(commandBean);
                    }
                    break;
                }
                // Enters the pubsub subapp for the node id given as a string in obj, for the
                // current user.
                case 6400:{
                    String nodeId = (String) msg.obj;
                    new PubSubSubApplication(mUserId, nodeId).enterSubApplication(mContext);
                    break;
                }
                case 8192: {
                    Intent scanIntent = new Intent();
                    scanIntent.setClass(mContext, ScanActivity.class);
                    startActivity(scanIntent);
                    break;
                }
                case 8448: {
                    // Runs a menu command at once instead of adding it; jsCallback commands are
                    // stored first, as in code 6144.
                    RXJSCommand commandExecMenu = (RXJSCommand) msg.obj;
                    if("jsCallback".equals(commandExecMenu.getParam().optString("interactiveName"))) {
                        commandJSCallback = (RXJSCommand) msg.obj;
                        RXMenuHandler.COMMANDJSCALLBACK = commandJSCallback;
                    }
                    RuixinInteractiveBean menuBean = RXInteractiveConvert.parseJsonObjecToBean(commandExecMenu.getParam());
                    if(commandManager != null){
                        commandManager.execute(menuBean);
                    }
                    break;
                }
                case 9216:{
                    // duration is in seconds and converted to milliseconds, so "2" shows the hint
                    // for 2000 ms; an empty duration uses 3000 ms.
                    JSONObject toastParams = ((RXJSCommand) msg.obj).getParam();
                    if (mContext != null && !isFinishing() && toastParams != null && toastParams.optString("hintMsg") != null){
                        if(toastParams.optString("duration") != null && !TextUtils.isEmpty(toastParams.optString("duration"))){
                            RFToast.show(mContext, toastParams.optString("hintMsg"), Integer.valueOf(toastParams.optString("duration")) * 1000);
                        }else {
                            RFToast.show(mContext, toastParams.optString("hintMsg"), 3000);
                        }
                    }
                    break;
                }
                case 9472:{
                    // Single pick with limit argument 0; results go to selectResourceCallback one
                    // image at a time.
                    JSONObject selectResource = (JSONObject) msg.obj;
                    selectResourceCallback = (Handler.Callback)selectResource.opt("selectResourceCallback");
                    pathList.clear();
                    selectResourceAndUpload.ShowPickDialog(pathList, X5BrowserActivity.this,selectResource.optInt("mediaType"),0);
                    isSelectMultiResource = false;
                    break;
                }
                case 9728:{
                    // Uploads existing files: with filePath one file goes to the top-level url;
                    // with resArray each entry is sent separately to its own url with its own
                    // media type, each through a new uploader bound to this activity.
                    JSONObject uploadFile = (JSONObject) msg.obj;
                    transferCallback = (FileTransfer.TransferCallback)uploadFile.opt("transferCallback");
                    httpHeaderJson = uploadFile.optString("httpHeaderJson","");
                    httpFormJson = uploadFile.optString("httpFormJson","");
                    mServiceType = uploadFile.optString("serviceType","");
                    if (uploadFile.has("filePath")){
                        String url = uploadFile.optString("url");

                        String mediaType = uploadFile.optString("mediaType");
                        String path = uploadFile.optString("filePath");
                        if (path ==null || url == null){
                            RFToast.show(mContext, mContext.getString(R.string.nwxzrhwj));
                            return;
                        }
                        selectResourceAndUpload = new RXJSSelectResourceAndUpload(X5BrowserActivity.this);
                        List<String> mPath = new ArrayList<>();
                        mPath.add(path);
                        selectResourceAndUpload.sendFile(mPath,url,mServiceType,true,mediaType,httpHeaderJson,httpFormJson,transferCallback);

                    }else if (uploadFile.has("resArray")){
                        List<String> mPath = new ArrayList<>();
                        JSONArray uploadJsonArray = uploadFile.optJSONArray("resArray");

                        try {
                            for (int i = 0; i < uploadJsonArray.length(); i++) {
                                JSONObject object = uploadJsonArray.getJSONObject(i);
                                mPath.clear();
                                String mediaType = object.optString("mediaType");
                                mPath.add(object.optString("filePath"));
                                String url = object.optString("url");
                                if (url == null){
                                    RFToast.show(mContext, mContext.getString(R.string.nwxzrhwj));
                                }else {
                                    selectResourceAndUpload = new RXJSSelectResourceAndUpload(X5BrowserActivity.this);
                                    selectResourceAndUpload.sendFile(mPath,url,mServiceType,true,mediaType,httpHeaderJson,httpFormJson,transferCallback);
                                }
                            }
                        } catch (JSONException e) {
                            LogUtils.e(e);
                        }

                        mPath.clear();
                    }

                    break;
                }
                case 9984:{
                    // Swaps the page for the signature pad; the pad listener set in initViews
                    // answers the stored sigCallback.
                    JSONObject signParams = (JSONObject)msg.obj;
                    mOpenAPICallback = (X5RXOpenAPIPlugin.OpenAPICallback) signParams.opt("sigCallback");
                    webviewLayout.setVisibility(View.GONE);
                    titleRelativeLayout.setVisibility(View.GONE);
                    signatureRelativeLayout.setVisibility(View.VISIBLE);
                    break;
                }
                case 10240:{
                    JSONObject qrCodeParams = (JSONObject) msg.obj;
                    // The scan callback is stored only after camera permission is granted; a
                    // denial leaves the previous callback in place and the page gets no answer.
                    mRxPermissions.request(Manifest.permission.CAMERA)
                            .subscribe(granted -> {
                        if(granted){
                            mOpenAPICallback = (X5RXOpenAPIPlugin.OpenAPICallback) qrCodeParams.opt("scanCallback");
                            Intent intentQRCode = new Intent();
                            intentQRCode.putExtra("intentSource", "JSSource");
                            intentQRCode.setClass(mContext, ScanActivity.class);
                            startActivityForResult(intentQRCode, REQUEST_CODE_SCANBAR_CODE);
                        }
                    }, e -> {
                        BuglyLog.e("", e.getMessage());
                    });

                    break;
                }
                // Today's steps: starts and binds StepService if it is not running and records in
                // "stepStartCount" that counting is on for this account's email. The answer is the
                // larger of the stored daily total and the live count, with 100000 or more
                // reported as "0"; a stored "4200" and a live 4350 give "4350", and without a row
                // for today the answer is "0".
                case 10496:{
                    JSONObject getStepCounterParam = (JSONObject) msg.obj;
                    mOpenAPICallback = (X5RXOpenAPIPlugin.OpenAPICallback) getStepCounterParam.opt("getStepCounterCallback");
                    if (!isServiceRunningStepService()) {
                        // starts StepService
                        Intent itStep = new Intent(mContext, StepService.class);
                        isBindStepService = bindService(itStep, stepService, BIND_AUTO_CREATE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            LogUtils.e("startForegroundService","StepService");
                            startForegroundService(itStep);
                        } else {
                            startService(itStep);
                        }

                        SharedPreferences spRef = context.getSharedPreferences("stepStartCount", MODE_PRIVATE);
                        SharedPreferences.Editor editor = spRef.edit();
                        editor.putBoolean(RuixinApp.getInstance().getEmail(), true);
                        editor.apply();
                    }

                    StepCountEntity stepEntity = stepCountManager.queryStepCountByDate(dateFormat.format(System.currentTimeMillis()));
                    String count = defaultValue;
                    if (stepEntity != null) {
                        count = stepEntity.getTotalSteps();
                        if (steps > Integer.parseInt(count)) {
                            count = Integer.toString(steps);
                        }
                        if (Integer.parseInt(count) >= 100000){
                            count = defaultValue;
                        }
                    }
                    mOpenAPICallback.successcCallback(count);
                    break;
                }
                case 12288:{
                    JSONObject openStepCounterParam = (JSONObject) msg.obj;
                    mOpenAPICallback = (X5RXOpenAPIPlugin.OpenAPICallback) openStepCounterParam.opt("openStepCounterCallback");
                    // Starts counting only when the device has a step sensor; otherwise the page
                    // gets a failure.
                    if (StepCountCheckUtil.isSupportStepCountSensor(mContext)) {
                        // starts StepService
                        Intent itStep = new Intent(mContext, StepService.class);
                        isBindStepService = bindService(itStep, stepService, BIND_AUTO_CREATE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            LogUtils.e("startForegroundService","StepService");
                            startForegroundService(itStep);
                        } else {
                            startService(itStep);
                        }

                        mOpenAPICallback.successcCallback("Started Counting Steps");

                        SharedPreferences spRef = context.getSharedPreferences("stepStartCount", MODE_PRIVATE);
                        SharedPreferences.Editor editor = spRef.edit();
                        editor.putBoolean(RuixinApp.getInstance().getEmail(), true);
                        editor.apply();
                    } else {
                        mOpenAPICallback.failCallback();
                    }
                    break;
                }
                case 12544:{
                    // Unbinds only if bound, stops the service and records in "stepStartCount"
                    // that counting is off for this account.
                    if (isBindStepService) {
                        unbindService(stepService);
                        isBindStepService = false;
                    }
                    // Stops StepService
                    Intent itStep = new Intent(mContext, StepService.class);
                    stopService(itStep);

                    SharedPreferences spRef = context.getSharedPreferences("stepStartCount", MODE_PRIVATE);
                    SharedPreferences.Editor editor = spRef.edit();
                    editor.putBoolean(RuixinApp.getInstance().getEmail(), false);
                    editor.apply();
                    break;
                }
                case 12800:{
                    // Location commands are ignored while paused; each one reinitialises
                    // baiduLocationHelper with the current client and its own callback, then asks
                    // for location permission through permissionManage.
                    if (!isPause) {
                        JSONObject getStartlocateParams = (JSONObject) msg.obj;
                        mOpenAPICallback = (X5RXOpenAPIPlugin.OpenAPICallback) getStartlocateParams.opt("getStartlocateCallback");
                        baiduLocationHelper.getInstance().initBaiduLocation(mLocationClient, mOpenAPICallback);
                        baiduLocationHelper.getInstance().getLocationPermission(permissionManage, mContext);
                    }
                    break;
                }
                case 13056:{
                    if (!isPause) {
                        JSONObject getTitudeParams = (JSONObject) msg.obj;
                        mOpenAPICallback = (X5RXOpenAPIPlugin.OpenAPICallback) getTitudeParams.opt("getTitudeCallback");
                        baiduLocationHelper.getInstance().initBaiduLocation(mLocationClient, mOpenAPICallback);
                        baiduLocationHelper.getInstance().getLocationPermission(permissionManage, mContext);
                    }
                    break;
                }
                case 13312:{
                    if (!isPause) {
                        JSONObject getLocationInfoParams = (JSONObject) msg.obj;
                        mOpenAPICallback = (X5RXOpenAPIPlugin.OpenAPICallback) getLocationInfoParams.opt("getLocationInfoCallback");
                        baiduLocationHelper.getInstance().initBaiduLocation(mLocationClient, mOpenAPICallback);
                        baiduLocationHelper.getInstance().getLocationPermission(permissionManage, mContext);
                    }
                    break;
                }
                case 13568:{
                    if (!isPause) {
                        JSONObject getCurrentAddrParams = (JSONObject) msg.obj;
                        mOpenAPICallback = (X5RXOpenAPIPlugin.OpenAPICallback) getCurrentAddrParams.opt("getCurrentAddrCallback");
                        baiduLocationHelper.getInstance().initBaiduLocation(mLocationClient, mOpenAPICallback);
                        baiduLocationHelper.getInstance().getLocationPermission(permissionManage, mContext);
                    }
                    break;
                }
                case 13824:{
                    JSONObject getStepCounterHistoryParam = (JSONObject) msg.obj;
                    JSONObject getStepCounterHistoryObject = new JSONObject();
                    JSONArray getStepCounterHistoryArray = new JSONArray();

                    // History of daily totals from the given "timeStamp" day back from today, at
                    // most eight days: the day difference is capped at 7 and the loop includes
                    // both ends.
                    String stepStartDate = getStepCounterHistoryParam.optString("timeStamp");
                    mOpenAPICallback = (X5RXOpenAPIPlugin.OpenAPICallback) getStepCounterHistoryParam.opt("getStepCounterHistoryCallback");
                    if (!isServiceRunningStepService()) {
                        // starts StepService
                        Intent itStep = new Intent(mContext, StepService.class);
                        isBindStepService = bindService(itStep, stepService, BIND_AUTO_CREATE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            LogUtils.e("startForegroundService","StepService");
                            startForegroundService(itStep);
                        } else {
                            startService(itStep);
                        }

                        SharedPreferences spRef = context.getSharedPreferences("stepStartCount", MODE_PRIVATE);
                        SharedPreferences.Editor editor = spRef.edit();
                        editor.putBoolean(RuixinApp.getInstance().getEmail(), true);
                        editor.apply();
                    }

                    if (stepStartDate != null && !TextUtils.isEmpty(stepStartDate)) {

                        try {
                            Date stepStartDateTime = dateFormat.parse(stepStartDate);
                            Date currDate = dateFormat.parse(dateFormat.format(System.currentTimeMillis()));
                            int intervalTime = TimeUtil.differentDaysByMillisecond(stepStartDateTime, currDate);
                            if (intervalTime > 7) {
                                intervalTime = 7;
                            }

                            // Index 0 is today and each step goes one day back, so a start three
                            // days ago yields four entries. Today's entry uses the live count when
                            // it is larger, any count of 100000 or more becomes 0, and days
                            // without a row get 0.
                            for (int i = 0; i <= intervalTime; i++) {
                                Date dateDateTime = TimeUtil.datePlus(currDate, -i);
                                String dateStr = dateFormat.format(dateDateTime);
                                StepCountEntity entity = stepCountManager.queryStepCountByDate(dateStr);
                                JSONObject stepObject = new JSONObject();
                                stepObject.put("date", dateStr);
                                if (entity != null) {
                                    String count = entity.getTotalSteps();
                                    if (i == 0 && steps > Integer.parseInt(count)) {
                                        if (steps >= 100000){
                                            steps = 0;
                                        }
                                        stepObject.put("count", Integer.toString(steps));
                                    } else {
                                        if (Integer.parseInt(count) >= 100000){
                                            count = "0";
                                        }
                                        stepObject.put("count", count);
                                    }
                                } else {
                                    stepObject.put("count", 0);
                                }
                                getStepCounterHistoryArray.put(i, stepObject);
                            }
                            getStepCounterHistoryObject.put("countArray", getStepCounterHistoryArray);
                        } catch (JSONException e) {
                            BuglyLog.e("tag", "", e);
                        } catch (ParseException e) {
                            BuglyLog.e("tag", "", e);
                        }
                    }
                    // Answered even when the start date was missing or unparsable, in which case
                    // the object has no countArray.
                    mOpenAPICallback.successCallback(getStepCounterHistoryObject);
                    break;
                }
                case 14336: {
                    JSONObject wpsParam = (JSONObject) msg.obj;
                    String url = wpsParam.optString("urlDownload");
                    String fileName = wpsParam.optString("fileName");
                    String tokenId = wpsParam.optString("tokenId");
                    String docNum = wpsParam.optString("docNum");
                    String flowCaseId = wpsParam.optString("flowCaseId");
                    // The WPS callback parameters are saved with commit, a synchronous write,
                    // before the download starts.
                    mOpenAPICallback = (X5RXOpenAPIPlugin.OpenAPICallback) wpsParam.opt("getWpsCallback");
                    //将wps回调参数分别存储到SharePreferences中
                    SharedPreferences.Editor spstore = getSharedPreferences("wps", MODE_PRIVATE).edit();
                    //存入wps文件的回调参数
                    spstore.putString("tokenId", tokenId);
                    spstore.putString("docNum", docNum);
                    spstore.putString("flowCaseId", flowCaseId);
                    spstore.commit();
                    // Downloads into the folder StorageUtils gives for this user and opens the
                    // file in WPS once written.
                    getFileAndOpen(url, fileName);
                    break;
                }
                case 14592: {
                    JSONObject openParam = (JSONObject) msg.obj;
                    // checkLoginStatus "1" requires a login first: logged-in users go straight to
                    // BrowserActivityIntentUtils, others to the login screen with the parameters
                    // and request 1002, which onActivityResult turns into the same launch.
                    if ("1".equals(openParam.has("checkLoginStatus") ? openParam.optString("checkLoginStatus") : "0")) {
                        if (RuixinInstance.getInstance().getRuixinAccount().isLogined()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("path", openParam.optString("url_open"));
                            bundle.putString("subappTitle", openParam.optString("name"));
                            bundle.putString("supportAutorotate", openParam.has("supportAutorotate") ? openParam.optString("supportAutorotate") : defaultValue);
                            BrowserActivityIntentUtils.intent(mContext, bundle);
                        } else {
                            ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter())
                                    .withString("params", openParam.toString())
                                    .navigation(X5BrowserActivity.this, 1002);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("path", openParam.optString("url_open"));
                        bundle.putString("subappTitle", openParam.optString("name"));
                        bundle.putString("supportAutorotate", openParam.has("supportAutorotate") ? openParam.optString("supportAutorotate") : defaultValue);
                        BrowserActivityIntentUtils.intent(mContext, bundle);
                    }
                    break;
                }
                // Multi-select limited by maxCount, parsed as an integer; results are reported
                // together once every picked image is compressed.
                case 16384:{
                    JSONObject selectResource = (JSONObject) msg.obj;
                    selectResourceCallback = (Handler.Callback)selectResource.opt("selectResourceCallback");
                    pathList.clear();
                    String maxCount = selectResource.optString("maxCount");
                    selectResourceAndUpload.ShowPickDialog(pathList,X5BrowserActivity.this,selectResource.optInt("mediaType"),Integer.parseInt(maxCount));
                    isSelectMultiResource = true;
                    break;
                }
                case 16640:{
                    // Uploads each resArray entry separately, all to the top-level url, each with
                    // its own media type.
                    JSONObject uploadResParam = (JSONObject) msg.obj;
                    List<String> mPath = new ArrayList<>();
                    httpHeaderJson = uploadResParam.optString("httpHeaderJson","");
                    httpFormJson = uploadResParam.optString("httpFormJson","");
                    mServiceType = uploadResParam.optString("serviceType","");
                    if (uploadResParam.has("resArray")) {
                        JSONArray resArray = uploadResParam.optJSONArray("resArray");
                        transferCallback = (FileTransfer.TransferCallback)uploadResParam.opt("transferCallback");
                        try {
                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject object = resArray.getJSONObject(i);
                                mPath.clear();
                                String mediaType = object.optString("mediaType");
                                mPath.add(object.optString("filePath"));
                                String url = uploadResParam.optString("url");
                                if (url == null){
                                    RFToast.show(mContext, mContext.getString(R.string.nwxzrhwj));
                                }else {
                                    selectResourceAndUpload = new RXJSSelectResourceAndUpload(X5BrowserActivity.this);
                                    selectResourceAndUpload.sendFile(mPath,url,mServiceType,true,mediaType,httpHeaderJson,httpFormJson,transferCallback);
                                }
                            }
                        } catch (JSONException e) {
                            LogUtils.e(e);
                        }
                    }
                    mPath.clear();
                    break;
                }
                case 16896: {
                    InteractiveManager.getInstance().addSettingTextSizeMenu();
                    break;
                }
                case 17152: {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
                }
                case 17408: {
                    InteractiveManager.getInstance().addOpenWithBrowserMenuTest();
                    break;
                }
                case 17920: {
                    // Adds a share entry for the named platform; the platform name doubles as the
                    // command name and its hashCode as the menu id.
                    showMoreButton();
                    JSONObject shareParam = (JSONObject) msg.obj;
                    try {
                        String sharePlatform = shareParam.getString("sharePlatform");
                        shareParam.put("menuText", InteractiveManager.getInstance().getMenuText(sharePlatform));
                        shareParam.put("menuName", InteractiveManager.getInstance().getMenuText(sharePlatform));
                        shareParam.put("menuID", sharePlatform.hashCode());
                        shareParam.put("interactiveName", sharePlatform);
                    } catch (JSONException e) {
                        BuglyLog.e(Tag, "" ,e);
                    }
                    InteractiveMenuBean addMenuBean = InteractiveMenuConvert.parseJsonObjectToBean(shareParam);
                    InteractiveManager.getInstance().addListMenu(addMenuBean);
                    break;
                }
                case 18176: {
                    // Stores the unread count the page reports for a subapp.
                    JSONObject unreadParam = (JSONObject) msg.obj;
                    SubApplicationUnreadNumEntity unreadNumEntity = SubApplicationUnreadManager.getInstance(mContext).getUnreadNumEntity(unreadParam);
                    if (unreadParam != null) {
                        SubApplicationUnreadManager.getInstance(mContext).insertOrUpdateUnreadEntity(unreadNumEntity);
                    }
                    break;
                }
                case 18432: {
                    // Stores the value and callback that onResume sends back on every return to
                    // this page.
                    JSONObject willAppearParam = (JSONObject) msg.obj;
                    willAppear = willAppearParam.optString("willAppear");
                    if (willAppearParam != null) {
                        mOpenAPICallback = (X5RXOpenAPIPlugin.OpenAPICallback) willAppearParam.opt("willAppearCallback");
                    }
                    break;
                }
                case 18688:{
                    // Starts a realtime session: makes sure StepService runs, answers success, and
                    // records the total stored under StepService.EARLIEST_DATE as the baseline in
                    // REALTIME_STARTED_STEPCOUNT.
                    JSONObject startRealTimeStepCounterParam = (JSONObject) msg.obj;
                    mOpenAPICallback = (X5RXOpenAPIPlugin.OpenAPICallback) startRealTimeStepCounterParam.opt("startRealTimeStepCountCallback");
                    if (StepCountCheckUtil.isSupportStepCountSensor(mContext)) {
                        if (!isServiceRunningStepService()) {
                            // starts StepService
                            Intent itStep = new Intent(mContext, StepService.class);
                            isBindStepService = bindService(itStep, stepService, BIND_AUTO_CREATE);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                LogUtils.e("startForegroundService","StepService");
                                startForegroundService(itStep);
                            } else {
                                startService(itStep);
                            }

                            SharedPreferences spRef = context.getSharedPreferences("stepStartCount", MODE_PRIVATE);
                            SharedPreferences.Editor editor = spRef.edit();
                            editor.putBoolean(RuixinApp.getInstance().getEmail(), true);
                            editor.apply();
                        }

                        StepCountEntity stepEntity = stepCountManager.queryStepCountByDate(StepService.EARLIEST_DATE);
                        int startStepCount = defaultCount;
                        if (stepEntity != null && stepEntity.getTotalSteps() != null){
                            startStepCount = Integer.parseInt(stepEntity.getTotalSteps());
                        }
                        mOpenAPICallback.successcCallback("Started Counting Steps");

                        SharedPreferences spStartStepCount = PreferenceManager.getDefaultSharedPreferences(mContext);
                        SharedPreferences.Editor spStartStepCountEditor = spStartStepCount.edit();
                        spStartStepCountEditor.putInt("REALTIME_STARTED_STEPCOUNT", startStepCount);
                        spStartStepCountEditor.apply();
                    } else {
                        mOpenAPICallback.failCallback();
                    }
                    break;
                }
                case 20480:{
                    // Ends a session by subtracting the baseline from the current total under
                    // StepService.EARLIEST_DATE; 1000 at the start and 1350 now gives "350". A
                    // total not above the baseline, or a difference of 100000 or more, reports
                    // "0".
                    JSONObject finishRealTimeStepCounterParam = (JSONObject) msg.obj;
                    mOpenAPICallback = (X5RXOpenAPIPlugin.OpenAPICallback) finishRealTimeStepCounterParam.opt("finishRealTimeStepCountCallback");
                    if (StepCountCheckUtil.isSupportStepCountSensor(mContext)) {

                        SharedPreferences spStartStepCount = PreferenceManager.getDefaultSharedPreferences(mContext);
                        int startStepCount = spStartStepCount.getInt("REALTIME_STARTED_STEPCOUNT", 0);

                        if (!isServiceRunningStepService()) {
                            // starts StepService
                            Intent itStep = new Intent(mContext, StepService.class);
                            isBindStepService = bindService(itStep, stepService, BIND_AUTO_CREATE);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                LogUtils.e("startForegroundService","StepService");
                                startForegroundService(itStep);
                            } else {
                                startService(itStep);
                            }

                            SharedPreferences spRef = context.getSharedPreferences("stepStartCount", MODE_PRIVATE);
                            SharedPreferences.Editor editor = spRef.edit();
                            editor.putBoolean(RuixinApp.getInstance().getEmail(), true);
                            editor.apply();
                        }

                        StepCountEntity stepEntity = stepCountManager.queryStepCountByDate(StepService.EARLIEST_DATE);
                        int realTimeStepCount = defaultCount;
                        if (stepEntity != null && stepEntity.getTotalSteps() != null){
                            int finishStepCount = Integer.parseInt(stepEntity.getTotalSteps());
                            if (finishStepCount > startStepCount){
                                int stepDifference = finishStepCount - startStepCount;
                                if (stepDifference < 100000){
                                    realTimeStepCount = stepDifference;
                                }
                            }
                        }
                        mOpenAPICallback.successcCallback(String.valueOf(realTimeStepCount));
                    } else {
                        mOpenAPICallback.failCallback();
                    }
                    break;
                }
                case 20736: {
                    // "1" prefers the cache, "0" bypasses it and any other value restores the
                    // default mode.
                    String loadCache = ((JSONObject) msg.obj).optString("webviewLoadCache");
                    if (EmptyUtils.isNotEmpty(loadCache) && "1".equals(loadCache)) {
                        mX5WebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    } else if (EmptyUtils.isNotEmpty(loadCache) && "0".equals(loadCache)) {
                        mX5WebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    } else {
                        mX5WebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    }
                    break;
                }
                case 20992: {
                    // Launches a mini program through the WX open SDK with the app's configured
                    // id, always requesting the release program type.
                    JSONObject miniProgram = ((JSONObject)msg.obj);
                    String userName = miniProgram.optString("miniProgramId");
                    String path = miniProgram.optString("miniProgramPath");
                    String APP_ID = AppConfig.WEIXIN_APP_ID; // 应用AppId
                    IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = userName; // 小程序原始id

                    if (EmptyUtils.isNotEmpty(path)) {
                        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    }

                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    api.sendReq(req);
                    break;
                }
                case 21248: {
                    ccbMorePay((JSONObject) msg.obj);
                    break;
                }
                case 21504: {
                    String zyReaderScheme = ((JSONObject) msg.obj).optString("zyReaderScheme");
                    openURLByBrowser(zyReaderScheme);
                    break;
                }
                case 21760:{
                    // Decodes a Base64 image, reads a QR code from it on DecodeImgThread and
                    // launches the decoded text through BrowserActivityIntentUtils; a bad image
                    // leaves the bitmap null, and a failed decode does nothing.
                    JSONObject object = (JSONObject) msg.obj;
                    String qrCodeBlob = object.optString("qrCodeBlob");
                    String isDirect = object.optString("isDirect");
                    object.optString("extendJson");
                    Bitmap bitmap = null;
                    try {
                        byte[] bytes = Base64.decode(qrCodeBlob, Base64.DEFAULT);
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DecodeImgThread decodeImgThread = new DecodeImgThread(bitmap, new DecodeImgCallback() {
                        @Override
                        public void onImageDecodeSuccess(Result result) {
                            String infoJsonResult = result.getText();
                            Bundle bundle = new Bundle();
                            bundle.putString("path", infoJsonResult);
                            bundle.putString("subappTitle", mContext.getResources().getString(R.string.scan_result));
                            bundle.putSerializable("menu", new ArrayList<RuixinCommandBean>());
                            bundle.putString("scanResult", "scanactivity");
                            if(isDirect.equals("1")){
                                BrowserActivityIntentUtils.intent(mContext, bundle);
                            }else{
                                BrowserActivityIntentUtils.intent(mContext, bundle);
                            }
                        }

                        @Override
                        public void onImageDecodeFailed() {
                        }
                    });
                    decodeImgThread.start();
                    break;
                }
                case 22016: {
                    // Logs out: clears the pending friend text, tells the community engine,
                    // records "logout" in default preferences, opens the login screen with the
                    // password cleared, then runs the account manager's logout, clears RuixinApp
                    // and zeroes the launcher badge before closing.
                    RuixinApp.getInstance().setAddFriendMsg("");
                    String userId = RuixinInstance.getInstance().getRuixinAccount().userId();
                    if(EmptyUtils.isNotEmpty(userId)){
                        ITCommunityEngine.getInstance().onUserLogout(userId);
                    }
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(X5BrowserActivity.this).edit();
                    editor.putString("loginStatus","logout");
                    editor.apply();

                    ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter())
                            .withBoolean("isShared",false)
                            .withInt("clearPassword", 1)
                            .withString("loginStatus","logout")
                            .navigation();

                    RuixinInstance.getInstance().getRuixinAccountManager().onLogout(true);
                    RuixinApp.getInstance().clear();
                    RuixinInstance.getInstance().getUnreadNumberManager().launcherChangeBadge(0);
                    X5BrowserActivity.this.finish();
                    break;
                }
                case 22272: {
                    try {
                        JSONObject urlSchemeObject = ((JSONObject)msg.obj);
                        // Starts the scheme's app from a task posted to the main thread.
                        AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                            @Override
                            public void run() {
                                Uri uri = Uri.parse(urlSchemeObject.optString("urlScheme"));
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        });
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                    break;
                }
                case 22528: {
                    String flag = (String) msg.obj;
                    // Flag "3" is accepted but does nothing; "6" stores "6" under the
                    // refresh_Message preference.
                    if (flag.equals("0")) { //用户信息
                        ARouter.getInstance().build(ARouterConfig.getSettingActivityRouter())
                                .navigation();
                    } else if (flag.equals("1")) { //关于
                        jumpToAbout();
                    } else if (flag.equals("2")) { //用户反馈
                        jumpToFeedBack();
                    } else if (flag.equals("3")) { //个人空间
                    } else if (flag.equals("4")) { //联系我们
                        jumpToHotLine();
                    } else if (flag.equals("6")) {//我的订阅
                        SharedPreferences.Editor editor = getSharedPreferences("refresh_Message", MODE_PRIVATE).edit();
                        editor.putString("refresh_Message", "6");
                        editor.apply();
                    }
                    break;
                }
                case 22784: {
                    JSONObject copy = (JSONObject) msg.obj;
                    if (copy != null) {
                        // Copies a non-empty urllink to the clipboard and confirms with a toast.
                        String url = copy.optString("urllink");
                        if(!TextUtils.isEmpty(url))
                        {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("Label", url));
                            RFToast.show(mContext, getResources().getString(R.string.fuzhichenggong), 3000);
                        }
                    }
                    break;
                }
                case 24576: {
                    showWebViewTitle();
                    break;
                }
                case 24832:{
                    // Installs or removes the page's back hook: "1" in isNeedGoBack routes back
                    // presses to the callback with WebviewGoBackName, while any other value or a
                    // null object restores normal back handling.
                    JSONObject backParam = (JSONObject) msg.obj;
                    if (backParam != null) {
                        WebviewGoBackName = backParam.optString("WebviewGoBackName");
                        mBackOpenAPICallback = (X5RXOpenAPIPlugin.OpenAPICallback) backParam.opt("WebviewGoBackListenerCallback");
                        if ("1".equals(backParam.optString("isNeedGoBack"))) {
                            isJsGoBack = true;
                        } else {
                            isJsGoBack = false;
                        }
                    } else {
                        isJsGoBack = false;
                    }
                    break;
                }
                case 25088: {
                    // Non-empty flags are written to the "refresh_Message" preference; an empty
                    // one changes nothing.
                    String refreshFlag = (String) msg.obj;
                    if (!StringUtils.isEmpty(refreshFlag)) {
                        SharedPreferences.Editor editor = getSharedPreferences("refresh_Message", MODE_PRIVATE).edit();
                        editor.putString("refresh_Message", refreshFlag);
                        editor.apply();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    }

    /**
     * && binds tighter than ||, so this is true when the code is known and outside 200 to 302, or
     * when the last request was filtered out. Examples: 404 or -1 give true, 301 gives false, and
     * 0 gives false unless urlPermission is false.
     */
    private boolean errorCodeMatches() {
        return mErrorCode != 0 && (mErrorCode < 200 || mErrorCode > 302) || !urlPermission;
    }

    /**
     * peekDecorView returns null instead of creating a decor view, so nothing is hidden if the
     * window never got one.
     */
    private void hideKeyboard() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Needs mounted external storage; the file name from the page must resolve inside the folder
     * StorageUtils returns, an existing copy is deleted, and the download runs asynchronously.
     * Failures are reported with toasts on the UI thread.
     */
    public void getFileAndOpen(String url, String fileName) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            runOnUiThread(() -> RFToast.show(mContext, "本地存储有问题"));
            return;
        }
        String wordPath = StorageUtils.getStorageDir(mUserId, 4, 2048);
        File ruxinWordFile = new File(wordPath, fileName);
        // Rejects names such as "../other.doc" that would leave the storage folder.
        if (!isInsideDir(new File(wordPath), ruxinWordFile)) {
            runOnUiThread(() -> RFToast.show(mContext, "获取文件失败，请重试"));
            return;
        }
        if (ruxinWordFile.exists()) {
            ruxinWordFile.delete();
        }
        downloadFile(ruxinWordFile, url);
    }

    /**
     * Compares canonical paths, which resolves ".." and links, and appends a separator to the base
     * so "/data/docs2/a" is not taken as inside "/data/docs".
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Enqueues the request on OkHttp's pool; callbacks run on OkHttp threads, so UI work is posted
     * with runOnUiThread. Only successful responses are written.
     */
    private void downloadFile(File fileDir, String downloadUrl) {
        //获取连接
        Request request = new Request.Builder().url(downloadUrl).build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    RFToast.show(mContext, "获取文件失败，请确认网络是否稳定");
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                //处理返回的数据流
                if (response.isSuccessful()) {
                    long total = response.body().contentLength();
                    LogUtils.d("wps download", "total------>" + total);
                    long current = 0;
                    InputStream is = response.body().byteStream();
                    FileOutputStream fos = null;
                    // Copies the body in 4096-byte chunks; the content length is only logged and
                    // is -1 when the server sends none.
                    byte[] buf = new byte[4096];
                    try {
                        fos = new FileOutputStream(fileDir);
                        while (true) {
                            int length = is.read(buf);
                            if (length == -1) {
                                break;
                            }
                            current += length;
                            fos.write(buf, 0, length);
                            LogUtils.d("wps download", "current------>" + current);
                        }
                        // WPS is started only after the file is fully written and flushed; streams
                        // are closed in finally whether or not it opened.
                        fos.flush();

                        //打开WPS查看文件
                        openFileByWPS(fileDir);

                    } catch (FileNotFoundException e) {
                        LogUtils.e(Tag, e.getMessage());
                        runOnUiThread(() -> RFToast.show(mContext, "获取文件失败，请重试"));
                    } catch (IOException e) {
                        LogUtils.e(Tag, e.getMessage());
                        runOnUiThread(() -> RFToast.show(mContext, "获取文件失败，请重试"));
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            LogUtils.e(Tag, e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Saves the file path in the "wps" preferences, then opens the file through IAppOffice with
     * the app's file provider authority if WPS is installed, or shows a toast; it is called from
     * the download callback thread.
     */
    private void openFileByWPS(File ruxinWordFile) {
        iAppOffice = new IAppOffice(this);
        //指定文件存储路径
        String filePath=ruxinWordFile.getAbsolutePath();
        getSharedPreferences("wps",MODE_PRIVATE).edit().putString("filepath",filePath).commit();

        if(iAppOffice.isWPSInstalled()){
            iAppOffice.setFileProviderAuthor(ProviderUtil.getFileProviderName(RuixinApp.getContext()));
            iAppOffice.setFileName(filePath);
            iAppOffice.appOpen(true);
        } else
            runOnUiThread(() -> RFToast.show(mContext, "请安装 WPS 软件"));
    }

    /**
     * Releases the IAppOffice instance created by openFileByWPS; nothing to do if no file was
     * opened.
     */
    public void release() {
        if (iAppOffice != null) {
            iAppOffice.unInit();
        }
    }

    /**
     * True while a fullscreen view from onShowCustomView is displayed.
     */
    public boolean inCustomView() {
        return (xCustomView != null);
    }

    /**
     * Leaves fullscreen through the chrome client and relocks portrait.
     */
    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
        //防止全屏退出时锁死横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void permissionGranted(int requestCode) {
        super.permissionGranted(requestCode);
        // Code 105 is the call-phone grant; the number is taken from tempUrl.
        if (requestCode == 105) {
            callPhone(tempUrl);
        }
    }
    /**
     * Keeps the text after the first ':' and prefixes "tel:", so "tel:123" and "123" both dial
     * "123", the latter because indexOf returns -1.
     */
    private void callPhone(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + url.substring(url.indexOf(":") + 1)));
        startActivity(intent);
    }

    /**
     * Parses an intent URI from the link and starts it only when the map app package is installed;
     * an unparsable link is logged and dropped.
     */
    private void intentBaiduMap(String url) {
        Intent intent = null;
        try {
            intent = Intent.getIntent(url);
            // 网页给出的 intent 不得指定组件，只交给能处理该链接的应用
            intent.setComponent(null);
            intent.setSelector(null);
        } catch (URISyntaxException e) {
            LogUtils.e(e);
            return;
        }

        if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
            startActivity(intent);
            Log.e("GasStation", "百度地图客户端已经安装");
        } else {
            RFToast.show(mContext, "没有安装百度地图客户端");
        }
    }

    /**
     * Routes results: the scanner, the file chooser, the login screen (1002) and, in the last
     * branch, video, album and camera picks that feed uploads or the page's resource callback.
     * Every result first clears HSEACTIVITYSWITCH and is passed to UMShareAPI so share flows can
     * finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getIntent().putExtra("HSEACTIVITYSWITCH", "");
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCANBAR_CODE) {
            if (data != null) {
                if (data.hasExtra("resultString")) {
                    String scanResult = data.getStringExtra("resultString");
                    if(mOpenAPICallback != null){
                        mOpenAPICallback.successcCallback(scanResult);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            // A URI from a successful pick is used first, otherwise an existing camera photo at
            // mCameraFilePath; the page gets a file URI for an existing regular file, or null
            // through clearUploadMessage.
            Uri receiveUri = null;
            if (data != null && resultCode == RESULT_OK) {
                receiveUri = data.getData();
            }
            if (receiveUri == null && !TextUtils.isEmpty(mCameraFilePath)) {
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    receiveUri = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, receiveUri));
                }
            }
            if (receiveUri != null) {
                String result = FileUtils.getPath(receiveUri);
                if (!TextUtils.isEmpty(result)) {
                    File imageFile = new File(result);
                    if (imageFile.exists() && imageFile.isFile()) {
                        Uri fileUri = Uri.fromFile(imageFile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (null != uploadMessageAboveL && null != fileUri) {
                                uploadMessageAboveL.onReceiveValue(new Uri[]{fileUri});
                                uploadMessageAboveL = null;
                                return;
                            }
                        }
                    }
                }
            }
            clearUploadMessage();
        } else if (requestCode == 1002) {//选择页面
            // Returning from login with the saved parameters launches the page exactly as code
            // 14592 would, with supportAutorotate defaulting to "0".
            if (data != null && data.hasExtra("params")) {
                String resultParam = data.getStringExtra("params");
                try {
                    JSONObject openParam = new JSONObject(resultParam);
                    Bundle bundle = new Bundle();
                    bundle.putString("path", openParam.optString("url_open"));
                    bundle.putString("subappTitle", openParam.optString("name"));
                    bundle.putString("supportAutorotate",openParam.has("supportAutorotate")?openParam.optString("supportAutorotate") : "0");
                    BrowserActivityIntentUtils.intent(mContext, bundle);
                } catch (JSONException e) {
                    LogUtils.e(e);
                }

            }
        } else {
            if (requestCode == RXJSSelectResourceAndUpload.REQUEST_RECORD_VIDEO && resultCode == RESULT_OK) {
                /* video */
                String fileName = selectResourceAndUpload.videoName == null ? MediaUtil.getInstance().getVideoName() : selectResourceAndUpload.videoName;
                // The video path is the StorageUtils folder plus the recorder's name or
                // MediaUtil's; a size above 5.0, as measured by getFileOrFilesSize with unit
                // argument 3, is rejected with a dialog that clears pathList.
                videoPath = StorageUtils.getStorageDir(mUserId, 4, 4864) + fileName;
                Double videoSize = FileUtils.getFileOrFilesSize(videoPath, 3);
                if(videoSize>5.0){
                    RFSingleButtonDialog resultDialog = new RFSingleButtonDialog(this);
                    resultDialog.setContent(getResources().getString(R.string.nlzdspcgscdx) + "\n" + getResources().getString(R.string.qszfbldxzxlz))
                            .setNegativeButton("确定", view -> {
                                resultDialog.close();
                                pathList.clear();
                            }).show();
                } else {
                    pathList.add(videoPath);
                    MediaUtil.getInstance().setPathList(pathList);
                }
            } else if (requestCode == RXJSSelectResourceAndUpload.REQUEST_ALBUM && resultCode == RESULT_OK) {
                if (pathList != null) {
                    pathList.clear();
                }
                // The album's list replaces pathList, and each file's size is added to the static
                // fileSize.
                pathList = data.getExtras().getStringArrayList("pathList");
                for (int j = 0; j < pathList.size(); j++) {
                    fileSize += FileUtils.getFileOrFilesSize(pathList.get(j), 3);
                }
                MediaUtil.getInstance().setPathList(pathList);
            } else if (requestCode == 105 && resultCode == RESULT_OK) {
                // A camera photo is added to pathList under the stored name or MediaUtil's,
                // fileSize is set from the first path, and imageName is cleared for the next shot.
                if (imageName == null) {
                    imageName = MediaUtil.getInstance().getImageName();
                }
                pathList.add(StorageUtils.getStorageDir(mUserId, 4, 4608) + imageName);
                fileSize = FileUtils.getFileOrFilesSize(pathList.get(0), 3);
                MediaUtil.getInstance().setPathList(pathList);
                imageName = null;
            }
            // Any non-OK result releases a pending file chooser with null.
            if (resultCode != RESULT_OK) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
            //多媒体选择and上传
            pathListSize = pathList.size();
            // With a pending upload target, the picked paths are sent there and the target and
            // list are cleared; an empty pick only shows a toast.
            if (mFileServiceUrl != null && !TextUtils.isEmpty(mFileServiceUrl)) {
                if (pathList != null && pathList.size() > 0) {
                    selectResourceAndUpload.sendFile(pathList,mFileServiceUrl,mServiceType,httpHeaderJson,httpFormJson,transferCallback);
                } else {
                    RFToast.show(mContext,mContext.getResources().getString(R.string.nwxzrhwj));
                }
                mFileServiceUrl = "";
                pathList.clear();
            }else if(pathListSize > 0) {
                try {
                    // Otherwise a pending file chooser takes the first picked path; without one
                    // the paths go to selectResourceCallback: an .mp4 first path is sent alone
                    // with media type "1", while images are compressed and each gets an 80 by 80
                    // JPEG thumbnail as a data URI with media type "0".
                    if (uploadMessageAboveL !=null){
                        Uri fileUri = FileUtils.filePath2Uri(pathList.get(0));
                        uploadMessageAboveL.onReceiveValue(new Uri[]{fileUri});
                        uploadMessageAboveL = null;
                    }else {
                        JSONObject jsonObject = new JSONObject();
                        if (".mp4".equals(pathList.get(0).substring(pathList.get(0).lastIndexOf("."), pathList.get(0).length()))) {
                            jsonObject.put("filePath", pathList.get(0));
                            jsonObject.put("mediaType", "1");
                            Message msg = new Message();
                            msg.obj = jsonObject;
                            selectResourceCallback.handleMessage(msg);
                        } else {
                            List<JSONObject> resObjectList = new ArrayList<>();
                            JSONArray resourceObjectArray = new JSONArray();
                            for (int i = 0; i < pathList.size(); i++) {
                                selectResourceAndUpload.saveImage(pathList.get(i), new CompressListener() {
                                    @Override
                                    public void onSuccess(File file) {
                                        Bitmap bitmap = ImageUtils.getImageWithSizeLimit(file.getAbsolutePath(), 80, 80);
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                        byte[] b = baos.toByteArray();
                                        String resource = new String(Base64.encode(b, Base64.DEFAULT));
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("filePath", file.getAbsolutePath());
                                            jsonObject.put("mediaType", "0");
                                            jsonObject.put("resSource", "data:image/jpg;base64," + resource);
                                            resourceObjectArray.put(jsonObject);
                                            resObjectList.add(jsonObject);
                                            if (isSelectMultiResource) {
                                                // Grouped picks wait until one object per picked
                                                // path exists, then send resArray and count in one
                                                // message and reset the lists; single picks send
                                                // each image as soon as it is compressed.
                                                if (resObjectList.size() == pathList.size()) {
                                                    JSONObject object = new JSONObject();
                                                    object.put("resArray", resourceObjectArray);
                                                    object.put("count", pathList.size());
                                                    Message msg = new Message();
                                                    msg.obj = object;
                                                    selectResourceCallback.handleMessage(msg);
                                                    resObjectList.clear();
                                                    pathList.clear();
                                                    isSelectMultiResource = false;
                                                }
                                            }else {
                                                Message msg = new Message();
                                                msg.obj = jsonObject;
                                                selectResourceCallback.handleMessage(msg);
                                                isSelectMultiResource = false;
                                            }
                                        } catch (JSONException e) {
                                            LogUtils.e(e);
                                        }
                                    }

                                    @Override
                                    public void onFailed(String errorMsg) {
                                        LogUtils.e(Tag, errorMsg);
                                    }
                                });
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
        }
    }

    /**
     * Shows the bar and records it in needHideTitle; hideWebViewTitle is the counterpart.
     */
    private void showWebViewTitle() {
        needHideTitle = false;
        titleRelativeLayout.setVisibility(View.VISIBLE);
    }

    private void hideWebViewTitle() {
        needHideTitle = true;
        titleRelativeLayout.setVisibility(View.GONE);
    }
    /**
     * Also makes the bar visible, so a title set by a page command always shows.
     */
    private void setWebViewTitle(String title) {
        showWebViewTitle();
        titleText.setText(title);
    }

    /**
     * Records the state in needHideMore so later loads reapply it; hideMoreButton is the
     * counterpart.
     */
    private void showMoreButton() {
        needHideMore = false;
        selectRelativeLayout.setVisibility(View.VISIBLE);

    }

    private void hideMoreButton() {
        needHideMore = true;
        selectRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * Records url as mUrlWithToken and loads it when the network is up, reapplying the bar and
     * button flags; offline it loads the local no-network page with the URL appended, hides the
     * more button and shows a toast. Nothing happens while mUrl is null.
     */
    private void loadUrl(String url) {
        if (mUrl != null) {
            mUrlWithToken = url;
            LogUtils.i("浏览器打开链接：" + mUrl);
            if (NetworkUtils.networkConnection()) {
                mX5WebView.loadUrl(mUrlWithToken);
                if (needHideTitle || hideTitle) {
                    hideWebViewTitle();
                } else {
                    showWebViewTitle();
                }
                if (needHideMore) {
                    hideMoreButton();
                } else {
                    showMoreButton();
                }
            } else {
                String offlinePageUrl = GlobalConfig.LOCAL_NO_NETWORK_PAGE_URL + mUrlWithToken;
                showWebViewTitle();
                hideMoreButton();
                mX5WebView.loadUrl(offlinePageUrl);
                ToastUtils.showShort(getResources().getString(R.string.qjcwllj));

            }
        }
    }

}

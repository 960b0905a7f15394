package com.miveren.qixin.subapps.pubsub.js;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.baidu.location.BDLocation;
import com.daltalix.sdk.rest.RestClient;
import com.daltalix.sdk.utils.GsonUtils;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.TimeManager;
import com.miveren.qixin.module.manager.statistic.IStatisticReportManager;
import com.miveren.qixin.schedule.listener.PermissionsListener;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.MiddleWhatServiceHttpPost;
import com.miveren.qixin.service.service.aidl.bean.ShareBean;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.subapps.backlog.umapp.UmappServiceHandler;
import com.miveren.qixin.subapps.backlog.umapp.plugin.PluginAnnotation;
import com.miveren.qixin.ui.activity.X5BrowserActivity;
import com.miveren.qixin.ui.base.BaseMainActivity;
import com.miveren.qixin.utils.AccountConvert;
import com.miveren.qixin.utils.AdFilterTool;
import com.miveren.qixin.utils.FileTransfer;
import com.miveren.qixin.utils.SoundMeter;
import com.miveren.qixin.utils.TimeUtils;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.util.DynamicPermissionsUtils;
import com.miveren.qixin.utils.util.EncodeUtils;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.qixin.utils.util.X5WebView;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.DeviceUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.PhoneUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PermissionsListener so that a phone-state permission granted after a prompt comes
 * back through onPhoneStatusListener, which then finishes the pending getDeviceId request.
 * mX5WebView and mHandler are not declared here and come from RXJSPlugin through the super
 * constructors.
 */
public class X5RXOpenAPIPlugin extends RXJSPlugin implements PermissionsListener {

    /**
     * Used only by getDeviceId, for the runtime permission request and, when activity is null, as
     * the source of the context for the permission dialog.
     */
    private Fragment fragment;
    /**
     * May be null: getDeviceId checks it and falls back to fragment.getContext() for the dialog.
     */
    private Activity activity;
    /**
     * Counts successful uploads in the current batch and is compared with
     * X5BrowserActivity.pathListSize to decide when to reply. selectResourceAndUpload,
     * uploadResource and uploadMultiResource all share it, and each resets it to 0 once its batch
     * reply has been sent.
     */
    private int photoNumChange = 0;
    /**
     * urlPost and urlGet are written on the calling thread and read inside the worker thread that
     * post and get start; login_id is written inside the worker thread of showUserInfo and then
     * sent as the message object.
     */
    private String urlPost, urlGet, login_id;
    /**
     * Created by callUpNativeStartRecording and read by callUpNativeStopRecording; it stays null
     * until a start call has run, so a stop call must follow a start call.
     */
    private SoundMeter mSensor;
    /**
     * Holds the command of the latest getDeviceId call while the permission request is pending, so
     * onPhoneStatusListener can answer it; a newer getDeviceId call replaces it.
     */
    private RXJSCommand rxjsCommand;
    /**
     * Gathers each file's result in uploadMultiResource; created on the first success of a batch
     * and set back to null after the reply, so the next batch starts from an empty array.
     */
    private JSONArray uploadfileResults;
    /**
     * Keeps only the first failure of a multi-file upload from reaching JavaScript;
     * uploadMultiResource sets it to false at the start of each call.
     */
    private boolean hasFail;

    public X5RXOpenAPIPlugin(X5WebView x5WebView, RXJSHandler handler, Activity activity, Fragment fragment) {
        // Hands the X5 view and handler to RXJSPlugin, which supplies the mX5WebView and mHandler
        // fields used by every bridge method below.
        super(x5WebView, handler);
        this.activity = activity;
        this.fragment = fragment;
    }

    /** 系统 WebView（AgentWeb）一侧的 RXOpenAPIPlugin 经此构造共用本类的实现 */
    public X5RXOpenAPIPlugin(android.webkit.WebView webView, RXJSHandler handler, Activity activity, Fragment fragment) {
        super(webView, handler);
        // The activity and fragment are kept only for the permission flow in getDeviceId.
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Accepts the config call and does nothing, sending neither a success nor a failure reply.
     */
    @PluginAnnotation
    public void config(RXJSCommand command) {
    }

    @PluginAnnotation
    public void getUserInfo(final RXJSCommand command) throws JSONException {
        // Keys go in only when their values are non-empty, so JavaScript must treat login_name,
        // account_type, login_account, ext_token and company_id as optional; token and errMsg are
        // put on every path that reaches the reply.
        Map<String, Object> map = new HashMap<>();

        String token = RuixinInstance.getInstance().getRuixinAccount().token();
        // ext_token is looked at only when a token exists; with no token it is never added even if
        // one is stored.
        if (EmptyUtils.isNotEmpty(token)) {
            map.put("token", token);
            String extendToken = RuixinInstance.getInstance().getRuixinAccount().extendToken();
            if (EmptyUtils.isNotEmpty(extendToken)) {
                map.put("ext_token", extendToken);
            }
        } else {
            // Without a login the token key still exists but holds the localized user_not_logined
            // text, so the page has to compare against that text rather than test for a missing
            // key.
            map.put("token", mX5WebView.getContext().getResources().getString(R.string.user_not_logined));
        }

        String login_name = RuixinInstance.getInstance().getRuixinAccount().loginName();
        if (EmptyUtils.isNotEmpty(login_name)) {
            map.put("login_name", login_name);
        }

        String account_type = RuixinInstance.getInstance().getRuixinAccount().accountType();
        if (EmptyUtils.isNotEmpty(account_type)) {
            map.put("account_type", account_type);
        }

        String login_account = RuixinInstance.getInstance().getRuixinAccount().loginAccount();
        if (EmptyUtils.isNotEmpty(login_account)) {
            map.put("login_account", login_account);
        }
        // Any exception along the chain that looks up the major company is logged and swallowed,
        // and the reply still goes out, just without company_id.
        try {
            String company_id = RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId();
            if (EmptyUtils.isNotEmpty(company_id)) {
                map.put("company_id", company_id);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

        // errMsg is the fixed text getUserInfo:ok, for example a logged-in user yields token,
        // login_name and the other present keys plus errMsg set to getUserInfo:ok.
        map.put("errMsg", "getUserInfo:ok");
        JSONObject jsonObject = new JSONObject(map);
        // only the keys are logged, the values hold the tokens
        LogUtils.i(map.keySet().toString());

        sendSuccessResoult(command, jsonObject);
    }

    @PluginAnnotation
    public void setAllowCertificate(RXJSCommand command) throws JSONException {
        // optString with a null default gives null when host is absent, and that null is passed to
        // AdFilterTool unchanged.
        String host = command.getParam().optString("host", null);
        AdFilterTool.setAllowCertificate(host);
        // The reply echoes the caller's own params back as the success data.
        sendSuccessResoult(command, command.getParam());
    }

    @PluginAnnotation
    public void setWebViewTitle(RXJSCommand command) {
        // A missing title becomes null and travels as message.obj; the handler decides what to do
        // with it.
        String title = command.getParam().optString("title", null);
        Message message = new Message();
        message.obj = title;
        message.what = 1536;
        mHandler.sendMessage(message);
        // The success reply goes out right after posting, so it reports that the request was
        // queued, not what the handler did with it.
        sendSuccessResoult(command, null);
    }

    @PluginAnnotation
    public void hideWebViewTitle(RXJSCommand command) {
        Message message = new Message();
        // No params are read; the what code alone tells the handler what to do.
        message.what = 1280;
        mHandler.sendMessage(message);
        sendSuccessResoult(command, null);
    }

    @PluginAnnotation
    public void storeKeyValue(RXJSCommand command) {
        // Missing key or value become empty strings instead of failing, so a call without key
        // still writes an entry.
        String key = command.getParam().optString("key", "");
        String value = command.getParam().optString("value", "");
        // Writes one string through batchUpdateSystemConfig; loadKeyValue reads the same store
        // through optSystemConfigString.
        RuixinInstance.getInstance().getCustomConfigManager().batchUpdateSystemConfig((editor) -> editor.putString(key, value));
        sendSuccessResoult(command, null);
    }

    @PluginAnnotation
    public void loadKeyValue(RXJSCommand command) {
        String key = command.getParam().optString("key", "");
        // An unknown key yields the empty default, and the reply uses the requested key as its
        // field name, for example key theme with stored value dark replies with an object whose
        // theme field is dark.
        String value = RuixinInstance.getInstance().getCustomConfigManager().optSystemConfigString(key, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
        }
        sendSuccessResoult(command, jsonObject);
    }

    @PluginAnnotation
    public void post(RXJSCommand command) {
        try {
            // Only url is read; the call sends an empty parameter map with token and timestamp
            // headers.
            urlPost = command.getParam().optString("url");
            // The request runs on a new Thread so the caller is not blocked by the network call;
            // the reply is sent from that worker thread.
            new Thread(() -> {
                HashMap<String, Object> paramsMap = new HashMap<>();
                Map<String, Object> headerMap = new HashMap<>();
                headerMap.put("token", RuixinInstance.getInstance().getRuixinAccount().token());
                // The timestamp header is the current time in seconds from TimeManager.
                headerMap.put("timestamp", TimeManager.getInstance().getCurrentTimeSeconds());
                Response response = MiddleWhatServiceHttpPost.sendPostRequest(urlPost, paramsMap, headerMap, urlPost);
                // Success here means a Response object came back; the status and body are not
                // read, the success reply carries no data, and the response is closed afterwards.
                if (response != null) {
                    sendSuccessResoult(command, null);
                    response.close();
                } else {
                    sendFailResult(command, "请求失败");
                }
            }).start();
        } catch (Exception e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void get(RXJSCommand command) {
        try {
            // Same pattern as post: the URL is kept in a field, and the worker thread sends
            // success when a Response comes back and closes it, or a fixed failure text otherwise.
            urlGet = command.getParam().optString("url");

            new Thread(() -> {
                // The second argument is passed as 30 * 1000 to sendGetRequest.
                Response response = MiddleWhatServiceHttpPost.sendGetRequest(urlGet, 30 * 1000);
                if (response != null) {
                    sendSuccessResoult(command, null);
                    response.close();
                } else {
                    sendFailResult(command, "请求失败");
                }
            }).start();
        } catch (Exception e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void showUserInfo(RXJSCommand command) {
        try {
            // userEmail wins when both keys are present; when neither is present nothing is posted
            // and no reply is sent.
            if (command.getParam().has("userEmail")) {
                String userEmail = command.getParam().getString("userEmail");
                // The JID conversion runs on a new Thread and its result is handed to the handler
                // as message.obj; no success reply is sent from this method.
                new Thread(() -> {
                    // The email is converted with the ACCOUNT login type index.
                    login_id = AccountConvert.toJID(userEmail, RuiXinEnum.RuiXinLoginAccountType.ACCOUNT.getIndex());
                    try {
                        Message message = new Message();
                        message.what = 1792;
                        message.obj = login_id;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        sendFailResult(command, e.getMessage());
                    }
                }).start();
            } else if (command.getParam().has("userId")) {
                String userId = command.getParam().getString("userId");
                new Thread(() -> {
                    // In the APP_EVIROMENT_PARTY configuration the userId is passed through
                    // unchanged; otherwise it goes through AccountConvert.commonConvertToJID
                    // first.
                    if (AppConfig.APP_EVIROMENT_PARTY) {
                        login_id = userId;
                        Message message = new Message();
                        message.what = 1792;
                        message.obj = login_id;
                        mHandler.sendMessage(message);
                    } else {
                        login_id = AccountConvert.commonConvertToJID(userId);
                        try {
                            Message message = new Message();
                            message.what = 1792;
                            message.obj = login_id;
                            mHandler.sendMessage(message);
                        } catch (Exception e) {
                            sendFailResult(command, e.getMessage());
                        }
                    }
                }).start();
            }
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void hideShareButton(RXJSCommand command) {
        // Posts only; no reply is sent to the page.
        Message message = new Message();
        message.what = 2048;
        mHandler.sendMessage(message);
    }

    @PluginAnnotation
    public void callUpNativeStartRecording(final RXJSCommand command) {
        // A new SoundMeter is created on each start call and replaces the one in mSensor; no reply
        // is sent until the stop call.
        mSensor = new SoundMeter();
        // The file name joins the instance time, the account name and an .amr suffix.
        mSensor.start16K(TimeUtils.getInstanceTime() + RuixinApp.getInstance().getAccountName() + ".amr");
    }

    @PluginAnnotation
    public void callUpNativeStopRecording(final RXJSCommand command) {
        // Stops the meter created by the start call and reads back the path it recorded to.
        mSensor.stop();
        String filePathName = mSensor.getFilePathName();
        String base64Str;
        try {
            // The whole recording is returned as one Base64 string under the response key.
            base64Str = EncodeUtils.encodeBase64File(filePathName);
            Map<String, Object> map = new HashMap<>();
            map.put("response", base64Str);
            sendSuccessResoult(command, new JSONObject(map));
        } catch (Exception e) {
            // An encoding failure is printed, and no reply is sent to the page in that case.
            e.printStackTrace();
        }
        // The recording is deleted after the attempt whether or not encoding succeeded, so no
        // audio file stays on the device.
        File file = new File(filePathName);
        if (file.exists()) {
            file.delete();
        }
    }

    @PluginAnnotation
    public void openSDKVersion(final RXJSCommand command) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The version comes from AppConfig.JS_SDK_VERSION and is reported as versionNumber.
            jsonObject.put("versionNumber", AppConfig.JS_SDK_VERSION);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
        sendSuccessResoult(command, jsonObject);
    }

    @PluginAnnotation
    public void goBackPreviousPage(final RXJSCommand command) {
        // Posts only; no reply is sent to the page.
        Message message = new Message();
        message.what = 2304;
        mHandler.sendMessage(message);
    }

    @PluginAnnotation
    public void closePage(final RXJSCommand command) {
        Message message = new Message();
        // Posts the close request to the handler and then also finishes the current activity
        // directly.
        message.what = 4096;
        mHandler.sendMessage(message);
        // The instanceof check keeps a BaseMainActivity from being finished by this call; any
        // other current activity is finished.
        if (!(UmappServiceHandler.getInstance().getCurrentActivity() instanceof BaseMainActivity)) {
            UmappServiceHandler.getInstance().getCurrentActivity().finish();
        }
        sendSuccessResoult(command, null);
    }

    @PluginAnnotation
    public void docPreview(final RXJSCommand command) {
        // Both values start empty, so missing keys give an empty name and URL rather than a
        // failure.
        String fileUrl = "", fileName = "";
        // Two naming styles are accepted: AttachWholeUrl takes precedence over fileUrl, and
        // AttachName over fileName.
        if (command.getParam().has("AttachWholeUrl")) {
            fileUrl = command.getParam().optString("AttachWholeUrl");
        } else if (command.getParam().has("fileUrl")) {
            fileUrl = command.getParam().optString("fileUrl");
        }

        if (command.getParam().has("AttachName")) {
            fileName = command.getParam().optString("AttachName");
        } else if (command.getParam().has("fileName")) {
            fileName = command.getParam().optString("fileName");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("fileName", fileName);
        map.put("fileUrl", URLEncoder.encode(URLDecoder.decode(fileUrl)));
        // The suffix is the text after the last dot, in lower case: Report.PDF gives pdf. With no
        // dot lastIndexOf returns -1, the start index becomes 0, and the whole name is used, so
        // README gives readme.
        map.put("suffix", fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase());

        JSONObject jsonObject = new JSONObject(map);
        Message message = new Message();
        message.what = 4352;
        message.obj = jsonObject;
        // No reply is sent; the handler receives the name, encoded URL and suffix as one
        // JSONObject.
        mHandler.sendMessage(message);
    }

    @PluginAnnotation
    public void telePhoneCall(final RXJSCommand command) {
        try {
            // getString throws when phoneNum is missing, which turns into a failure reply; on
            // success nothing is replied, the number is only posted.
            String phoneNum = command.getParam().getString("phoneNum");
            Message message = new Message();
            message.what = 4608;
            message.obj = phoneNum;
            mHandler.sendMessage(message);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void chat(final RXJSCommand command) {
        Map<String, Object> map = new HashMap<>();
        // A missing userEmail becomes an empty string in the posted object; no reply is sent.
        map.put("userEmail", command.getParam().optString("userEmail"));
        JSONObject jsonObject = new JSONObject(map);
        Message message = new Message();
        message.what = 4864;
        message.obj = jsonObject;
        mHandler.sendMessage(message);
    }

    @PluginAnnotation
    public void setShareContent(final RXJSCommand command) {
        try {
            String imageUrl = command.getParam().optString("imageUrl");
            String title = command.getParam().optString("title");
            String summary = command.getParam().optString("summary");
            String url = command.getParam().optString("url");
            // All four of imageUrl, title, summary and url must be non-empty; otherwise the page
            // gets the fixed incomplete-parameters failure.
            if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(summary) && !TextUtils.isEmpty(url)) {
                ShareBean shareBean = new ShareBean();
                shareBean.setShareTitle(title);
                shareBean.setSharePic(imageUrl);
                shareBean.setShareSummary(summary);
                shareBean.setShareLink(url);
                Message message = new Message();
                message.what = 5376;
                // The handler receives the caller's original params object as message.obj.
                message.obj = command.getParam();
                mHandler.sendMessage(message);
                sendSuccessResoult(command, null);
            } else {
                sendFailResult(command, "参数不全面");
            }
        } catch (Exception e) {
            sendFailResult(command, e.getMessage());
        }
    }

    //        shareQQ    分享到QQ
//        shareSina    分享到新浪微博
//        shareWeixinFavorite    分享到微信收藏
//        shareWeixinCircle    分享到微信朋友圈
//        shareWeixin    分享到微信朋友

    @PluginAnnotation
    public void shareQQ(final RXJSCommand command) {
        // Each of the five share methods stamps its own sharePlatform name into the caller's
        // params, overwriting any value the page sent, and delegates to externalShare for
        // validation and posting.
        try {
            JSONObject param = command.getParam();
            param.put("sharePlatform", "shareQQ");
            command.setParam(param);
            externalShare(command);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void shareSina(final RXJSCommand command) {
        try {
            JSONObject param = command.getParam();
            param.put("sharePlatform", "shareSina");
            command.setParam(param);
            externalShare(command);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void shareWeixinFavorite(final RXJSCommand command) {
        try {
            JSONObject param = command.getParam();
            param.put("sharePlatform", "shareWeixinFavorite");
            command.setParam(param);
            externalShare(command);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void shareWeixinCircle(final RXJSCommand command) {
        try {
            JSONObject param = command.getParam();
            param.put("sharePlatform", "shareWeixinCircle");
            command.setParam(param);
            externalShare(command);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void shareWeixin(final RXJSCommand command) {
        try {
            JSONObject param = command.getParam();
            param.put("sharePlatform", "shareWeixin");
            command.setParam(param);
            externalShare(command);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void externalShare(final RXJSCommand command) {
        // The allowed sharePlatform values are exactly the five names set by the wrapper methods;
        // externalShare can also be called directly with one of them.
        List<String> paramsList = new ArrayList<>();
        paramsList.add("shareQQ");
        paramsList.add("shareSina");
        paramsList.add("shareWeixin");
        paramsList.add("shareWeixinCircle");
        paramsList.add("shareWeixinFavorite");
        try {
            String imageUrl = command.getParam().optString("imageUrl");
            String title = command.getParam().optString("title");
            String summary = command.getParam().optString("summary");
            String url = command.getParam().optString("url");
            String sharePlatform = command.getParam().optString("sharePlatform");
            // Besides the four non-empty fields, sharePlatform must match one of the list entries
            // exactly: shareWeixin passes, while shareweixin or an empty value fails with the
            // incomplete-parameters text.
            if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(summary) && !TextUtils.isEmpty(url) && paramsList.contains(sharePlatform)) {
                Message message = new Message();
                message.what = 17920;
                message.obj = command.getParam();
                mHandler.sendMessage(message);
                sendSuccessResoult(command, null);
            } else {
                sendFailResult(command, "参数不全面");
            }
        } catch (Exception e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void enterSubApp(final RXJSCommand command) {
        try {
            // getString throws when subAppId is missing, which becomes a failure reply; an empty
            // value is rejected separately below.
            String subAppId = command.getParam().getString("subAppId");
            if (TextUtils.isEmpty(subAppId)) {
                sendFailResult(command, "参数不全面");
            } else {
                Message message = new Message();
                message.what = 5632;
                message.obj = command.getParam();
                mHandler.sendMessage(message);
                sendSuccessResoult(command, null);
            }

        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void selectResourceAndUpload(final RXJSCommand command) {
        // The callback travels to the uploader inside the posted params, and each of its methods
        // answers the page: progress as sendProgress, the batch result as success and either
        // failure as the fixed upload-failed text.
        FileTransfer.TransferCallback transferCallback = new FileTransfer.TransferCallback() {
            @Override
            public void onUploadFailed(int tag, String path, String message) {
                sendFailResult(command, "上传失败");
            }

            @Override
            public void onProgressChanged(int progress, String message) {
                LogUtils.i("文件上传进度" + progress);
                // Progress arrives as a whole number and is scaled by 100, so 45 is reported as
                // 0.45, with X5BrowserActivity.fileSize plus an M suffix as the size text, for
                // example 2.5 becomes 2.5M.
                sendProgress(command, ((float) progress) / 100, X5BrowserActivity.fileSize + "M");
            }

            @Override
            public void onSuccess(String message, JSONObject jsonObject) {
                // Only the success that brings the count up to X5BrowserActivity.pathListSize
                // replies, and its data holds that last file's JSON. With three files the first
                // two successes move the count to 1 and 2 silently, the third reaches 3, resets
                // the count to 0 and replies.
                photoNumChange++;
                if (X5BrowserActivity.pathListSize == photoNumChange) {
                    photoNumChange = 0;
                    JSONObject result = new JSONObject();
                    try {
                        result.put("result", 0);
                        result.put("data", jsonObject);
                    } catch (JSONException e) {
                        LogUtils.e(e);
                        sendFailResult(command, "参数不全面");
                    }
                    sendSuccessResoult(command, result);
                }
            }

            @Override
            public void onDownloadFailed(int tag, String path) {
                sendFailResult(command, "上传失败");
            }
        };
        Map<String, Object> map = new HashMap<>();

        // The page's url is URL-decoded before it is handed on, and a missing url becomes an empty
        // string.
        map.put("url", URLDecoder.decode(command.getParam().optString("url")));
        JSONObject jsonObject = new JSONObject(map);
        try {
            // JSONObject.put accepts any object, so the live callback can ride inside the params;
            // it only survives as an in-memory reference, not through toString.
            jsonObject.put("transferCallback", transferCallback);
            if (command.getParam().has("mediaType")) {
                jsonObject.put("mediaType", command.getParam().optInt("mediaType"));
            } else {
                // mediaType defaults to 3 when the page does not send it.
                jsonObject.put("mediaType", 3);
            }
        } catch (Exception e) {
            sendFailResult(command, e.getMessage());
        }
        Message message = new Message();
        message.what = 5120;
        message.obj = jsonObject;
        mHandler.sendMessage(message);
    }

    @PluginAnnotation
    public void checkNetwork(final RXJSCommand command) {
        try {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            int networkStatus = 0;
            // Maps the network type to a number: none gives 4, wifi 3, 4G or 3G 2, 2G 1, and any
            // other type keeps the starting value 0 because the switch has no default.
            switch (networkType) {
                case NETWORK_NO:
                    networkStatus = 4;
                    break;
                case NETWORK_WIFI:
                    networkStatus = 3;
                    break;
                case NETWORK_4G:
                case NETWORK_3G:
                    networkStatus = 2;
                    break;
                case NETWORK_2G:
                    networkStatus = 1;
                    break;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("networkStatus", networkStatus);

            sendSuccessResoult(command, jsonObject);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void selectResource(final RXJSCommand command) {
        // The receiver of the posted message reports the picked resources by calling this
        // callback's handleMessage with a Message whose obj is the result JSONObject, which is
        // forwarded to the page unchanged.
        Handler.Callback selectResourceCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // The cast requires message.obj to be a JSONObject or null when the receiver calls
                // back.
                JSONObject jsonObject = (JSONObject) message.obj;
                sendSuccessResoult(command, jsonObject);
                return false;
            }
        };

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("selectResourceCallback", selectResourceCallback);
            if (command.getParam().has("mediaType")) {
                jsonObject.put("mediaType", command.getParam().optInt("mediaType"));
            } else {
                // mediaType defaults to 3, as in selectResourceAndUpload.
                jsonObject.put("mediaType", 3);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

        Message message = new Message();
        message.what = 9472;
        message.obj = jsonObject;
        mHandler.sendMessage(message);
    }

    @PluginAnnotation
    public void selectMultiResource(final RXJSCommand command) {
        // Works like selectResource, with the same callback contract, but posts a different what
        // code and also passes a maximum count.
        Handler.Callback selectResourceCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                JSONObject jsonObject = (JSONObject) message.obj;
                sendSuccessResoult(command, jsonObject);
                return false;
            }
        };

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("selectResourceCallback", selectResourceCallback);
            if (command.getParam().has("mediaType")) {
                jsonObject.put("mediaType", command.getParam().optInt("mediaType"));
            } else {
                jsonObject.put("mediaType", 3);
            }

            if (command.getParam().has("maxCount")) {
                // maxCount travels as a string: optString turns a numeric 5 into 5 as text, and
                // the default when absent is 9 as text.
                jsonObject.put("maxCount", command.getParam().optString("maxCount"));
            } else {
                jsonObject.put("maxCount", "9");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        Message message = new Message();
        message.what = 16384;
        message.obj = jsonObject;
        mHandler.sendMessage(message);
    }

    @PluginAnnotation
    public void uploadResource(final RXJSCommand command) {
        // Same counting as selectResourceAndUpload, but an upload failure replies with the failing
        // file's path as the message.
        FileTransfer.TransferCallback transferCallback = new FileTransfer.TransferCallback() {
            @Override
            public void onUploadFailed(int tag, String path, String message) {
                sendFailResult(command, path);
            }

            @Override
            public void onProgressChanged(int progress, String message) {
                LogUtils.i("文件上传进度" + progress);
                sendProgress(command, ((float) progress) / 100, X5BrowserActivity.fileSize + "M");
            }

            @Override
            public void onSuccess(String message, JSONObject jsonObject) {
                photoNumChange++;
                if (X5BrowserActivity.pathListSize == photoNumChange) {
                    photoNumChange = 0;
                    JSONObject result = new JSONObject();
                    try {
                        result.put("result", 0);
                        result.put("data", jsonObject);
                    } catch (JSONException e) {
                        LogUtils.e(e);
                    }
                    sendSuccessResoult(command, result);
                }
            }

            @Override
            public void onDownloadFailed(int tag, String path) {
                sendFailResult(command, "上传失败");
            }
        };
        try {
            // Unlike selectResourceAndUpload, the caller's own params object is changed in place
            // and posted, so any other keys the page sent reach the handler, and no mediaType
            // default is added.
            JSONObject param = command.getParam();
            // The url is URL-decoded in place before the callback is attached.
            param.put("url", URLDecoder.decode(param.optString("url")));
            param.put("transferCallback", transferCallback);
            Message message = new Message();
            message.what = 9728;
            message.obj = param;
            mHandler.sendMessage(message);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }

    }

    @PluginAnnotation
    public void uploadMultiResource(final RXJSCommand command) {
        // Cleared at the start of each batch so that the first failure of this batch can be
        // reported even if an earlier batch failed.
        hasFail = false;
        FileTransfer.TransferCallback transferCallback = new FileTransfer.TransferCallback() {
            @Override
            public void onUploadFailed(int tag, String path, String message) {
                // Reports only the first failure of the batch and passes the uploader's message as
                // an extra argument; later failures are dropped.
                if (!hasFail) {
                    sendFailResult(command, "上传失败", message);
                    hasFail = true;
                }
            }

            @Override
            public void onProgressChanged(int progress, String message) {
                LogUtils.i("文件上传进度" + progress);
                // Same scaling as the other uploads, with the uploader's message passed along as
                // well.
                sendProgress(command, ((float) progress) / 100, X5BrowserActivity.fileSize + "M", message);
            }

            @Override
            public void onSuccess(String message, JSONObject jsonObject) {
                // Each success is counted and its JSON appended to uploadfileResults before
                // deciding whether to reply.
                photoNumChange++;
                JSONObject result = new JSONObject();
                try {
                    if (uploadfileResults == null) {
                        uploadfileResults = new JSONArray();
                    }
                    uploadfileResults.put(jsonObject);
                    // With more than one file the reply waits for the last success: for three
                    // files the reply carries count 3 and a dataArray of all three results. With
                    // one file, or a pathListSize of 0, every success replies at once with data
                    // and a one-entry dataArray.
                    if (X5BrowserActivity.pathListSize > 1) {
                        if (X5BrowserActivity.pathListSize == photoNumChange) {
                            result.put("count", photoNumChange);
                            result.put("result", 0);
                            result.put("dataArray", uploadfileResults);
                            // Resetting the counter and the array after the reply lets the next
                            // batch start fresh.
                            photoNumChange = 0;
                            uploadfileResults = null;
                            sendSuccessResoult(command, result);
                        }
                    } else {
                        result.put("count", photoNumChange);
                        result.put("result", 0);
                        result.put("data", jsonObject);
                        result.put("dataArray", uploadfileResults);
                        photoNumChange = 0;
                        uploadfileResults = null;
                        sendSuccessResoult(command, result);
                    }


                } catch (JSONException e) {
                    LogUtils.e(e);
                    sendFailResult(command, e.getMessage());
                }
            }

            @Override
            public void onDownloadFailed(int tag, String path) {

            }
        };
        try {
            JSONObject param = command.getParam();
            // The params are changed in place: url is decoded and the callback attached before
            // posting.
            param.put("url", URLDecoder.decode(param.optString("url")));
            param.put("transferCallback", transferCallback);
            Message message = new Message();
            message.what = 16640;
            message.obj = param;
            mHandler.sendMessage(message);
        } catch (JSONException e) {
            LogUtils.e(e);
            sendFailResult(command, e.getMessage());
        }

    }

    @PluginAnnotation
    public void hideBackButton(final RXJSCommand command) {
        // Posts only; no reply is sent to the page.
        Message message = new Message();
        message.what = 5888;
        mHandler.sendMessage(message);
    }

    @PluginAnnotation
    public void addInteractiveMenu(final RXJSCommand command) {
        JSONObject jsonObject = command.getParam();
        // A missing interactiveName is treated as empty; a present value is cast to String.
        Object object = jsonObject.opt("interactiveName");
        String interactiveName = "";
        if (object == null) {
            interactiveName = "";
        } else {
            interactiveName = (String) object;
        }
        // An empty name or a single name without a comma posts the original command once and
        // replies once.
        if (TextUtils.isEmpty(interactiveName) || !interactiveName.contains(",")) {
            Message message = new Message();
            message.what = 6144;
            message.obj = command;
            mHandler.sendMessage(message);
            sendSuccessResoult(command, null);
        } else {
            // Split drops trailing empty pieces but keeps leading ones: a,b, gives a and b, while
            // ,a gives an empty name and a.
            String[] names = interactiveName.split(",");
            for (int i = 0; i < names.length; i++) {
                try {
                    // Each name gets its own copy of the params, made by re-parsing the JSON text,
                    // so setting interactiveName on one copy does not change the others already
                    // posted.
                    JSONObject menuParam = new JSONObject(jsonObject.toString());
                    menuParam.put("interactiveName", names[i]);
                    Message message = new Message();
                    message.what = 6144;
                    // The copy keeps the original command name, so the handler sees one command of
                    // that name per menu entry.
                    message.obj = new RXJSCommand(command.getName(), menuParam);
                    mHandler.sendMessage(message);
                    // A success reply is sent once per name, so a page passing a,b receives two
                    // success replies.
                    sendSuccessResoult(command, null);
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
        }
    }

    @PluginAnnotation
    public void enterPubSub(final RXJSCommand command) {
        try {
            // getString throws when pubsubId is missing, which becomes a failure reply; on the
            // other path the id string is posted and no success reply is sent.
            if (command.getParam().getString("pubsubId") != null) {
                Message message = new Message();
                message.what = 6400;
                message.obj = command.getParam().getString("pubsubId");
                mHandler.sendMessage(message);
            }
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void enterBarcodeScanner(final RXJSCommand command) {
        // The success reply goes out before the scanner request is posted, so it carries no scan
        // result.
        sendSuccessResoult(command, null);
        Message message = new Message();
        message.what = 8192;
        mHandler.sendMessage(message);
    }

    @PluginAnnotation
    public void scanBarcode(final RXJSCommand command) {
        // With null params nothing is posted and no reply is sent; the same rule holds for the
        // other callback-based methods below.
        if (command.getParam() != null) {
            try {
                // The callback is stored under scanCallback in the params that are posted; the
                // receiver reports a scan through successcCallback with a String, which becomes a
                // result field, or through failCallback, which sends a failure with an empty
                // message.
                command.getParam().put("scanCallback", new OpenAPICallback() {
                    @Override
                    public void successcCallback(String result) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("result", result);
                            sendSuccessResoult(command, json);
                        } catch (JSONException e) {
                            LogUtils.e(e);

                        }

                    }

                    @Override
                    public void successcCallback(BDLocation location) {

                    }

                    @Override
                    public void successCallback(JSONObject result) {

                    }

                    @Override
                    public void failCallback() {
                        sendFailResult(command, "");
                    }
                });
            } catch (JSONException e) {
                // If storing the callback fails it is only logged, and the params are still posted
                // without it.
                LogUtils.e(e);
            }
            Message message = new Message();
            message.what = 10240;
            message.obj = command.getParam();
            mHandler.sendMessage(message);
        }
    }

    @PluginAnnotation
    public void clickInteractiveMenu(final RXJSCommand command) {
        if (command.getParam() != null) {
            Message message = new Message();
            message.what = 8448;
            // The whole RXJSCommand is posted, not just its params, as addInteractiveMenu and
            // showHint also do; no reply is sent here.
            message.obj = command;
            mHandler.sendMessage(message);
        }
    }

    @PluginAnnotation
    public void showHint(final RXJSCommand command) {
        if (command.getParam() != null) {
            Message message = new Message();
            message.what = 9216;
            // Posts the whole command; any reply is left to the handler.
            message.obj = command;
            mHandler.sendMessage(message);
        }
    }

    @PluginAnnotation
    public void createSignature(final RXJSCommand command) {
        if (command.getParam() != null) {
            try {
                // Stored under sigCallback; a String result is returned to the page as photoPath,
                // and failCallback sends a failure with an empty message.
                command.getParam().put("sigCallback", new OpenAPICallback() {
                    @Override
                    public void successcCallback(String result) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("photoPath", result);
                            sendSuccessResoult(command, json);
                        } catch (JSONException e) {
                            LogUtils.e(e);

                        }
                    }

                    @Override
                    public void successcCallback(BDLocation location) {

                    }

                    @Override
                    public void successCallback(JSONObject result) {

                    }

                    @Override
                    public void failCallback() {
                        sendFailResult(command, "");
                    }
                });
            } catch (JSONException e) {
                LogUtils.e(e);
            }
            Message message = new Message();
            message.what = 9984;
            message.obj = command.getParam();
            mHandler.sendMessage(message);
        }
    }

    @PluginAnnotation
    public void openStepCounter(final RXJSCommand command) {
        if (command.getParam() != null) {
            try {
                // Stored under openStepCounterCallback; a String result is returned as stepCount,
                // and failCallback replies with the openStepCounter failed text.
                command.getParam().put("openStepCounterCallback", new OpenAPICallback() {
                    @Override
                    public void successcCallback(String result) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("stepCount", result);
                            sendSuccessResoult(command, json);
                        } catch (JSONException e) {
                            LogUtils.e(e);

                        }
                    }

                    @Override
                    public void successcCallback(BDLocation location) {

                    }

                    @Override
                    public void successCallback(JSONObject result) {

                    }

                    @Override
                    public void failCallback() {
                        sendFailResult(command, "openStepCounter failed");
                    }
                });
            } catch (JSONException e) {
                LogUtils.e(e);
            }
            Message message = new Message();
            message.what = 12288;
            message.obj = command.getParam();
            mHandler.sendMessage(message);
        }
    }

    @PluginAnnotation
    public void closeStepCounter(final RXJSCommand command) {
        if (command.getParam() != null) {
            Message message = new Message();
            // Posts the params and replies success at once, without waiting for the counter to
            // stop.
            message.what = 12544;
            message.obj = command.getParam();
            mHandler.sendMessage(message);
            sendSuccessResoult(command, null);
        }
    }

    @PluginAnnotation
    public void getStepCount(final RXJSCommand command) {
        if (command.getParam() != null) {
            try {
                // Stored under getStepCounterCallback; the count comes back as a string in
                // stepCount, and failCallback replies with the getStepCount failed text.
                command.getParam().put("getStepCounterCallback", new OpenAPICallback() {
                    @Override
                    public void successcCallback(String result) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("stepCount", result);
                            sendSuccessResoult(command, json);
                        } catch (JSONException e) {
                            LogUtils.e(e);

                        }
                    }

                    @Override
                    public void successcCallback(BDLocation location) {

                    }

                    @Override
                    public void successCallback(JSONObject result) {

                    }
                    @Override
                    public void failCallback() {
                        sendFailResult(command, "getStepCount failed");
                    }
                });
            } catch (JSONException e) {
                LogUtils.e(e);
            }
            Message message = new Message();
            message.what = 10496;
            message.obj = command.getParam();
            mHandler.sendMessage(message);
        }
    }

    @PluginAnnotation
    public void getStepCountByDate(final RXJSCommand command) {
        if (command.getParam() != null) {
            try {
                // Stored under getStepCounterHistoryCallback; only the JSONObject overload
                // replies, the other success overloads do nothing.
                command.getParam().put("getStepCounterHistoryCallback", new OpenAPICallback() {
                    @Override
                    public void successcCallback(String result) {
                    }

                    @Override
                    public void successcCallback(BDLocation location) {

                    }

                    @Override
                    public void successCallback(JSONObject result) {
                        // A null history result sends no reply; otherwise the account email is
                        // added to the received object itself and that object is returned.
                        if (result != null) {
                            try {
                                result.put("account", RuixinApp.getInstance().getEmail());
                                sendSuccessResoult(command, result);
                            } catch (JSONException e) {
                                LogUtils.e(e);
                            }
                        }
                    }

                    @Override
                    public void failCallback() {
                        sendFailResult(command, "getStepCount failed");
                    }
                });
            } catch (JSONException e) {
                LogUtils.e(e);
            }
            Message message = new Message();
            message.what = 13824;
            message.obj = command.getParam();
            mHandler.sendMessage(message);
        }
    }

    @PluginAnnotation
    public void finishRealTimeStepCount(final RXJSCommand command) {
        if (command.getParam() != null) {
            try {
                // Stored under finishRealTimeStepCountCallback; a String result is returned as
                // stepCount, and failCallback replies with its own failure text.
                command.getParam().put("finishRealTimeStepCountCallback", new OpenAPICallback() {
                    @Override
                    public void successcCallback(String result) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("stepCount", result);
                            sendSuccessResoult(command, json);
                        } catch (JSONException e) {
                            LogUtils.e(e);

                        }
                    }

                    @Override
                    public void successcCallback(BDLocation location) {

                    }

                    @Override
                    public void successCallback(JSONObject result) {

                    }
                    @Override
                    public void failCallback() {
                        sendFailResult(command, "finishRealTimeStepCount failed");
                    }
                });
            } catch (JSONException e) {
                LogUtils.e(e);
            }
            Message message = new Message();
            message.what = 20480;
            message.obj = command.getParam();
            mHandler.sendMessage(message);
        }
    }

    @PluginAnnotation
    public void startRealTimeStepCount(final RXJSCommand command) {
        if (command.getParam() != null) {
            try {
                // Stored under startRealTimeStepCountCallback; each call to successcCallback with
                // a String sends its own success reply with stepCount.
                command.getParam().put("startRealTimeStepCountCallback", new OpenAPICallback() {
                    @Override
                    public void successcCallback(String result) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("stepCount", result);
                            sendSuccessResoult(command, json);
                        } catch (JSONException e) {
                            LogUtils.e(e);

                        }
                    }

                    @Override
                    public void successcCallback(BDLocation location) {

                    }

                    @Override
                    public void successCallback(JSONObject result) {

                    }
                    @Override
                    public void failCallback() {
                        sendFailResult(command, "startRealTimeStepCount failed");
                    }
                });
            } catch (JSONException e) {
                LogUtils.e(e);
            }
            Message message = new Message();
            message.what = 18688;
            message.obj = command.getParam();
            mHandler.sendMessage(message);
        }
    }

    @PluginAnnotation
    public void startLocate(final RXJSCommand command) {
        if (command.getParam() != null) {
            try {
                // Stored under getStartlocateCallback; a String result replies success with no
                // data, a BDLocation replies with address, latitude and longitude, and
                // failCallback replies with the startLocate failed text.
                command.getParam().put("getStartlocateCallback", new OpenAPICallback() {
                    @Override
                    public void successcCallback(String result) {
                        sendSuccessResoult(command, null);
                    }

                    @Override
                    public void successcCallback(BDLocation location) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("address", location.getAddrStr());
                            json.put("latitude", location.getLatitude());
                            json.put("longitude", location.getLongitude());
                            sendSuccessResoult(command, json);
                        } catch (JSONException e) {
                            LogUtils.e(e);

                        }
                    }

                    @Override
                    public void successCallback(JSONObject result) {

                    }

                    @Override
                    public void failCallback() {
                        sendFailResult(command, "startLocate failed");
                    }
                });
            } catch (JSONException e) {
                LogUtils.e(e);
            }
            Message message = new Message();
            message.what = 12800;
            message.obj = command.getParam();
            mHandler.sendMessage(message);
        }
    }

    @PluginAnnotation
    public void getCurrentAddr(final RXJSCommand command) {
        if (command.getParam() != null) {
            try {
                // Stored under getCurrentAddrCallback; only the BDLocation overload replies, with
                // address, latitude and longitude read from that location.
                command.getParam().put("getCurrentAddrCallback", new OpenAPICallback() {
                    @Override
                    public void successcCallback(String result) {

                    }

                    @Override
                    public void successcCallback(BDLocation location) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("address", location.getAddrStr());
                            json.put("latitude", location.getLatitude());
                            json.put("longitude", location.getLongitude());
                            sendSuccessResoult(command, json);
                        } catch (JSONException e) {
                            LogUtils.e(e);

                        }
                    }

                    @Override
                    public void successCallback(JSONObject result) {

                    }

                    @Override
                    public void failCallback() {
                        sendFailResult(command, "getCurrentAddr failed");
                    }
                });
            } catch (JSONException e) {
                LogUtils.e(e);
            }
            Message message = new Message();
            message.what = 13568;
            message.obj = command.getParam();
            mHandler.sendMessage(message);
        }
    }

    @PluginAnnotation
    public void getHeadPhotoByJid(final RXJSCommand command) {
        // Null params or an empty jid fail at once with the incomplete-parameters text, without
        // querying the VCard manager.
        if ((command.getParam() != null && !TextUtils.isEmpty(command.getParam().optString("jid")))) {

            // The lookup reports through the IResultCallback, so the reply is sent from onResult
            // or onError rather than from this method.
            RuixinInstance.getInstance().getVCardManager().getUserInfo(command.getParam().optString("jid"), false
                    , new IResultCallback<UserInfo>() {
                        @Override
                        public void onResult(UserInfo userInfo) {
                            // A missing user or missing avatar bytes sends a failure with an empty
                            // message.
                            if (userInfo != null && userInfo.getAvatarBlob() != null) {
                                String imgString = null;
                                try {
                                    JSONObject json = new JSONObject();
                                    // The avatar bytes are Base64-encoded and returned as a data
                                    // URI in headImgSrc together with the requested jid.
                                    imgString = new String(Base64.encode(userInfo.getAvatarBlob(), Base64.DEFAULT));
                                    json.put("jid", command.getParam().optString("jid"));
                                    json.put("headImgSrc", "data:image/jpg;base64," + imgString);
                                    sendSuccessResoult(command, json);
                                } catch (JSONException e) {
                                    LogUtils.e(e);
                                }
                            } else {
                                sendFailResult(command, "");
                            }
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                            // The manager's error text is passed to the page as the failure
                            // message and also logged.
                            sendFailResult(command, errMsg);
                            LogUtils.e(errMsg);
                        }
                    });
        } else {
            sendFailResult(command, "参数不全面");
        }


    }

    @PluginAnnotation
    public void openUrl(final RXJSCommand command) {
        if (command.getParam() != null) {
            Message message = new Message();
            // Posts the params and replies success at once; addSetFontSizeMenu, supportAutorotate,
            // addOpenInBrowserMenu, recognizeQRCode and supportErrorPage follow the same pattern
            // with their own what codes.
            message.obj = command.getParam();
            message.what = 14592;
            mHandler.sendMessage(message);
            sendSuccessResoult(command, null);
        }
    }

    @PluginAnnotation
    public void addSetFontSizeMenu(final RXJSCommand command) {
        if (command.getParam() != null) {
            Message message = new Message();
            message.obj = command.getParam();
            message.what = 16896;
            mHandler.sendMessage(message);
            sendSuccessResoult(command, null);
        }
    }

    @PluginAnnotation
    public void wpsEdit(final RXJSCommand command) {
        if (command.getParam() != null) {
            try {
                // Stored under getWpsCallback; failCallback sends a failure with an empty message,
                // and the receiver of the posted params decides when to report.
                command.getParam().put("getWpsCallback", new OpenAPICallback() {
                    @Override
                    public void successcCallback(String result) {
                    }

                    @Override
                    public void successcCallback(BDLocation location) {
                        sendSuccessResoult(command, null);
                    }

                    @Override
                    public void successCallback(JSONObject result) {

                    }

                    @Override
                    public void failCallback() {
                        sendFailResult(command, "");
                    }
                });
            } catch (JSONException e) {
                LogUtils.e(e);
            }
            Message message = new Message();
            message.what = 14336;
            message.obj = command.getParam();
            mHandler.sendMessage(message);
        }
    }

    @PluginAnnotation
    public void supportAutorotate(final RXJSCommand command) {
        if (command.getParam() != null) {
            Message message = new Message();
            message.obj = command.getParam();
            message.what = 17152;
            mHandler.sendMessage(message);
            sendSuccessResoult(command, null);
        }
    }

    @PluginAnnotation
    public void addOpenInBrowserMenu(final RXJSCommand command) {
        if (command.getParam() != null) {
            Message message = new Message();
            message.obj = command.getParam();
            message.what = 17408;
            mHandler.sendMessage(message);
            sendSuccessResoult(command, null);
        }
    }

    @PluginAnnotation
    public void recognizeQRCode(final RXJSCommand command) {
        if (command.getParam() != null) {
            Message message = new Message();
            message.obj = command.getParam();
            message.what = 21760;
            mHandler.sendMessage(message);
            sendSuccessResoult(command, null);
        }
    }

    @PluginAnnotation
    public void supportErrorPage(final RXJSCommand command) {
        if (command.getParam() != null) {
            Message message = new Message();
            message.obj = command.getParam();
            message.what = 17664;
            mHandler.sendMessage(message);
            sendSuccessResoult(command, null);
        }
    }

    @PluginAnnotation
    public void reSetSubAppUnReadNum(final RXJSCommand command) {
        try {
            // Same checks as enterSubApp: getString throws when subAppId is missing, and an empty
            // value is rejected with the incomplete-parameters text.
            String subAppId = command.getParam().getString("subAppId");
            if (TextUtils.isEmpty(subAppId)) {
                sendFailResult(command, "参数不全面");
            } else {
                Message message = new Message();
                message.what = 18176;
                message.obj = command.getParam();
                mHandler.sendMessage(message);
                sendSuccessResoult(command, null);
            }

        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void isInstallApp(final RXJSCommand command) throws JSONException {
        Map<String, String> stringMap = new HashMap<>();
        try {
            // getString throws when androidPackageName is missing, and the catch below turns that
            // into a failure reply even though the method also declares JSONException.
            String androidPackageName = command.getParam().getString("androidPackageName");
            if (TextUtils.isEmpty(androidPackageName)) {
                sendFailResult(command, "参数不全面");
            } else {
                // The answer is the string 1 or 0 under isInstalled, not a JSON boolean.
                if (AppUtils.isAppInstalled(androidPackageName)) {
                    stringMap.put("isInstalled", "1");
                    sendSuccessResoult(command, new JSONObject(stringMap));
                } else {
                    stringMap.put("isInstalled", "0");
                    sendSuccessResoult(command, new JSONObject(stringMap));
                }
            }
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void setListenerCallback(RXJSCommand command) {
        try {
            // willAppear is required: a missing key throws and replies failure, and an empty value
            // fails with the incomplete-parameters text.
            String willAppear = command.getParam().getString("willAppear");
            OpenAPICallback listenerCallback = new OpenAPICallback() {
                @Override
                public void successcCallback(String result) {
                    // The receiver notifies through sendListenerResoult rather than
                    // sendSuccessResoult, using the command captured when the listener was
                    // registered.
                    sendListenerResoult(command, null);
                }

                @Override
                public void successcCallback(BDLocation location) {

                }

                @Override
                public void successCallback(JSONObject result) {

                }

                @Override
                public void failCallback() {

                }
            };
            // The callback is stored under willAppearCallback before the emptiness check, so it is
            // in the params on both paths, but only the non-empty path posts them.
            command.getParam().put("willAppearCallback", listenerCallback);
            if (TextUtils.isEmpty(willAppear)) {
                sendFailResult(command, "参数不全面");
            } else {
                Message message = new Message();
                message.what = 18432;
                message.obj = command.getParam();
                mHandler.sendMessage(message);
                sendSuccessResoult(command, null);
            }
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    /**
     * Called by getDeviceId and onPhoneStatusListener rather than annotated itself; it answers by
     * calling the JavaScript functions whose names the page passed as success and fail, instead of
     * using sendSuccessResoult.
     */
    public void sendDeviceId(final RXJSCommand rxjsCommand) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("deviceId", DeviceUtils.getAndroidID());
            // Reading the IMEI can throw, in which case the fail function is called with no
            // arguments.
            map.put("deviceIMEI", PhoneUtils.getIMEI());
            final JSONObject jsonObject = new JSONObject(map);
            LogUtils.d("jssdk", "getDeviceId:" + map.toString());
            // WebView methods must run on the main thread, so evaluateJavascript is scheduled on
            // the main-thread scheduler. With success set to onDev the script becomes
            // javascript:onDev followed by the device JSON in parentheses.
            AndroidSchedulers.mainThread().createWorker().schedule(() ->
                    mX5WebView.evaluateJavascript(String.format("javascript:%s(%s)", rxjsCommand.getParam().optString("success"), jsonObject.toString()), s -> LogUtils.dTag("JavaScript", String.format("成功执行了getDeviceId接口的回调 %s", s))));
        } catch (final Exception e) {
            // The fail function is called with empty parentheses, so the page receives no error
            // details.
            AndroidSchedulers.mainThread().createWorker().schedule(() ->
                    mX5WebView.evaluateJavascript(String.format("javascript:%s()", rxjsCommand.getParam().optString("fail")), s -> LogUtils.dTag("JavaScript", String.format("成功执行了getDeviceId接口的回调 %s", s))));
        }
    }

    @PluginAnnotation
    public void getDeviceId(final RXJSCommand rxjsCommand) {
        // Saved so that onPhoneStatusListener can answer this call once the permission prompt
        // resolves.
        this.rxjsCommand = rxjsCommand;
        // Runtime permissions exist from Android M on; below it the device info is read directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int code = DynamicPermissionsUtils.Companion.requestPermissions(activity, fragment, "android.permission.READ_PHONE_STATE", DynamicPermissionsUtils.PERMISSION_PHONE_STATUS_REQUEST_CODE);
            // A don't-ask-again answer shows the settings dialog and sends no reply; a granted
            // code replies at once; any other code leaves the reply to onPhoneStatusListener.
            if (code == DynamicPermissionsUtils.PERMISSION_DONT_ASK_AGAIN) {
                // The dialog needs a context, taken from the fragment when activity is null.
                DynamicPermissionsUtils.Companion.showPermissionsDialog(activity == null ? fragment.getContext() : activity, mX5WebView.getContext().getString(R.string.permission_common_tip, "获取手机信息"));
            } else if (code == DynamicPermissionsUtils.PERMISSION_GRANTED) {
                sendDeviceId(rxjsCommand);
            }
        } else {
            sendDeviceId(rxjsCommand);
        }
    }

    @Override
    public void onPhoneStatusListener() {
        // Answers the request kept in rxjsCommand, so only the latest getDeviceId call is
        // answered.
        sendDeviceId(rxjsCommand);
    }

    @PluginAnnotation
    public void getWifiInfo(final RXJSCommand command) {
        NetworkUtils.RFWifiInfo wifiInfo = NetworkUtils.getWifiInfo(mX5WebView.getContext());
        Map<String, String> map = new HashMap<>();
        // Returns the wifi name and MAC as plain strings under name and mac.
        map.put("name", wifiInfo.getWifiName());
        map.put("mac", wifiInfo.getWifiMac());
        sendSuccessResoult(command, new JSONObject(map));
    }

    @PluginAnnotation
    public void setWebviewCacheStrategy(RXJSCommand command) {
        try {
            // webviewLoadCache is required: a missing key throws and replies failure, and an empty
            // value fails with the incomplete-parameters text.
            String loadcache = command.getParam().getString("webviewLoadCache");
            if (TextUtils.isEmpty(loadcache)) {
                sendFailResult(command, "参数不全面");
            } else {
                Message message = new Message();
                message.what = 20736;
                message.obj = command.getParam();
                mHandler.sendMessage(message);
                sendSuccessResoult(command, null);
            }
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void launchWechatMiniProgram(RXJSCommand command) {
        try {
            // miniProgramId is required in the same way, and the full params are posted for the
            // handler.
            String miniProgramId = command.getParam().getString("miniProgramId");
            if (TextUtils.isEmpty(miniProgramId)) {
                sendFailResult(command, "参数不全面");
            } else {
                Message message = new Message();
                message.what = 20992;
                message.obj = command.getParam();
                mHandler.sendMessage(message);
                sendSuccessResoult(command, null);
            }

        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void returnToLogin(final RXJSCommand command) {
        if (command.getParam() != null) {
            // Posts the params and replies success at once; openUrlScheme follows the same
            // pattern.
            Message message = new Message();
            message.what = 22016;
            message.obj = command.getParam();
            mHandler.sendMessage(message);
            sendSuccessResoult(command, null);
        }
    }

    @PluginAnnotation
    public void enterSetting(RXJSCommand command) {
        if (command.getParam() != null) {
            Message message = new Message();
            message.what = 22528;
            // Only settingType is posted, as a string that defaults to 0 when absent.
            message.obj = command.getParam().optString("settingType", "0");
            mHandler.sendMessage(message);
            sendSuccessResoult(command, null);
        }
    }

    @PluginAnnotation
    public void refreshWebview(RXJSCommand command) {
        if (command.getParam() != null) {
            Message message = new Message();
            message.what = 25088;
            // Only refreshId is posted, defaulting to an empty string when absent.
            message.obj = command.getParam().optString("refreshId", "");
            mHandler.sendMessage(message);
            sendSuccessResoult(command, null);
        }
    }

    @PluginAnnotation
    public void openUrlScheme(RXJSCommand command) {
        if (command.getParam() != null) {
            Message message = new Message();
            message.what = 22272;
            message.obj = command.getParam();
            mHandler.sendMessage(message);
            sendSuccessResoult(command, null);
        }
    }

    @PluginAnnotation
    public void actionStatistic(RXJSCommand command) {
        IStatisticReportManager iStatisticReportManager = RuixinInstance.getInstance().getStatisticReportManager();
        if (command.getParam() != null) {
            // action defaults to an empty string, and extend_json to null when absent.
            String action = command.getParam().optString("action", "");
            String extendJson = command.getParam().optString("extend_json", null);
            // Without extend_json the action is reported alone; otherwise the raw extend_json text
            // is wrapped under the same key in a fastjson JSONObject. No reply is sent to the page
            // either way.
            if (TextUtils.isEmpty(extendJson)) {
                iStatisticReportManager.report(action);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("extend_json", extendJson);
                iStatisticReportManager.report(action, new com.alibaba.fastjson.JSONObject(map));
            }
        }
    }


    @PluginAnnotation
    public void iamAuth(RXJSCommand command) {
        Map<String, String> map = new HashMap<>();
        try {
            // username and password are required; a missing key throws JSONException, which the
            // outer catch only prints.
            String userName = command.getParam().getString("username");
            String password = command.getParam().getString("password");
            // The request and every reply below sit inside this check on
            // AppConfig.AUTH_API_VERSION equal to 2.0.
            if (AppConfig.AUTH_API_VERSION == 2.0d) {
                Map<String, Object> params = new HashMap<>();
                params.put("username", userName);
                params.put("pwd", password);
                // The form also carries the app secret and app code from the running environment,
                // and the password is sent under the pwd key.
                params.put("secret", RuixinInstance.getInstance().getRunningEnvironment().appSecret());
                params.put("appCode", RuixinInstance.getInstance().getRunningEnvironment().appCode());
                Map<String, Object> resultMap = null;
                try {
                    // The request runs on the calling thread and returns the parsed response as a
                    // map.
                    resultMap = RestClient.with(mX5WebView.getContext())
                            .url(RuixinInstance.getInstance().getRunningEnvironment().authUrl())
                            .param(params).request();
                } catch (Exception e) {
                    JSONObject jsonObject = new JSONObject();
                    // A request exception is turned into a failure whose errMsg comes from
                    // processException and whose errCode is -1, and the method stops there.
                    jsonObject.put("errMsg", RuixinInstance.getInstance().getRunningEnvironment().processException(e).getMessage());
                    jsonObject.put("errCode", -1);
                    sendFailResult(command, jsonObject);
                    return;
                }
                if (resultMap != null && resultMap.size() > 0) {
                    // Success needs code equal to SUCCESS and a data entry; anything else falls to
                    // the error branch below.
                    if (resultMap.containsKey("code") && resultMap.get("code").equals("SUCCESS") && resultMap.containsKey("data")) {
                        // data is turned back into JSON text with Gson so that org.json can parse
                        // it.
                        String dataJson = GsonUtils.toJson(resultMap.get("data"));
                        try {
                            JSONObject jsonObject = new JSONObject(dataJson);
                            if (jsonObject.has("accessToken")) {
                                // optString gives the text null both for a JSON null and for a
                                // missing value, so either counts as no token; the success reply
                                // carries errCode as the string 0, while failures use the number
                                // -1.
                                if (!jsonObject.optString("accessToken", "null").equals("null")) {
                                    map.put("errCode", "0");
                                    map.put("errMsg", "统一身份认证成功");
                                    sendSuccessResoult(command, new JSONObject(map));
                                } else {
                                    JSONObject failResult = new JSONObject();
                                    failResult.put("errMsg", "统一身份认证成功，但未返回有效token");
                                    failResult.put("errCode", -1);
                                    sendFailResult(command, failResult);
                                }
                            } else {
                                JSONObject failResult = new JSONObject();
                                failResult.put("errMsg", "统一身份认证返回的数据格式错误");
                                failResult.put("errCode", -1);
                                sendFailResult(command, failResult);
                            }
                        } catch (JSONException e) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("errMsg", e.getMessage());
                            jsonObject.put("errCode", -1);
                            sendFailResult(command, jsonObject);
                        }
                    } else {
                        // Server error details are taken from the data map: errorCode and errorMsg
                        // are passed through together, errorMsg alone gets errCode -1, and neither
                        // gives a localized fallback message.
                        if (resultMap.containsKey("data")) {
                            Map<String, Object> errMsgMap = (Map<String, Object>) resultMap.get("data");
                            if (errMsgMap != null) {
                                if (errMsgMap.containsKey("errorCode")) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("errMsg", errMsgMap.get("errorMsg"));
                                    jsonObject.put("errCode", errMsgMap.get("errorCode"));
                                    sendFailResult(command, jsonObject);
                                } else if (errMsgMap.containsKey("errorMsg")) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("errMsg", errMsgMap.get("errorMsg"));
                                    jsonObject.put("errCode", -1);
                                    sendFailResult(command, jsonObject);
                                } else {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("errMsg", RuixinApp.getResourceString(R.string.iam_err_tip_no_placeholder));
                                    jsonObject.put("errCode", -1);
                                    sendFailResult(command, jsonObject);
                                }
                            }
                        } else {
                            // A failure response without data gets the fixed
                            // unified-authentication-failed text with errCode -1.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("errMsg", "统一认证失败");
                            jsonObject.put("errCode", -1);
                            sendFailResult(command, jsonObject);
                        }

                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback contract carried inside posted params: successcCallback with a String suits
     * text results such as a scan, with a BDLocation suits location results, successCallback with
     * a JSONObject suits structured results, and failCallback reports failure. Nothing in this
     * class calls these methods, and each implementation here leaves the overloads it does not
     * need empty.
     */
    public interface OpenAPICallback {
        void successcCallback(String result);

        void successcCallback(BDLocation location);

        void successCallback(JSONObject result);

        void failCallback();
    }

    public interface X5OpenAPICallback {
        void successcCallback(String result);

        void successcCallback(BDLocation location);

        void successCallback(JSONObject result);

        void failCallback();
    }

}

/*
 * Keeps one process-wide location client and web callback, set by initBaiduLocation.
 * getLocationPermission either starts locating at once or asks the activity for permission;
 * startLocation registers a one-shot listener that unregisters itself and stops the client on the
 * first result, then answers the callback captured when that request began.
 */
package com.miveren.qixin.ui.widget.baiduLocation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.miveren.qixin.subapps.pubsub.js.X5RXOpenAPIPlugin;
import com.miveren.qixin.utils.PermissionManage;

/**
 * 定位：有定位权限时立即定位，否则以请求码 500 申请（浏览器授予后调用 startLocation）；
 * 定位结果交给网页命令的回调，没有结果时回答失败。
 */
public class baiduLocationHelper {
    private static final baiduLocationHelper INSTANCE = new baiduLocationHelper();
    private LocationClient locationClient;
    /**
     * startLocation copies this into the listener, so a later init does not redirect a request
     * already running.
     */
    private X5RXOpenAPIPlugin.OpenAPICallback callback;

    public static baiduLocationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Call before getLocationPermission so a result has a callback; a null client is created later
     * from the application context.
     */
    public void initBaiduLocation(LocationClient client, X5RXOpenAPIPlugin.OpenAPICallback callback) {
        this.locationClient = client;
        this.callback = callback;
    }

    public void getLocationPermission(PermissionManage permissionManage, Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation(context);
        } else {
            // The context must be an Activity for this cast; the grant check above looks only at
            // fine location.
            ActivityCompat.requestPermissions((Activity) context, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 500);
        }
    }

    public void startLocation(Context context) {
        if (locationClient == null) {
            // Built from the application context so the client does not hold an activity.
            locationClient = new LocationClient(context.getApplicationContext());
        }
        LocationClient client = locationClient;
        X5RXOpenAPIPlugin.OpenAPICallback answer = callback;
        client.registerLocationListener(new com.baidu.location.BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Unregistering and stopping on the first result makes each startLocation give one
                // answer.
                client.unRegisterLocationListener(this);
                client.stop();
                // With no callback captured the result is dropped.
                if (answer == null) {
                    return;
                }
                if (location == null) {
                    answer.failCallback();
                } else {
                    answer.successcCallback(location);
                }
            }
        });
        // The listener is registered before start so the first result is not missed.
        client.start();
    }
}

// Stand-in for the Cloudwalk face SDK (vendor device SDK, not served): only the members the app
// calls. Its licence check refuses every licence, so no detector is ever created and no frame is
// analysed.
package cn.cloudwalk;

import android.content.Context;

import cn.cloudwalk.callback.FaceInfoCallback;

public class CloudwalkSDK {
    /** 授权失败 (licence refused) */
    public static final int CW_LICENCE_REFUSED = -1;

    public enum DetectType {
        REATIME_ANALYZE
    }

    private FaceInfoCallback faceInfoCallback;

    /** 初始化检测器：授权检查总是拒绝，返回非 0 */
    public int cwInit(Context context, String licence) {
        return CW_LICENCE_REFUSED;
    }

    public void cwFaceInfoCallback(FaceInfoCallback callback) {
        faceInfoCallback = callback;
    }

    public void setOperator(int operator) {
    }

    public void setWorkType(DetectType type) {
    }

    /** 没有检测器（授权被拒），帧被丢弃，回调报告 0 张人脸 */
    public void cwPushFrame(byte[] data, int width, int height, int format, int direction, int inputType) {
        if (faceInfoCallback != null) {
            faceInfoCallback.detectFaceInfo(null, 0);
        }
    }

    public String cwGetVersionInfo() {
        return "stand-in";
    }

    public void cwReleaseDetector() {
    }

    public void cwDestory() {
        cwReleaseDetector();
        faceInfoCallback = null;
    }
}

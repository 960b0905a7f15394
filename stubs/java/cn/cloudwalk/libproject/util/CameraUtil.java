// Stand-in for the Cloudwalk face SDK's helpers (vendor SDK, not served): only the member called.
package cn.cloudwalk.libproject.util;

import android.hardware.Camera;

public class CameraUtil {
    /** 是否有朝向为 facing 的摄像头 */
    public static boolean isHasCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }
}

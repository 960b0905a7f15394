// Stand-in for the Cloudwalk face SDK (vendor device SDK, not served): detection result callback.
package cn.cloudwalk.callback;

import cn.cloudwalk.jni.FaceInfo;

public interface FaceInfoCallback {
    void detectFaceInfo(FaceInfo[] faceInfos, int num);
}

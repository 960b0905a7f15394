// Stand-in for the Cloudwalk face SDK (vendor device SDK, not served): one detected face, its box in
// the coordinates of the frame that was pushed.
package cn.cloudwalk.jni;

public class FaceInfo {
    public int x;
    public int y;
    public int width;
    public int height;
}

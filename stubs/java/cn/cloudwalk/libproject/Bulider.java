// Stand-in for the Cloudwalk face SDK (vendor device SDK, not served): the builder's licence holder.
// No licence is shipped.
package cn.cloudwalk.libproject;

public class Bulider {
    public static String licence = "";
}

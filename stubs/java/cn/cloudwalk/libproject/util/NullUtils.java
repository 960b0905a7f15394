// Stand-in for the Cloudwalk face SDK's helpers (vendor SDK, not served): only the members called.
package cn.cloudwalk.libproject.util;

public class NullUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}

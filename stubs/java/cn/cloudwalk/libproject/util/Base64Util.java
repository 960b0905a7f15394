// Stand-in for the Cloudwalk face SDK's helpers (vendor SDK, not served): only the member called.
package cn.cloudwalk.libproject.util;

import android.util.Base64;

public class Base64Util {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

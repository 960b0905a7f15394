// Stand-in for the Cloudwalk face SDK's helpers (vendor SDK, not served): only the member called.
package cn.cloudwalk.libproject.util;

import android.content.Context;

public class Util {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

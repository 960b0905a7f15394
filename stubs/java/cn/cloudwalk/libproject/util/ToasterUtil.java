// Stand-in for the Cloudwalk face SDK's helpers (vendor SDK, not served): only the member called.
package cn.cloudwalk.libproject.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToasterUtil {
    /** handler 为 null 时直接弹出，否则投递到 handler 的线程 */
    public static void showToast(final Context context, Handler handler, final String msg) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (handler == null) {
            show.run();
        } else {
            handler.post(show);
        }
    }
}

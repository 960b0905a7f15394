// Stand-in for the Cloudwalk card OCR SDK (vendor device SDK, not served): only the members the
// app calls.
package cn.cloudwalk;

import android.content.Context;

public class BankOcrSDK {
    private static BankOcrSDK instance;

    public static synchronized BankOcrSDK getInstance(Context context) {
        if (instance == null) {
            instance = new BankOcrSDK();
        }
        return instance;
    }

    public String cwGetCardFrontVersion() {
        return "stand-in";
    }
}

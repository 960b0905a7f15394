/*
 * Checks whether fingerprint authentication can be used right now. The four conditions are tested
 * in order and the first failed one returns false.
 */
package com.miveren.qixin.utils.fingerprint;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import androidx.core.app.ActivityCompat;

/**
 * 指纹是否可用：有硬件、设置了锁屏密码、有指纹权限且已录入指纹
 */
public class FingerprintUtil {

    public static boolean isFinger(Context context, FingerprintManager fingerprintManager, KeyguardManager keyguardManager) {
        // Missing system services or no fingerprint hardware fail at once, before any other check.
        if (fingerprintManager == null || keyguardManager == null || !fingerprintManager.isHardwareDetected()) {
            return false;
        }
        // A device without a secure lock screen cannot use fingerprint authentication.
        if (!keyguardManager.isKeyguardSecure()) {
            return false;
        }
        // USE_FINGERPRINT must be granted before the enrolment check below is made.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // True only when at least one fingerprint is enrolled.
        return fingerprintManager.hasEnrolledFingerprints();
    }
}

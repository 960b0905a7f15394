/*
 * Asks the system package manager whether the device declares the step-counter sensor feature; a
 * stateless static check.
 */
package com.miveren.qixin.ui.widget.stepcounter;

import android.content.Context;
import android.content.pm.PackageManager;

public class StepCountCheckUtil {

    /** 设备是否有计步传感器 */
    public static boolean isSupportStepCountSensor(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
    }
}

/*
 * Version-guarded wrappers around two Activity and View calls. Each public method checks
 * Build.VERSION.SDK_INT before entering a private @TargetApi method that uses the newer API. Below
 * API 16, the background is set through the deprecated setBackgroundDrawable.
 */
package com.calvalor.flexiblebrain.controllers.managers;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class Utils {

    /**
     * Always passes false, so touches outside do not close the activity. On API 10 and below
     * nothing is done.
     */
    public static void setFinishOnTouchOutside(Activity activity) {
        if (Build.VERSION.SDK_INT > 10) {
            setFinishOnTouchOutsideV11Plus(activity);
        }
    }

    @TargetApi(11)
    private static void setFinishOnTouchOutsideV11Plus(Activity activity) {
        activity.setFinishOnTouchOutside(false);
    }

    public static void setBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16) {
            setBackgroundV16Plus(view, drawable);
        } else {
            setBackgroundV16Minus(view, drawable);
        }
    }

    @TargetApi(16)
    private static void setBackgroundV16Plus(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    private static void setBackgroundV16Minus(View view, Drawable drawable) {
        //noinspection deprecation
        view.setBackgroundDrawable(drawable);
    }

}

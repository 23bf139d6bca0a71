/*
 * Applies the bundled DIN Pro bold font asset to a TextView. Null arguments are ignored, and a
 * failed load is only logged, leaving the current font in place.
 */
package com.talnobex.krypton.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FrontUtils {
    public static void setDinPro(Context context, TextView tv){
        if(context == null || tv == null)
            return;
        try {
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/dinpro_bold.otf");
            tv.setTypeface(font);
        } catch (Exception e) {
            Logs.error(e);
        }
    }
}

package com.vellelia.af.helper;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

public class Util {

    /**
     * True when the SIM operator code (MCC-MNC) is 52099 or 52004, the codes of that operator.
     */
    public static boolean isTrueHOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();
        return "52099".equals(operator) || "52004".equals(operator);
    }

    public static void autoScaleTextViewTextToHeight(Context context, TextView tv, float width) {
        fitText(tv, tv.getText().toString(), width);
    }

    /**
     * Fits the button's text size to sample rather than to its own text.
     */
    public static void autoScalebuttonToHeight(Context context, Button btn, int width, String sample) {
        fitText(btn, sample, width);
    }

    public static float convertDpToPixel(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Shrinks the text size one pixel at a time until text fits the width, less the view's padding.
     */
    private static void fitText(TextView tv, String text, float width) {
        float available = width - tv.getCompoundPaddingLeft() - tv.getCompoundPaddingRight();
        TextPaint paint = new TextPaint(tv.getPaint());
        float size = tv.getTextSize();
        paint.setTextSize(size);
        while (size > 1 && paint.measureText(text) > available) {
            size--;
            paint.setTextSize(size);
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}

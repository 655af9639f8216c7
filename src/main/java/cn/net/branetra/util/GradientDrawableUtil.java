package cn.net.branetra.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import cn.net.eldatia.liantigou.yijian.R;

public class GradientDrawableUtil {


    /**
     * Each call returns a new rectangle. width is the stroke width in pixels, stroke is the
     * outline colour, fill is the fill colour, and Fillet is the corner radius.
     */
    public static GradientDrawable setGradientDrawable(int width, int stroke, int fill, int Fillet) {
        GradientDrawable drawable = new GradientDrawable();//创建drawable
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(width, stroke);
        drawable.setColor(fill);
        drawable.setCornerRadius(Fillet);
        return drawable;
    }

    public static GradientDrawable setGradientDrawable(Context context, int width, int Fillet) {
        GradientDrawable drawable = new GradientDrawable();//创建drawable
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(width, context.getResources().getColor(R.color.bgcolor_2));
        // The fill is transparent, so only the bgcolor_2 outline is drawn.
        drawable.setColor(Color.TRANSPARENT);
        drawable.setCornerRadius(Fillet);
        return drawable;
    }
}

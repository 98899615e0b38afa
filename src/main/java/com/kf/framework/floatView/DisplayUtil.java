/*
 * Converts dp to pixels by scaling with screen density and adding 0.5 before truncating. For
 * example, 3 dp at density 1.5 gives 5 px.
 */
package com.kf.framework.floatView;

import android.content.Context;
import android.widget.FrameLayout;

public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static FrameLayout.LayoutParams createFrameParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
}

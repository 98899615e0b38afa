/*
 * Opens the detail screen when the floating menu is tapped, and uses the menu's dragging flag to
 * ignore the click that follows the release of a drag.
 */
package com.kf.framework.floatView;

import android.content.Context;
import android.view.View;

import com.kf.framework.KFFloatViewDetailActivity;

class MenuClickListener implements View.OnClickListener {

    final FloatMenu menu;
    final Context context;

    MenuClickListener(FloatMenu menu, Context context) {
        this.menu = menu;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!menu.dragging) {
            KFFloatViewDetailActivity.start(context);
        }
    }
}

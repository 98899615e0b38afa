/*
 * Forwards each click on a view to the NoCardPanel it was built with, calling the panel's
 * onCardClicked before the static handleCardClick.
 */
package com.unionpay.mobile.android.nocard.listeners;

import android.view.View;

final class CardClickListener implements View.OnClickListener {
    private NoCardPanel owner;

    CardClickListener(NoCardPanel noCardPanel) {
        this.owner = noCardPanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.onCardClicked();
        NoCardPanel.handleCardClick(this.owner);
    }
}

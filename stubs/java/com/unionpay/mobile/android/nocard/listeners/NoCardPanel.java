/*
 * Stand-in for the card panel of the UnionPay payment library, which no registry serves: only the
 * members that CardClickListener calls. The stand-in has no card screen, so a click changes
 * nothing.
 */
package com.unionpay.mobile.android.nocard.listeners;

public class NoCardPanel {

    void onCardClicked() {
    }

    static void handleCardClick(NoCardPanel panel) {
    }
}

/*
 * While the loading overlay is visible, shows a random entry from the activity's ticker texts
 * every 700 ms, reposting itself on the activity's handler. It stops once the overlay is no longer
 * VISIBLE and must be posted again to restart.
 */
package com.lannoto.app;

import android.view.View;
import android.widget.TextView;

import java.util.Random;

class RandomTextTicker implements Runnable {
    private final TextView view;
    private final Random random;
    final MainActivity activity;

    RandomTextTicker(MainActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
        this.random = new Random();
    }

    @Override public void run() {
        if (activity.loadingView.getVisibility() == View.VISIBLE) {
            // tickerTexts must not be empty, because nextInt rejects a bound of zero.
            int idx = random.nextInt(activity.tickerTexts.length);
            view.setText(activity.tickerTexts[idx]);
            activity.handler.postDelayed(this, 700);
        }
    }
}

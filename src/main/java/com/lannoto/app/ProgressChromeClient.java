/*
 * Fades out the loading overlay once the WebView reports full progress. At 100 with the overlay
 * visible, alpha animates to zero over 500 ms. The overlay is then set GONE and the colour cycler
 * is unposted, so PageLoadClient shows it again on the next page start.
 */
package com.lannoto.app;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final MainActivity activity;

    ProgressChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onProgressChanged(WebView v, int p) {
        super.onProgressChanged(v, p);
        if (p == 100 && activity.loadingView.getVisibility() == View.VISIBLE) {
            activity.loadingView.animate().alpha(0f).setDuration(500).withEndAction(
                    () -> {
                        activity.loadingView.setVisibility(View.GONE);
                        activity.handler.removeCallbacks(activity.statusColorCycler);
                    }
            ).start();
        }
    }
}

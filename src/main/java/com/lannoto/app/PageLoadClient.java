/*
 * Drives the loading overlay and injects a script into each finished page. When a page starts
 * while the overlay is hidden, the overlay is reset to opaque and visible, and the status-bar
 * colour cycle restarts on the activity's handler. When a page finishes, the activity's script is
 * Base64-encoded from its UTF-8 bytes. It is wrapped in decoded JavaScript fragments and evaluated
 * in the activity's WebView.
 */
package com.lannoto.app;

import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import gallenex.XorCodec;

import java.nio.charset.StandardCharsets;

class PageLoadClient extends WebViewClient {
    final MainActivity activity;

    PageLoadClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onPageStarted(WebView v, String u, Bitmap f) {
        super.onPageStarted(v, u, f);
        // The GONE check skips the reset if the overlay is still showing from an earlier start.
        // Removing callbacks before posting keeps a single cycler queued on this handler.
        if (activity.loadingView != null && activity.loadingView.getVisibility() == View.GONE) {
            activity.handler.removeCallbacks(activity.statusColorCycler);
            activity.loadingView.setAlpha(1f);
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.handler.post(activity.statusColorCycler);
        }
    }

    @Override public void onPageFinished(WebView v, String url) {
        super.onPageFinished(v, url);

        // Inject custom script
        String scriptContent = activity.getScript();
        if (!scriptContent.isEmpty()) {
            // NO_WRAP gives a single line from an alphabet without quotes or line breaks, so the
            // script can be embedded in the JavaScript text unchanged.
            String encoded = Base64.encodeToString(
                    scriptContent.getBytes(StandardCharsets.UTF_8),
                    Base64.NO_WRAP
            );

            String js = XorCodec.decode("")
                    + encoded
                    + XorCodec.decode("")
                    + XorCodec.decode("")
                    + XorCodec.decode("")
                    + XorCodec.decode("")
                    + XorCodec.decode("")
                    + XorCodec.decode("")
                    + XorCodec.decode("")
                    + XorCodec.decode("");

            // The evaluation result is discarded.
            activity.webView.evaluateJavascript(js, null);
        }
    }
}

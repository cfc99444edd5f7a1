/*
 * Hosts a WebView behind a white loading overlay that shows a ticker text while the status bar
 * colour cycles. onCreate builds the views and posts the ticker and the colour cycler to the
 * main-looper handler. It posts a URL poller to a second main-looper handler and only then starts
 * the page load. Each helper receives this activity, and package-visible fields such as running,
 * lastState and lastSpoken hold the state shared with them.
 */
package com.lannoto.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import gallenex.XorCodec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class MainActivity extends Activity {

    final Handler handler = new Handler(Looper.getMainLooper());
    // The cycler re-posts itself here and is removed from handler: they must be one
    final Handler colorHandler = handler;
    final Handler pollHandler = new Handler(Looper.getMainLooper());

    final String[] tickerTexts = {"Loading…", "Getting things ready…", "Almost there…"};
    /**
     * Opaque ARGB colours: the alpha byte of each one is 0xFF.
     */
    final int[] colors = {0xFF3F51B5, 0xFF009688, 0xFFFF9800, 0xFFE91E63};
    int colorIndex = 0;
    float blend = 0f;

    WebView webView;
    FrameLayout loadingView;
    StatusBarColorCycler statusColorCycler;
    Speaker tts;
    boolean running;
    String lastState = "";
    String lastSpoken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set true before any helper is posted; onDestroy clears it first.
        running = true;
        tts = new Speaker(this);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageLoadClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));

        TextView tickerView = new TextView(this);
        tickerView.setGravity(Gravity.CENTER);
        tickerView.setTextColor(Color.DKGRAY);

        loadingView = new FrameLayout(this);
        loadingView.setBackgroundColor(Color.WHITE);
        loadingView.addView(tickerView);

        FrameLayout root = new FrameLayout(this);
        root.addView(webView);
        // Added after the WebView, so the FrameLayout draws the overlay on top and it covers the
        // page while visible.
        root.addView(loadingView);
        setContentView(root);

        // Kept in a field, unlike the ticker and the poller, which are only posted.
        statusColorCycler = new StatusBarColorCycler(this);
        handler.post(new RandomTextTicker(this, tickerView));
        handler.post(statusColorCycler);
        pollHandler.post(new UrlPoller(this));

        // The load starts last, once the overlay and all posted callbacks are in place.
        webView.loadUrl(XorCodec.decode(""));
    }

    @Override
    protected void onDestroy() {
        // Cleared before the WebView is destroyed and dropped; no posted callback is removed from
        // either handler here.
        running = false;
        webView.destroy();
        webView = null;
        tts.shutdown();
        super.onDestroy();
    }

    /**
     * Reads assets/script.js fully in 4 KB chunks and decodes the bytes as UTF-8; any IOException,
     * including a missing asset, yields an empty string instead.
     */
    String getScript() {
        try (InputStream in = getAssets().open("script.js")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return "";
        }
    }
}

package com.lannoto.app;

import gallenex.XorCodec;

class UrlPoller implements Runnable {
    final MainActivity activity;

    UrlPoller(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Retrieve the current WebView URL
        if (activity.webView == null) return;
        String currentUrl = activity.webView.getUrl();
        if (currentUrl == null) {
            activity.pollHandler.postDelayed(this, 1000);
            return;
        }

        // Determine webCtState based on the URL
        String webCtState;
        if (currentUrl.contains(XorCodec.decode("")) || currentUrl.contains(XorCodec.decode(""))) {
            webCtState = XorCodec.decode("");
        } else if (currentUrl.contains(XorCodec.decode("")) || currentUrl.contains(XorCodec.decode(""))) {
            webCtState = XorCodec.decode("");
        } else if (currentUrl.contains(XorCodec.decode("")) || currentUrl.contains(XorCodec.decode("")) || currentUrl.contains(XorCodec.decode(""))) {
            webCtState = XorCodec.decode("");
        } else if (currentUrl.endsWith(XorCodec.decode("")) || currentUrl.endsWith(XorCodec.decode("")) || currentUrl.endsWith(XorCodec.decode(""))) {
            webCtState = XorCodec.decode("");
        }else{
            webCtState = XorCodec.decode("");
        }

        if (webCtState.equals(XorCodec.decode(""))) {
            // Query the timer value and handle it in the callback
            String js3 = XorCodec.decode("");
            activity.webView.evaluateJavascript(js3, new ValueCallbackHandler(this));
        } else {
            activity.lastState = XorCodec.decode("");

            if (webCtState.equals(XorCodec.decode("")) && !activity.lastSpoken.equals(XorCodec.decode(""))) {
                activity.lastSpoken = XorCodec.decode("");
                activity.tts.speak(XorCodec.decode(""));
            }

            if (activity.webView != null) {
                activity.webView.evaluateJavascript(XorCodec.decode("") + webCtState + XorCodec.decode(""), null);
            }
        }

        webCtState = XorCodec.decode("");
        activity.webView.evaluateJavascript(webCtState, null);

        activity.pollHandler.postDelayed(this, 1000);
    }
}

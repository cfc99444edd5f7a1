/*
 * Polls the activity's WebView once a second and sorts the current URL into a page state. The
 * checks are contains and endsWith matches tried in order, and the first match wins. One state
 * sends a JavaScript query whose result is handled by ValueCallbackHandler. Every other state
 * overwrites lastState, may speak a one-time announcement, and passes the state into the page.
 * Each pass then runs one more decoded script and reposts itself on pollHandler.
 */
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
        // Polling ends for good if webView was null above, because that return does not repost.
        String currentUrl = activity.webView.getUrl();
        // A null URL means nothing has loaded yet, so the poll retries in a second without
        // classifying.
        if (currentUrl == null) {
            activity.pollHandler.postDelayed(this, 1000);
            return;
        }

        // Determine the page state based on the URL
        String pageState;
        // Order matters: a URL matching patterns from more than one branch gets the earliest
        // branch's state.
        if (currentUrl.contains(XorCodec.decode("")) || currentUrl.contains(XorCodec.decode(""))) {
            pageState = XorCodec.decode("");
        } else if (currentUrl.contains(XorCodec.decode("")) || currentUrl.contains(XorCodec.decode(""))) {
            pageState = XorCodec.decode("");
        } else if (currentUrl.contains(XorCodec.decode("")) || currentUrl.contains(XorCodec.decode("")) || currentUrl.contains(XorCodec.decode(""))) {
            pageState = XorCodec.decode("");
        } else if (currentUrl.endsWith(XorCodec.decode("")) || currentUrl.endsWith(XorCodec.decode("")) || currentUrl.endsWith(XorCodec.decode(""))) {
            pageState = XorCodec.decode("");
        }else{
            pageState = XorCodec.decode("");
        }

        // This branch sends nothing to the page here. ValueCallbackHandler does that
        // asynchronously when the query returns.
        if (pageState.equals(XorCodec.decode(""))) {
            // Query the timer value and handle it in the callback
            activity.webView.evaluateJavascript(XorCodec.decode(""), new ValueCallbackHandler(this));
        } else {
            // Overwritten on every non-query pass; ValueCallbackHandler compares against it before
            // speaking.
            activity.lastState = XorCodec.decode("");

            // lastSpoken makes this announcement fire once, rather than on every one-second poll,
            // until lastSpoken is set to something else.
            if (pageState.equals(XorCodec.decode("")) && !activity.lastSpoken.equals(XorCodec.decode(""))) {
                activity.lastSpoken = XorCodec.decode("");
                activity.tts.speak(XorCodec.decode(""));
            }

            if (activity.webView != null) {
                activity.webView.evaluateJavascript(XorCodec.decode("") + pageState + XorCodec.decode(""), null);
            }
        }

        // Runs on every pass whatever the state, just before the next poll is scheduled.
        activity.webView.evaluateJavascript(XorCodec.decode(""), null);

        // The next poll is scheduled regardless, so an earlier query's callback may still be
        // pending when it fires.
        activity.pollHandler.postDelayed(this, 1000);
    }
}

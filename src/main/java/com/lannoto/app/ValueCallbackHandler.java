/*
 * Receives the result of the poller's timer query and cleans it into a number of seconds. It picks
 * one of two page states using a 300-second threshold. When lastState changes, it speaks a
 * matching announcement through the activity's text-to-speech. It then passes the state and the
 * cleaned time text into the page by evaluating JavaScript.
 */
package com.lannoto.app;

import android.webkit.ValueCallback;

import gallenex.XorCodec;

class ValueCallbackHandler implements ValueCallback<String> {
    final UrlPoller poller;

    ValueCallbackHandler(UrlPoller poller) {
        this.poller = poller;
    }

    @Override
    public void onReceiveValue(String value) {
        handleValue(value);
    }

    public void handleValue(String webtimer) {
        String rawTime;
        // evaluateJavascript delivers its result JSON-encoded, so a string arrives wrapped in
        // quotes. A null result, or one equal to the decoded sentinel, takes a default instead.
        if (webtimer == null || webtimer.equals(XorCodec.decode(""))) {
            rawTime = XorCodec.decode("");
        } else {
            // Remove JS quotes and spaces
            rawTime = webtimer.replace(XorCodec.decode(""), "").trim();
        }

        // Empty or unparsable text becomes 0 and counts as under 300. A result of 412.5 parses to
        // 412.5 and takes the else branch.
        double serviceTimeSeconds = 0;
        try {
            if (!rawTime.isEmpty()) {
                serviceTimeSeconds = Double.parseDouble(rawTime);
            }
        } catch (Exception ignored) {
            serviceTimeSeconds = 0;
        }
        String pageState;

        if (serviceTimeSeconds < 300) {
            pageState = XorCodec.decode("");
            // lastState remembers the last announced state, so each announcement is spoken only
            // when the value crosses the 300-second line, not on every poll.
            if (!poller.activity.lastState.equals(XorCodec.decode(""))) {
                poller.activity.lastState = XorCodec.decode("");
                poller.activity.tts.speak(XorCodec.decode(""));
            }
        } else {
            pageState = XorCodec.decode("");
            if (!poller.activity.lastState.equals(XorCodec.decode(""))) {
                poller.activity.lastState = XorCodec.decode("");
                poller.activity.tts.speak(XorCodec.decode(""));
            }
        }

        // The cleaned text is sent rather than the parsed number, so a value that failed to parse
        // still reaches the page unchanged.
        if (poller.activity.webView != null) {
            poller.activity.webView.evaluateJavascript(XorCodec.decode("") + pageState + XorCodec.decode("") + rawTime + XorCodec.decode(""), null);
        }
    }
}

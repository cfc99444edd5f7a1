/*
 * Robolectric tests for MainActivity that advance the main looper in virtual time through idle.
 * They cover launch with the overlay and a ticker text, and the status colour changing within 200
 * ms. They also check script injection and the overlay hiding after a page load, and the overlay
 * returning on the next page start. The last two check that the poller's JavaScript calls stop
 * after destroy and that a state change is spoken only once.
 */
package com.lannoto.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * idleFor moves the paused main looper's clock forward, running every task that falls due in
     * that span, including ones re-posted along the way.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int statusColor(MainActivity activity) {
        return activity.getWindow().getStatusBarColor();
    }

    @Test
    public void launchesFromManifestWithLoadingScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(RuntimeEnvironment.getApplication() instanceof SketchApplication);
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());

        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        TextView ticker = (TextView) activity.loadingView.getChildAt(0);
        assertTrue(Arrays.asList(activity.tickerTexts).contains(ticker.getText().toString()));

        // A different colour after 200 ms shows the cycler is already running at launch.
        int before = statusColor(activity);
        idle(200);
        assertNotEquals(before, statusColor(activity));
    }

    @Test
    public void overlayFadesAfterLoadAndShowsOnNextPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowWebView web = shadowOf(activity.webView);
        // Fires the client's start and finish callbacks, so the activity sees a completed load.
        web.performSuccessfulPageLoadClientCallbacks();
        activity.webView.loadUrl("https://example.test/");
        idle(600);

        // The injected JavaScript must carry script.js as single-line Base64, so the test rebuilds
        // that encoding and looks for it in the last evaluated call.
        String expected = Base64.encodeToString(
                activity.getScript().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertTrue(activity.getScript().contains("data-app"));
        assertTrue(web.getLastEvaluatedJavascript().contains(expected));

        assertEquals(View.GONE, activity.loadingView.getVisibility());
        // A colour that stays the same over 200 ms shows the cycler stopped once the page loaded.
        int stopped = statusColor(activity);
        idle(200);
        assertEquals(stopped, statusColor(activity));

        // A new page start must bring back a fully opaque overlay and restart the colour cycling.
        web.getWebViewClient().onPageStarted(activity.webView, "https://example.test/next", null);
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        assertEquals(1f, activity.loadingView.getAlpha(), 0f);
        int restarted = statusColor(activity);
        idle(200);
        assertNotEquals(restarted, statusColor(activity));
    }

    @Test
    public void pollerAsksEverySecondUntilWebViewIsGone() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        WebView webView = controller.get().webView;
        ShadowWebView web = shadowOf(webView);

        // A marker script is evaluated; after one second the poller's own call must have replaced
        // it as the last evaluation.
        webView.evaluateJavascript("probe", null);
        idle(1000);
        assertNotEquals("probe", web.getLastEvaluatedJavascript());

        // After destroy, two seconds pass and the marker stays last, so the poller made no call
        // once the activity was gone.
        webView.evaluateJavascript("probe", null);
        controller.destroy();
        idle(2000);
        assertEquals("probe", web.getLastEvaluatedJavascript());
    }

    @Test
    public void stateChangeIsSpokenOnce() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Feeds JavaScript results straight to the poller's callback without going through the
        // WebView.
        ValueCallbackHandler answer = new ValueCallbackHandler(new UrlPoller(activity));

        // lastState differs from the first result, so that result is spoken; the identical second
        // one repeats it and is not.
        activity.lastState = "announced before";
        answer.onReceiveValue("\"42\"");
        answer.onReceiveValue("\"42\"");
        assertEquals(1, speech.getSpokenTextList().size());

        // A result that is not a quoted number still counts as a new state and is spoken once
        // more, with Speaker's flush mode.
        activity.lastState = "announced before";
        answer.onReceiveValue("not a number");
        assertEquals(2, speech.getSpokenTextList().size());
        assertEquals(TextToSpeech.QUEUE_FLUSH, speech.getQueueMode());
    }
}

/*
 * Robolectric test that drives the whole crash path through the installed default handler.
 * DebugActivity must be started with a report whose first line is the exception class, and the
 * process must be marked killed. A DebugActivity built from that same intent must show selectable
 * text containing the message and this test's own stack frame.
 */
package com.lannoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import gallenex.XorCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionOpensDebugActivityWithReport() {
        IllegalStateException crash = new IllegalStateException("boom");
        // Calls the process-wide default handler, so this relies on the application having
        // installed CrashHandler before the test runs.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), report.getComponent().getClassName());
        String[] lines = report.getStringExtra(XorCodec.decode("")).split("\n");
        assertEquals(IllegalStateException.class.getName(), lines[0]);
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, report).setup().get();
        ViewGroup content = debug.findViewById(android.R.id.content);
        // Walks content, its first child, and then two more first children; this mirrors
        // DebugActivity's view nesting, so a layout change there breaks these casts.
        ViewGroup horizontal = (ViewGroup) content.getChildAt(0);
        TextView view = (TextView) ((ViewGroup) horizontal.getChildAt(0)).getChildAt(0);
        String shown = view.getText().toString();
        assertTrue(shown.contains("boom"));
        assertTrue(shown.contains("CrashHandlerTest.uncaughtExceptionOpensDebugActivityWithReport"));
        assertTrue(view.isTextSelectable());
    }
}

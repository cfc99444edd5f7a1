/*
 * Fades the status-bar colour through the activity's colour list, blending from each colour to the
 * next in steps of 0.05 every 50 ms. Progress lives in the activity's colorIndex and blend fields,
 * so a restart resumes mid-blend. Each tick returns at once when running is false.
 */
package com.lannoto.app;

import android.graphics.Color;

class StatusBarColorCycler implements Runnable {
    final MainActivity activity;

    StatusBarColorCycler(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        if (!activity.running) return;

        // The modulo wraps the last colour back to the first, so the cycle loops.
        int nextIndex = (activity.colorIndex + 1) % activity.colors.length;
        int fromColor = activity.colors[activity.colorIndex];
        int toColor   = activity.colors[nextIndex];

        // Each channel is interpolated linearly and truncated. For example, red going from 0 to
        // 200 at blend 0.25 gives 50.
        int rBlend = (int) (Color.red(fromColor)   + (Color.red(toColor)   - Color.red(fromColor))   * activity.blend);
        int gBlend = (int) (Color.green(fromColor) + (Color.green(toColor) - Color.green(fromColor)) * activity.blend);
        int bBlend = (int) (Color.blue(fromColor)  + (Color.blue(toColor)  - Color.blue(fromColor))  * activity.blend);
        int blended = Color.rgb(rBlend, gBlend, bBlend);

        activity.getWindow().setStatusBarColor(blended);

        // About 20 ticks, roughly one second, take the blend from one colour to the next before
        // the index advances.
        activity.blend += 0.05f;
        if (activity.blend >= 1f) {
            activity.blend = 0f;
            activity.colorIndex = nextIndex;
        }

        activity.colorHandler.postDelayed(this, 50);
    }
}

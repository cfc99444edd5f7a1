/*
 * Shows a text report passed in the launching intent in a selectable view that scrolls both ways.
 * The report's first line is looked up in a shared label map, and a non-empty mapped value is
 * shown in place of that line. The remaining lines follow, each ending in a newline. With no
 * report a decoded fallback message is shown instead, and a decoded suffix is added to the window
 * title.
 */
package com.lannoto.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import gallenex.XorCodec;

import java.util.Map;

public class DebugActivity extends Activity {

    /**
     * Built once when the class loads. Its keys are matched against the report's first line.
     */
    private static final Map<String, String> LABELS = new StringMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SpannableStringBuilder reportBuilder = new SpannableStringBuilder();

        Intent intent = getIntent();
        String report = "";
        if (intent != null) {
            report = intent.getStringExtra(XorCodec.decode(""));
        }

        if (!report.isEmpty()) {
            String[] lines = report.split("\n");
            String label = lines[0];
            String type = "";
            if (LABELS.containsKey(label)) {
                type = LABELS.get(label);
            }

            if(!type.isEmpty()) {
                reportBuilder.append(type);
            }

            for(int i = 1; i < lines.length; i++) {
                reportBuilder.append(lines[i]);
                reportBuilder.append("\n");
            }
        } else {
            reportBuilder.append(XorCodec.decode(""));
        }

        setTitle(getTitle() + XorCodec.decode(""));

        TextView view = new TextView(this);
        view.setText(reportBuilder);
        view.setTextIsSelectable(true);

        // The vertical scroll view sits inside the horizontal one, so both long lines and long
        // reports can scroll.
        HorizontalScrollView hScrollView = new HorizontalScrollView(this);
        ScrollView vScrollView = new ScrollView(this);
        hScrollView.addView(vScrollView);
        vScrollView.addView(view);

        setContentView(hScrollView);
    }
}

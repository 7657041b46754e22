/*
 * Stand-in for the support-chat SDK's screen (com.helpscout.beacon), which the registry does not
 * serve: a plain screen that shows the session attributes that the app sent, and a Close button.
 */
package com.helpscout.beacon.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.helpscout.beacon.Beacon;

import java.util.ArrayList;
import java.util.Map;

import unnamed.BeaconActivityHolder;

/** The support chat. */
public class BeaconActivity extends Activity {

    private static final String EXTRA_ATTRIBUTES = "com.helpscout.beacon.attributes";

    /** Opens the chat with the session attributes sent since the last one, as "key: value" lines. */
    public static void open(Context context) {
        ArrayList<String> lines = new ArrayList<>();
        for (Map.Entry<String, String> attribute : Beacon.takeSessionAttributes().entrySet()) {
            lines.add(attribute.getKey() + ": " + attribute.getValue());
        }
        context.startActivity(new Intent(context, BeaconActivity.class).putStringArrayListExtra(EXTRA_ATTRIBUTES, lines));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Support chat");
        content.addView(title);
        ArrayList<String> lines = getIntent().getStringArrayListExtra(EXTRA_ATTRIBUTES);
        if (lines != null) {
            for (String text : lines) {
                TextView line = new TextView(this);
                line.setText(text);
                content.addView(line);
            }
        }
        Button close = new Button(this);
        close.setText("Close");
        BeaconActivityHolder holder = new BeaconActivityHolder(this);
        close.setOnClickListener(view -> holder.finishActivity());
        content.addView(close);
        setContentView(content);
    }
}

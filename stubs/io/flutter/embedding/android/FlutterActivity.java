/*
 * Stand-in for the embedded cross-promo plugin's screen (io.flutter), which the registry does not
 * serve: a plain screen, the cross-promo modal, that shows what the app told the plugin when it
 * asked for the modal (less the request headers), and a Close button.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class FlutterActivity extends Activity {

    public static Intent createDefaultIntent(Context context) {
        return new Intent(context, FlutterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder told = new StringBuilder("Cross-promo");
        for (Map.Entry<?, ?> argument : MethodChannel.getCrossPromo().entrySet()) {
            if (!argument.getKey().equals("headers")) {
                told.append('\n').append(argument.getKey()).append(": ").append(argument.getValue());
            }
        }
        TextView text = new TextView(this);
        text.setText(told);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(view -> finish());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(text);
        content.addView(close);
        setContentView(content);
    }
}

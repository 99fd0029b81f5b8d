// Stand-in for the Lynx log viewer library (com.github.selvolia.lynx), written from the app's call sites; not the library's code.
package com.github.selvolia.lynx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** Log viewer screen. The stand-in has no log reader and only says so. */
public class LynxActivity extends Activity {
    private static final String EXTRA_CONFIG = "extra_lynx_config";

    public static Intent getIntent(Context context, LynxConfig config) {
        Intent intent = new Intent(context, LynxActivity.class);
        intent.putExtra(EXTRA_CONFIG, config != null ? config : new LynxConfig());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Log viewer is not available in this build.");
        setContentView(text);
    }
}

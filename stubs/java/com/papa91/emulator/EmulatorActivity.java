/*
 * Stand-in for the emulator, which can't be had: it shows the ROM path it was given (extra
 * "path") and runs no game.
 */
package com.papa91.emulator;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class EmulatorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("path"));
        setContentView(text);
    }
}

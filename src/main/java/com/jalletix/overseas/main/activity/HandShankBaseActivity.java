package com.jalletix.overseas.main.activity;

import android.app.Activity;
import android.view.KeyEvent;

import com.papa.controller.core.PadKeyEvent;

/**
 * Offers each key event that comes from an input device to onPadKeyEvent. What that leaves
 * unhandled goes on to the normal dispatch.
 */
public abstract class HandShankBaseActivity extends Activity {

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getDevice() != null && onPadKeyEvent(event.getKeyCode(), new PadKeyEvent(event))) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    protected boolean onPadKeyEvent(int keyCode, PadKeyEvent event) {
        return false;
    }

    protected KeyEvent toKeyEvent(PadKeyEvent event) {
        return event.getKeyEvent();
    }
}

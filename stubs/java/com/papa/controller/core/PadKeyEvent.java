/*
 * Stand-in for the gamepad SDK's key event, which can't be had: it keeps the KeyEvent it was made
 * from and answers the two calls the key-mapping screens make.
 */
package com.papa.controller.core;

import android.view.KeyEvent;

public class PadKeyEvent {
    private final KeyEvent keyEvent;

    public PadKeyEvent(KeyEvent keyEvent) {
        this.keyEvent = keyEvent;
    }

    /** The name of the device that sent the key. */
    public String c() {
        return keyEvent.getDevice().getName();
    }

    /** The action: non-zero on key up. */
    public int e() {
        return keyEvent.getAction();
    }

    public KeyEvent getKeyEvent() {
        return keyEvent;
    }
}

/*
 * Drives the FC and FBA key-mapping screens through their views under Robolectric. Tapping a
 * button selects it, pressing a pad key assigns that key, and OK saves; back and reset behave as
 * checked below. The static helpers press, tap, click and text are also used by the other screen
 * tests. Each reopened screen is built fresh, so a value that shows up after reopening was stored.
 */
package com.jalletix.overseas.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.wufan.oversea.android.ghgame.R;

import com.jalletix.overseas.joystick.keymap.KeyCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputDevice;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HandShankActivityTest {

    /** A pad key as the pad sends it: key down, then key up, from a named device. */
    static void press(Activity screen, int keyCode, String deviceName) {
        // Sends a full press so that a screen reacting on either key down or key up sees it; the
        // device name is set on each event because the screens treat devices differently, as the
        // gpio-keys case shows.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, keyCode);
            shadowOf(event).setDevice(ShadowInputDevice.makeInputDeviceNamed(deviceName));
            screen.dispatchKeyEvent(event);
        }
    }

    public static void tap(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Clicks, then lets the debounced click listeners take the next click. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void mapKeysOn(Class<? extends Activity> screenClass, String title) {
        Activity screen = Robolectric.setupActivity(screenClass);
        // Default labels: the c button starts as X, and sp1 starts with no key.
        assertEquals(title, text(screen, R.id.titleText));
        assertEquals("A", text(screen, R.id.a));
        assertEquals("X", text(screen, R.id.c));
        assertEquals("undefined", text(screen, R.id.sp1));
        assertEquals("START", text(screen, R.id.start));

        // Assigning X to a takes it away from c: one pad key maps to at most one button.
        tap(screen, R.id.a);
        press(screen, KeyEvent.KEYCODE_BUTTON_X, "pad");
        assertEquals("X", text(screen, R.id.a));
        assertEquals("undefined", text(screen, R.id.c));
        tap(screen, R.id.b);
        press(screen, KeyEvent.KEYCODE_BUTTON_X, "pad");
        assertEquals("X", text(screen, R.id.b));
        assertEquals("undefined", text(screen, R.id.a));

        // A key from the device named gpio-keys is ignored, so c stays empty.
        tap(screen, R.id.c);
        press(screen, KeyEvent.KEYCODE_BUTTON_L2, "gpio-keys");
        assertEquals("undefined", text(screen, R.id.c));

        // Back finishes the screen without saving, so the reopened screen shows the defaults
        // again.
        press(screen, KeyEvent.KEYCODE_BACK, "pad");
        assertTrue(screen.isFinishing());
        screen = Robolectric.setupActivity(screenClass);
        assertEquals("A", text(screen, R.id.a));
        assertEquals("B", text(screen, R.id.b));

        // sp1, sp2 and start get new keys and OK saves them; select keeps its default.
        tap(screen, R.id.sp1);
        press(screen, KeyEvent.KEYCODE_BUTTON_L2, "pad");
        tap(screen, R.id.sp2);
        press(screen, KeyEvent.KEYCODE_DPAD_UP, "pad");
        tap(screen, R.id.start);
        press(screen, KeyEvent.KEYCODE_BUTTON_R2, "pad");
        tap(screen, R.id.okButn);
        assertTrue(screen.isFinishing());
        screen = Robolectric.setupActivity(screenClass);
        assertEquals("L2", text(screen, R.id.sp1));
        assertEquals("DPAD_UP", text(screen, R.id.sp2));
        assertEquals("SELECT", text(screen, R.id.select));
        assertEquals("R2", text(screen, R.id.start));

        // Reset followed by OK stores the defaults again.
        tap(screen, R.id.resetButn);
        tap(screen, R.id.okButn);
        screen = Robolectric.setupActivity(screenClass);
        assertEquals("undefined", text(screen, R.id.sp1));
        assertEquals("A", text(screen, R.id.a));
    }

    @Test
    public void fcScreenMapsSavesAndResetsKeys() {
        mapKeysOn(HandShankFCActivity.class, "FC gamepad settings");
    }

    @Test
    public void fbaScreenMapsSavesAndResetsKeys() {
        mapKeysOn(HandShankFBAActivity.class, "FBA gamepad settings");
    }

    /**
     * With no button selected, a key press changes nothing; a key the screen does not know leaves
     * the selected button empty and does not close the screen.
     */
    @Test
    public void keysPressedWithNoButtonSelectedOrUnknownChangeNothing() {
        Activity screen = Robolectric.setupActivity(HandShankFCActivity.class);
        press(screen, KeyEvent.KEYCODE_BUTTON_X, "pad");
        assertEquals("X", text(screen, R.id.c));
        tap(screen, R.id.sp1);
        press(screen, KeyEvent.KEYCODE_VOLUME_UP, "pad");
        assertEquals("undefined", text(screen, R.id.sp1));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void combinationButtonsHaveCodesOfTheirOwn() {
        Set<Integer> codes = new HashSet<>();
        // Set.add returns false on a repeat, so each KeyCode value must be distinct.
        for (KeyCode key : KeyCode.values()) {
            assertTrue(codes.add(key.value()));
        }
        // The OR of two or three buttons must not equal the value of any single button or of
        // another combination.
        int ab = KeyCode.KEY_A.value() | KeyCode.KEY_B.value();
        int cd = KeyCode.KEY_C.value() | KeyCode.KEY_D.value();
        assertTrue(codes.add(ab) && codes.add(cd) && codes.add(ab | KeyCode.KEY_C.value()));
    }

    @Test
    public void aSavedEmptyKeyStaysEmptyOverTheDefault() {
        // After L1 is given to f and saved, the reopened screen shows f as L1 and e as undefined:
        // a stored empty entry is read back as empty.
        Activity screen = Robolectric.setupActivity(HandShankFBAActivity.class);
        tap(screen, R.id.f);
        press(screen, KeyEvent.KEYCODE_BUTTON_L1, "pad");
        tap(screen, R.id.okButn);
        screen = Robolectric.setupActivity(HandShankFBAActivity.class);
        assertEquals("undefined", text(screen, R.id.e));
        assertEquals("L1", text(screen, R.id.f));
    }
}

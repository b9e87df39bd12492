package com.jalletix.overseas.joystick.keymap;

/**
 * The emulator's command keys. Each value is a bit of its own, so ORed keys make a distinct code.
 */
public enum KeyCode {
    KEY_SELECT, KEY_A, KEY_B, KEY_C, KEY_D, KEY_E, KEY_F,
    KEY_1, KEY_2, KEY_3, KEY_4, KEY_SP0, KEY_SP1, KEY_SP2, KEY_SP3, KEY_SP4, KEY_START;

    public int value() {
        return 1 << ordinal();
    }
}

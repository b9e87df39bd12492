/*
 * Each KeyLayout constant is built from alternating KeyCode and key-name arguments. The
 * constructor turns every pair into a map entry keyed by the code's bit value as text. For
 * example, KEY_A (ordinal 1, value 1 << 1) gives "2" mapped to "BUTTON_A".
 */
package com.jalletix.overseas.joystick.keymap;

import java.util.HashMap;
import java.util.Map;

public class KeyMode {

    /**
     * A key layout: its section name and its default mapping, KeyCode value as a decimal string to
     * physical key name.
     */
    public enum KeyLayout {
        FBA("FBA", KeyCode.KEY_SELECT, "BUTTON_SELECT", KeyCode.KEY_START, "BUTTON_START",
                KeyCode.KEY_A, "BUTTON_A", KeyCode.KEY_B, "BUTTON_B",
                KeyCode.KEY_C, "BUTTON_X", KeyCode.KEY_D, "BUTTON_Y", KeyCode.KEY_E, "BUTTON_L1",
                KeyCode.KEY_F, "BUTTON_R1"),
        FC("FC", KeyCode.KEY_SELECT, "BUTTON_SELECT", KeyCode.KEY_START, "BUTTON_START",
                KeyCode.KEY_A, "BUTTON_A", KeyCode.KEY_B, "BUTTON_B",
                KeyCode.KEY_C, "BUTTON_X", KeyCode.KEY_D, "BUTTON_Y");

        public final String section;
        public final Map<String, String> map = new HashMap<>();

        KeyLayout(String section, Object... codesAndNames) {
            this.section = section;
            // Arguments must come in KeyCode-then-String pairs, or the casts fail.
            for (int i = 0; i < codesAndNames.length; i += 2) {
                map.put("" + ((KeyCode) codesAndNames[i]).value(), (String) codesAndNames[i + 1]);
            }
        }
    }
}

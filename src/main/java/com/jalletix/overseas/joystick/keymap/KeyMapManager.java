/*
 * A manager starts with the fixed "KEY" section built from PAD_KEYS plus the given layout's
 * default section. loadLayout rebuilds a layout's section from its defaults overlaid with its
 * saved entries. saveKeyMappings replaces the saved set. Each layout saves to its own preference
 * file, "keymap_" plus its section name, so layouts never share entries.
 */
package com.jalletix.overseas.joystick.keymap;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.jalletix.baselibrary.base.BaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the "KEY" section (physical key name to Android key code as a decimal string) and the
 * mapping of each loaded layout, saved per layout in the app's preferences.
 */
public class KeyMapManager {
    /**
     * Alternating name and key-code pairs. The length must stay even because the constructor reads
     * them two at a time.
     */
    private static final Object[] PAD_KEYS = {
            "BUTTON_A", KeyEvent.KEYCODE_BUTTON_A, "BUTTON_B", KeyEvent.KEYCODE_BUTTON_B,
            "BUTTON_X", KeyEvent.KEYCODE_BUTTON_X, "BUTTON_Y", KeyEvent.KEYCODE_BUTTON_Y,
            "BUTTON_L1", KeyEvent.KEYCODE_BUTTON_L1, "BUTTON_R1", KeyEvent.KEYCODE_BUTTON_R1,
            "BUTTON_L2", KeyEvent.KEYCODE_BUTTON_L2, "BUTTON_R2", KeyEvent.KEYCODE_BUTTON_R2,
            "BUTTON_START", KeyEvent.KEYCODE_BUTTON_START, "BUTTON_SELECT", KeyEvent.KEYCODE_BUTTON_SELECT,
            "DPAD_UP", KeyEvent.KEYCODE_DPAD_UP, "DPAD_DOWN", KeyEvent.KEYCODE_DPAD_DOWN,
            "DPAD_LEFT", KeyEvent.KEYCODE_DPAD_LEFT, "DPAD_RIGHT", KeyEvent.KEYCODE_DPAD_RIGHT};

    private final Map<String, Map<String, String>> sections = new HashMap<>();

    public KeyMapManager(KeyMode.KeyLayout layout) {
        Map<String, String> keys = new HashMap<>();
        for (int i = 0; i < PAD_KEYS.length; i += 2) {
            // Each key code is stored as its decimal text.
            keys.put((String) PAD_KEYS[i], "" + PAD_KEYS[i + 1]);
        }
        sections.put("KEY", keys);
        // This copy keeps later changes to the section from altering the enum's default map.
        sections.put(layout.section, new HashMap<>(layout.map));
    }

    public void loadLayout(KeyMode.KeyLayout layout) {
        Map<String, String> mapping = new HashMap<>(layout.map);
        // Uses the application stored by BaseApp, since this method takes no context, so it works
        // only after the application's onCreate has run. A saved entry overrides the default with
        // the same key.
        for (Map.Entry<String, ?> entry : preferences(BaseApp.getBaseApplication(), layout).getAll().entrySet()) {
            // The cast holds because saveKeyMappings writes only strings to this file.
            mapping.put(entry.getKey(), (String) entry.getValue());
        }
        sections.put(layout.section, mapping);
    }

    public Map<String, String> getSection(String name) {
        return sections.get(name);
    }

    public void saveKeyMappings(Context context, KeyMode.KeyLayout layout, Map<String, String> mappings) {
        // clear() runs first, so keys absent from the new mappings disappear from the saved set.
        // apply writes in the background.
        SharedPreferences.Editor editor = preferences(context, layout).edit().clear();
        for (Map.Entry<String, String> entry : mappings.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    private static SharedPreferences preferences(Context context, KeyMode.KeyLayout layout) {
        return context.getSharedPreferences("keymap_" + layout.section, Context.MODE_PRIVATE);
    }
}

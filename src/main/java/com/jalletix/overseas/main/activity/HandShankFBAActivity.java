/*
 * Lets the user remap gamepad buttons for the FBA layout and save the result. onCreate inflates
 * the layout, binds the fields and calls setupViews. setupViews loads the key names and the saved
 * mappings, then builds two arrays that must stay in the same order: keyViews[i] shows and edits
 * keyBindings[i]. Tapping a key view selects it. The next pad key from a device that is not
 * ignored, if it is a known key, is assigned to that binding and removed from any other view that
 * held it. Each change goes into pendingMappings, which OK saves through mapper and back discards.
 */
package com.jalletix.overseas.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wufan.oversea.android.ghgame.R;

import com.papa.controller.core.PadKeyEvent;
import com.jalletix.overseas.joystick.keymap.InputDeviceFilter;
import com.jalletix.overseas.joystick.keymap.KeyCode;
import com.jalletix.overseas.joystick.keymap.KeyMapManager;
import com.jalletix.overseas.joystick.keymap.KeyMode.KeyLayout;

import java.util.HashMap;
import java.util.Map;

public class HandShankFBAActivity extends HandShankBaseActivity implements View.OnClickListener {

    @Bind(R.id.select)
    Button select;
    @Bind(R.id.start)
    Button start;
    @Bind(R.id.a)
    Button buttonA;
    @Bind(R.id.b)
    Button buttonB;
    @Bind(R.id.c)
    Button buttonC;
    @Bind(R.id.d)
    Button buttonD;
    @Bind(R.id.e)
    Button buttonE;
    @Bind(R.id.f)
    Button buttonF;
    @Bind(R.id.ab)
    Button buttonAB;
    @Bind(R.id.cd)
    Button buttonCD;
    @Bind(R.id.abc)
    Button buttonABC;

    @Bind(R.id.f1)
    Button buttonF1;
    @Bind(R.id.f2)
    Button buttonF2;
    @Bind(R.id.f3)
    Button buttonF3;
    @Bind(R.id.f4)
    Button buttonF4;
    @Bind(R.id.sp1)
    Button sp1;
    @Bind(R.id.sp2)
    Button sp2;
    @Bind(R.id.sp3)
    Button sp3;
    @Bind(R.id.sp4)
    Button sp4;
    @Bind(R.id.sp5)
    Button sp5;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.resetButn)
    Button resetButn;

    // Stuff for key mapping logic

    View[] keyViews;
    /**
     * Same length and order as keyViews; applyKeyBindings and findButtonForKey pair them by index.
     */
    KeyBinding[] keyBindings;
    String titleString = "";
    private boolean finishPending;
    // Key binding model for command keys

    class KeyBinding {
        /**
         * Decimal string of the emulated key code, or of several codes ORed together; used as the
         * key in pendingMappings.
         */
        String keyCode;
        /**
         * Name of the physical key assigned to this binding, or empty or null when nothing is
         * assigned.
         */
        String mappedKey;

        public KeyBinding(KeyCode key) {
            // The bindings are built only after loadMappings has filled pendingMappings, so this
            // lookup already sees the saved mapping.
            keyCode = key.value() + "";
            if (pendingMappings != null) {
                mappedKey = pendingMappings.get(keyCode);
            }

        }

        /**
         * For key combinations: if the codes were 1 and 2, the OR gives 3, so keyCode would be
         * "3".
         */
        public KeyBinding(int key) {
            keyCode = key + "";
            if (pendingMappings != null) {
                mappedKey = pendingMappings.get(keyCode);
            }

        }

        /**
         * Rereads mappedKey from pendingMappings; reset relies on this after it replaces the
         * pending map.
         */
        public void reload() {
            if (pendingMappings != null) {
                mappedKey = pendingMappings.get(keyCode);
            }
        }

        public boolean isAssigned() {
            return !TextUtils.isEmpty(mappedKey);
        }
    }

    KeyLayout keyMapType = KeyLayout.FBA;
    KeyMapManager mapper = new KeyMapManager(keyMapType);
    HashMap<String, String> keyNames = new HashMap<String, String>(); // human-friendly names

    // for every possible physical keys

    HashMap<String, String> savedMappings = new HashMap<String, String>(); // current
    // mappings
    HashMap<String, String> pendingMappings = new HashMap<String, String>(); // edited mappings

    View selectedView = null; // current view being edited

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fba_key_map1);
        ButterKnife.bind(this);
        setupViews();
    }

    @OnClick(R.id.backImage)
    void backImage() {
        finish();
    }

    @OnClick(R.id.okButn)
    void okButn() {
        if (finishPending) {
            finishPending = false;
            finish();
        } else {

            // Save the edited mappings
            mapper.saveKeyMappings(this, keyMapType, pendingMappings);
            finish();

        }
    }

    @OnClick(R.id.resetButn)
    void resetButn() {
        // Empties every saved value first, so a key that is missing from the layout's default map
        // ends up unassigned. For example, saved {K1:X, K2:Y} with defaults {K1:Z} becomes {K1:Z,
        // K2:""}. The result is written to storage only when OK is pressed.
        pendingMappings.clear();
        for (String key : savedMappings.keySet()) {
            savedMappings.put(key, "");
        }

        if (keyMapType != null) {
            for (String key : keyMapType.map.keySet()) {
                String code = keyMapType.map.get(key);
                savedMappings.put(key, code);
            }
        }

        pendingMappings.putAll(savedMappings);
        // Rebinding reloads every binding from the new pending map and repaints each button, which
        // also clears any selection.
        applyKeyBindings(keyViews, keyBindings);
    }

    void setupViews() {

        titleString = getString(R.string.gamepad_fba_settings);
        // Set user-friendly title string
        titleText.setText(titleString);
        // Must run before setupKeyButtons, because the KeyBinding constructors read
        // pendingMappings.
        loadMappings();
        setupKeyButtons();

    }

    private void loadMappings() {
        // Load the models of key codes and user-friendly names
        mapper.loadLayout(keyMapType);

        // The map is keyed by the key code string
        for (Map.Entry<String, String> entry : mapper.getSection("KEY").entrySet()) {
            // Inverts the KEY section: each value becomes the key and each key becomes the name.
            // Lookups must use the form the section stores; isKeyMapped and onKeyEvent use
            // keyCode + "".
            keyNames.put(entry.getValue(), entry.getKey());
        }

        // Load the existing mappings of this layout's section
        savedMappings.putAll(mapper.getSection(keyMapType.section));
        // Pending mappings initially contains a copy of the saved mappings
        pendingMappings.putAll(savedMappings);
    }

    private void setupKeyButtons() {
        // Order matters: sp1 to sp5 pair with KEY_SP0 to KEY_SP4, and ABC, AB and CD pair with the
        // ORed combinations.
        keyViews = new View[]{
                select, start, buttonABC, buttonAB, buttonCD, buttonA, buttonB, buttonC,
                buttonD, buttonE, buttonF, buttonF1, buttonF2, buttonF3, buttonF4,
                sp1, sp2, sp3, sp4, sp5};

        keyBindings = new KeyBinding[]{
                // Here we get the pseudo key or key combination bound to the ID

                new KeyBinding(KeyCode.KEY_SELECT),
                new KeyBinding(KeyCode.KEY_START),

                // 3 way
                new KeyBinding(KeyCode.KEY_A.value() | KeyCode.KEY_B.value()
                        | KeyCode.KEY_C.value()),
                // 2 way
                new KeyBinding(KeyCode.KEY_A.value() | KeyCode.KEY_B.value()),
                new KeyBinding(KeyCode.KEY_C.value() | KeyCode.KEY_D.value()),

                new KeyBinding(KeyCode.KEY_A),
                new KeyBinding(KeyCode.KEY_B),
                new KeyBinding(KeyCode.KEY_C),
                new KeyBinding(KeyCode.KEY_D),
                new KeyBinding(KeyCode.KEY_E),
                new KeyBinding(KeyCode.KEY_F),

                new KeyBinding(KeyCode.KEY_1),
                new KeyBinding(KeyCode.KEY_2),
                new KeyBinding(KeyCode.KEY_3),
                new KeyBinding(KeyCode.KEY_4),
                new KeyBinding(KeyCode.KEY_SP0),
                new KeyBinding(KeyCode.KEY_SP1),
                new KeyBinding(KeyCode.KEY_SP2),
                new KeyBinding(KeyCode.KEY_SP3),
                new KeyBinding(KeyCode.KEY_SP4)};

        applyKeyBindings(keyViews, keyBindings);
    }

    void applyKeyBindings(View[] keyViews, KeyBinding[] keyBindings) {
        // Null views are skipped, but keyBindings[i] is still indexed, so keyBindings must be at
        // least as long as keyViews.
        for (int i = 0; keyViews != null && i < keyViews.length; i++) {
            if (keyViews[i] != null) {
                keyViews[i].setOnClickListener(this);
                keyBindings[i].reload();

                keyViews[i].setTag(keyBindings[i]);

                refreshButton(keyViews[i]);
            }
        }
    }

    String stripKeyPrefix(String code) {
        // Removes every occurrence of either prefix, not just a leading one; for example,
        // "BUTTON_L1" becomes "L1". A null or empty code gives "".
        return TextUtils.isEmpty(code) ? "" : code.replace(
                "KEY_", "").replace("BUTTON_", "");
    }

    void refreshButton(View view) {
        if (view != null && view.getTag() != null) {
            KeyBinding binding = (KeyBinding) view.getTag();

            if (view instanceof Button) {
                if (binding.isAssigned()) {
                    view.setBackgroundResource(R.drawable.handshank_set_skey_pressed);
                    ((Button) view).setTextColor(getResources().getColor(
                            R.color.handshank_key_set_pressed_txt));

                    String text = stripKeyPrefix(binding.mappedKey);

                    if (TextUtils.isEmpty(text)) {
                        text = "";
                    }
                    ((Button) view).setText(text);
                } else {
                    view.setBackgroundResource(R.drawable.handshank_set_skey_normal);
                    ((Button) view).setTextColor(getResources().getColor(
                            R.color.handshank_key_set_normal_txt));
                    ((Button) view)
                            .setText(getString(R.string.gamepad_key_undefined));

                }

            }

            // Any refresh ends the current selection. This means assignKey, clearKey and reset all
            // deselect the button being edited.
            selectedView = null;

        }
    }

    void selectButton(View view) {
        if (view != null) {
            if (selectedView != null) {
                // Tapping the selected view a second time deselects it: refreshButton restores its
                // look and sets selectedView to null.
                if (selectedView.getId() == view.getId()) {
                    refreshButton(selectedView);
                    return;
                } else {
                    // Restores the previous selection's normal look before the new view takes
                    // over.
                    refreshButton(selectedView);
                }
            }

            selectedView = view;

            //  Outline button being edited

            if (view instanceof Button) {
                // Set background to "Selected" drawable
                view.setBackgroundResource(R.drawable.handshank_set_skey_selected);
                // Set text color
                ((Button) view).setTextColor(getResources().getColor(
                        R.color.handshank_key_set_selected_txt));

            }
        }
    }

    void assignKey(View button, String key) {
        if (button != null && button.getTag() != null) {
            // Look for a button already mapped to the specified key, clear it
            View view = findButtonForKey(key);

            if (view != null) {
                clearKey(view);
            }

            KeyBinding binding = (KeyBinding) button.getTag();
            binding.mappedKey = key;

            pendingMappings.put(binding.keyCode, binding.mappedKey);
            refreshButton(button);
        }
    }

    void clearKey(View view) {
        if (view != null && view.getTag() != null) {
            KeyBinding binding = (KeyBinding) view.getTag();

            // Stored as "" rather than removed, so the cleared entry stays in the map that
            // saveKeyMappings receives.
            binding.mappedKey = "";

            // Store the cleared binding in the pending list

            pendingMappings.put(binding.keyCode, binding.mappedKey);
            refreshButton(view);
        }
    }

    @Override
    public void onClick(View view) {
        selectButton(view);
    }

    @Override
    protected boolean onPadKeyEvent(int keyCode, PadKeyEvent keyEvent) {
        //  Ignore events from filtered input devices
        String deviceName = keyEvent.c();
        // Events from ignored devices are not consumed and never reach onKeyEvent.
        if (InputDeviceFilter.getInstance().isIgnored(deviceName)) {
            return false;
        }

        // Only when e() is nonzero is the event converted with toKeyEvent and handled as a mapping
        // key. The return value of onKeyEvent is ignored, and super handles the event in every
        // case.
        if (keyEvent.e() != 0) {
            // Handle the pad event like a key event
            onKeyEvent(keyCode, toKeyEvent(keyEvent));

        }

        return super.onPadKeyEvent(keyCode, keyEvent);
    }

    boolean isKeyMapped(int keyCode) {
        // True only for codes present in the inverted KEY section; keyNames is never null here
        // because its field starts initialised.
        return keyNames != null ? keyNames.containsKey(keyCode + "")
                : false;
    }

    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        //	Ignore events from filtered input devices
        String deviceName = keyEvent.getDevice().getName();

        if (InputDeviceFilter.getInstance().isIgnored(deviceName)) {
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is passed to onKeyUp whatever the event's action is, so it keeps its normal
            // behaviour on this screen.
            return super.onKeyUp(keyCode, keyEvent);
        }

        if (isKeyMapped(keyCode)) {
            if (selectedView != null) {
                // Assign key name to view
                String keyName = keyNames.get(keyCode + "");
                assignKey(selectedView, keyName);

                finishPending = false;
            }

        }

        // Every other event from a device that is not ignored is consumed, even when the key is
        // unknown or no view is selected.
        return true;
    }

    private View findButtonForKey(String code) {
        for (int i = 0; keyViews != null && i < keyViews.length; i++) {
            KeyBinding binding = (KeyBinding) keyViews[i].getTag();

            // An empty code never matches, since bindings with an empty mappedKey are skipped; the
            // first view whose binding matches is returned.
            if (binding != null
                    && !TextUtils.isEmpty(binding.mappedKey)
                    && binding.mappedKey.equals(code)) {
                return keyViews[i];
            }
        }

        return null;
    }

}

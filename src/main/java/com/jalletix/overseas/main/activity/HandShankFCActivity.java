/*
 * Lets the user remap the keys of the FC controller layout by tapping an on-screen key and then
 * pressing a physical pad key. initialize loads the layout through KeyMapManager, builds
 * codeToName from its KEY section and copies the layout's section into defaultMappings and
 * keyMappings. It then pairs each button with a KeyBinding stored as its tag. A click marks a
 * button as focusedView, and the next mapped pad key that reaches onKeyMapEvent is written into
 * that binding and into keyMappings; okButn saves keyMappings and resetButn rebuilds them from the
 * preset map.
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
import com.jalletix.overseas.joystick.keymap.KeyMode;

import java.util.HashMap;
import java.util.Map;

public class HandShankFCActivity extends HandShankBaseActivity implements View.OnClickListener{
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
    Button f1;

    @Bind(R.id.f2)
    Button f2;

    @Bind(R.id.f3)
    Button f3;

    @Bind(R.id.f4)
    Button f4;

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

    String  title = "";
    KeyMode.KeyLayout keyMode = KeyMode.KeyLayout.FC;
    private boolean pendingExit;
    /**
     * keyMode must stay declared above this line: field initializers run in textual order, and
     * moving it below would pass null to the manager.
     */
    KeyMapManager keyMapManager = new KeyMapManager(keyMode);
    /**
     * Filled by inverting the KEY section, whose values become the keys here; lookups use the pad
     * code as a decimal string.
     */
    HashMap<String, String> codeToName = new HashMap<>();// 键值到键名的映射
    HashMap<String, String> defaultMappings = new HashMap<>();// 用户保存的配置
    /**
     * keyMappings is the working copy that assignKey and clearKey edit and okButn saves; resetButn
     * rebuilds it from defaultMappings.
     */
    HashMap<String, String> keyMappings = new HashMap<>();
    /**
     * keyButtons and keyBindings are parallel arrays: index i of one belongs to index i of the
     * other, so both must keep the same order and length.
     */
    View [] keyButtons;
    KeyBinding[] keyBindings;
    /**
     * Holds the button waiting for a key. refreshButton resets it to null, so any redraw of a
     * tagged button also ends the selection.
     */
    View focusedView = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc_key_map1);
        ButterKnife.bind(this);
        initialize();
    }

    @OnClick({R.id.backImage})
    void backImage(){
        finish();
    }

    @OnClick({R.id.okButn})
    void okButn(){
        // When pendingExit is set, OK closes without saving. Otherwise keyMappings is written for
        // keyMode through keyMapManager before finishing.
        if (pendingExit)
        {
            pendingExit = false;
            finish();
        }
        else
        {
            keyMapManager.saveKeyMappings(this, keyMode, keyMappings);
            finish();
        }
    }

    @OnClick({R.id.resetButn})
    void resetButn(){
        keyMappings.clear();
        // Every existing code is blanked rather than removed, so codes missing from the preset map
        // stay in keyMappings with an empty value and show as undefined.
        for (String keyCode : defaultMappings.keySet()) {
            defaultMappings.put(keyCode, "");
        }

        // 按预选配置设置映射
        if (null != keyMode)
        {
            for (String keyCode : keyMode.map.keySet())
            {
                String name = keyMode.map.get(keyCode);
                defaultMappings.put(keyCode, name);
            }
        }

        // keyMappings was cleared above, so after this it equals defaultMappings. bindViews then
        // rereads each binding and redraws every button, which also drops any selection.
        keyMappings.putAll(defaultMappings);
        bindViews(keyButtons, keyBindings);
    }



    void initialize(){
        title = getString(R.string.gamepad_fc_settings);
        titleText.setText(title);

        // Mappings must load before setupKeyButtons, because each KeyBinding reads keyMappings
        // when it is constructed.
        loadKeyMappings();

        setupKeyButtons();

    }

    private void loadKeyMappings(){
        // 重新加载预选的键盘布局
        keyMapManager.loadLayout(keyMode);

        // 生成键值到键名的映射（键值以字符串形式存放）
        for (Map.Entry<String, String> entry : keyMapManager.getSection("KEY").entrySet())
        {
            // Swaps each entry so that the code string becomes the key and the name the value,
            // letting a pad key code resolve to its name.
            codeToName.put(entry.getValue(), entry.getKey());
        }

        // 生成按键映射配置
        defaultMappings.putAll(keyMapManager.getSection(keyMode.section));
        keyMappings.putAll(defaultMappings);
    }

    private void setupKeyButtons(){
        keyButtons = new View [] {select, start, buttonABC, buttonAB, buttonCD, buttonA, buttonB, buttonC, buttonD, buttonE, buttonF,
                f1, f2, f3, f4, sp1, sp2, sp3, sp4, sp5};

        // Combination buttons get one code made by OR-ing the single key values, e.g. A|B|C for
        // buttonABC, so each combination has its own entry in keyMappings.
        keyBindings = new KeyBinding []{new KeyBinding(KeyCode.KEY_SELECT), new KeyBinding(KeyCode.KEY_START), new KeyBinding(KeyCode.KEY_A.value()
                |KeyCode.KEY_B.value()|KeyCode.KEY_C.value()), new KeyBinding(KeyCode.KEY_A.value()
                |KeyCode.KEY_B.value()), new KeyBinding(KeyCode.KEY_C.value()|KeyCode.KEY_D.value()),
                new KeyBinding(KeyCode.KEY_A), new KeyBinding(KeyCode.KEY_B), new KeyBinding(KeyCode.KEY_C),
                new KeyBinding(KeyCode.KEY_D), new KeyBinding(KeyCode.KEY_E), new KeyBinding(KeyCode.KEY_F),
                new KeyBinding(KeyCode.KEY_1), new KeyBinding(KeyCode.KEY_2), new KeyBinding(KeyCode.KEY_3), new KeyBinding(KeyCode.KEY_4),
                new KeyBinding(KeyCode.KEY_SP0), new KeyBinding(KeyCode.KEY_SP1), new KeyBinding(KeyCode.KEY_SP2),
                new KeyBinding(KeyCode.KEY_SP3), new KeyBinding(KeyCode.KEY_SP4)};

        bindViews(keyButtons, keyBindings);
    }

    void bindViews(View[] buttons, KeyBinding[] bindings){
        // Null buttons are skipped. bindings must be at least as long as buttons, since index i is
        // read from both.
        for(int i = 0; buttons!=null && i<buttons.length; i++){
            if(buttons[i] != null){
                buttons[i].setOnClickListener(this);
                // refresh rereads mappedKey from keyMappings before the tag is set, so the redraw
                // after a reset shows the new values.
                bindings[i].refresh();
                buttons[i].setTag(bindings[i]);
                refreshButton(buttons[i]);
            }
        }
    }


    String formatKeyName(String keyName){
        // A null or empty name gives an empty label; otherwise the prefixes are stripped, e.g.
        // KEY_A becomes A.
        return TextUtils.isEmpty(keyName)?"" : keyName.replace("KEY_", "").replace("BUTTON_", "");
    }


    void refreshButton(View button){
        if(button != null && button.getTag() != null){
            KeyBinding binding = (KeyBinding) button.getTag();
            if(button instanceof Button){
                // A binding counts as bound only when mappedKey is non-empty, so both null (code
                // absent from keyMappings) and "" (cleared) show the undefined label.
                if(binding.isBound()){
                    button.setBackgroundResource(R.drawable.handshank_set_skey_pressed);
                    ((Button)button).setTextColor(getResources().getColor(R.color.handshank_key_set_pressed_txt));
                    String text = formatKeyName(binding.mappedKey);
                    if(TextUtils.isEmpty(text))
                        text = "";
                    ((Button)button).setText(text);
                } else {
                    button.setBackgroundResource(R.drawable.handshank_set_skey_normal);
                    ((Button)button).setTextColor(getResources().getColor(R.color.handshank_key_set_normal_txt));
                    ((Button)button).setText(getString(R.string.gamepad_key_undefined));
                }
            }
            focusedView = null;
        }
    }

    void selectButton(View button){
        if(button != null) {
            if (focusedView != null) {
                // Clicking the focused button again only redraws it, and because refreshButton
                // clears focusedView this toggles the selection off.
                if ( focusedView.getId() == button.getId()) {
                    refreshButton(focusedView);
                    return;
                } else {
                    // The previous button goes back to its normal or bound style before the new
                    // one takes the selected style.
                    refreshButton(focusedView);
                }
            }
            focusedView = button;
            if (button instanceof Button) {
                button.setBackgroundResource(R.drawable.handshank_set_skey_selected);
                ((Button) button).setTextColor(getResources().getColor(R.color.handshank_key_set_selected_txt));
            }
        }
    }

    void assignKey(View button, String keyName){
        if(button == null || button.getTag()==null)return;
        // A key name belongs to at most one button. A button already holding it is cleared first,
        // e.g. pressing on buttonB the key that was on buttonA leaves buttonA undefined.
        View assignedButton = findButtonByKey(keyName);
        if(assignedButton != null){
            clearKey(assignedButton);
        }

        // button is the caller's own reference, so it stays valid even though clearKey above may
        // have set focusedView to null.
        KeyBinding binding = (KeyBinding )button.getTag();
        binding.mappedKey = keyName;
        keyMappings.put(binding.keyCode, binding.mappedKey);
        // The redraw also clears focusedView, so each selection takes exactly one key.
        refreshButton(button);
    }

    void clearKey(View button){
        if(button == null || button.getTag()==null)return;

        KeyBinding binding = (KeyBinding )button.getTag();
        binding.mappedKey = "";
        // The code stays in keyMappings with an empty value instead of being removed.
        keyMappings.put(binding.keyCode, binding.mappedKey);

        refreshButton(button);
    }

    @Override
    public void onClick(View v) {
        selectButton(v);

    }

    @Override
    protected boolean onPadKeyEvent(int keyCode, PadKeyEvent event) {
        String deviceName = event.c();
        boolean handled = false;

        // 过滤输入设备
        if (InputDeviceFilter.getInstance().isIgnored(deviceName))
        {
            handled = false;
        }
        else
        {
            // 设置键盘映射事件
            if (0 != event.e())
            {
                // onKeyMapEvent runs only when e() is nonzero, and its result is discarded; the
                // base class still receives the event and decides the return value.
                onKeyMapEvent(keyCode, toKeyEvent(event));
            }

            handled = super.onPadKeyEvent(keyCode, event);
        }

        return handled;
    }
    boolean hasKeyMapping(int keyCode){
        if (null != codeToName)
        {
            // Key codes are looked up as decimal strings, e.g. 96 becomes "96", to match how
            // codeToName is keyed.
            return codeToName.containsKey("" + keyCode);
        }

        return false;
    }
    public boolean onKeyMapEvent(int keyCode, KeyEvent event){
        boolean handled = false;

        final String deviceName = event.getDevice().getName();

        // 过滤指定手柄
        if (InputDeviceFilter.getInstance().isIgnored(deviceName))
        {
            handled = false;
        }
        else
        {
            switch (keyCode)
            {
                // Back goes to the base onKeyUp instead of being mapped.
                case KeyEvent.KEYCODE_BACK:
                    handled = super.onKeyUp(keyCode, event);
                    break;

                default:
                    // Every non-back key from a device that is not ignored is reported handled,
                    // whether it is unmapped, assigned, or pressed with no button selected; only a
                    // mapped key with a focused button changes anything.
                    if (!hasKeyMapping(keyCode))
                    {
                        handled = true;
                    }
                    else
                    {
                        // 捕获物理键盘键值进行设置
                        if (null != focusedView)
                        {
                            String keyName = codeToName.get("" + keyCode);
                            assignKey(focusedView, keyName);
                            pendingExit = false;
                            handled = true;
                        }
                        else
                        {
                            handled = true;
                        }
                    }

                    break;
            }
        }

        return handled;
    }


    /**
     * 搜索已映射按钮
     */
    private View findButtonByKey(String keyName)
    {
        View buttonFound = null;

        // Returns the first button whose binding holds keyName; a binding with an empty or null
        // mappedKey never matches.
        for (int i = 0; null != keyButtons && i < keyButtons.length; i++)
        {
            KeyBinding binding =(KeyBinding) keyButtons[i].getTag();
            if (null != binding
                    && !TextUtils.isEmpty(binding.mappedKey)
                    && binding.mappedKey.equals(keyName))
            {
                buttonFound = keyButtons[i];
                break;
            }
        }

        return buttonFound;
    }

    /**
     * Ties one on-screen button to a pad code, kept as a decimal string to match the keys of
     * keyMappings, and to the name currently mapped to it. mappedKey is null when the code has no
     * entry.
     */
    class KeyBinding{
        String keyCode;
        String mappedKey;
        public KeyBinding(KeyCode keyCode){
            this.keyCode = ""+keyCode.value();
            if(keyMappings!=null)
                this.mappedKey = keyMappings.get(this.keyCode);
        }
        public KeyBinding(int keyCode){
            this.keyCode = ""+keyCode;
            if(keyMappings!=null)
                this.mappedKey = keyMappings.get(this.keyCode);
        }

        /**
         * bindViews calls this so a binding picks up changes made to keyMappings after it was
         * built, such as a reset.
         */
        public void refresh(){
            if(keyMappings!=null)
                this.mappedKey = keyMappings.get(this.keyCode);
        }
        public boolean isBound(){
            return !TextUtils.isEmpty(mappedKey);
        }
    }

}

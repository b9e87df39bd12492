/*
 * One shared instance checks a name against a fixed set. The match is exact and case-sensitive, so
 * a name that differs in case or has extra characters is not ignored.
 */
package com.jalletix.overseas.joystick.keymap;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Input devices that are not gamepads: the phone's own key devices.
 */
public class InputDeviceFilter {
    private static final InputDeviceFilter instance = new InputDeviceFilter();

    private final Set<String> ignored = new HashSet<>(Arrays.asList(
            "gpio-keys", "qpnp_pon", "Virtual", "virtual-keys", "sec_touchkey", "mtk-kpd", "sunxi-keyboard"));

    public static InputDeviceFilter getInstance() {
        return instance;
    }

    public boolean isIgnored(String deviceName) {
        return ignored.contains(deviceName);
    }
}

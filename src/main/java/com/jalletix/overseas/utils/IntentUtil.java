/*
 * Shared, eagerly built helper that shows a two-item chooser and starts the key-mapping screen for
 * the layout the user picks.
 */
package com.jalletix.overseas.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalletix.overseas.main.activity.HandShankFBAActivity;
import com.jalletix.overseas.main.activity.HandShankFCActivity;

public class IntentUtil {
    private static final IntentUtil instance = new IntentUtil();

    public static IntentUtil getInstance() {
        return instance;
    }

    /** Lets the user choose the FC or FBA layout and opens its key-mapping screen. */
    public void goJoystickManager(final Activity activity) {
        // Indexed by the position of the clicked item, so this array and the item labels must stay
        // in the same order: 0 is FC, 1 is FBA.
        final Class<?>[] screens = {HandShankFCActivity.class, HandShankFBAActivity.class};
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"FC", "FBA"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, screens[which]));
                    }
                })
                .show();
    }
}

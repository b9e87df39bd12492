/*
 * A Dialog opened with a given theme resource, adding nothing else.
 */
package com.jalletix.overseas.tools;

import android.app.Dialog;
import android.content.Context;

public class MyDialog extends Dialog {

    public MyDialog(Context context, int theme) {
        super(context, theme);
    }
}

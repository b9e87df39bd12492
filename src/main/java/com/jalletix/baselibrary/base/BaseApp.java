/*
 * Keeps the running application in a static field from onCreate, so getBaseApplication reaches it
 * anywhere, and reports whether the manifest marks the app debuggable.
 */
package com.jalletix.baselibrary.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public class BaseApp extends Application {
    private static BaseApp baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    public static BaseApp getBaseApplication() {
        return baseApplication;
    }

    public boolean isApkDebugable() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

/*
 * getMyApplication casts the instance stored by BaseApp, so the manifest must declare this class
 * as the application.
 */
package com.jalletix.overseas.main.base;

import com.jalletix.baselibrary.base.BaseApp;

public class MyApplication extends BaseApp {

    public static MyApplication getMyApplication() {
        return (MyApplication) getBaseApplication();
    }

    /** The name of the downloads database. */
    public String getDbName() {
        return "download.db";
    }
}

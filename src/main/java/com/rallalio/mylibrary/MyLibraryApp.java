/*
 * Stores the running Application statically in onCreate so code without a Context, such as
 * ToastUtils, can reach it.
 */
package com.rallalio.mylibrary;

import android.app.Application;

public class MyLibraryApp extends Application {
    private static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static Application getApplication() {
        return application;
    }
}

/*
 * Stores itself in a static field when the app is created, reachable through the lombok getter,
 * while trackEvent and trackException only write to the log under the tag MyApplication.
 */
package com.miterix.bollyhits.application;

import android.app.Application;
import android.util.Log;

import lombok.Getter;

/** The app; tracked events and exceptions go to the log. */
public class MyApplication extends Application {
    @Getter
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void trackEvent(String category, String action, long value, String label) {
        Log.i("MyApplication", category + ": " + action + ", " + value + ", " + label);
    }

    public void trackException(Exception e) {
        Log.e("MyApplication", "exception", e);
    }
}

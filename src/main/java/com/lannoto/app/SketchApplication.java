package com.lannoto.app;

import android.app.Application;
import android.content.Context;

public class SketchApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        // Capture the global app context when the application starts
        appContext = getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        super.onCreate();
    }



}

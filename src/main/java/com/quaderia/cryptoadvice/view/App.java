package com.quaderia.cryptoadvice.view;

import android.app.Application;
import android.content.Context;

import i.d.a.f;

/**
 * Android Application subclass for accessing application object.
 */
public class App extends Application {

    public f container;

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static f getContainer(Context context) {
        // The cast throws ClassCastException unless App is the application class the app runs
        // with.
        App app = (App) context.getApplicationContext();
        // The container is created on first request and then reused.
        if (app.container == null) {
            app.container = app.createContainer();
        }
        return app.container;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public final f createContainer() {
        return new f(this);
    }
}

package com.quaderia.cryptoadvice.view;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * Android Application subclass for accessing application object.
 */
public class App extends Application {

    public HttpProxyCacheServer container;

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static HttpProxyCacheServer getContainer(Context context) {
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

    public final HttpProxyCacheServer createContainer() {
        return new HttpProxyCacheServer(this);
    }
}

package com.quaderia.cryptoadvice.view;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * Android Application subclass for accessing application object.
 */
public class App extends Application {

    public HttpProxyCacheServer proxy;

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast throws ClassCastException unless App is the application class the app runs
        // with.
        App app = (App) context.getApplicationContext();
        // The proxy is created on first request and then reused.
        if (app.proxy == null) {
            app.proxy = app.newProxy();
        }
        return app.proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public final HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }
}

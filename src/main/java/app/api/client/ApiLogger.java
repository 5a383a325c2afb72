/*
 * Forwards each line from an HttpLoggingInterceptor to the Android log at info level under one
 * fixed tag.
 */
package app.api.client;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class ApiLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.i("API_Global_Log", message);
    }
}

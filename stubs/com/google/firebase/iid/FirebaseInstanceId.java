// Stand-in for Firebase instance id (com.google.firebase:firebase-iid), which needs Google's servers.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Makes the install's token once, keeps it in the app's preferences and hands it back on every
 * request; no server is asked.
 */
public class FirebaseInstanceId {

    private final SharedPreferences preferences;

    private FirebaseInstanceId(Application application) {
        preferences = application.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    public static FirebaseInstanceId getInstance() {
        try {
            // Like Firebase's own start-up provider, it takes the running application.
            return new FirebaseInstanceId((Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application running", e);
        }
    }

    public Task<InstanceIdResult> getInstanceId() {
        String token = preferences.getString("token", null);
        if (token == null) {
            // The token is random and made on the device, while the library gets its token from
            // Firebase's servers.
            token = UUID.randomUUID().toString().replace("-", "") + ":APA91b"
                    + UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("token", token).apply();
        }
        final String result = token;
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return result;
            }
        });
    }
}

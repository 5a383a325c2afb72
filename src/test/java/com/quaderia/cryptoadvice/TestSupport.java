package com.quaderia.cryptoadvice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import app.client.core.session.AppSession;
import backend.BackendServer;

/**
 * Shared test helpers. The backend replacement (stubs/backend) is seeded with a verified user:
 * user_id "1", token "7c1f3a9e52b84d06a1e5c3f79b2d4e60", e-mail anna.martin@example.com, password
 * Secret123 (active free and intermediate subscriptions); and an unverified one: user_id "2",
 * paul.durand@example.com, Secret123, token "2b8e6d4c1a9f47e3b5c0d8a6e4f21c97".
 */
public final class TestSupport {

    private static BackendServer backend;
    private static String url;

    private TestSupport() {
    }

    /** Starts the backend replacement once (per Robolectric sandbox), points "api.base.url" at it and returns it. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start();
            url = System.getProperty("api.base.url");
        }
        System.setProperty("api.base.url", url);
        return backend;
    }

    /** Runs the main looper until cond holds, for at most about 10 s. */
    public static void await(BooleanSupplier cond) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("condition not met within 10 s");
    }

    /** Stores a logged-in session for the backend's first seeded user (stubs/backend/data.json), as a login does. */
    public static void logIn(Context context) {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/backend/data.json"))) {
            JsonObject user = JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("users").get(0).getAsJsonObject();
            AppSession.init(context);
            AppSession.setToken(user.get("token").getAsString());
            AppSession.setUserId(user.get("user_id").getAsString());
            AppSession.setEmail(user.get("email").getAsString());
            AppSession.setUsername(user.get("name").getAsString());
            AppSession.setLanguageId(user.get("language").getAsString());
            AppSession.setLoggedIn(true);
            AppSession.editor.commit();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}

package com.quaderia.cryptoadvice.view;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.login.LoginActivity;
import com.quaderia.cryptoadvice.view.main.ActivityMain;

import kotlin.Metadata;

import androidx.appcompat.app.AppCompatDelegate;
import com.bumptech.glide.Glide;

import app.client.core.session.AppSession;
import app.ui.text.AppUtils;

import java.util.HashMap;

@Metadata(d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0014\u00a8\u0006\u0007", d2 = {"Lcom/quaderia/cryptoadvice/view/SplashActivity;", "Landroidx/appcompat/app/AppCompatActivity;", "()V", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "app_release"}, mv = {1, 1, 16})
public final class SplashActivity extends AppCompatActivity {
    public HashMap _$_findViewCache;
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < 21) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_splash);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Glide.with(this).load(Integer.valueOf(R.drawable.splash_bg)).into((AppCompatImageView) _$_findCachedViewById(R.id.iv_splash));
        // After a short delay open the main screen for logged in users, the login screen otherwise
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                AppSession.init(SplashActivity.this);
                Log.v("TAG", "" + AppSession.preferences.getBoolean("userLogin", false));
                StringBuilder builder;
                Class target;
                if (AppSession.preferences.getBoolean("userLogin", false)) {
                    builder = new StringBuilder("com.quaderia.cryptoadvice.view.main.");
                    target = ActivityMain.class;
                } else {
                    builder = new StringBuilder("com.quaderia.cryptoadvice.view.login.");
                    target = LoginActivity.class;
                }
                AppUtils.AppDialogs.launchActivity(SplashActivity.this, builder.append(target.getSimpleName()).toString());
            }
        }, 1000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving before the delay ends opens no next screen.
        handler.removeCallbacksAndMessages(null);
    }

    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    public SplashActivity() {
        super();
    }
}

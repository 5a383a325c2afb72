/*
 * Sets the login layout as its content and holds no logic; every screen and step of the login flow
 * lives in that layout.
 */
package com.quaderia.cryptoadvice.view.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quaderia.cryptoadvice.R;

/**
 * Hosts the login navigation graph: login, sign-up, OTP verification and e-mail update.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }
}

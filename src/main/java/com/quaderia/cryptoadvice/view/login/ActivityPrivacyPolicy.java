/*
 * Displays HTML handed over by the launching intent: the "inputType" string extra is loaded into
 * the layout's WebView as UTF-8 text/html with no base URL.
 */
package com.quaderia.cryptoadvice.view.login;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.quaderia.cryptoadvice.R;

/**
 * Shows the privacy policy, the HTML passed in the "inputType" extra.
 */
public class ActivityPrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, or findViewById finds no WebView.
        setContentView(R.layout.fragment_privacy_policy);
        ((WebView) findViewById(R.id.tv_common_content)).loadDataWithBaseURL(null,
                getIntent().getStringExtra("inputType"), "text/html", "utf-8", null);
    }
}

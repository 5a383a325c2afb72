// Stand-in for the LinkedIn sign-in screen, which needs LinkedIn's servers.
package com.quaderia.cryptoadvice.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.UUID;

/**
 * Plain stand-in: the person signing in types the name and e-mail the account would give; the
 * screen returns them with the account's id (the same for the same name and e-mail) as
 * "user_name", "email" and "oauth_id".
 */
public class LinkedInLoginActivity extends Activity {

    public EditText nameInput, emailInput;
    public Button signIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        nameInput = new EditText(this);
        nameInput.setHint("Name");
        emailInput = new EditText(this);
        emailInput.setHint("E-mail");
        signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            String name = nameInput.getText().toString(), email = emailInput.getText().toString();
            Intent data = new Intent();
            data.putExtra("oauth_id", UUID.nameUUIDFromBytes((provider() + name + email).getBytes()).toString());
            data.putExtra("email", email);
            data.putExtra("user_name", name);
            setResult(RESULT_OK, data);
            finish();
        });
        layout.addView(nameInput);
        layout.addView(emailInput);
        layout.addView(signIn);
        setContentView(layout);
    }

    protected String provider() {
        return "linkedin";
    }
}

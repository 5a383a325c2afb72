// Stand-in for the Instagram sign-in screen, which needs Instagram's servers.
package com.quaderia.cryptoadvice.view.login;

/**
 * Plain stand-in, the same screen as the LinkedIn one: it returns the typed name and e-mail with
 * the account's id.
 */
public class InstagramActivity extends LinkedInLoginActivity {

    @Override
    protected String provider() {
        return "instagram";
    }
}

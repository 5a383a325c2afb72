/*
 * Abstract base activity whose subclass implements the three display hooks. showLoading and
 * setLoading both forward to showProgress, so overriding showProgress changes all three. setLocale
 * swaps both the default Locale and the given context's resource configuration.
 */
package app.shared.core.ui;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Base of the main screen: its fragments show progress, messages and errors through it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract void showProgress(boolean isShowing);

    public abstract void showMessage(String message);

    public abstract void showError(Throwable throwable);

    public void showLoading(boolean isShowing) {
        showProgress(isShowing);
    }

    public void setLoading(boolean isShowing) {
        showProgress(isShowing);
    }

    /** Switches the app's texts to the given language ("en" or "fr"). */
    public void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        // This changes the process-wide default, so locale-sensitive formatting without an
        // explicit locale, such as String.format, follows it as well.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}

/*
 * Shows a PDF whose address arrives in the pdfPath extra by loading the Google Docs viewer in a
 * WebView, with that address as the viewer's url parameter. Loading starts only when AppUtils
 * reports a network; otherwise an alert shows the app name and a no-internet text. showLoadError
 * shows a fixed error dialog, and the static showLoadErrorFor calls it.
 */
package com.quaderia.cryptoadvice.view.main;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.quaderia.cryptoadvice.R;

import app.ui.listener.PdfWebViewClient;
import app.ui.text.AppUtils;

public class ActivityViewPdf extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pdf);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        String pdfUrl = getIntent().getStringExtra("pdfPath");
        findViewById(R.id.btn_back).setOnClickListener(view -> finish());

        webView =  findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setDisplayZoomControls(true);
        // Overview mode loads the viewer page zoomed out to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);

        // pdfPath is encoded as the url parameter (only : and / stay as they are), so its own query
        // and fragment stay part of the document address.
        final String pdf = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdfUrl, ":/");

        // The client is set before loadUrl so it also handles the first load.
        webView.setWebViewClient(new PdfWebViewClient(this));
        if(AppUtils.AppDialogs.isNetworkAvailable(this))
            webView.loadUrl(pdf);
        else
            AppUtils.AppDialogs.showAlert(this, getString(R.string.app_name), getString(R.string.no_internet), false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public final void showLoadError() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        String message = ActivityViewPdf.this.getResources().getString(R.string.error_error_loading_pdf);
        dialog.setTitle("Error");
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The single OK button just closes the dialog; the screen stays open.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the load error dialog of the given screen.
     */
    public static void showLoadErrorFor(ActivityViewPdf that) {
        // Calls showLoadError on the given activity, so a caller holding only the activity
        // reference can raise the dialog.
        that.showLoadError();
    }
}

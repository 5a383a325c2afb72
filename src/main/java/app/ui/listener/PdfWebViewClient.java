/*
 * Routes link clicks inside the PDF viewer activity's WebView and reports load failures back to
 * that activity. On API 24+ a click first needs connectivity: offline, a dialog appears and the
 * click goes nowhere; online, .html links load normally, links naming a listed file type open in
 * an external app via ACTION_VIEW, and the rest load in the same WebView. The string overload
 * skips the connectivity check and always loads in place.
 */
package app.ui.listener;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.main.ActivityViewPdf;

import app.ui.text.AppUtils;

public class PdfWebViewClient extends WebViewClient {

    public final ActivityViewPdf activity;

    public PdfWebViewClient(ActivityViewPdf activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        if (AppUtils.AppDialogs.isConnected(activity)) {
            // Returning false lets the WebView load the page itself; this test runs first, so
            // "guide.html?file=a.pdf" stays in the WebView.
            if (request.getUrl().toString().contains(".html"))
                return false;
            else {
                String url = request.getUrl().toString();
                if (url.contains(".doc") ||
                        url.contains(".docx") ||
                        url.contains(".pdf") ||
                        url.contains(".ppt") ||
                        url.contains(".pptx") ||
                        url.contains(".xls") ||
                        url.contains(".xlsx") ||
                        url.contains(".zip") ||
                        url.contains(".rar") ||
                        url.contains(".rtf") ||
                        url.contains(".wav") ||
                        url.contains(".mp3") ||
                        url.contains(".gif") ||
                        url.contains(".jpg") ||
                        url.contains(".jpeg") ||
                        url.contains(".png") ||
                        url.contains(".txt") ||
                        url.contains(".3gp") ||
                        url.contains(".mpg") ||
                        url.contains(".mpeg") ||
                        url.contains(".mpe") ||
                        url.contains(".mp4") ||
                        url.contains(".avi")) {
                    Intent implicitIntent = new Intent(Intent.ACTION_VIEW);
                    implicitIntent.setData(Uri.parse(request.getUrl().toString()));
                    activity.startActivity(implicitIntent);
                } else {
                    webView.loadUrl(request.getUrl().toString());
                }
            }
        } else {
            AppUtils.AppDialogs.showDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.no_internet), false);
        }
        // True for every other branch, so the WebView never navigates on its own after an external
        // launch, a manual loadUrl or the offline dialog.
        return true;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String url) {
        // Every call shows the error screen and logs the description under the tag "error".
        ActivityViewPdf.showLoadErrorFor(activity);
        Log.e("error", description);
    }

    /**
     * From API 23 this overload also fires for failing subresources; only the main page's failure
     * is shown.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame())
            ActivityViewPdf.showLoadErrorFor(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Called below API 24: loads in place without the connectivity check or external-app
        // routing, and true stops the default load so the page is not requested twice.
        webView.loadUrl(url);
        return true;
    }
}

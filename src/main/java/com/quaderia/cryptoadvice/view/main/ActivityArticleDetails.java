/*
 * Fetches one article by the "article_id" intent extra, using the language, user id and token from
 * AppSession, and shows a spinner while the request runs. The reply fills the image, category,
 * underlined title, bullet list of characteristics, HTML description and date from the first item
 * of the response data. The request is kept so it can be disposed when the activity is destroyed.
 */
package com.quaderia.cryptoadvice.view.main;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaderia.cryptoadvice.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import androidx.appcompat.app.AppCompatActivity;

import app.client.core.session.AppSession;
import app.mobile.core.api.ApiClient;
import api.response.ArticleListResponse;
import app.ui.text.AppUtils;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;

public class ActivityArticleDetails extends AppCompatActivity {
    public ImageView articleImage;
    public TextView description, category, dateTime, title, characteristics;
    public ProgressBar progressBar;
    /**
     * Held so that onDestroy can dispose the pending request.
     */
    public Disposable articleRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        TextView toolbarTitle = findViewById(R.id.tv_title);
        toolbarTitle.setText(getResources().getString(R.string.article));
        findViewById(R.id.btn_back).setOnClickListener(view -> finish());
        articleImage = findViewById(R.id.articleImageView);
        category = findViewById(R.id.tv_article_category);
        title = findViewById(R.id.tvArticleTitle);
        dateTime = findViewById(R.id.tv_article_date_time);
        characteristics = findViewById(R.id.tvArticleCharacteristics);
        description = findViewById(R.id.tvArticleDescription);
        progressBar = findViewById(R.id.progress);
        String articleID = getIntent().getStringExtra("article_id");
        // AppSession must be initialised before its getters are read for the request parameters.
        AppSession.init(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("language_id", AppSession.getLanguageId());
        params.put("user_id", AppSession.getUserId());
        params.put("article_id", articleID);

        String key = AppUtils.Companion.getApiKey();
        String secret = AppUtils.Companion.getApiSecret();
        progressBar.setVisibility(View.VISIBLE);
        articleRequest = new ApiClient().getArticle(key, secret, AppSession.getToken(), params).subscribe(
                this::showArticle, this::showError
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reply that comes after the screen is closed is dropped.
        articleRequest.dispose();
    }

    /**
     * Every field is read from the first element of the data list, so the list must hold at least
     * one item.
     */
    public final void showArticle(ArticleListResponse articleResponse) {
        progressBar.setVisibility(View.GONE);
        // The image is loaded only when a file name is present; the URL is a fixed host, then the
        // response's image path, then the file name, center-cropped with 16-pixel rounded corners.
        if (AppUtils.Companion.isNotEmpty(articleResponse.getData().get(0).getArtileImage()))
            Glide.with(this).load("http://media-host.example/" + articleResponse.getImageUrl() +
                articleResponse.getData().get(0).getArtileImage()).transform(new CenterCrop(),
                new RoundedCorners(16)).into(articleImage);

        category.setText(articleResponse.getData().get(0).getCatName());
        title.setText(articleResponse.getData().get(0).getArticleTitle());
        // Adding the underline with OR keeps the paint flags the title already has.
        title.setPaintFlags(title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Each comma-separated item becomes its own bullet line, so "Fast, Secure" gives "•
        // Fast\n•  Secure\n": the space after the comma and a trailing newline are kept.
        String[] characteristicItems = articleResponse.getData().get(0).getCharacteristics().split(",");
        StringBuilder replacedContent = new StringBuilder();
        for (String s : characteristicItems) {
            replacedContent.append("• " + s + "\n");
        }

        characteristics.setText(replacedContent);
        String content = articleResponse.getData().get(0).getArticleDesc();
        // On API 24 (N) and later the flag-taking overload with legacy mode is used; older devices
        // use the single-argument form.
        description.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(content,Html.FROM_HTML_MODE_LEGACY) :
                Html.fromHtml(content));
        dateTime.setText(AppUtils.Companion.formatDate(articleResponse.getData().get(0).getAddedOn(),
                "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Only hides the spinner; the views keep their layout defaults and no message is shown.
     */
    public final void showError(Throwable throwable) {
        progressBar.setVisibility(View.GONE);
    }
}

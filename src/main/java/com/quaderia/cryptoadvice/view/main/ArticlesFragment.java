/*
 * Shows article categories in a horizontal row and articles in a two-column grid. onViewCreated
 * turns on loading and requests categories with the session's language and user id, and the result
 * goes to ArticlesPresenter. onCategoriesLoaded fills the row, then asks the presenter for
 * articles with cat_id "0"; picking a category repeats that request with its key. onArticlesLoaded
 * replaces the grid's adapter each time, and picking an article opens ActivityArticleDetails with
 * its id.
 */
package com.quaderia.cryptoadvice.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import androidx.appcompat.app.AppCompatDelegate;

import app.mobile.core.api.ApiClient;
import api.response.ArticleResponse;
import api.response.CategoryResponse;
import app.client.core.session.AppSession;
import app.ui.adapter.ArticleAdapter;
import app.ui.adapter.CategoryAdapter;
import app.ui.callback.ArticlesView;
import app.ui.presenter.ArticlesPresenter;
import app.ui.text.AppUtils;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;

public class ArticlesFragment extends Fragment implements ArticlesView,
        CategoryAdapter.CategoryListener, ArticleAdapter.ArticleClickListener {
    /**
     * Host activity; it also shows the loading indicator for setLoading.
     */
    public ActivityMain activity;
    public RecyclerView categoryList, articleList;
    public ArticlesPresenter categoryPresenter;
    /**
     * Pending category request, kept so onDestroyView can cancel it.
     */
    public Disposable categoryRequest;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_articles, viewGroup, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle bundle) {

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        activity = (ActivityMain)getActivity();
        // When the fragment is not attached to an activity, nothing is set up and no request is
        // made.
        if (activity!=null){
            // Shows the host's back button and sets its title to the article heading.
            activity.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            ((TextView)activity.findViewById(R.id.dashboard_tv_title)).setText(getString(R.string.article));

            categoryList = view.findViewById(R.id.rv_article_category);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            categoryList.setLayoutManager(layoutManager);

            articleList = view.findViewById(R.id.rv_articles);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
            articleList.setLayoutManager(gridLayoutManager);
            // The session is initialised before its language, user and token values are read.
            AppSession.init(activity);
            categoryPresenter = new ArticlesPresenter(this);
            HashMap<String, String> categoryMap = new HashMap<>();
            categoryMap.put("language_id", AppSession.getLanguageId());
            categoryMap.put("user_id", AppSession.getUserId());
            // load the article categories
            ArticlesPresenter presenter = categoryPresenter;
            String token = AppSession.getToken();
            // Turns on loading through the presenter's view before the request starts.
            presenter.view.setLoading(true);
            String authKey = AppUtils.AppDialogs.getAuthKey();
            String authValue = AppUtils.AppDialogs.getAuthValue();
            // Success goes to handleCategoryResponse and failure to handleError, both on the
            // presenter.
            categoryRequest = new ApiClient().getArticleCategories(authKey, authValue, token, categoryMap)
                    .subscribe(response -> presenter.handleCategoryResponse(response), error -> presenter.handleError(error));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Categories still awaited when the screen is left are dropped; the indicator goes off.
        if (categoryRequest != null && !categoryRequest.isDisposed()) {
            categoryRequest.dispose();
            activity.showLoading(false);
        }
    }

    @Override
    public void onArticlesLoaded(ArticleResponse body) {
        if (body != null) {
            // A new adapter replaces the previous one on every load, so the grid shows only the
            // latest result.
            ArticleAdapter adapter = new ArticleAdapter(body, this);
            articleList.setAdapter(adapter);
        }
    }

    @Override
    public void onCategoriesLoaded(CategoryResponse body) {
        if (body != null) {
            // The adapter receives the R.string.all label together with the category data.
            CategoryAdapter adapter = new CategoryAdapter(getResources().getString(R.string.all),
                    body.getData(), this);
            categoryList.setAdapter(adapter);
            HashMap<String, String> map = new HashMap<>();
            map.put("language_id", AppSession.getLanguageId());
            map.put("user_id", AppSession.getUserId());
            // Right after the categories arrive, the articles are requested with cat_id "0".
            map.put("cat_id", "0");
            categoryPresenter.fetchQuery(AppSession.getToken(), map);
        }
    }

    @Override
    public void setLoading(boolean state) {
        activity.showLoading(state);
    }

    @Override
    public void onArticleSelected(String key) {
        Intent intent = new Intent(activity,ActivityArticleDetails.class);
        intent.putExtra("article_id",key);
        startActivity(intent);
    }

    @Override
    public void onCategorySelected(String key) {
        // Same parameters as the first article request, with the chosen category key instead of
        // "0".
        HashMap<String, String> map = new HashMap<>();
        map.put("language_id", AppSession.getLanguageId());
        map.put("user_id",AppSession.getUserId());
        map.put("cat_id", key);
        categoryPresenter.fetchQuery(AppSession.getToken(), map);
    }
}

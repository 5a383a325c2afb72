/*
 * Shows stories the same way as ActivityViewStory, but the list keeps the response's order, the
 * position starts at 0 in an instance field, and there is no player listener. onNext, onPrev,
 * advance and skip each load the story and restart its segment directly. Images load from their
 * direct address and only videos go through the cache proxy. Pressing back returns RESULT_OK to
 * the caller before finishing.
 */
package com.quaderia.cryptoadvice.view.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.customWidgits.library.views.PosterSlider;
import com.quaderia.cryptoadvice.customWidgits.storyProgress.StoriesProgressView;
import com.quaderia.cryptoadvice.view.App;

import androidx.appcompat.app.AppCompatActivity;

import api.response.CategoryGroupResponse;
import app.ui.text.AppUtils;
import app.core.base.widget.slider.poster.ImagePoster;
import app.core.base.widget.slider.poster.Poster;
import app.core.base.widget.slider.poster.VideoPoster;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityViewStoryTwoOnly extends AppCompatActivity implements StoriesProgressView.StoriesListener, CacheListener {

    public ArrayList<CategoryGroupResponse.CategoryGroupItem> stories;
    /**
     * Current position, held per instance; it starts at 0 because no start position is read from
     * the intent.
     */
    public int index = 0;
    /**
     * 1 when extras exist without a response; otherwise the item count.
     */
    public int storyCount;
    public StoriesProgressView progressView;
    public CategoryGroupResponse calResponse;
    public TextView titleView;
    public String storyTitle;
    public PosterSlider posterSlider;
    public List<Poster> posters;
    public long touchDownTime = 0;
    public long minTapDuration = 500;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_view_story);
        Bundle argument = getIntent().getExtras();
        if (argument != null) {
            storyCount = 1;
            calResponse = ((CategoryGroupResponse) argument.getSerializable("calResponse"));
            if (calResponse != null) {
                // Items are used in the order received, unlike ActivityViewStory, which reverses
                // them.
                stories = calResponse.getData();
                if (AppUtils.AppDialogs.isValid(calResponse.getCatName())) {
                    storyTitle = calResponse.getCatName();
                } else {
                    storyTitle = "";
                }
                storyCount = stories.size();
            }
        }
        posterSlider = findViewById(R.id.poster_slider);
        posters = new ArrayList<>();
        progressView = findViewById(R.id.stories);
        // Each story gets one 10 000 ms segment, and loadStory sets the same length again for each
        // type.
        progressView.setStoriesCount(storyCount);
        progressView.setStoryDuration(10000L);
        progressView.setStoriesListener(this);
        progressView.startStories(index);
        titleView = findViewById(R.id.tv_title_view);
        loadStory(index);
        View reverse = findViewById(R.id.reverse);
        // Calls reverse() only; unlike ActivityViewStory, the progress is not first restarted at
        // index.
        reverse.setOnClickListener(v -> progressView.reverse());
        reverse.setOnTouchListener(touchListener);
        View skip = findViewById(R.id.skip);
        skip.setOnClickListener(v -> {
            // On the last story skip closes the screen; otherwise it moves one story forward.
            if (index < stories.size() - 1) {
                index++;
                loadStory(index);
                progressView.startStories(index);
            } else {
                finish();
            }
        });
        skip.setOnTouchListener(touchListener);

    }

    @Override
    public void onNext() {
        Log.e("onNext", "onNext: " + index);
        // index is pre-incremented inside the call, so loadStory and startStories get the same new
        // value; at the last story nothing happens.
        if (index < storyCount - 1) {
            loadStory(++index);
            progressView.startStories(index);
        }
    }

    @Override
    public void onPrev() {
        // Stops at the first story; the pre-decrement keeps loadStory and startStories on the same
        // new index.
        if ((index - 1) < 0) return;
        loadStory(--index);
        progressView.startStories(index);
    }

    @Override
    public void advance() {

        // Unlike onNext, reaching the end here finishes the activity.
        if (index < stories.size() - 1) {
            index++;
            loadStory(index);
            progressView.startStories(index);
        } else {

            finish();
        }
    }

    @Override
    public void onCacheAvailable(File file, String url, int percentage) {
    }



    public final void loadStory(int index) {

        // Clearing first keeps only the current story's poster.
        posters.clear();

        Log.e("loadImage", "loadImagetype: " + stories.get(index).getImage());

        // The match on the file ending is case-sensitive. A name that matches neither list adds no
        // poster, so the slider is left empty.
        if (stories.get(index).getImage().endsWith("gif")
                || stories.get(index).getImage().endsWith("jpeg")
                || stories.get(index).getImage().endsWith("jpg")
                || stories.get(index).getImage().endsWith("pjpeg")
                || stories.get(index).getImage().endsWith("x-png")
                || stories.get(index).getImage().endsWith("png")) {
            progressView.setStoryDuration(10000L);
            Log.e("loadImage", "loadImage: http://media.example/"+calResponse.getImageUrl() + stories.get(index).getImage());
            // Images bypass the cache proxy and load straight from the joined address.
            posters.add(new ImagePoster("http://media.example/"+calResponse.getImageUrl() + stories.get(index).getImage()));
        } else if (stories.get(index).getImage().endsWith("webm")
                || stories.get(index).getImage().endsWith("mp4")
                || stories.get(index).getImage().endsWith("ogv")
                || stories.get(index).getImage().endsWith("MOV")
                || stories.get(index).getImage().endsWith("mov")) {
            Log.e("loadImage", "loadImagevideo: http://media.example/"+calResponse.getImageUrl() + stories.get(index).getImage());
            Uri uri = Uri.parse("http://media.example/"+calResponse.getImageUrl()+stories.get(index).getImage());
            HttpProxyCacheServer proxy = App.getProxy(this);
            proxy.registerCacheListener(this, String.valueOf(uri));
            // Videos play from the proxy's local address, with this activity registered for cache
            // progress.
            Uri cachedUrl = Uri.parse(proxy.getProxyUrl(String.valueOf(uri)));



            progressView.setStoryDuration(10000L);
            posters.add(new VideoPoster(cachedUrl));
        }
        posterSlider.setPosters(posters);
        // The title reads "name-item" when a category name exists; otherwise it is just the item
        // name.
        if (!storyTitle.equals("")) {
            titleView.setText(String.format("%s-%s", storyTitle, stories.get(index).getName()));
        } else {
            titleView.setText(stories.get(index).getName());
        }
    }


    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownTime = System.currentTimeMillis();
                    progressView.pause();
                    return false;
                case MotionEvent.ACTION_UP:
                    long now = System.currentTimeMillis();
                    progressView.resume();
                    // Returns true only after a hold longer than 500 ms; this consumes the
                    // release, so skip or reverse does not fire. For example, a 700 ms hold only
                    // pauses and resumes.
                    return minTapDuration < (now - touchDownTime);
            }
            return false;
        }
    };

    @Override
    public void onDestroy() {
        progressView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An empty intent with RESULT_OK is passed back to the caller when the viewer is closed
        // with back.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}

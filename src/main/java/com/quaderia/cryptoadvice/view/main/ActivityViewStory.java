/*
 * Plays a category's stories full screen, one at a time. onCreate reads the serialized
 * CategoryGroupResponse, reverses its item list and picks a start index; loadStory then gives the
 * slider either an image poster or a cache-proxied video poster and sets the title. A
 * StoriesProgressView with one 10-second segment per item drives the timing and calls back onNext,
 * onPrev and advance, while the skip and reverse areas move by hand. All these paths share
 * storyIndex and usesProxy. For video stories, a listener on PlayerHolder.player pauses the
 * progress while the clip loads and restarts its segment afterwards.
 */
package com.quaderia.cryptoadvice.view.main;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.customWidgits.library.views.PosterSlider;
import com.quaderia.cryptoadvice.customWidgits.storyProgress.StoriesProgressView;
import com.quaderia.cryptoadvice.view.App;

import androidx.appcompat.app.AppCompatActivity;

import api.response.CategoryGroupResponse;
import app.ui.listener.StoryPlayerListener;
import app.ui.text.AppUtils;
import app.core.base.widget.slider.poster.ImagePoster;
import app.core.base.widget.slider.poster.Poster;
import app.core.base.widget.slider.poster.VideoPoster;
import app.core.base.widget.slider.view.video.PlayerHolder;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityViewStory extends AppCompatActivity implements StoriesProgressView.StoriesListener, CacheListener {

    public ArrayList<CategoryGroupResponse.CategoryGroupItem> stories;
    /**
     * Position of the current story in the reversed list. It is static, so one value is shared by
     * every instance of this screen. onNext, onPrev, advance and skip change it before calling
     * loadStory with it.
     */
    public static int storyIndex = 0;
    /**
     * Number of progress segments: the item count, or 1 when extras exist but hold no response.
     */
    public int storyCount;
    public StoriesProgressView storiesView;
    public CategoryGroupResponse calResponse;
    public TextView titleView;
    public String storyTitle;
    public PosterSlider posterSlider;
    public List<Poster> posters;
    /**
     * Time of the last ACTION_DOWN on skip or reverse, read on ACTION_UP to tell a tap from a
     * hold.
     */
    public long touchDownTime = 0;
    /**
     * Hold length in milliseconds; a release after a longer hold is consumed, so no click is
     * delivered.
     */
    public long minTapDuration = 500;
    /**
     * Set by loadStory when the story shown is a video. It makes skip, onNext and onPrev leave
     * the progress to the player instead of restarting it directly.
     */
    public boolean usesProxy = false;
    /**
     * The listener last added to PlayerHolder.player, removed from it at destroy.
     */
    public Player.EventListener playerListener;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_view_story);
        Bundle argument = getIntent().getExtras();
        if (argument != null) {
            storyCount = 1;
            calResponse = ((CategoryGroupResponse) argument.getSerializable("calResponse"));
            if (calResponse != null) {
                // The list is reversed in place before use, so a "position" extra and every later
                // index count from the reversed order. For example, with three items the last item
                // received is shown at index 0.
                Collections.reverse(calResponse.getData());
                stories = calResponse.getData();
                if (AppUtils.AppDialogs.isValid(calResponse.getCatName())) {
                    storyTitle = calResponse.getCatName();
                } else {
                    storyTitle = "";
                }
                storyCount = stories.size();
            }
        }

        // A value of -1 selects the story by its id instead of by position; CalenderFragment
        // starts this screen that way.
        storyIndex = getIntent().getIntExtra("position",0);
        if (storyIndex == -1){
            // Scans the whole list without stopping, so with duplicate ids the last match wins;
            // with no match storyIndex stays -1.
            for (int i=0;i<stories.size();i++){
                if (getIntent().getStringExtra("id").equals(stories.get(i).getId())){
                    storyIndex = i;
                }
            }
        }
        Log.v("Tag",""+storyIndex);



        posterSlider = findViewById(R.id.poster_slider);
        posters = new ArrayList<>();
        storiesView =  findViewById(R.id.stories);
        // The progress view is set up before loadStory runs. Every segment gets 10 000 ms here,
        // and loadStory sets the same value again for images.
        storiesView.setStoriesCount(storyCount);
        storiesView.setStoryDuration(10000L);
        storiesView.setStoriesListener(this);
        storiesView.startStories(storyIndex);
        titleView =  findViewById(R.id.tv_title_view);
        loadStory(storyIndex);
        View reverse =  findViewById(R.id.reverse);
        // Restarts the progress at storyIndex before calling reverse() on the progress view.
        reverse.setOnClickListener(v -> {
                    storiesView.startStories(storyIndex);
                    storiesView.reverse();
                });
        // The same touch listener serves both areas: it pauses the progress on press and resumes
        // it on release.
        reverse.setOnTouchListener(touchListener);
        View skip =  findViewById(R.id.skip);
        skip.setOnClickListener(v -> {
            // On the last story skip closes the screen; otherwise it moves one story forward.
            if (storyIndex < stories.size() - 1) {
                storyIndex++;
                loadStory(storyIndex);
                // usesProxy was just set by loadStory, so this branch reflects the story being
                // entered.
                if (usesProxy)
                {
                    // the progress follows the video player's state
                    SimpleExoPlayer player = PlayerHolder.player;
                    // Each skip to a video adds another listener to the shared player, and only
                    // the newest is kept in playerListener for removal at destroy.
                    StoryPlayerListener listener = new StoryPlayerListener(ActivityViewStory.this);
                    playerListener = listener;
                    player.addListener(listener);
                }else {
                    storiesView.startStories(storyIndex);
                }
            } else {
                finish();
            }
        });
        skip.setOnTouchListener(touchListener);

    }

    @Override
    public void onNext() {

        // At the last story onNext does nothing; advance is the callback that finishes the screen
        // instead.
        if (storyIndex<storyCount - 1) {
            storyIndex++;
            loadStory(storyIndex);
            if (usesProxy){
                // the progress follows the video player's state
                SimpleExoPlayer player = PlayerHolder.player;
                // Only the loading change has behaviour: true pauses the progress bar, and false
                // restarts the segment at storyIndex.
                Player.EventListener listener = new Player.EventListener() {
                    @Override
                    public void onIsLoadingChanged(boolean active) {
                        if (active) {
                            storiesView.pause();
                        } else {
                            storiesView.startStories(storyIndex);
                        }
                    }
                };
                playerListener = listener;
                player.addListener(listener);
            }else {
                storiesView.startStories(storyIndex);
            }
        }
    }

    @Override
    public void onPrev() {
        // Returns at the first story, so the index never goes below 0.
        if ((storyIndex - 1) < 0) return;
        Log.e("sfsdfsdf", "onPrev: " + storyIndex);
        storyIndex--;
        loadStory(storyIndex);
        if (usesProxy){
            // the progress follows the video player's state
            SimpleExoPlayer player = PlayerHolder.player;
            // Same callback as the listener in onNext.
            Player.EventListener listener = new Player.EventListener() {
                @Override
                public void onIsLoadingChanged(boolean active) {
                    if (active) {
                        storiesView.pause();
                    } else {
                        storiesView.startStories(storyIndex);
                    }
                }
            };
            playerListener = listener;
            player.addListener(listener);
        }else {
            storiesView.startStories(storyIndex);
        }
    }

    @Override
    public void advance() {

        // Same step as skip, but the progress is always restarted directly, whatever usesProxy
        // holds.
        if (storyIndex < stories.size() - 1) {
            storyIndex++;
            loadStory(storyIndex);
            storiesView.startStories(storyIndex);
        } else {

            finish();
        }
    }

    /**
     * Cache progress reports arrive here and are not acted on.
     */
    @Override
    public void onCacheAvailable(File file, String url, int percentage) {
    }



    public final void loadStory(int index) {

        // Clearing first keeps only the current story's poster in the list handed to the slider.
        posters.clear();

        Log.e("getImage", "loadImage: " + stories.get(index).getImage());
        // A blank image path shows a toast and returns before the slider and title are updated, so
        // the previous story's content stays on screen.
        if (TextUtils.isEmpty(stories.get(index).getImage())) {
            Toast.makeText(this, "image not exist.", Toast.LENGTH_SHORT).show();
            return;
        }


        // The type is chosen from the file name's ending: image endings give an ImagePoster and
        // video endings give a VideoPoster. The match is case-sensitive, so "clip.MP4" matches
        // neither list; it adds no poster, the slider gets an empty list, and usesProxy keeps its
        // previous value.
        if (stories.get(index).getImage().endsWith("gif")
                || stories.get(index).getImage().endsWith("jpeg")
                || stories.get(index).getImage().endsWith("jpg")
                || stories.get(index).getImage().endsWith("pjpeg")
                || stories.get(index).getImage().endsWith("x-png")
                || stories.get(index).getImage().endsWith("png")) {
            storiesView.setStoryDuration(10000L);
            // The address joins the fixed media host, the response's image path and the item's
            // file name with no separator, so any slash must already be in those parts.
            Uri uri = Uri.parse("http://media.example/"+calResponse.getImageUrl()+stories.get(index).getImage());
            HttpProxyCacheServer proxy = App.getProxy(this);
            proxy.registerCacheListener(this, String.valueOf(uri));
            // Images are also loaded through the cache proxy's local address.
            String cachedUrl = proxy.getProxyUrl(String.valueOf(uri));
            usesProxy = false;


            posters.add(new ImagePoster(cachedUrl));
            Log.e("getImage", "loadImage: http://media.example/"+ calResponse.getImageUrl() + stories.get(index).getImage());
        } else if (stories.get(index).getImage().endsWith("webm")
                || stories.get(index).getImage().endsWith("mp4")
                || stories.get(index).getImage().endsWith("ogv")
                || stories.get(index).getImage().endsWith("MOV") || stories.get(index).getImage().endsWith("mov")) {
            Uri uri = Uri.parse("http://media.example/"+calResponse.getImageUrl()+stories.get(index).getImage());
            HttpProxyCacheServer proxy = App.getProxy(this);
            proxy.registerCacheListener(this, String.valueOf(uri));
            Uri cachedUrl = Uri.parse(proxy.getProxyUrl(String.valueOf(uri)));
            Log.e("getImage", "loadImagevideo: http://media.example/"+calResponse.getImageUrl() + stories.get(index).getImage());

            // Marks a video, so navigation hands progress control to a player listener.
            usesProxy = true;


            posters.add(new VideoPoster(cachedUrl));
        }
        posterSlider.setPosters(posters);
        // With a category name the title reads "name-item", for example "News-Launch"; without one
        // it is just the item name.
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
                    storiesView.pause();
                    // Returning false lets the view still process the press, so a click can fire
                    // on release.
                    return false;
                case MotionEvent.ACTION_UP:
                    long now = System.currentTimeMillis();
                    storiesView.resume();
                    // Returns true, consuming the release and suppressing the click, only when the
                    // hold exceeded minTapDuration. Down at 1000 ms and up at 1700 ms gives 700 >
                    // 500, so no skip; up at 1300 ms gives 300, so the click goes through.
                    return minTapDuration < (now - touchDownTime);
            }

            return false;
        }
    };

    @Override
    public void onDestroy() {
        storiesView.destroy();
        // Only the listener held in playerListener is removed; listeners added earlier stay on the
        // shared player.
        if (PlayerHolder.player != null)
            PlayerHolder.player.removeListener(playerListener);
        super.onDestroy();
    }
}

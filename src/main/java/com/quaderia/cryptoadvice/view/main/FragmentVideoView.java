/*
 * Shows one chapter's media screen: a YouTube video, a podcast and a PDF, plus lists of related
 * chapters and a rating control. onViewCreated binds the views and sends one presenter request,
 * chosen by AppSession.contentType (1 for level, 2 for course). The presenter answers through
 * onMediaDetailLoaded or onChapterMediaLoaded, which fill the views and set the shared fields that
 * later clicks read: the video ids, podcastUrl, pdfUrl and isLocked. The YouTube player is
 * initialized only for unlocked media, and the podcast plays in a MediaPlayer prepared off the
 * main thread. Purchases, ratings and taps on list items call back into this fragment, which then
 * saves data, reloads or navigates.
 */
package com.quaderia.cryptoadvice.view.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.main.services.MediaPlayerService;

import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.Navigation;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import app.client.core.session.AppSession;
import api.response.ChapterDetailResponse;
import api.response.ChapterMediaResponse;
import api.response.MediaDetailResponse;
import api.response.OtpResponse;
import app.callbacks.PopularSubChapterCallback;
import app.callbacks.SubChapterCallback;
import app.callbacks.StringCallback;
import app.ui.listener.VideoPurchaseListener;
import app.ui.adapter.MediaDetailPopularChapterAdapter;
import app.ui.adapter.FamousAdapter;
import app.ui.adapter.MostFamousAdapter;
import app.ui.adapter.PopularChapterAdapter;
import app.ui.callback.MediaView;
import app.ui.presenter.MediaPresenter;
import app.ui.text.AppUtils;
import app.ui.text.ScreenOrientation;
import i.b.a.a.h_2;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The interfaces it implements let the presenter, the list adapters, the rating bar and the object
 * held in billingClient report back to this one fragment. Handlers therefore share its fields
 * instead of passing state between them.
 */
public class FragmentVideoView extends Fragment implements MediaView, View.OnClickListener, i.b.a.a.g_2, View.OnTouchListener, StringCallback, SubChapterCallback, PopularSubChapterCallback {
    public static final String TAG = FragmentVideoView.class.getSimpleName();
    /**
     * Taken from the response's rated text. While it is false, releasing a touch on the rating bar
     * opens the rating dialog.
     */
    public boolean isRated;
    public NavController navController;
    public ActivityMain mainActivity;
    public TextView titleText, descriptionText, videoTitleText, chapterNameText, buyNowText, chaptersIndexText;
    public ImageView largeImage, videoLockIcon, pdfLockIcon, audioLockIcon, audioIcon;
    public RatingBar ratingBar;
    public FrameLayout youtubeFragmentContainer;
    public String videoUrl, videoUrlSecond,
            selectedVideoUrl,
            podcastUrl,
            pdfUrl,
            levelId,
            chapterId,
            courseId,
            subChapterId,
            chapterName;
    public RelativeLayout videoPreviewLayout;
    public RecyclerView mostPopularRecycler, subEpisodesRecycler;
    /**
     * Set only when a response carries a non-empty golden_formation value. The video, audio and
     * PDF click branches read it, and the locked case falls through to the paid-chapter alert.
     */
    public boolean isLocked;
    public String goldenFormationId, productType, goldenFormationType, goldenFormationPrice, mediaId;
    public List<h_2> productList;
    public i.b.a.a.a billingClient;
    /**
     * Seek target that the player uses only when its initialization reports a restored player.
     */
    public int savedPosition = 0;
    public AppCompatImageView youtubePreviewImage;
    public MediaPlayer mediaPlayer;
    public ConstraintLayout similarChaptersLayout, episodeBottomLayout;
    /**
     * Built at field initialization with this fragment as its view, so its results return to the
     * MediaView callbacks below.
     */
    public MediaPresenter presenter = new MediaPresenter(this);
    /**
     * Runs each time youtubePlayerFragment.initialize succeeds. It stores the player on the
     * activity so that clicks and other listeners can reach it, and it attaches the fullscreen,
     * state and playback listeners first, so no event is missed.
     */
    public YouTubePlayer.OnInitializedListener youtubeListener = new YouTubePlayer.OnInitializedListener() {
        @Override
        public void onInitializationSuccess(YouTubePlayer.Provider playerProvider, @NonNull YouTubePlayer youtPlayer, boolean b) {
            mainActivity.youtubePlayer = youtPlayer;
            mainActivity.youtubePlayer.setOnFullscreenListener(orientationListener);
            mainActivity.youtubePlayer.setPlayerStateChangeListener(stateListener);
            mainActivity.youtubePlayer.setPlaybackEventListener(playbackListener);
            mainActivity.youtubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

            // The boolean is true for a restored player. A fresh player gets the video cued, and a
            // restored one seeks to savedPosition. loadVideo then runs in both cases, so playback
            // always starts on selectedVideoUrl.
            if (!b) {
                mainActivity.youtubePlayer.cueVideo(selectedVideoUrl);
            }
            if (b) {
                mainActivity.youtubePlayer.seekToMillis(savedPosition);
            }
            mainActivity.youtubePlayer.loadVideo(selectedVideoUrl);
        }

        @Override
        public void onInitializationFailure(YouTubePlayer.Provider playerProvider, YouTubeInitializationResult youtubeInitResult) {
        }
    };
    /**
     * Copies the fullscreen state into the activity's isFullscreen flag and fixes the orientation
     * to match: sensor landscape when entering fullscreen, sensor portrait when leaving.
     */
    public YouTubePlayer.OnFullscreenListener orientationListener = new YouTubePlayer.OnFullscreenListener() {

        @Override
        public void onFullscreen(boolean fullscreen) {
            mainActivity.isFullscreen = fullscreen;
            if (mainActivity.isFullscreen) {
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                mainActivity.youtubePlayer.setFullscreen(true);
            } else {
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                mainActivity.youtubePlayer.setFullscreen(false);
            }
        }
    };
    public YouTubePlayer.PlaybackEventListener playbackListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onBuffering(boolean playing) {

        }

        // Keeps the two players from sounding together: when the video plays, a playing podcast is
        // paused and its icon goes back to the play image.
        @Override
        public void onPlaying() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    audioIcon.setImageResource(R.drawable.ic_music_play);
                    mediaPlayer.pause();
                }
            }
            Log.i("FragmentVideoView", "Inside isPlaying");
        }

        @Override
        public void onPaused() {
            Log.i("FragmentVideoView", "Inside onPause");
        }

        @Override
        public void onStopped() {
            Log.i("FragmentVideoView", "Inside onStop");

        }

        @Override
        public void onSeekTo(int i) {

        }
    };
    /**
     * Each video start pauses the bound service's playback and the local podcast, then reports one
     * view of mediaId. Switching between the two videos starts a video again, so each switch is
     * reported as well.
     */
    public YouTubePlayer.PlayerStateChangeListener stateListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onVideoStarted() {
            Log.i("FragmentVideoView", "Inside Video Started");

            if (mainActivity.serviceBound) {
                if (mainActivity.mediaService != null) {
                    mainActivity.mediaService.pausePlayback();
                }
            }
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    audioIcon.setImageResource(R.drawable.ic_music_play);
                }
            }
            // The kind of view recorded follows the content type. Any type other than 1 or 2
            // records nothing.
            if (AppSession.contentType == 1) {
                presenter.addLevelVideoView(AppSession.getToken(), AppSession.getUserId(), mediaId);
            } else if (AppSession.contentType == 2) {
                presenter.addCourseVideoView(AppSession.getToken(), AppSession.getUserId(), mediaId);
            }
        }

        @Override
        public void onVideoEnded() {
            Log.i("FragmentVideoView", "Inside Video Ended");
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason playerErrorReason) {
        }

        @Override
        public void onLoaded(String s) {
            Log.i("FragmentVideoView", "Inside Video Loaded");
        }

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onLoading() {
            Log.i("FragmentVideoView", "Inside Video Loading");
        }
    };
    /**
     * Both lists are reused across responses. They are cleared and refilled each time, and the new
     * contents are handed to a fresh adapter.
     */
    public List<ChapterMediaResponse.SubChapterItem> similarChapters = new ArrayList<>();
    public List<MediaDetailResponse.PopularSubChapter> mostPopularChapters = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yt_video_view, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The assignment happens inside the condition. If the fragment has no activity, none of
        // the setup below runs, and the view fields stay null.
        if ((mainActivity = (ActivityMain) getActivity()) != null) {
            navController = Navigation.findNavController(view);

            mainActivity.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);

            titleText = mainActivity.findViewById(R.id.dashboard_tv_title);
            titleText.setText("");

            videoPreviewLayout = view.findViewById(R.id.rl_video_preview);
            videoPreviewLayout.setOnClickListener(this);
            youtubePreviewImage = view.findViewById(R.id.iv_youtube_preview);

            episodeBottomLayout = view.findViewById(R.id.lyEpisodeBottom);

            largeImage = view.findViewById(R.id.largeImage);
            audioIcon = view.findViewById(R.id.iv_audio_file);
            ratingBar = view.findViewById(R.id.ratingBar);
            ratingBar.setOnTouchListener(this);
            youtubeFragmentContainer = view.findViewById(R.id.youtube_fragment);
            // The player fragment is attached as a child now, but it is initialized only once a
            // response shows the media is unlocked.
            youtubePlayerFragment = new YouTubePlayerSupportFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.youtube_fragment, youtubePlayerFragment);
            transaction.commit();

            buyNowText = view.findViewById(R.id.tv_buy_now);
            buyNowText.setOnClickListener(this);
            chaptersIndexText = view.findViewById(R.id.tv_videos_chapters_index);

            audioLockIcon = view.findViewById(R.id.iv_audio_lock);
            videoLockIcon = view.findViewById(R.id.iv_video_lock);
            pdfLockIcon = view.findViewById(R.id.iv_pdf_lock);
            descriptionText = view.findViewById(R.id.tv_video_description);
            videoTitleText = view.findViewById(R.id.tv_video_title);
            chapterNameText = view.findViewById(R.id.tv_video_chName);

            FrameLayout audioLayout = view.findViewById(R.id.fLayout_audio_file);
            FrameLayout videoLayout = view.findViewById(R.id.fLayout_video_file);
            FrameLayout pdfLayout = view.findViewById(R.id.fLayout_pdf_file);

            audioLayout.setOnClickListener(this);
            videoLayout.setOnClickListener(this);
            pdfLayout.setOnClickListener(this);
            ScreenOrientation orientation = ScreenOrientation.AUTO;
            AppSession.applyScreenOrientation(mainActivity);

            // Missing arguments leave the ids null. chapterNameText then shows empty text, and the
            // null ids go into the request map.
            if (getArguments() != null) {
                levelId = getArguments().getString("level_id");
                chapterId = getArguments().getString("chapter_id");
                courseId = getArguments().getString("course_id");
                chapterName = getArguments().getString("chapter");
                subChapterId = getArguments().getString("sub_chapter_id");
            }

            chapterNameText.setText(chapterName);

            // Level content sends the media request with level_id, and course content sends the
            // chapter request with course_id. With any other type no request is sent and
            // productType stays null.
            if (AppSession.contentType == 1) {
                productType = "golden formation";
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", AppSession.getUserId());
                map.put("level_id", levelId);
                map.put("chapter_id", chapterId);
                map.put("sub_chapter_id", subChapterId);
                presenter.callMediaApi(AppSession.getToken(), map);
            } else if (AppSession.contentType == 2) {
                productType = "course";
                Log.e("formatioon", "onViewCreated: formatioon");
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", AppSession.getUserId());
                map.put("course_id", courseId);
                map.put("chapter_id", chapterId);
                map.put("sub_chapter_id", subChapterId);
                presenter.callFormationChapterApi(AppSession.getToken(), map);
            }


            mostPopularRecycler = view.findViewById(R.id.mostFamousRecyclerView);
            LinearLayoutManager popularLayoutManager = new LinearLayoutManager(mainActivity);
            popularLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mostPopularRecycler.setLayoutManager(popularLayoutManager);

            similarChaptersLayout = view.findViewById(R.id.lySimilorChe);
            subEpisodesRecycler = view.findViewById(R.id.Sub_EpisodesRecyclerView);
            LinearLayoutManager similarChaptersLayoutManager = new LinearLayoutManager(mainActivity);
            similarChaptersLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            subEpisodesRecycler.setLayoutManager(similarChaptersLayoutManager);

            // The builder's field a is set to true and its field c to this fragment. This
            // fragment's method a(e_2, List<f>) below receives the list those calls deliver.
            i.b.a.a.a.a_2 builder = i.b.a.a.a.a(mainActivity);
            builder.a = true;
            builder.c = this;
            billingClient = builder.a();
            // productList stays null until onProductDetailsResponse stores a list. While it is
            // null or empty, the buy-now click does nothing.
            billingClient.a(new VideoPurchaseListener(this));
        }
    }

    /**
     * Created in onViewCreated and initialized in the response handlers. It is null only before
     * the view exists.
     */
    public YouTubePlayerSupportFragment youtubePlayerFragment;

    /**
     * Static accessor that PrepareAudioTask uses to read the current podcast address.
     */
    public static String getPodcastUrl(FragmentVideoView fragmentVideoView) {
        return fragmentVideoView.podcastUrl;
    }

    @Override
    public void onOtpLoaded(OtpResponse response) {

    }

    /**
     * Fills the screen from a MediaDetailResponse. Only the first media item is used, and popular
     * sub-chapters go into subEpisodesRecycler, with the sub-chapter being viewed left out.
     */
    @Override
    public void onMediaDetailLoaded(MediaDetailResponse response) {

        Log.e("onFormationChapter", "onFormationChapterApiSuccess: " + new Gson().toJson(response));

        if (response != null) {
            if (response.data != null) {

                // Boolean.parseBoolean returns false for null or anything other than "true" (in
                // any case), so the rating dialog stays available. The rating itself must parse as
                // a float, for example "4.5".
                isRated = Boolean.parseBoolean(response.rated);
                if (isRated && AppUtils.Companion.isNotEmpty(response.rating)) {
                    float rating = Float.parseFloat(response.rating);
                    ratingBar.setRating(rating);
                }
                if (response.data.media != null && response.data.media.size() != 0) {

                    if (AppUtils.Companion.isNotEmpty(response.data.media.get(0).description)) {
                        descriptionText.setText((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? Html.fromHtml(response.data.media.get(0).description, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(response.data.media.get(0).description));
                        AppSession.makeTextViewResizable(mainActivity, descriptionText, 4, mainActivity.getResources().getString(R.string.view_more), true);
                    }

                    // The label reads 2/2 because selectedVideoUrl is reset to videoUrl below, and
                    // onClick labels videoUrl as 2/2.
                    chaptersIndexText.setText("2/2");

                    if (AppUtils.Companion.isNotEmpty(response.data.media.get(0).title)) {
                        videoTitleText.setText(response.data.media.get(0).sub_chap_name);
                        titleText.setText(response.data.media.get(0).sub_chap_name);
                    }

                    mediaId = response.data.media.get(0).id;
                    videoUrl = response.data.media.get(0).vedio;
                    videoUrlSecond = response.data.media.get(0).vedio_second;
                    selectedVideoUrl = videoUrl;
                    // This call has to run before podcastUrl is overwritten, because it compares
                    // the old address with the new one. With old "a.mp3" and new "a.mp3" the
                    // prepared player is kept; with new "b.mp3" it is released.
                    releasePlayerUnlessFor(response.data.media.get(0).podcast);
                    podcastUrl = response.data.media.get(0).podcast;
                    // Java string concatenation writes a null part as the text "null", so the path
                    // always has the host prefix.
                    pdfUrl = "https://content.example/" + response.image_url_media + response.data.media.get(0).document;

                    // The media is locked when golden_formation is "1" and purchase_by is empty.
                    // For example, "1" with an empty purchase_by is locked, "1" with "42" is
                    // unlocked, and "0" is unlocked. If golden_formation is empty, isLocked, the
                    // player and the golden fields all keep their previous values.
                    if (AppUtils.Companion.isNotEmpty(response.data.media.get(0).golden_formation)) {
                        if (response.data.media.get(0).golden_formation.equals("1")
                                && !AppUtils.Companion.isNotEmpty(response.data.media.get(0).purchase_by)) {
                            isLocked = true;
                            buyNowText.setVisibility(View.VISIBLE);
                            videoLockIcon.setVisibility(View.VISIBLE);
                            audioLockIcon.setVisibility(View.VISIBLE);
                            pdfLockIcon.setVisibility(View.VISIBLE);

                            // Locked media shows the preview layout in place of the player
                            // container, and tapping the preview leads to the paid-chapter alert.
                            videoPreviewLayout.setVisibility(View.VISIBLE);
                            youtubeFragmentContainer.setVisibility(View.GONE);

                            if (AppUtils.Companion.isNotEmpty(response.data.media.get(0).vedio)) {
                                // Loads a still frame for the video id into the preview image, so
                                // the locked screen still shows something.
                                Glide.with(mainActivity).load("https://img.youtube.com/vi/" + response.data.media.get(0).vedio + "/0.jpg").into(youtubePreviewImage);
                            }

                        } else {
                            isLocked = false;
                            videoLockIcon.setVisibility(View.GONE);
                            audioLockIcon.setVisibility(View.GONE);
                            pdfLockIcon.setVisibility(View.GONE);
                            buyNowText.setVisibility(View.GONE);
                            videoPreviewLayout.setVisibility(View.GONE);
                            youtubeFragmentContainer.setVisibility(View.VISIBLE);
                            if (youtubePlayerFragment != null) {
                                // Every unlocked response initializes the player again.
                                // youtubeListener then loads selectedVideoUrl, which was just
                                // reset to the first video.
                                youtubePlayerFragment.initialize(getResources().getString(R.string.google_api_key), youtubeListener);
                            }
                        }

                        // These values are read later: the type selects the product in the buy-now
                        // click, and the id and price go into the purchase save map.
                        goldenFormationId = response.data.media.get(0).id;
                        goldenFormationPrice = response.data.media.get(0).golden_formation_price_amount;
                        goldenFormationType = response.data.media.get(0).golden_formation_type;
                    }
                } else {
                    Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.error_no_media_found), Toast.LENGTH_SHORT).show();
                }
                if (mostPopularChapters != null) {
                    mostPopularChapters.clear();
                }
                // Without media no sub-chapter is open, so none is left out of the list.
                String openSubChapterId = response.data.media != null && response.data.media.size() != 0 ? response.data.media.get(0).sub_chap_id : "";
                // Copies each popular sub-chapter except the one being viewed. For an open id "7"
                // and list ids 5, 7 and 9, only 5 and 9 are kept.
                for (int i = 0; i < response.data.most_popular_sub_chapter.size(); i++) {
                    if (!openSubChapterId.equals(response.data.most_popular_sub_chapter.get(i).id)) {
                        Log.e(TAG, "onGetMediaApiSuccess: " + openSubChapterId);
                        Log.e(TAG, "onGetMediaApiSuccess: " + response.data.most_popular_sub_chapter.get(i).id);
                        MediaDetailResponse.PopularSubChapter popularChapterItem = new MediaDetailResponse.PopularSubChapter();
                        popularChapterItem.title = response.data.most_popular_sub_chapter.get(i).title;
                        popularChapterItem.id = response.data.most_popular_sub_chapter.get(i).id;
                        popularChapterItem.language_id = response.data.most_popular_sub_chapter.get(i).language_id;
                        popularChapterItem.image = response.data.most_popular_sub_chapter.get(i).image;
                        mostPopularChapters.add(popularChapterItem);
                    }
                }

                subEpisodesRecycler.setAdapter(new MostFamousAdapter(mostPopularChapters, this, response.image_url_chapter));

                // The section header and the list are hidden together when nothing is left to
                // show, and shown together otherwise.
                if (mostPopularChapters.size() == 0) {
                    subEpisodesRecycler.setVisibility(View.GONE);
                    similarChaptersLayout.setVisibility(View.GONE);
                } else {
                    subEpisodesRecycler.setVisibility(View.VISIBLE);
                    similarChaptersLayout.setVisibility(View.VISIBLE);
                }

                // This branch only hides the bottom section. Nothing in this class makes it
                // visible again.
                if (response.data.most_popular_chapter == null || response.data.most_popular_chapter.size() == 0) {
                    episodeBottomLayout.setVisibility(View.GONE);
                    mostPopularRecycler.setVisibility(View.GONE);
                }

                if (response.data.media != null && response.data.media.size() != 0) {
                    Glide.with(getActivity()).load("https://content.example/" + response.data.media.get(0).getLargeImage()).into(largeImage);
                }
                // The adapter takes the whole response and this fragment, so taps on its items
                // reach this fragment's callbacks.
                if (response.data.most_popular_chapter != null) {
                    mostPopularRecycler.setAdapter(new MediaDetailPopularChapterAdapter(response, this));
                }
            }
        }
    }

    /** A player made for another chapter's podcast is released, so a tap on audio prepares this one. */
    private void releasePlayerUnlessFor(String podcast) {
        // TextUtils.equals treats two nulls as equal, so a player is kept when both the old and
        // new podcast are null.
        if (mediaPlayer != null && !TextUtils.equals(podcastUrl, podcast)) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Stops the podcast if it is playing, then releases it, so the player's resources are freed
     * before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * An inner class, so it reads and sets the fragment's mediaPlayer directly. The activity is
     * held weakly only for the loading indicator.
     */
    @SuppressLint("StaticFieldLeak")
    public class PrepareAudioTask extends AsyncTask<Void, Void, Void> {

        public WeakReference<ActivityMain> activityRef;

        public PrepareAudioTask(ActivityMain context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            activityRef.get().showLoading(true);
        }

        @Override
        public Void doInBackground(Void... voids) {

            // A player that already exists is reused without preparing again, so on later taps
            // onPostExecute only toggles between play and pause.
            if (mediaPlayer == null) {

                try {
                    // A null podcast creates no player. onPostExecute then only hides the loading
                    // indicator.
                    if (getPodcastUrl(FragmentVideoView.this) != null) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setDataSource(getPodcastUrl(FragmentVideoView.this));
                        mediaPlayer.setScreenOnWhilePlaying(true);
                        // prepare() blocks until the stream is ready, which is why it runs in
                        // doInBackground and not on the main thread.
                        mediaPlayer.prepare();
                    }
                } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                    e.printStackTrace();
                    // An unprepared player cannot start; the next tap prepares a new one.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The UI is updated only while the activity is still referenced.
            if (activityRef.get() != null) {
                activityRef.get().showLoading(false);
                if (mediaPlayer != null) {
                    // Toggles playback. The first tap prepares and starts the podcast and shows
                    // the pause icon; the next tap pauses it and shows the play icon.
                    if (!mediaPlayer.isPlaying()) {
                        audioIcon.setImageResource(R.drawable.ic_pause);
                        mediaPlayer.start();
                    } else {
                        audioIcon.setImageResource(R.drawable.ic_music_play);
                        mediaPlayer.pause();
                    }
                }
            }
        }
    }

    /**
     * Same flow as onMediaDetailLoaded, for a ChapterMediaResponse. The title depends on
     * chap_name, and every item of sub_chapter_list is copied into similarChapters without
     * filtering.
     */
    @Override
    public void onChapterMediaLoaded(ChapterMediaResponse response) {
        Log.e("getmediaResponse", "onGetMediaApiSuccess: " + new Gson().toJson(response));

        if (response != null) {
            if (response.data != null) {

                isRated = Boolean.parseBoolean(response.rated);
                if (isRated && AppUtils.Companion.isNotEmpty(response.rating)) {
                    float rating = Float.parseFloat(response.rating);
                    ratingBar.setRating(rating);
                }
                Log.v("Tag", "--- " + isRated);

                if (response.data.media != null && response.data.media.size() != 0) {

                    // Set to 2/2 for the same reason as in the other handler: selectedVideoUrl is
                    // reset to videoUrl below.
                    chaptersIndexText.setText("2/2");

                    if (AppUtils.Companion.isNotEmpty(response.data.media.get(0).description)) {
                        descriptionText.setText((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? Html.fromHtml(response.data.media.get(0).description, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(response.data.media.get(0).description));
                        AppSession.makeTextViewResizable(mainActivity, descriptionText, 4, "View More", true);
                    }

                    if (AppUtils.Companion.isNotEmpty(response.data.media.get(0).chap_name)) {
                        videoTitleText.setText(response.data.media.get(0).title);
                        titleText.setText(response.data.media.get(0).chap_name);
                    }

                    mediaId = response.data.media.get(0).id;
                    videoUrl = response.data.media.get(0).vedio;
                    videoUrlSecond = response.data.media.get(0).vedio_second;
                    selectedVideoUrl = videoUrl;
                    // Runs before podcastUrl is replaced, so the comparison still sees the
                    // previous chapter's podcast.
                    releasePlayerUnlessFor(response.data.media.get(0).podcast);
                    podcastUrl = response.data.media.get(0).podcast;
                    pdfUrl = "https://content.example/" + response.image_url_media + response.data.media.get(0).document;


                    Log.e("youtube0000", "onGetMediaApiSuccess: " + videoUrl);

                    if (AppUtils.Companion.isNotEmpty(response.data.media.get(0).golden_formation)) {

                        Log.e("res0909", "onGetMediaApiSuccess2: " + response.data.media.get(0).golden_formation);
                        Log.e("res0909", "onGetMediaApiSuccess2: " + response.data.media.get(0).purchase_by);

                        // Uses the same lock rule as the other handler: golden_formation "1" with
                        // an empty purchase_by locks the media.
                        if (response.data.media.get(0).golden_formation.equals("1")
                                && !AppUtils.Companion.isNotEmpty(response.data.media.get(0).purchase_by)) {
                            isLocked = true;
                            buyNowText.setVisibility(View.VISIBLE);
                            videoLockIcon.setVisibility(View.VISIBLE);
                            audioLockIcon.setVisibility(View.VISIBLE);
                            pdfLockIcon.setVisibility(View.VISIBLE);

                            videoPreviewLayout.setVisibility(View.VISIBLE);
                            youtubeFragmentContainer.setVisibility(View.GONE);

                            if (AppUtils.Companion.isNotEmpty(response.data.media.get(0).vedio)) {
                                Glide.with(mainActivity).load("https://img.youtube.com/vi/" + response.data.media.get(0).vedio + "/0.jpg").into(youtubePreviewImage);
                            }
                            Log.e("youtube0000", "onGetMediaApiSuccess: https://img.youtube.com/vi/" + response.data.media.get(0).vedio + "/0.jpg");
                        } else {
                            isLocked = false;
                            buyNowText.setVisibility(View.GONE);
                            videoLockIcon.setVisibility(View.GONE);
                            audioLockIcon.setVisibility(View.GONE);
                            pdfLockIcon.setVisibility(View.GONE);

                            videoPreviewLayout.setVisibility(View.GONE);
                            youtubeFragmentContainer.setVisibility(View.VISIBLE);
                            if (youtubePlayerFragment != null) {
                                // The unlocked branch initializes the player here; the locked
                                // branch shows only the preview.
                                youtubePlayerFragment.initialize(mainActivity.getResources().getString(R.string.google_api_key), youtubeListener);
                            }
                        }
                        // Updated only when golden_formation is non-empty, like in the other
                        // handler.
                        goldenFormationId = response.data.media.get(0).id;
                        goldenFormationPrice = response.data.media.get(0).golden_formation_price_amount;
                        goldenFormationType = response.data.media.get(0).golden_formation_type;
                    }
                } else {
                    Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.error_no_media_found), Toast.LENGTH_SHORT).show();
                }

                if (similarChapters != null) {
                    similarChapters.clear();
                }
                String openSubChapterId = response.data.media != null && response.data.media.size() != 0 ? response.data.media.get(0).sub_chap_id : "";
                for (int i = 0; i < response.data.sub_chapter_list.size(); i++) {
                    Log.e("similorChapterListSiz", "onGetMediaApiSuccess: " + openSubChapterId);
                    Log.e("similorChapterListSiz", "onGetMediaApiSuccess: " + response.data.sub_chapter_list.get(i).id);
                    Log.e("similorChapterListSiz", "onGetMediaApiSuccess: " + response.data.sub_chapter_list.get(i).sub_chapter_name);
                    Log.e("similorChapterListSiz", "onGetMediaApiSuccess: " + response.data.sub_chapter_list.get(i).id);
                    Log.e("similorChapterListSiz", "onGetMediaApiSuccess: " + response.data.sub_chapter_list.get(i).language_id);
                    Log.e("similorChapterListSiz", "onGetMediaApiSuccess: " + response.data.sub_chapter_list.get(i).chapter_image);
                    ChapterMediaResponse.SubChapterItem similorChapterItem = new ChapterMediaResponse.SubChapterItem();
                    similorChapterItem.sub_chapter_name = response.data.sub_chapter_list.get(i).sub_chapter_name;
                    similorChapterItem.id = response.data.sub_chapter_list.get(i).id;
                    similorChapterItem.language_id = response.data.sub_chapter_list.get(i).language_id;
                    similorChapterItem.chapter_image = response.data.sub_chapter_list.get(i).chapter_image;
                    similarChapters.add(similorChapterItem);
                }
                // Both lists are rebuilt on every response, so a new chapter replaces the previous
                // adapters.
                mostPopularRecycler.setAdapter(new PopularChapterAdapter(response, this));
                subEpisodesRecycler.setAdapter(new FamousAdapter(similarChapters, this, response.image_url_chapter, "1"));
                if (similarChapters.size() == 0) {
                    subEpisodesRecycler.setVisibility(View.GONE);
                    similarChaptersLayout.setVisibility(View.GONE);
                } else {
                    subEpisodesRecycler.setVisibility(View.VISIBLE);
                    similarChaptersLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onChapterDetailLoaded(ChapterDetailResponse response) {
    }

    /**
     * Branches that return skip the paid-chapter alert at the end. Branches that break reach it:
     * the locked video, audio and PDF items, and the preview.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Pauses the podcast first, so the video and the audio never play at the same time.
            case R.id.fLayout_video_file:
                if (mediaPlayer != null) {

                    if (mediaPlayer.isPlaying()) {
                        audioIcon.setImageResource(R.drawable.ic_music_play);
                        mediaPlayer.pause();
                    }
                }

                if (!isLocked) {
                    if (selectedVideoUrl != null) {
                        Log.v(TAG, "selectedVideoId" + selectedVideoUrl);

                        Log.v(TAG, "select" + selectedVideoUrl.equals(videoUrl));
                        // Switches between the two videos. After a response, selectedVideoUrl is
                        // videoUrl and the label reads 2/2. One tap moves to videoUrlSecond and
                        // 1/2, the next tap back to videoUrl and 2/2. If no video id is set, the
                        // tap does nothing.
                        if (selectedVideoUrl.equals(videoUrl)) {
                            //video 1
                            selectedVideoUrl = videoUrlSecond;
                            chaptersIndexText.setText("1/2");
                        } else {
                            //video 2
                            selectedVideoUrl = videoUrl;
                            chaptersIndexText.setText("2/2");
                        }

                        // The player exists only after an unlocked response has initialized it.
                        // Before that, only the selection and the label change.
                        if (mainActivity.youtubePlayer != null) {
                            mainActivity.youtubePlayer.loadVideo(selectedVideoUrl);
                        }
                    }
                    return;
                }
                break;
            case R.id.fLayout_audio_file:
                // Pauses the YouTube video and any playback in the bound service before starting
                // the podcast task, so only one source plays.
                if (mainActivity.youtubePlayer != null) {
                    if (mainActivity.youtubePlayer.isPlaying()) {
                        mainActivity.youtubePlayer.pause();
                    }
                }
                if (!isLocked) {
                    if (mainActivity.serviceBound) {
                        if (mainActivity.mediaService != null) {
                            if (mainActivity.mediaService.player != null) {
                                if (mainActivity.mediaService.player.isPlaying()) {
                                    mainActivity.mediaService.player.pause();
                                }
                            }
                        }
                    }
                    // Each tap starts a new task. Whether it prepares, starts or pauses depends on
                    // the current state of mediaPlayer.
                    new PrepareAudioTask(mainActivity).execute();
                    return;
                }
                break;
            case R.id.tv_buy_now:
                // Each stored item whose a() equals the AppSession products entry for
                // goldenFormationType is passed to billingClient.a with the activity. If nothing
                // matches, nothing happens. This branch always returns, so it never shows the
                // alert.
                if (productList != null && productList.size() != 0) {
                    for (h_2 productDetails : productList) {
                        if (productDetails.a().equals(AppSession.getProducts().get(goldenFormationType))) {
                            i.b.a.a.d_2.a builder = i.b.a.a.d_2.b();
                            builder.a(productDetails);
                            i.b.a.a.d_2 flowParams = builder.a();
                            billingClient.a(mainActivity, flowParams);
                        }
                    }
                }
                return;
            case R.id.fLayout_pdf_file:
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        audioIcon.setImageResource(R.drawable.ic_music_play);
                        mediaPlayer.pause();
                    }
                }

                if (mainActivity.youtubePlayer != null) {
                    if (mainActivity.youtubePlayer.isPlaying()) {
                        mainActivity.youtubePlayer.pause();
                    }
                }
                // Unlocked media opens the PDF in its own activity, passing pdfUrl as the pdfPath
                // extra.
                if (!isLocked) {

                    Intent pdfIntent = new Intent(mainActivity, ActivityViewPdf.class);
                    pdfIntent.putExtra("pdfPath", pdfUrl);
                    startActivity(pdfIntent);
                    return;
                }
                break;
            // The preview is visible only for locked media, so tapping it always leads to the
            // paid-chapter alert.
            case R.id.rl_video_preview:
                break;
            default:
                return;
        }
        // the preview and locked items show the paid chapter notice
        AppUtils.Companion.showAlertDialog(mainActivity, mainActivity.getResources().getString(R.string.app_name),
                mainActivity.getResources().getString(R.string.paid_chapter), true);
    }

    /**
     * This method and the two after it pass presenter output to the activity, which owns the
     * message, error and loading views.
     */
    @Override
    public void showMessage(String msg) {
        mainActivity.showMessage(msg);
    }

    @Override
    public void onFailure(Throwable t) {
        mainActivity.showError(t);
    }

    @Override
    public void setLoading(boolean active) {
        mainActivity.showLoading(active);
    }

    /**
     * Stores the list only when the result's field a is 0 and the list is not null. Any other
     * result keeps the previous list.
     */
    public void onProductDetailsResponse(i.b.a.a.e_2 billingResult, List list) {
        if (billingResult.a == 0 && list != null) {
            productList = list;
        }
    }

    /**
     * Each item whose b() is 1 is saved through the presenter. Its c() value is formatted as a
     * date and its a() value is sent as transactionid.
     */
    @Override
    public void a(i.b.a.a.e_2 billingResult, List<i.b.a.a.f> purchases) {
        int responseCode = billingResult.a;
        if (responseCode == 0 && purchases != null) {
            i.b.a.a.f purchase;
            for (int i = 0; i < purchases.size(); i++) {
                purchase = purchases.get(i);
                if (purchase.b() == 1) {
                    String transactionDate = AppUtils.Companion.formatDate(purchase.c(), "yyyy-MM-dd HH:mm:ss");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("user_id", AppSession.getUserId());
                    // The id, product type and price come from the fields as they are now, so they
                    // describe the media most recently loaded.
                    map.put("productid", goldenFormationId);
                    map.put("productType", productType);
                    map.put("transactionid", purchase.a());
                    map.put("transactiondate", transactionDate);
                    map.put("price", goldenFormationPrice);
                    presenter.saveInAppPurchase(AppSession.getToken(), map);
                }
            }
        }
    }

    /**
     * Consumes every touch event, so touching the rating bar never changes its value directly.
     * Releasing a touch opens the rating dialog, and only while isRated is false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!isRated) {
                Dialog dialog = new Dialog(mainActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.setContentView(R.layout.dialog_rating_video);
                // The dialog can't be cancelled, so only Cancel or Rate Now closes it.
                dialog.setCancelable(false);
                AppCompatRatingBar rate = dialog.findViewById(R.id.videoRatingBar);
                TextView cancel = dialog.findViewById(R.id.tv_cancel);
                TextView rateNow = dialog.findViewById(R.id.tv_rate_now);

                cancel.setOnClickListener((b) -> {
                    dialog.dismiss();
                });
                rateNow.setOnClickListener((b) -> {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("user_id", AppSession.getUserId());
                    // Content types other than 1 or 2 send the rating without a type entry.
                    if (AppSession.contentType == 1) {
                        map.put("type", "level");
                    } else if (AppSession.contentType == 2) {
                        map.put("type", "course");
                    }
                    map.put("chapter_id", chapterId);
                    // The rating is sent as its float text, for example 3.5 becomes "3.5". isRated
                    // changes only when a later response is handled.
                    map.put("rate", String.valueOf(rate.getRating()));
                    presenter.rateVideo(AppSession.getToken(), map);
                    dialog.dismiss();
                });

                dialog.show();
            }
            return true;
        }
        return true;
    }


    /**
     * Called with a chapter id from a list item. That id becomes chapterId, and the screen reloads
     * with an empty sub-chapter id using the same request as onViewCreated.
     */
    @Override
    public void onString(String videoId) {
        Log.e("responsse", "onBindViewHolder 1" + videoId);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                audioIcon.setImageResource(R.drawable.ic_music_play);
                mediaPlayer.pause();
            }
        }
        // chapterId is replaced before the request is sent, so later ratings and purchase reloads
        // use the new chapter.
        chapterId = videoId;
        if (AppSession.contentType == 1) {
            productType = "golden formation";
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", AppSession.getUserId());
            map.put("level_id", levelId);
            map.put("chapter_id", videoId);
            map.put("sub_chapter_id", "");
            presenter.callMediaApi(AppSession.getToken(), map);
        } else if (AppSession.contentType == 2) {
            productType = "course";
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", AppSession.getUserId());
            map.put("course_id", courseId);
            map.put("chapter_id", videoId);
            map.put("sub_chapter_id", "");
            presenter.callFormationChapterApi(AppSession.getToken(), map);
        }
    }

    /**
     * Level content reloads this screen with the chosen sub-chapter. Course content navigates to
     * the sub-chapter destination with the ids in a bundle.
     */
    @Override
    public void onPopularSubChapter(MediaDetailResponse.PopularSubChapter chapter) {
        Log.e("responsse", "onBindViewHolder 1" + chapter.id);
        Log.e("responsse", "onBindViewHolder 1" + chapter.id);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                audioIcon.setImageResource(R.drawable.ic_music_play);
                mediaPlayer.pause();
            }
        }
        if (AppSession.contentType == 1) {
            productType = "golden formation";
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", AppSession.getUserId());
            map.put("level_id", levelId);
            map.put("chapter_id", chapterId);
            map.put("sub_chapter_id", chapter.id);
            presenter.callMediaApi(AppSession.getToken(), map);
            Log.e("900", "onSaveInAppResponse: callMediaApi");
        } else if (AppSession.contentType == 2) {
            {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", AppSession.getUserId());
                bundle.putString("level_id", levelId);
                bundle.putString("sub_chapter_id", chapter.id);
                bundle.putString("course_id", courseId);
                bundle.putString("chapter_id", chapterId);

                Log.e("formationOnClick", "formationOnClick: " + AppSession.getUserId());
                Log.e("formationOnClick", "formationOnClick: " + levelId);
                Log.e("formationOnClick", "formationOnClick: " + chapter.id);
                Log.e("formationOnClick", "formationOnClick: " + chapter.id);

                navController.navigate(R.id.action_fragmentVideoView_to_fragmentSubChapterVideoView, bundle, null);
            }
        }
    }

    /**
     * Level content navigates to the sub-chapter destination. Course content only writes a log
     * line.
     */
    @Override
    public void onSubChapter(ChapterMediaResponse.SubChapterItem episode) {
        Log.e("responsse", "onBindViewHolder 1" + episode.id);
        Log.e("responsse", "onBindViewHolder 1" + episode.id);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                audioIcon.setImageResource(R.drawable.ic_music_play);
                mediaPlayer.pause();
            }
        }
        if (AppSession.contentType == 1) {
            Log.e("CallAPi123", "similorEpisodeOnClick: " + AppSession.getUserId());
            Log.e("CallAPi123", "similorEpisodeOnClick: " + courseId);
            Log.e("CallAPi123", "similorEpisodeOnClick: " + chapterId);
            Log.e("CallAPi123", "similorEpisodeOnClick: " + episode.id);
            Log.e("CallAPi123", "similorEpisodeOnClick: " + levelId);
            Bundle bundle = new Bundle();
            bundle.putString("user_id", AppSession.getUserId());
            bundle.putString("level_id", levelId);
            bundle.putString("sub_chapter_id", episode.id);
            bundle.putString("chapter_id", chapterId);
            navController.navigate(R.id.action_fragmentVideoView_to_fragmentSubChapterVideoView, bundle, null);
        } else if (AppSession.contentType == 2) {
            Log.e("CallAPi123", "similorEpisodeOnClick: call get-formation-sub-chapter.");
        }
    }

    /**
     * After a saved purchase, the current chapter is requested again without a sub-chapter id, so
     * the new response updates the lock state and the views. The response message is then shown as
     * a toast.
     */
    @Override
    public void onSaveInAppResponse(OtpResponse response) {
        if (AppSession.contentType == 1) {
            Log.e("900", "onSaveInAppResponse: callMediaApi");
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", AppSession.getUserId());
            map.put("level_id", levelId);
            map.put("chapter_id", chapterId);
            presenter.callMediaApi(AppSession.getToken(), map);
        } else if (AppSession.contentType == 2) {
            Log.e("900", "onSaveInAppResponse: callFormationChapterApi");
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", AppSession.getUserId());
            map.put("course_id", courseId);
            map.put("chapter_id", chapterId);
            presenter.callFormationChapterApi(AppSession.getToken(), map);
        }
        Toast.makeText(mainActivity, response.message, Toast.LENGTH_SHORT).show();
    }
}

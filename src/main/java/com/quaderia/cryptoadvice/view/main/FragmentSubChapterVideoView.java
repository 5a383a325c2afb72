/*
 * Shows one sub-chapter's media (a pair of YouTube videos, a podcast and a PDF) together with a
 * horizontal strip of related sub-chapters, and locks that media until it is purchased.
 * onViewCreated reads the navigation arguments and, depending on AppSession.contentType (1 for
 * levels, 2 for courses), requests the media through ApiClient and MediaPresenter.
 * onChapterDetailLoaded and onMediaDetailLoaded then fill shared fields such as videoId,
 * audioPath, pdfUrl, isLocked and the product fields, and the click handlers read those fields
 * later. Tapping a related item, finishing a purchase or opening a chapter reloads this same
 * screen through the presenter. The YouTube player is kept on the host activity, while the podcast
 * player is this fragment's own mediaPlayer.
 */
package com.quaderia.cryptoadvice.view.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import app.mobile.core.api.ApiClient;
import api.response.ChapterDetailResponse;
import api.response.ChapterMediaResponse;
import api.response.MediaDetailResponse;
import api.response.OtpResponse;
import app.client.core.session.AppSession;
import app.callbacks.PopularSubChapterCallback;
import app.callbacks.SubChapterCallback;
import app.callbacks.StringCallback;
import app.ui.listener.SubChapterPurchaseListener;
import app.ui.adapter.FamousAdapter;
import app.ui.adapter.MostFamousAdapter;
import app.ui.callback.MediaView;
import app.ui.presenter.MediaPresenter;
import app.ui.text.AppUtils;
import app.ui.text.ScreenOrientation;

import i.b.a.a.a;
import i.b.a.a.d_2;
import i.b.a.a.e_2;
import i.b.a.a.f;
import i.b.a.a.g_2;
import i.b.a.a.h_2;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.Gson;


import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own listener for clicks, rating-bar touches and adapter item taps, and it
 * also receives the g_2 callback a(e_2, List<f>). The presenter is built with this fragment as its
 * view, so loading, message and result callbacks come back here.
 */
public class FragmentSubChapterVideoView extends Fragment implements MediaView, View.OnClickListener, g_2, View.OnTouchListener, StringCallback, SubChapterCallback, PopularSubChapterCallback {
    public static final String logTag = FragmentVideoView.class.getSimpleName();
    public ActivityMain activity;
    public NavController navController;
    public RelativeLayout previewLayout;
    public FrameLayout youtubeContainer;
    public AppCompatImageView youtubePreview;
    public ImageView audioLockImage;
    public ImageView videoLockImage;
    public ImageView pdfLockImage;
    public ImageView audioPlayIcon;
    /**
     * videoId and videoIdSecond come from the loaded media. selectedVideoId is whichever of the
     * two the player should show; it is reset to videoId on every load and toggled by the video
     * tile.
     */
    public String videoId, videoIdSecond, selectedVideoId;
    public String audioPath;
    public String pdfUrl;
    public String levelId, chapterId, courseId, subChapterId, chapterName;
    public TextView titleView, toolbarTitle;
    public TextView descriptionView;
    public TextView indexView;
    public TextView chapterNameView;
    public TextView buyNowButton;
    public ImageView largeImage;
    public YouTubePlayerSupportFragment youtubePlayerFragment;
    /**
     * isLocked decides whether audio, PDF and video taps play or show the paid-chapter alert. It
     * is only written when the loaded media has a non-empty golden formation flag, so otherwise it
     * keeps its previous value (false at first). isRated decides whether lifting a finger on the
     * rating bar opens the rating dialog.
     */
    public boolean isLocked, isRated;
    public ConstraintLayout bottomLayout, similarLayout;
    public RatingBar ratingBar;
    /**
     * argSubChapterId is the id requested at creation. subChapterId is the id of the media that
     * actually loaded, and video-view counts are posted under it.
     */
    public String argSubChapterId;
    public MediaPlayer mediaPlayer;
    /**
     * Position in milliseconds that the player seeks to when its initialization reports a restored
     * state.
     */
    public int playbackPosition = 0;
    /**
     * Built at field time with this fragment as its view, so presenter.view.setLoading and the
     * result callbacks land on the methods below.
     */
    public MediaPresenter presenter = new MediaPresenter(this);
    public RecyclerView episodesRecycler;
    /**
     * productId and productPrice go into the saved purchase body. productKey is looked up in
     * AppSession.getProducts() to find the matching skuDetailsList entry when buy now is tapped.
     * productType is "golden formation" or "course", following contentType.
     */
    public String productId, productKey, productType, productPrice;
    /**
     * Built in onViewCreated and used by the buy-now click to start a flow with the chosen
     * skuDetailsList entry.
     */
    public a billingClient;
    public List<h_2> skuDetailsList;
    /**
     * similarChapters feeds FamousAdapter after a chapter-detail load, and similarSubChapters
     * feeds MostFamousAdapter after a media-detail load. Both lists are reused and cleared before
     * each fill.
     */
    public List<ChapterMediaResponse.SubChapterItem> similarChapters = new ArrayList<>();
    public List<MediaDetailResponse.PopularSubChapter> similarSubChapters = new ArrayList<>();

    /**
     * Inflates with attachToRoot false because the fragment manager attaches the returned view
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_yt_sub_chapteer_video_view, viewGroup, false);
    }

    /**
     * The whole setup is skipped when there is no host activity, which leaves every view field
     * null.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        activity = (ActivityMain) getActivity();

        if (activity != null) {
            // Resolved from this fragment's own view; onSubChapter uses it to open another
            // sub-chapter.
            navController = Navigation.findNavController(view);
            activity.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            toolbarTitle = activity.findViewById(R.id.dashboard_tv_title);
            // The toolbar title stays blank until the loaded media supplies one.
            toolbarTitle.setText("");
            previewLayout = view.findViewById(R.id.rl_video_preview);
            previewLayout.setOnClickListener(this);
            youtubePreview = view.findViewById(R.id.iv_youtube_preview);
            bottomLayout = view.findViewById(R.id.lyEpisodeBottom);
            largeImage = view.findViewById(R.id.largeImage);
            largeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            audioPlayIcon = view.findViewById(R.id.iv_audio_file);
            ratingBar = view.findViewById(R.id.ratingBar);
            ratingBar.setOnTouchListener(this);

            youtubeContainer = view.findViewById(R.id.youtube_fragment);
            // The player fragment is added as a child into the youtube_fragment container right
            // away, but it is only initialized once unlocked media has loaded. The commit is
            // asynchronous, so the child is attached after this method returns.
            youtubePlayerFragment = new YouTubePlayerSupportFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.youtube_fragment, youtubePlayerFragment);
            transaction.commit();

            buyNowButton = view.findViewById(R.id.tv_buy_now);
            buyNowButton.setOnClickListener(this);
            indexView = view.findViewById(R.id.tv_videos_chapters_index);
            audioLockImage = view.findViewById(R.id.iv_audio_lock);
            videoLockImage = view.findViewById(R.id.iv_video_lock);
            pdfLockImage = view.findViewById(R.id.iv_pdf_lock);
            descriptionView = view.findViewById(R.id.tv_video_description);
            titleView = view.findViewById(R.id.tv_video_title);
            chapterNameView = view.findViewById(R.id.tv_video_chName);

            FrameLayout audioLayout = view.findViewById(R.id.fLayout_audio_file);
            FrameLayout videoLayout = view.findViewById(R.id.fLayout_video_file);
            FrameLayout pdfLayout = view.findViewById(R.id.fLayout_pdf_file);
            audioLayout.setOnClickListener(this);
            videoLayout.setOnClickListener(this);
            pdfLayout.setOnClickListener(this);

            ScreenOrientation orientation = ScreenOrientation.AUTO;
            // Must run before the AppSession getters below, which supply the user id, token and
            // contentType.
            AppSession.init(activity);
            // Without arguments the ids stay null and go into the request bodies as null values.
            if (getArguments() != null) {
                levelId = getArguments().getString("level_id");
                chapterId = getArguments().getString("chapter_id");
                argSubChapterId = getArguments().getString("sub_chapter_id");
            }
            chapterNameView.setText(chapterName);
            // For a level, the body carries user_id, level_id and sub_chapter_id. For example,
            // level "3" and sub-chapter "17" give {user_id, level_id=3, sub_chapter_id=17}.
            if (AppSession.contentType == 1) {
                Log.e("formatioon", "onViewCreated: subchapter");
                productType = "golden formation";
                HashMap<String, String> body = new HashMap<>();
                body.put("user_id", AppSession.getUserId());
                body.put("level_id", levelId);
                body.put("sub_chapter_id", argSubChapterId);
                MediaPresenter mediaPresenter = presenter;
                String header = AppSession.getToken();
                // Turns on the activity's progress indicator through this fragment's setLoading
                // before the request starts.
                mediaPresenter.view.setLoading(true);
                String primaryHeader = AppUtils.dialogs.getPrimaryHeader();
                String secondaryHeader = AppUtils.dialogs.getSecondaryHeader();
                Log.e("callMediaApi", "callMediaApi: " + body);
                Log.e("callMediaApi", "callMediaApi: " + header);
                Log.e("callMediaApi", "callMediaApi: " + primaryHeader);
                Log.e("callMediaApi", "callMediaApi: " + secondaryHeader);
                Log.e("callMediaApi", "callMediaApi: " + secondaryHeader);
                // The request carries the two headers from AppUtils.dialogs plus the session
                // token. A success goes to handleStatusResponse and any error goes to handleError.
                new ApiClient().getLevelSubChapterMedia(primaryHeader, secondaryHeader, header, body)
                        .subscribe(response -> mediaPresenter.handleStatusResponse(response),
                                error -> mediaPresenter.handleError(error));
            } else if (AppSession.contentType == 2) {
                courseId = getArguments().getString("course_id");
                // The course branch builds the same kind of request, but with course_id instead of
                // level_id.
                productType = "course";
                HashMap<String, String> body = new HashMap<>();
                body.put("user_id", AppSession.getUserId());
                body.put("course_id", courseId);
                body.put("sub_chapter_id", argSubChapterId);
                Log.e("formatioon", "onViewCreated: " + new Gson().toJson(body));
                MediaPresenter mediaPresenter = presenter;
                String header = AppSession.getToken();
                mediaPresenter.view.setLoading(true);
                String primaryHeader = AppUtils.dialogs.getPrimaryHeader();
                String secondaryHeader = AppUtils.dialogs.getSecondaryHeader();
                Log.e("callMediaApi", "callMediaApi: " + body);
                Log.e("callMediaApi", "callMediaApi: " + header);
                Log.e("callMediaApi", "callMediaApi: " + primaryHeader);
                Log.e("callMediaApi", "callMediaApi: " + secondaryHeader);
                Log.e("callMediaApi", "callMediaApi: " + secondaryHeader);
                new ApiClient().getCourseSubChapterMedia(primaryHeader, secondaryHeader, header, body)
                        .subscribe(response -> mediaPresenter.handleStatusResponse(response),
                                error -> mediaPresenter.handleError(error));
            }

            // The related-items strip scrolls horizontally; its adapter is only set once a load
            // callback arrives.
            similarLayout = view.findViewById(R.id.lySimilorChe);
            episodesRecycler = view.findViewById(R.id.Sub_EpisodesRecyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            episodesRecycler.setLayoutManager(manager);

            // Sets the builder's a flag and gives c this fragment, which implements g_2 and so
            // receives a(e_2, List<f>).
            a.a_2 builder = a.a(activity);
            builder.a = true;
            builder.c = this;
            billingClient = builder.a();
            // Hands the built object a SubChapterPurchaseListener that wraps this fragment.
            billingClient.a(new SubChapterPurchaseListener(this));
        }
    }

    /**
     * Runs after a purchase is saved and reloads the whole chapter, with no sub_chapter_id in the
     * body, for the current content type, so the lock state and product fields are rebuilt. The
     * server's message is shown whichever branch ran.
     */
    @Override
    public void onSaveInAppResponse(OtpResponse otpResponse) {
        if (AppSession.contentType == 1) {
            Log.e("900", "onSaveInAppResponse: callMediaApi");
            HashMap<String, String> body = new HashMap<>();
            body.put("user_id", AppSession.getUserId());
            body.put("level_id", levelId);
            body.put("chapter_id", chapterId);
            presenter.callMediaApi(AppSession.getToken(), body);
        } else if (AppSession.contentType == 2) {
            Log.e("900", "onSaveInAppResponse: callFormationChapterApi");
            HashMap<String, String> body = new HashMap<>();
            body.put("user_id", AppSession.getUserId());
            body.put("course_id", courseId);
            body.put("chapter_id", chapterId);
            presenter.callFormationChapterApi(AppSession.getToken(), body);
        }
        Toast.makeText(activity, otpResponse.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops the podcast if it is playing and then releases it. Nulling the field makes the next
     * AudioPrepareTask create a fresh player instead of touching a released one.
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
     * Only the first media item is displayed. If getData() is null, nothing on screen changes.
     */
    @Override
    public void onChapterDetailLoaded(ChapterDetailResponse mediaResponse) {
        Log.e("getmediaResponse", "onGetMediaApiSuccess: " + new Gson().toJson(mediaResponse));
        if (mediaResponse != null && mediaResponse.getData() != null) {
            isRated = mediaResponse.getRated();
            if (isRated) {
                if (AppUtils.dialogs.isNotEmpty(mediaResponse.getRating())) {
                    // Float.parseFloat turns "4.5" into 4.5 stars. A non-numeric rating throws
                    // NumberFormatException.
                    float rate = Float.parseFloat(mediaResponse.getRating());
                    ratingBar.setRating(rate);
                }
            }
            Log.v("Tag", "--- " + isRated);

            if (mediaResponse.getData().getMedia() != null && mediaResponse.getData().getMedia().size() != 0) {
                // "2/2" pairs with selectedVideoId being videoId; the video tile switches the text
                // between "1/2" and "2/2".
                indexView.setText("2/2");
                if (AppUtils.dialogs.isNotEmpty(mediaResponse.getData().getMedia().get(0).getDescription())) {
                    Spanned spanned;
                    // API 24 and later need the flags argument; older releases only have the
                    // one-argument fromHtml.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        spanned = Html.fromHtml(mediaResponse.getData().getMedia().get(0).getDescription(), Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        spanned = Html.fromHtml(mediaResponse.getData().getMedia().get(0).getDescription());
                    }

                    descriptionView.setText(spanned);
                    // Collapses the description to 4 lines with a "View More" toggle.
                    AppSession.makeTextViewResizable(activity, descriptionView, 4, "View More", true);
                }
                // The title only gates this block. The title view shows the sub-chapter name,
                // while the toolbar shows the title.
                if (AppUtils.dialogs.isNotEmpty(mediaResponse.getData().getMedia().get(0).getTitle())) {

                    String subChapterName = mediaResponse.getData().getMedia().get(0).getSubChapName();
                    titleView.setText(subChapterName);
                    toolbarTitle.setText(mediaResponse.getData().getMedia().get(0).getTitle());
                }
                subChapterId = mediaResponse.getData().getMedia().get(0).getId();
                videoId = mediaResponse.getData().getMedia().get(0).getVedio();
                videoIdSecond = mediaResponse.getData().getMedia().get(0).getVedioSecond();
                // Starting on the first video keeps the "2/2" index set above consistent.
                selectedVideoId = videoId;
                audioPath = mediaResponse.getData().getMedia().get(0).getPodcast();
                Log.e("youtube0000", "onGetMediaApiSuccess: " + videoId);
                // Joins a fixed server base, the response's media image path and the document
                // name. A null piece shows up as the text "null" inside the URL.
                pdfUrl = "http://app-server.example/" + mediaResponse.getData().getImageUrlMedia() + mediaResponse.getData().getMedia().get(0).getDocument();

                Log.e("res0909", "onGetMediaApiSuccess2: " + mediaResponse.getData().getMedia().get(0).getGoldenFormation());
                if (AppUtils.dialogs.isNotEmpty(mediaResponse.getData().getMedia().get(0).getGoldenFormation())) {
                    Log.e("res0909", "onGetMediaApiSuccess2: " + mediaResponse.getData().getMedia().get(0).getGoldenFormation());
                    Log.e("res0909", "onGetMediaApiSuccess2: " + mediaResponse.getData().getMedia().get(0).getPurchaseBy());

                    // Locked only when the flag is exactly "1" and purchaseBy is empty. For
                    // example, "1" with purchaseBy "" is locked, "1" with purchaseBy "42" is
                    // unlocked, and "0" is unlocked.
                    if (mediaResponse.getData().getMedia().get(0).getGoldenFormation().equals("1")
                            && !AppUtils.dialogs.isNotEmpty(mediaResponse.getData().getMedia().get(0).getPurchaseBy())) {
                        isLocked = true;
                        buyNowButton.setVisibility(View.VISIBLE);
                        videoLockImage.setVisibility(View.VISIBLE);
                        audioLockImage.setVisibility(View.VISIBLE);
                        pdfLockImage.setVisibility(View.VISIBLE);
                        previewLayout.setVisibility(View.VISIBLE);
                        youtubeContainer.setVisibility(View.GONE);

                        // While locked, a still thumbnail for the first video id is shown in place
                        // of the player.
                        if (AppUtils.dialogs.isNotEmpty(mediaResponse.getData().getMedia().get(0).getVedio())) {
                            Glide.with(activity)
                                    .load("http://img.youtube.com/vi/" +
                                            mediaResponse.getData().getMedia().get(0).getVedio() +
                                            "/0.jpg")
                                    .into(youtubePreview);
                        }
                        // In this handler productKey comes from goldenFormationPrice;
                        // onMediaDetailLoaded takes it from golden_formation_type instead.
                        productKey = mediaResponse.getData().getMedia().get(0).goldenFormationPrice;
                    } else {
                        isLocked = false;
                        Log.e("video", "onGetMediaApiSuccess2: video");
                        buyNowButton.setVisibility(View.GONE);
                        videoLockImage.setVisibility(View.GONE);
                        audioLockImage.setVisibility(View.GONE);
                        pdfLockImage.setVisibility(View.GONE);
                        previewLayout.setVisibility(View.GONE);
                        youtubeContainer.setVisibility(View.VISIBLE);
                        // Initialized again on every unlocked load; playerStateListener then
                        // stores the player on the activity and starts selectedVideoId.
                        if (youtubePlayerFragment != null) {
                            youtubePlayerFragment.initialize(activity.getResources().getString(R.string.google_api_key), playerStateListener);
                        }
                    }
                    // Written whenever the golden formation flag is present, whether the media is
                    // locked or not.
                    productId = mediaResponse.getData().getMedia().get(0).getId();
                    productPrice = mediaResponse.getData().getMedia().get(0).getGoldenFormationPriceAmount();
                }
            } else {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.error_no_media_found),
                        Toast.LENGTH_SHORT).show();
            }

            if (similarChapters != null)
                similarChapters.clear();
            // Every entry of the sub-chapter list is copied, with nothing excluded, unlike the
            // popular list in onMediaDetailLoaded.
            for (int i = 0; i < mediaResponse.getData().getSubChapterList().size(); i++) {
                Log.e("similorChapterListSiz", "onGetMediaApiSuccess: " + mediaResponse.getData().getSubChapterList().get(i).getId());
                Log.e("similorChapterListSiz", "onGetMediaApiSuccess: " + mediaResponse.getData().getSubChapterList().get(i).getLanguageId());
                Log.e("similorChapterListSiz", "onGetMediaApiSuccess: " + mediaResponse.getData().getSubChapterList().get(i).getChapterImage());
                ChapterMediaResponse.SubChapterItem item = new ChapterMediaResponse.SubChapterItem();
                item.sub_chapter_name = mediaResponse.getData().getSubChapterList().get(i).getSubChapterName();
                item.id = mediaResponse.getData().getSubChapterList().get(i).getId();
                item.language_id = mediaResponse.getData().getSubChapterList().get(i).getLanguageId();
                item.chapter_image = mediaResponse.getData().getSubChapterList().get(i).getChapterImage();
                similarChapters.add(item);
            }
            // Replaces whatever adapter was there before, including a MostFamousAdapter from an
            // earlier popular load.
            episodesRecycler.setAdapter(new FamousAdapter(similarChapters, this, mediaResponse.getData().getImageUrlChapter(), "0"));

            // The section is hidden when there is nothing to show and shown again when a later
            // load has items.
            if (similarChapters.size() == 0) {
                episodesRecycler.setVisibility(View.GONE);
                similarLayout.setVisibility(View.GONE);
            } else {
                episodesRecycler.setVisibility(View.VISIBLE);
                similarLayout.setVisibility(View.VISIBLE);
            }

            Log.e("imagFormation", "onFormationChapterApiSuccess: " + mediaResponse.getData().getLargeImg());
            // The large header image is loaded even when the media list was empty.
            Glide.with(getActivity())
                    .load(mediaResponse.getData().getLargeImg())
                    .into(largeImage);


        }

    }

    /**
     * Proceeds only when the result's a field is 0 and the list is non-null. Each entry whose b()
     * returns 1 makes its own saveInAppPurchase request, and any other result is ignored.
     */
    @Override
    public void a(e_2 billingResult, List<f> list) {
        if (billingResult.a == 0 && list != null) {
            for (f purchase : list) {
                int status = purchase.b();
                if (status == 1) {

                    // c() is formatted as "yyyy-MM-dd HH:mm:ss" for the transactiondate field.
                    String transactionDate = AppUtils.dialogs.formatDate(purchase.c(),
                            "yyyy-MM-dd HH:mm:ss");

                    HashMap<String, String> body = new HashMap<>();
                    body.put("user_id", AppSession.getUserId());
                    body.put("productid", productId);
                    body.put("productType", productType);
                    body.put("transactionid", purchase.a());
                    body.put("transactiondate", transactionDate);
                    body.put("price", productPrice);
                    // productId, productType and productPrice come from the most recent media
                    // load, so the request describes whatever media is shown when the callback
                    // arrives. On success onSaveInAppResponse reloads the chapter.
                    presenter.saveInAppPurchase(AppSession.getToken(), body);

                } else {
                    purchase.b();
                }
            }
        } else {
            int code = billingResult.a;
        }
    }

    // Keeps the queried SKUs for the buy-now button
    public void onSkuDetailsLoaded(e_2 billingResult, List list) {
        if (billingResult.a == 0 && list != null) {
            // Any other result code leaves the previously stored list in place.
            skuDetailsList = list;
        }
    }

    /**
     * These MediaView callbacks forward straight to the host activity, so they depend on activity
     * having been set in onViewCreated.
     */
    @Override
    public void setLoading(boolean shouldShow) {
        activity.showProgress(shouldShow);
    }

    @Override
    public void showMessage(String error) {
        activity.showMessage(error);
    }

    @Override
    public void onFailure(Throwable error) {
        activity.showError(error);
    }

    /**
     * Same display steps as onChapterDetailLoaded, but for the flat MediaDetailResponse fields and
     * the popular sub-chapter list.
     */
    @Override
    public void onMediaDetailLoaded(MediaDetailResponse mediaResponse) {
        if (mediaResponse != null && mediaResponse.data != null) {


            // Boolean.parseBoolean treats only "true" (in any case) as true, so "1" or null leaves
            // the item unrated.
            isRated = Boolean.parseBoolean(mediaResponse.rated);
            if (isRated) {
                if (AppUtils.dialogs.isNotEmpty(mediaResponse.rating)) {
                    float rate = Float.parseFloat(mediaResponse.rating);
                    ratingBar.setRating(rate);
                }
            }

            if (mediaResponse.data.media != null && mediaResponse.data.media.size() != 0) {

                if (AppUtils.dialogs.isNotEmpty(mediaResponse.data.media.get(0).description)) {
                    Spanned spanned;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        spanned = Html.fromHtml(mediaResponse.data.media.get(0).description, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        spanned = Html.fromHtml(mediaResponse.data.media.get(0).description);
                    }
                    descriptionView.setText(spanned);
                    AppSession.makeTextViewResizable(activity, descriptionView, 4, activity.getResources().getString(R.string.view_more), true);
                }
                // Unlike the other handler, the index is set whether or not there is a
                // description.
                indexView.setText("2/2");
                if (AppUtils.dialogs.isNotEmpty(mediaResponse.data.media.get(0).title)) {

                    // Here both the title view and the toolbar show the sub-chapter name.
                    String subChapterName = mediaResponse.data.media.get(0).sub_chap_name;
                    titleView.setText(subChapterName);
                    toolbarTitle.setText(mediaResponse.data.media.get(0).sub_chap_name);
                }
                subChapterId = mediaResponse.data.media.get(0).id;
                videoId = mediaResponse.data.media.get(0).vedio;
                videoIdSecond = mediaResponse.data.media.get(0).vedio_second;
                selectedVideoId = videoId;
                // A player made for another sub-chapter's podcast is released, so a tap on audio prepares this one.
                if (mediaPlayer != null && !TextUtils.equals(audioPath, mediaResponse.data.media.get(0).podcast)) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // The path is updated only after the comparison above, so that check sees the old
                // podcast.
                audioPath = mediaResponse.data.media.get(0).podcast;
                pdfUrl = "http://app-server.example/" + mediaResponse.image_url_media + mediaResponse.data.media.get(0).document;

                if (AppUtils.dialogs.isNotEmpty(mediaResponse.data.media.get(0).golden_formation)) {
                    // Same lock rule as above: exactly "1" together with an empty purchase_by.
                    if (mediaResponse.data.media.get(0).golden_formation.equals("1") &&
                            !AppUtils.dialogs.isNotEmpty(mediaResponse.data.media.get(0).purchase_by)) {
                        isLocked = true;
                        buyNowButton.setVisibility(View.VISIBLE);
                        videoLockImage.setVisibility(View.VISIBLE);
                        audioLockImage.setVisibility(View.VISIBLE);
                        pdfLockImage.setVisibility(View.VISIBLE);
                        previewLayout.setVisibility(View.VISIBLE);
                        youtubeContainer.setVisibility(View.GONE);

                        if (AppUtils.dialogs.isNotEmpty(mediaResponse.data.media.get(0).vedio)) {
                            Glide.with(activity)
                                    .load("http://img.youtube.com/vi/" +
                                            mediaResponse.data.media.get(0).vedio +
                                            "/0.jpg")
                                    .into(youtubePreview);
                        }

                    } else {
                        isLocked = false;
                        videoLockImage.setVisibility(View.GONE);
                        audioLockImage.setVisibility(View.GONE);
                        pdfLockImage.setVisibility(View.GONE);
                        buyNowButton.setVisibility(View.GONE);
                        previewLayout.setVisibility(View.GONE);
                        youtubeContainer.setVisibility(View.VISIBLE);
                        if (youtubePlayerFragment != null) {
                            youtubePlayerFragment.initialize(getResources().getString(R.string.google_api_key), playerStateListener);
                        }
                    }
                    productId = mediaResponse.data.media.get(0).id;
                    productPrice = mediaResponse.data.media.get(0).golden_formation_price_amount;
                    // Later used as the key into AppSession.getProducts() when buy now is tapped.
                    productKey = mediaResponse.data.media.get(0).golden_formation_type;
                }
            } else {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.error_no_media_found),
                        Toast.LENGTH_SHORT).show();
            }

            if (similarSubChapters != null)
                similarSubChapters.clear();
            // Without media no sub-chapter is open, so none is left out of the list.
            String openSubChapterId = mediaResponse.data.media != null && mediaResponse.data.media.size() != 0 ? mediaResponse.data.media.get(0).sub_chap_id : "";
            for (int i = 0; i < mediaResponse.data.most_popular_sub_chapter.size(); i++) {
                // Leaves out the entry that matches the open sub-chapter. For example, popular ids
                // 5, 7 and 9 with an open sub_chap_id of 7 give a list of 5 and 9.
                if (!openSubChapterId.equals(mediaResponse.data.most_popular_sub_chapter.get(i).id)) {
                    Log.e(logTag, "onGetMediaApiSuccess: " + openSubChapterId);

                    Log.e(logTag, "onGetMediaApiSuccess: " +
                            mediaResponse.data.most_popular_sub_chapter.get(i).id);
                    MediaDetailResponse.PopularSubChapter item = new MediaDetailResponse.PopularSubChapter();
                    item.title = mediaResponse.data.most_popular_sub_chapter.get(i).title;
                    item.id = mediaResponse.data.most_popular_sub_chapter.get(i).id;
                    item.language_id = mediaResponse.data.most_popular_sub_chapter.get(i).language_id;
                    item.image = mediaResponse.data.most_popular_sub_chapter.get(i).image;
                    similarSubChapters.add(item);
                }
            }
            // Replaces any FamousAdapter set by a chapter-detail load.
            episodesRecycler.setAdapter(new MostFamousAdapter(similarSubChapters, this, mediaResponse.image_url_chapter));

            if (similarSubChapters.size() == 0) {
                episodesRecycler.setVisibility(View.GONE);
                similarLayout.setVisibility(View.GONE);
            } else {
                episodesRecycler.setVisibility(View.VISIBLE);
                similarLayout.setVisibility(View.VISIBLE);
            }

            // A media-detail load always hides the bottom layout; onChapterDetailLoaded never
            // touches it.
            bottomLayout.setVisibility(View.GONE);
            if (mediaResponse.data.media != null && mediaResponse.data.media.size() != 0) {
                Log.e("imagFormation", "onFormationChapterApiSuccess: " + mediaResponse.data.media.get(0).getLargeImage());
                Glide.with(getActivity())
                        .load(mediaResponse.data.media.get(0).getLargeImage())
                        .into(largeImage);
            }
        }

    }

    @Override
    public void onChapterMediaLoaded(ChapterMediaResponse mediaResponse) {
    }

    /**
     * Pauses the podcast and switches its icon back to play before leaving. For a level, it
     * navigates to a new instance of this screen with the tapped id as sub_chapter_id and keeps
     * the current level_id and chapter_id.
     */
    @Override
    public void onSubChapter(ChapterMediaResponse.SubChapterItem item) {
        Log.e("responsse", "onBindViewHolder 1" + item.id);
        Log.e("responsse", "onBindViewHolder 1" + item.id);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            audioPlayIcon.setImageResource(R.drawable.ic_music_play);
            mediaPlayer.pause();
        }

        if (AppSession.contentType == 1) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("user_id", AppSession.getUserId());
            bundle1.putString("level_id", levelId);
            bundle1.putString("sub_chapter_id", item.id);
            bundle1.putString("chapter_id", chapterId);
            navController.navigate(R.id.action_fragmentVideoView_to_fragmentSubChapterVideoView, bundle1, null);
        } else if (AppSession.contentType == 2) {
            Log.e("CallAPi123", "similorEpisodeOnClick: " + "call get-formation-sub-chapter.");
        }
    }

    /**
     * Reloads the tapped popular sub-chapter in place through the presenter instead of navigating,
     * after pausing the podcast.
     */
    @Override
    public void onPopularSubChapter(MediaDetailResponse.PopularSubChapter item) {
        Log.e("responsse", "onBindViewHolder 1" + item.id);
        Log.e("responsse", "onBindViewHolder 1" + item.id);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            audioPlayIcon.setImageResource(R.drawable.ic_music_play);
            mediaPlayer.pause();
        }

        // productType is reset each time because the purchase body is built from it later.
        if (AppSession.contentType == 1) {
        productType = "golden formation";
        HashMap<String, String> body = new HashMap<>();
        body.put("user_id", AppSession.getUserId());
        body.put("level_id", levelId);
        body.put("chapter_id", chapterId);
        body.put("sub_chapter_id", item.id);
        presenter.callMediaApi(AppSession.getToken(), body);
            Log.e("900", "onSaveInAppResponse: callMediaApi");
        }else if (AppSession.contentType == 2) {
            productType = "course";
            HashMap<String, String> body = new HashMap<>();
            body.put("user_id", AppSession.getUserId());
            body.put("course_id", courseId);
            body.put("chapter_id", chapterId);
            body.put("sub_chapter_id", item.id);
            presenter.callFormationChapterApi(AppSession.getToken(), body);
            Log.e("900", "onSaveInAppResponse: callFormationChapterApi");
        }
    }

    @Override
    public void onOtpLoaded(OtpResponse otpResponse) {

    }

    /**
     * Opens a whole chapter in place: sub_chapter_id is sent as an empty string, and the request
     * goes to callMediaApi for levels or callFormationChapterApi for courses.
     */
    @Override
    public void onString(String chapterId) {
        Log.e("responsse", "onBindViewHolder 1" + chapterId);
        // The chapter opened in place is rated under its own id.
        this.chapterId = chapterId;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            audioPlayIcon.setImageResource(R.drawable.ic_music_play);
            mediaPlayer.pause();
        }

        if (AppSession.contentType == 1) {
            productType = "golden formation";
        HashMap<String, String> body = new HashMap<>();
        body.put("user_id", AppSession.getUserId());
        body.put("level_id", levelId);
        body.put("chapter_id", chapterId);
        body.put("sub_chapter_id", "");
        presenter.callMediaApi(AppSession.getToken(), body);
        } else if (AppSession.contentType == 2) {
            productType = "course";
            HashMap<String, String> body = new HashMap<>();
            body.put("user_id", AppSession.getUserId());
            body.put("course_id", courseId);
            body.put("chapter_id", chapterId);
            body.put("sub_chapter_id", "");
            presenter.callFormationChapterApi(AppSession.getToken(), body);
        }
    }

    /**
     * Dispatches by view id; the audio, PDF and video tiles each pause the other media before
     * acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy_now:
                // Nothing happens when skuDetailsList is still null or empty, because it is only
                // filled by onSkuDetailsLoaded.
                if (skuDetailsList != null && skuDetailsList.size() != 0) {
                    for (h_2 skuDetail : skuDetailsList) {
                        // Matches each entry's a() against the id mapped from productKey, and
                        // starts a flow for every entry that matches.
                        if (skuDetail.a().equals(AppSession.getProducts().get(productKey))) {

                            d_2.a builder = d_2.b();
                            builder.a(skuDetail);
                            d_2 billingFlowParams = builder.a();

                            billingClient.a(activity, billingFlowParams);
                        }
                    }
                }
                break;
            case R.id.fLayout_audio_file:
                // Pauses the activity's video first so that video and podcast never play together.
                if (activity.youtubePlayer != null) {
                    if (activity.youtubePlayer.isPlaying()) {
                        activity.youtubePlayer.pause();
                    }
                }
                // When unlocked, any audio playing in the bound service is paused.
                // AudioPrepareTask then prepares this fragment's player if needed and toggles it,
                // so a second tap pauses.
                if (!isLocked) {
                    if (activity.serviceBound) {
                        if (activity.mediaService != null) {
                            if (activity.mediaService.player != null) {
                                if (activity.mediaService.player.isPlaying()) {
                                    activity.mediaService.player.pause();
                                }
                            }
                        }
                    }
                    new AudioPrepareTask(activity).execute();
                } else {
                    AppUtils.dialogs.showAlert(activity,
                            activity.getResources().getString(R.string.app_name),
                            activity.getResources().getString(R.string.paid_chapter),
                            true);
                }
                break;
            case R.id.fLayout_pdf_file:
                // Pauses the podcast and the video before handing pdfUrl to the viewer under the
                // "pdfPath" extra.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    audioPlayIcon.setImageResource(R.drawable.ic_music_play);
                    mediaPlayer.pause();
                }
                if (activity.youtubePlayer != null) {
                    if (activity.youtubePlayer.isPlaying()) {
                        activity.youtubePlayer.pause();
                    }
                }
                if (!isLocked) {
                    Intent intent = new Intent(activity, ActivityViewPdf.class);
                    intent.putExtra("pdfPath", pdfUrl);
                    startActivity(intent);
                } else {
                    AppUtils.dialogs.showAlert(activity,
                            activity.getResources().getString(R.string.app_name),
                            activity.getResources().getString(R.string.paid_chapter),
                            true);
                }
                break;
            case R.id.fLayout_video_file:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    audioPlayIcon.setImageResource(R.drawable.ic_music_play);
                    mediaPlayer.pause();
                }
                // The tile toggles between the two ids. For example, with videoId "A" and
                // videoIdSecond "B", a tap loads "B" and shows "1/2", and the next tap loads "A"
                // and shows "2/2". If videoIdSecond is null, the first tap leaves selectedVideoId
                // null and later taps skip this block until media reloads.
                if (!isLocked) {
                    if (selectedVideoId != null) {
                        Log.v(logTag, "selectedVideoId" + selectedVideoId);
                        Log.v(logTag, "select" + selectedVideoId.equals(videoId));
                        if (selectedVideoId.equals(videoId)) {
                            selectedVideoId = videoIdSecond;
                            indexView.setText("1/2");

                        } else {
                            selectedVideoId = videoId;
                            indexView.setText("2/2");
                        }
                        if (activity.youtubePlayer != null) {
                            activity.youtubePlayer.loadVideo(selectedVideoId);
                        }
                    }
                } else {
                    AppUtils.dialogs.showAlert(activity,
                            activity.getResources().getString(R.string.app_name),
                            activity.getResources().getString(R.string.paid_chapter),
                            true);
                }
                break;
            // The preview is only visible while the media is locked, so tapping it always shows
            // the paid-chapter alert.
            case R.id.rl_video_preview:
                AppUtils.dialogs.showAlert(activity,
                        activity.getResources().getString(R.string.app_name),
                        activity.getResources().getString(R.string.paid_chapter),
                        true);
                break;
        }
    }

    /**
     * Acts only on ACTION_UP, and only while the media is unrated. Returning true consumes every
     * event, so the bar itself never changes from touches; its value only comes from setRating
     * after a load.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!isRated) {
                    // A titleless dialog with a transparent background that cannot be cancelled,
                    // so only its two buttons close it.
                    Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    }
                    dialog.setContentView(R.layout.dialog_rating_video);
                    dialog.setCancelable(false);
                    AppCompatRatingBar dialogRatingBar = dialog.findViewById(R.id.videoRatingBar);

                    dialog.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> {
                        dialog.dismiss();
                    });

                    // The rating is sent under chapterId as the float's text, for example 4.0
                    // becomes "4.0". isRated is not changed here and only updates on the next
                    // load.
                    dialog.findViewById(R.id.tv_rate_now).setOnClickListener(view1 -> {
                        HashMap<String, String> body = new HashMap<>();
                        body.put("user_id", AppSession.getUserId());
                        if (AppSession.contentType == 1) {
                            body.put("type", "level");

                        } else if (AppSession.contentType == 2) {
                            body.put("type", "course");
                        }

                        body.put("chapter_id", chapterId);
                        body.put("rate", String.valueOf(dialogRatingBar.getRating()));
                        presenter.rateVideo(AppSession.getToken(), body);
                        dialog.dismiss();
                    });
                    dialog.show();
                }
                break;
        }
        return true;
    }


    /**
     * On success the player is stored on the activity, where onClick and the other listeners reach
     * it.
     */
    public YouTubePlayer.OnInitializedListener playerStateListener = new YouTubePlayer.OnInitializedListener() {
        @Override
        public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
            activity.youtubePlayer = player;
            activity.youtubePlayer.setOnFullscreenListener(fullscreenListener);
            activity.youtubePlayer.setPlayerStateChangeListener(videoEventListener);
            activity.youtubePlayer.setPlaybackEventListener(playbackListener);
            activity.youtubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            // A fresh player cues selectedVideoId, and a restored one seeks to playbackPosition.
            // Both then call loadVideo, so playback starts on its own.
            if (!wasRestored)
                activity.youtubePlayer.cueVideo(selectedVideoId);

            if (wasRestored) {
                activity.youtubePlayer.seekToMillis(playbackPosition);
            }
            activity.youtubePlayer.loadVideo(selectedVideoId);
        }

        @Override
        public void onInitializationFailure(YouTubePlayer.Provider provider,
                      YouTubeInitializationResult errorReason) {

        }
    };

    /**
     * Copies the fullscreen flag to the activity and locks the orientation to match: sensor
     * landscape in fullscreen and sensor portrait otherwise.
     */
    public YouTubePlayer.OnFullscreenListener fullscreenListener = new YouTubePlayer.OnFullscreenListener() {
        @Override
        public void onFullscreen(boolean fullscreen) {
            activity.isFullscreen = fullscreen;
            if (activity.isFullscreen) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                activity.youtubePlayer.setFullscreen(true);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                activity.youtubePlayer.setFullscreen(false);
            }
        }
    };


    /**
     * Only onPlaying acts: it pauses a playing podcast and restores the play icon.
     */
    public YouTubePlayer.PlaybackEventListener playbackListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onBuffering(boolean b) {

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

        @Override
        public void onPlaying() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                audioPlayIcon.setImageResource(R.drawable.ic_music_play);
                mediaPlayer.pause();
            }
            Log.i("FragmentVideoView", "Inside isPlaying");
        }
    };

    /**
     * onVideoStarted pauses the service's audio and the local podcast. It then posts one view for
     * subChapterId to the level or course endpoint, on every start.
     */
    public YouTubePlayer.PlayerStateChangeListener videoEventListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onVideoEnded() {
            Log.i("FragmentVideoView", "Inside Video Ended");
        }

        @Override
        public void onVideoStarted() {
            Log.i("FragmentVideoView", "Inside Video Started");
            if (activity.serviceBound) {
                if (activity.mediaService != null) {
                    activity.mediaService.pausePlayback();
                }
            }
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    audioPlayIcon.setImageResource(R.drawable.ic_music_play);
                }
            }
                if (AppSession.contentType == 1) {
                    presenter.addLevelVideoView(AppSession.getToken(), AppSession.getUserId(), subChapterId);
                } else if (AppSession.contentType == 2) {
                    presenter.addCourseVideoView(AppSession.getToken(), AppSession.getUserId(), subChapterId);
                }
        }

        @Override
        public void onLoading() {
            Log.i("FragmentVideoView", "Inside Video Loading");
        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onLoaded(String s) {
            Log.i("FragmentVideoView", "Inside Video Loaded");


        }

        @Override
        public void onError(YouTubePlayer.ErrorReason playerError) {

        }
    };

    /**
     * An inner class, so it reads and replaces the fragment's mediaPlayer directly. The activity
     * is held through a WeakReference, and only onPostExecute checks it before use.
     */
    public class AudioPrepareTask extends AsyncTask<Void, Void, Void> {
        public WeakReference<ActivityMain> activityRef;

        public AudioPrepareTask(ActivityMain activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            activityRef.get().showProgress(true);
        }

        @Override
        public Void doInBackground(Void... voids) {

            // An existing player is reused as it is. onMediaDetailLoaded and onDestroy null it so
            // that a new podcast or a later tap builds a fresh one.
            if (mediaPlayer == null) {
                try {
                    // With no audio path no player is created, and onPostExecute only hides the
                    // progress indicator.
                    if (getAudioPath(FragmentSubChapterVideoView.this) != null) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setDataSource(getAudioPath(FragmentSubChapterVideoView.this));
                        mediaPlayer.setScreenOnWhilePlaying(true);
                        // prepare() blocks until the source is ready, which is why it runs in
                        // doInBackground rather than on the main thread.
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

        /**
         * Back on the main thread, the progress indicator is hidden and the player is toggled:
         * started with a pause icon if idle, or paused with a play icon if playing.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (activityRef.get() != null) {
                activityRef.get().showProgress(false);
                if (mediaPlayer != null) {
                    if (!mediaPlayer.isPlaying()) {
                        audioPlayIcon.setImageResource(R.drawable.ic_pause);
                        mediaPlayer.start();
                    } else {
                        audioPlayIcon.setImageResource(R.drawable.ic_music_play);
                        mediaPlayer.pause();
                    }
                }
            }
        }
    }

    /**
     * Static accessor for the fragment's audioPath, read by AudioPrepareTask.
     */
    public static String getAudioPath(FragmentSubChapterVideoView fragment) {
        return fragment.audioPath;
    }
}

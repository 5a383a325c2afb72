/*
 * Shows a podcast episode list with a mini player that drives playback through the hosting
 * activity's media service. onViewCreated wires the views, asks the presenter for episodes when
 * the network is up, restores the player if the service is already bound, and registers one
 * broadcast receiver for stop, buffer, pause and service-connected events. The adapter's onTriple
 * callback either toggles the loaded episode or starts a new one. The service-connected broadcast
 * then sets the duration and starts scheduleProgressUpdate, a one-second self-reposting loop on
 * the shared handler. The seek bar and play button handlers read and write totalDuration and
 * currentPosition, and onDestroyView unregisters the receiver and clears the handler.
 */
package com.quaderia.cryptoadvice.view.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.main.services.MediaPlayerService;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import api.response.PodcastResponse;
import app.client.core.session.AppSession;
import app.callbacks.TripleStringCallback;
import app.ui.adapter.PodcastAdapter;
import app.ui.callback.PodcastView;
import app.ui.presenter.PodcastPresenter;
import app.ui.text.AppUtils;

public class PodCastFragment extends Fragment implements PodcastView, TripleStringCallback,
        View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    public ActivityMain activity;
    /**
     * Built with this fragment as its view, so showEpisodes, showMessage, showError and setLoading
     * receive its results until onDestroy clears the link.
     */
    public PodcastPresenter presenter = new PodcastPresenter(this);
    public RecyclerView episodeList;
    public PodcastAdapter episodeAdapter;
    public CardView playerLayout;
    /**
     * Shared by every run of the progress loop, so onDestroyView can cancel all pending runs with
     * one call.
     */
    public final Handler handler = new Handler();
    public SeekBar seekBar;
    public TextView audioFileNameText, initialTimeText, endingTimeText;
    public AppCompatImageView playPauseButton;
    public ProgressBar loadingProgressBar;
    /**
     * Taken from the service or the service-connected broadcast, and used to map the 0 to 99 seek
     * bar scale to a playback position.
     */
    public int totalDuration;
    public int currentPosition;
    public String audioUrl;
    public String audioFileName;
    /**
     * Identifies the episode the service holds; onTriple compares an incoming id to it to choose
     * between toggling and starting anew.
     */
    public String audioId;
    public LocalBroadcastManager localBroadcastManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_podcast, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        activity = (ActivityMain) getActivity();

        if (activity != null) {

            activity.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);

            ((TextView) getActivity().findViewById(R.id.dashboard_tv_title)).setText(getString(R.string.title_podcast));

            playerLayout = view.findViewById(R.id.playerLayout);
            audioFileNameText = view.findViewById(R.id.tv_podcast_audio_file_name);
            initialTimeText = view.findViewById(R.id.tv_initial_time);
            endingTimeText = view.findViewById(R.id.tv_ending_time);
            playPauseButton = view.findViewById(R.id.btn_play_pause);

            playPauseButton.setOnClickListener(this);

            loadingProgressBar = view.findViewById(R.id.audioLoadingProgressBar);
            loadingProgressBar.setVisibility(View.GONE);

            seekBar = view.findViewById(R.id.audioSeekBar);
            seekBar.setOnSeekBarChangeListener(this);
            // The bar is treated as a percent scale by both the progress loop and the seek
            // handlers.
            seekBar.setMax(99);

            episodeList = view.findViewById(R.id.podAudioRecyclerView);
            LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
            llManager.setOrientation(RecyclerView.VERTICAL);
            episodeList.setLayoutManager(llManager);

            // The session must be initialised before the token and user id are read from it.
            AppSession.init(activity);
            // The list is only requested with a connection; otherwise a dialog is shown and the
            // list stays empty.
            if (AppUtils.AppDialogs.isNetworkAvailable(activity)) {
                presenter.fetchList(AppSession.getToken(), AppSession.getUserId());
            } else {
                AppUtils.AppDialogs.showDialog(requireContext(), getString(R.string.app_name), getString(R.string.no_internet), true);
            }

            // The service can outlive this view, so on return the player is rebuilt from the
            // service and the session instead of waiting for a broadcast.
            if (activity.serviceBound) {

                playerLayout.setVisibility(View.VISIBLE);

                if (AppSession.getAudioFileName() != null)
                    audioFileNameText.setText(AppSession.getAudioFileName());

                if (activity.mediaService != null) {
                    if (activity.mediaService.player != null) {

                        totalDuration = activity.mediaService.getDuration();
                        endingTimeText.setText(AppUtils.AppDialogs.formatTime(totalDuration));

                        try {
                            if (activity.mediaService.isPlaying()) {

                                // Restoring url and id lets a later tap on the same episode toggle
                                // playback instead of reloading it.
                                audioUrl = AppSession.preferences.getString("audioUrl", null);
                                audioId =  AppSession.preferences.getString("audioId", null);
                                playPauseButton.setImageResource(R.drawable.ic_pause);
                                // The loop from an earlier view was cancelled in onDestroyView, so
                                // it is restarted for this view.
                                scheduleProgressUpdate();
                                loadingProgressBar.setVisibility(View.GONE);

                            } else {
                                playPauseButton.setImageResource(R.drawable.ic_play);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            localBroadcastManager = LocalBroadcastManager.getInstance(activity);

            // One receiver is registered under four filters; onReceive tells the events apart by
            // action, and a single unregister call removes all four.
            localBroadcastManager.registerReceiver(playerReceiver, new IntentFilter("audio_stop_event"));
            localBroadcastManager.registerReceiver(playerReceiver, new IntentFilter("audio_buffer_event"));
            localBroadcastManager.registerReceiver(playerReceiver, new IntentFilter("audio_pause_event"));
            localBroadcastManager.registerReceiver(playerReceiver, new IntentFilter("service_connected_event"));
        }
    }

    /**
     * Each delivered response replaces any earlier adapter, and this fragment is passed in so
     * episode choices come back through onTriple.
     */
    @Override
    public void showEpisodes(PodcastResponse podcastResponse) {
        episodeAdapter = new PodcastAdapter(activity, podcastResponse, this);
        episodeList.setAdapter(episodeAdapter);
    }

    @Override
    public void showMessage(String message) {
        activity.showMessage(message);
    }

    @Override
    public void showError(Throwable throwable) {
        activity.showError(throwable);
    }

    @Override
    public void setLoading(boolean isLoading) {
        activity.setLoading(isLoading);
    }

    @Override
    public void onTriple(String audioUri, String audioFileName, String audioId) {

        // A matching id means the episode is already loaded, so only pause or resume is needed. A
        // null current id always takes the new-episode branch.
        if (this.audioId != null && this.audioId.equals(audioId)) {

            if (activity.mediaService != null) {
                if (activity.mediaService.player != null) {
                    if (activity.mediaService.isPlaying()) {
                        activity.mediaService.pausePlayback();
                        playPauseButton.setImageResource(R.drawable.ic_play);
                    } else {
                        activity.mediaService.resumePlayback();
                        playPauseButton.setImageResource(R.drawable.ic_pause);
                        scheduleProgressUpdate();
                    }
                    if (episodeAdapter != null) {
                        // Rebinding the rows lets the adapter show the new play state.
                        episodeAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // These edits are not committed here; the commit happens in the service-connected
            // handler together with the file name.
            AppSession.editor.putString("audioUrl", audioUri);
            this.audioUrl = audioUri;
            this.audioFileName = audioFileName;

            playerLayout.setVisibility(View.VISIBLE);
            activity.playAudio(this.audioUrl, audioFileName);
            this.audioId = audioId;

            AppSession.editor.putString("audioId", this.audioId);

            // The spinner stays visible until the service_connected_event handler hides it.
            loadingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the time text and seek bar while the service plays, then reposts itself after 1000
     * ms. The loop ends as soon as isPlaying is false, so each resume path calls it again.
     */
    public final void scheduleProgressUpdate() {

        if (activity != null) {
            if (activity.mediaService != null) {
                if (activity.mediaService.player != null) {

                    if (activity.mediaService.isPlaying()) {
                        currentPosition = activity.mediaService.getCurrentPosition();
                        totalDuration = activity.mediaService.getDuration();
                        initialTimeText.setText(AppUtils.AppDialogs.formatTime(currentPosition));
                        // The float cast avoids integer division. For example, a position of 30000
                        // in a duration of 120000 gives 0.25 * 100 = progress 25.
                        seekBar.setProgress((int) (((float) currentPosition / totalDuration) * 100));
                    }

                    try {
                        if (activity.mediaService.isPlaying()) {
                            // Refresh the position once per second while playing
                            Runnable progressRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PodCastFragment.this.scheduleProgressUpdate();
                                }
                            };
                            handler.postDelayed(progressRunnable, 1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Only a drag sets the time here; the progress loop shows the exact position itself.
        if (activity != null && fromUser) {
            if (activity.mediaService != null) {
                // Division comes first, so a remainder below 100 is dropped. For example, a
                // duration of 250000 at progress 40 gives 2500 * 40 = 100000.
                int newPosition = (totalDuration / 100) * seekBar.getProgress();
                currentPosition = newPosition;
                initialTimeText.setText(AppUtils.AppDialogs.formatTime(currentPosition));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (activity != null) {
            if (activity.mediaService != null) {

                if (activity.mediaService.isPlaying()) {
                    // Pausing ends the progress loop, so it cannot move the bar while the user
                    // drags.
                    activity.mediaService.pausePlayback();
                    playPauseButton.setImageResource(R.drawable.ic_play);
                }
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        if (activity != null) {
            if (activity.mediaService != null) {
                // Uses the same mapping as onProgressChanged, then moves the service to the chosen
                // position.
                int newPosition = (totalDuration / 100) * seekBar.getProgress();
                currentPosition = newPosition;
                initialTimeText.setText(AppUtils.AppDialogs.formatTime(currentPosition));
                activity.mediaService.seekTo(newPosition);

                // Playback resumes after every drag, even one that began while playback was
                // paused.
                if (!activity.mediaService.isPlaying()) {
                    activity.mediaService.resumePlayback();
                    playPauseButton.setImageResource(R.drawable.ic_pause);
                    // The progress loop ended during the drag's pause.
                    scheduleProgressUpdate();
                }
            }
        }
    }

    /**
     * Handles the play/pause button. When the service exists it toggles playback; without it, the
     * last saved episode is started again.
     */
    @Override
    public void onClick(View v) {

        if (activity != null) {
            if (activity.mediaService != null) {

                if (activity.mediaService.player != null) {
                    if (activity.mediaService.isPlaying()) {
                        activity.mediaService.pausePlayback();
                        playPauseButton.setImageResource(R.drawable.ic_play);
                    } else {
                        activity.mediaService.resumePlayback();
                        playPauseButton.setImageResource(R.drawable.ic_pause);
                        scheduleProgressUpdate();
                    }
                    if (episodeAdapter != null) {
                        episodeAdapter.notifyDataSetChanged();
                    }
                }

            } else {

                // Url and name come from values saved by earlier plays in the session.
                audioUrl = AppSession.preferences.getString("audioUrl", null);
                audioFileName = AppSession.getAudioFileName();

                // The service_connected_event handler hides this spinner once playback is ready.
                loadingProgressBar.setVisibility(View.VISIBLE);

                activity.playAudio(this.audioUrl, audioFileName);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.getId() == R.id.audioSeekBar) {

            if (activity != null && activity.mediaService != null) {
                int newPosition = (totalDuration / 100) * ((SeekBar) v).getProgress();
                currentPosition = newPosition;
                initialTimeText.setText(AppUtils.AppDialogs.formatTime(currentPosition));
                activity.mediaService.seekTo(newPosition);
            }

        }
        // Returning false leaves the touch to the seek bar's own handling.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (activity != null) {
            BottomNavigationView navigationView = activity.findViewById(R.id.navigation);
            // Marks the fourth bottom navigation item, index 3, as the current tab.
            AppUtils.AppDialogs.setItemChecked(navigationView, 3);
        }
    }

    /**
     * Each branch posts its UI work to a Handler on the receiving thread's looper, so the work
     * runs after the current broadcast dispatch returns.
     */
    public BroadcastReceiver playerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {

            // A broadcast with no action is ignored, so none of the comparisons below can meet a
            // null action.
            if(intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equals("audio_stop_event")) {

                new Handler().post(() -> {
                    MediaPlayerService service = activity.mediaService;
                    if (service != null) {
                        initialTimeText.setText(AppUtils.AppDialogs.formatTime(service.getCurrentPosition()));
                    }
                    playPauseButton.setImageResource(R.drawable.ic_play);

                    Log.v("PodCastFragment", "inside stop event");
                });

            } else if (intent.getAction().equals("audio_pause_event")) {

                new Handler().post(() -> {
                    if (intent.getExtras() != null) {

                        // The boolean extra chooses the direction: true pauses and false resumes.
                        // With no extras at all the event is ignored.
                        if (intent.getExtras().getBoolean("audio_pause_event")) {
                            if(activity != null) {
                                if(activity.mediaService != null) {
                                    activity.mediaService.pausePlayback();
                                    playPauseButton.setImageResource(R.drawable.ic_play);
                                }
                            }
                        } else {
                            if(activity != null) {
                                if(activity.mediaService != null) {
                                    activity.mediaService.resumePlayback();
                                    playPauseButton.setImageResource(R.drawable.ic_pause);
                                    scheduleProgressUpdate();
                                }
                            }
                        }
                        if (episodeAdapter != null) {
                            episodeAdapter.notifyDataSetChanged();
                        }
                    }
                });

            } else if (intent.getAction().equals("audio_buffer_event")) {

                new Handler().post(() -> {
                    if (intent.getExtras() != null) {

                        int bufferUpdatePercentage = intent.getIntExtra("bufferUpdate", 0);
                        // The buffer value falls back to 0 when the extra is absent and is shown
                        // as secondary progress on the same percent scale.
                        seekBar.setSecondaryProgress(bufferUpdatePercentage);
                    }
                });

            } else if(intent.getAction().equals("service_connected_event")) {

                new Handler().post(() -> {

                    // The spinner shown by onTriple or onClick is hidden here once the service
                    // reports it is ready.
                    loadingProgressBar.setVisibility(View.GONE);

                    if (episodeAdapter != null) {
                        episodeAdapter.notifyDataSetChanged();
                    }
                    if (intent.getExtras() != null) {

                        // A missing extra yields 0, which the percent mapping in the seek handlers
                        // turns into position 0.
                        totalDuration = intent.getIntExtra("totalDuration", 0);
                        endingTimeText.setText(AppUtils.AppDialogs.formatTime(totalDuration));

                        playPauseButton.setImageResource(R.drawable.ic_pause);

                        scheduleProgressUpdate();

                        // The name comes from the last onTriple or onClick call on this fragment
                        // instance.
                        audioFileNameText.setText(audioFileName);
                        AppSession.editor.putString("audioFileName", audioFileName);
                        // The commit writes the url and id staged in onTriple together with the
                        // file name.
                        AppSession.editor.commit();
                    }
                });

            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onViewCreated registers the receiver and starts the progress loop again.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(playerReceiver);
        }
        // A null token removes every pending callback on the handler, which stops the progress
        // loop.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter keeps no reference to this destroyed fragment.
            presenter.view = null;
        }
    }
}

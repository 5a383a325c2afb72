// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which needs the
// YouTube app's service. It plays nothing: each call is reported back through the listeners.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * A fragment holding one player. {@link #initialize} hands the player to the listener once the
 * fragment has its view (at once if it already has one); a missing developer key is reported as a
 * failure.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final Player player = new Player();
    private String developerKey;
    private YouTubePlayer.OnInitializedListener pendingListener;

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.developerKey = developerKey;
        pendingListener = listener;
        if (getView() != null) {
            initializePending();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initializePending();
    }

    private void initializePending() {
        YouTubePlayer.OnInitializedListener listener = pendingListener;
        pendingListener = null;
        if (listener == null) {
            return;
        }
        // Only a missing or empty key fails here, and at once; the library checks the key through
        // the YouTube app's service and answers later.
        if (developerKey == null || developerKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
        } else {
            listener.onInitializationSuccess(this, player, false);
        }
    }

    /** Keeps the state a real player would have and tells the listeners each change. */
    private static final class Player implements YouTubePlayer {
        private OnFullscreenListener fullscreenListener;
        private PlaybackEventListener playbackListener;
        private PlayerStateChangeListener stateListener;
        private boolean playing, fullscreen;

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        /** No controls are drawn here, so every style looks the same. */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void cueVideo(String videoId) {
            if (playing) {
                pause();
            }
            if (stateListener != null) {
                // The loading events fire inside this call, while the library reports them later,
                // once the player has worked on the video.
                stateListener.onLoading();
                if (videoId == null || videoId.isEmpty()) {
                    stateListener.onError(ErrorReason.NOT_PLAYABLE);
                } else {
                    stateListener.onLoaded(videoId);
                }
            }
        }

        @Override
        public void loadVideo(String videoId) {
            cueVideo(videoId);
            if (videoId != null && !videoId.isEmpty()) {
                // Playback counts as started at once with nothing shown, whereas the library calls
                // onVideoStarted only when the video begins.
                playing = true;
                if (stateListener != null) {
                    stateListener.onVideoStarted();
                }
                if (playbackListener != null) {
                    playbackListener.onPlaying();
                }
            }
        }

        @Override
        public void seekToMillis(int milliSeconds) {
            if (playbackListener != null) {
                // The seek is only reported here; no position is kept.
                playbackListener.onSeekTo(milliSeconds);
            }
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (this.fullscreen != fullscreen) {
                this.fullscreen = fullscreen;
                if (fullscreenListener != null) {
                    fullscreenListener.onFullscreen(fullscreen);
                }
            }
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void pause() {
            if (playing) {
                playing = false;
                if (playbackListener != null) {
                    playbackListener.onPaused();
                }
            }
        }
    }
}

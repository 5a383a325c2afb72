// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which needs the
// YouTube app's service. It plays nothing: each call is reported back through the listeners.
package com.google.android.youtube.player;

/**
 * The player handed to {@link OnInitializedListener#onInitializationSuccess}.
 */
public interface YouTubePlayer {

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlayerStyle(PlayerStyle style);

    void cueVideo(String videoId);

    void loadVideo(String videoId);

    void seekToMillis(int milliSeconds);

    void setFullscreen(boolean fullscreen);

    boolean isPlaying();

    void pause();

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum PlayerStyle {
        /**
         * This is the only style here; the library also offers MINIMAL and CHROMELESS.
         */
        DEFAULT
    }

    enum ErrorReason {
        /**
         * This is the only reason here; the library lists many more.
         */
        NOT_PLAYABLE
    }
}

// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which needs the
// YouTube app's service. It plays nothing: each call is reported back through the listeners.
package com.google.android.youtube.player;

/**
 * Why a player could not be initialized.
 */
public enum YouTubeInitializationResult {
    /**
     * This is the only value here; the library's enum lists many more.
     */
    DEVELOPER_KEY_INVALID
}

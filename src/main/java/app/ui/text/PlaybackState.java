/*
 * The two playback states: playing and paused.
 */
package app.ui.text;

public enum PlaybackState
{
    PLAYING,
    PAUSED
}

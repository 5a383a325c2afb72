/*
 * Static field shared across the app, null until a VideoPoster creates its first view.
 */
package app.core.base.widget.slider.view.video;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The player of the video poster made last, for listeners that follow its state.
 */
public class PlayerHolder {

    public static SimpleExoPlayer player;
}

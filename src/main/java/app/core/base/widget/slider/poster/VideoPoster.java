/*
 * Each createView call builds a new SimpleExoPlayer, loads uri, prepares it with play-when-ready
 * set and shows it in a PlayerView without controls. The shared PlayerHolder.player is overwritten
 * each time, so it refers only to the newest page's player.
 */
package app.core.base.widget.slider.poster;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import app.core.base.widget.slider.view.video.PlayerHolder;

/**
 * Plays the video at uri as soon as its page is made; its player becomes PlayerHolder.player.
 */
public class VideoPoster extends Poster {

    public final Uri uri;

    public VideoPoster(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View createView(Context context) {
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).build();
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
        player.setPlayWhenReady(true);
        PlayerHolder.player = player;
        PlayerView playerView = new PlayerView(context);
        playerView.setUseController(false);
        playerView.setPlayer(player);
        return playerView;
    }
}

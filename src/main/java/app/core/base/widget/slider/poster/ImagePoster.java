/*
 * A Poster page that builds an ImageView scaled to fit inside its bounds without cropping. Glide
 * then loads url into it asynchronously, so the view is returned before the image arrives.
 */
package app.core.base.widget.slider.poster;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the image at url.
 */
public class ImagePoster extends Poster {

    public final String url;

    public ImagePoster(String url) {
        this.url = url;
    }

    @Override
    public View createView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(url).into(imageView);
        return imageView;
    }
}

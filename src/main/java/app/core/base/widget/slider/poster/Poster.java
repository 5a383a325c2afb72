/*
 * Abstract page type: each subclass builds its own View for a given Context.
 */
package app.core.base.widget.slider.poster;

import android.content.Context;
import android.view.View;

/**
 * One page of a PosterSlider.
 */
public abstract class Poster {

    public abstract View createView(Context context);
}

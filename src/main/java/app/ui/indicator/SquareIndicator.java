/*
 * Square indicator dot. It starts with the unselected square drawable. After the base class scales
 * the view on a selection change, this class sets the selected or unselected square background.
 */
package app.ui.indicator;

import android.content.Context;

import com.quaderia.cryptoadvice.R;

import androidx.core.content.res.ResourcesCompat;

public class SquareIndicator extends Indicator {

    public SquareIndicator(Context context, int size, boolean mustAnimateChange) {
        super(context,size,mustAnimateChange);
        setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.indicator_square_unselected,null));
    }


    @Override
    public void setIndicatorSelected(boolean sel) {
        // Must precede the background swap so the base class compares against the old selected
        // state.
        super.setIndicatorSelected(sel);

        if (sel) {
            setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.indicator_square_selected,null));
        } else {
            setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.indicator_square_unselected,null));
        }
    }
}

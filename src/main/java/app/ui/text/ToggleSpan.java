/*
 * Clickable label that flips a TextView between short and full text. On tap it restores the text
 * held in the view's tag and has AppSession reapply the truncation in the opposite state.
 */
package app.ui.text;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.quaderia.cryptoadvice.R;

import app.client.core.session.AppSession;

public final class ToggleSpan extends ClickableSpan {
    public final TextView textView;
    public final boolean expanded;
    public final Context context;

    public ToggleSpan(TextView textView, boolean expanded, Context context) {
        this.textView = textView;
        this.expanded = expanded;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Restore the full text kept in the tag, then apply the opposite toggle state
        this.textView.setLayoutParams(this.textView.getLayoutParams());
        this.textView.setText(this.textView.getTag().toString(), TextView.BufferType.SPANNABLE);
        this.textView.invalidate();
        // When expanded is set, the limit -1 takes the listener's keep-everything branch with the
        // view-less label. Otherwise the text is cut to 4 lines with the view-more label.
        if (expanded) {
            AppSession.makeTextViewResizable(this.context, this.textView, -1, context.getResources().getString(R.string.view_less), false);
        } else {
            AppSession.makeTextViewResizable(this.context, this.textView, 4, context.getResources().getString(R.string.view_more), true);
        }
    }

}

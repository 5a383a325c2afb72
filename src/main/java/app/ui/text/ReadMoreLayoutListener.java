/*
 * Truncates a laid-out TextView to a line limit and appends a clickable toggle label. It runs
 * after a layout pass, when line ends are known, and removes itself before doing any work. It then
 * rebuilds the text, parses it as HTML and attaches a ToggleSpan over the label, so a tap switches
 * between collapsed and expanded text.
 */
package app.ui.text;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class ReadMoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextView textView;
    public final int maxLines;
    public final String moreText;
    public final Context context;
    public final boolean expanded;


    public ReadMoreLayoutListener(TextView textView, int maxLines, String moreText, Context context, boolean expanded) {
        this.textView = textView;
        this.maxLines = maxLines;
        this.moreText = moreText;
        this.context = context;
        this.expanded = expanded;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that the setText calls below, which trigger a new layout, do not run
        // this listener again.
        this.textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        String textIterations = "";
        if (this.maxLines == 0) {
            int lineEndIndex = this.textView.getLayout().getLineEnd(0);
            // Room for the label is cut from the end of the kept text. A line ending at 40 with a
            // 9-character label keeps characters 0 to 31, then adds a space and the label.
            textIterations = this.textView.getText().subSequence(0, lineEndIndex - moreText.length() + 1) + " " + moreText;
        } else if (this.maxLines > 0 && this.textView.getLineCount() >= this.maxLines) {
            int lineEndIndex = this.textView.getLayout().getLineEnd(maxLines - 1);
            textIterations = this.textView.getText().subSequence(0, lineEndIndex - moreText.length() + 1) + " " + moreText;
        } else {
            // Any other limit, including a negative one or text shorter than the limit, keeps the
            // whole text and only appends the label.
            int lineEndIndex = this.textView.getLayout().getLineEnd(this.textView.getLayout().getLineCount() - 1);
            textIterations = this.textView.getText().subSequence(0, lineEndIndex) + " " + moreText;
        }
        this.textView.setText(textIterations);
        // LinkMovementMethod is what routes taps to the ClickableSpan added below.
        this.textView.setMovementMethod(LinkMovementMethod.getInstance());

        this.textView.setText(
                addClickablePartTextViewResizable(this.textView, this.textView.getText().toString(), this.moreText,
                        this.expanded, this.context), TextView.BufferType.SPANNABLE);

    }

    private Spannable addClickablePartTextViewResizable(final TextView tv,
                                                        String strSpanned, final String spanableText, final boolean viewMore, final Context context) {
        Spanned span = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Parses the truncated text as HTML, so markup in it becomes styling. The legacy flag
            // is only available from API 24, which is why older versions use the one-argument
            // form.
            span = Html.fromHtml(strSpanned, Html.FROM_HTML_MODE_LEGACY);
        } else {
            span = Html.fromHtml(strSpanned);
        }

        String str = span.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(span);

        // Only the first occurrence of the label gets the span. If the label is not found in the
        // parsed text, it stays plain.
        if (str.contains(spanableText)) {

            ssb.setSpan(
                    new ToggleSpan(tv,viewMore,context), str.indexOf(spanableText), str.indexOf(spanableText)
                            + spanableText.length(), 0);
        }
        return ssb;
    }
}

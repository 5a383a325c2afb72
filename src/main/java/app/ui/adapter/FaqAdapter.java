/*
 * Lists FAQ entries with the question always visible and the HTML answer shown or hidden by a
 * check box. The adapter remembers the last answer layout opened and its check box; opening
 * another row hides the remembered answer, unchecks its box and remembers the new pair. Each bind
 * resets the row to closed, so a recycled holder never carries an open answer to another question.
 */
package app.ui.adapter;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import api.response.QuestionResponse;

import java.util.ArrayList;

/**
 * @Description This class is used as Adapter of RecyclerView to display
 * various FAQ questions and answer
 */
public class FaqAdapter extends RecyclerView.Adapter {

    public ArrayList<QuestionResponse.Question> faqList;

    // answer layout that is currently expanded and the check box that expanded it
    public LinearLayout expandedLayout = null;
    public AppCompatCheckBox checkedBox = null;

    public FaqAdapter(ArrayList<QuestionResponse.Question> faqList) {
        this.faqList = faqList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_research, parent,
                false);
        return new FaqViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FaqViewHolder faqnw = (FaqViewHolder) holder;
        QuestionResponse.Question faq = faqList.get(position);

        ///Change HTML String to Text
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the two-argument fromHtml with legacy mode is used; older versions only
            // have the one-argument form.
            faqnw.detailsText.setText(Html.fromHtml(faq.answer, Html.FROM_HTML_MODE_LEGACY));
        } else {
            faqnw.detailsText.setText(Html.fromHtml(faq.answer));
        }
        faqnw.questionText.setText(faq.question);
        // A recycled row starts closed, whatever the question it showed before.
        faqnw.answerLayout.setVisibility(View.GONE);
        // A click listener does not run on setChecked, so this reset starts no collapse logic.
        faqnw.showHideCheckBox.setChecked(false);

        //Check box for Showing hiding answer
        faqnw.showHideCheckBox.setOnClickListener(v -> {
            if (faqnw.showHideCheckBox.isChecked()) {
                faqnw.answerLayout.setVisibility(View.VISIBLE);
                LinearLayout linear = faqnw.answerLayout;
                AppCompatCheckBox b = faqnw.showHideCheckBox;
                // Trace: row A is open and row B is checked, so A's layout is hidden, A's box is
                // unchecked and B becomes the remembered pair. Checking the row already remembered
                // changes nothing more.
                if (expandedLayout != null) {
                    if (expandedLayout != linear) {
                        expandedLayout.setVisibility(View.GONE);
                        expandedLayout = linear;
                        checkedBox.setChecked(false);
                        checkedBox = b;
                    }
                } else {
                    expandedLayout = linear;
                    checkedBox = b;
                }
            } else {
                // Unchecking only hides this answer and leaves the remembered pair set; opening
                // another row later just hides this layout again.
                faqnw.answerLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Here faqList must not be null; there is no null check as in the other adapters.
        return faqList.size();
    }

    public class FaqViewHolder extends RecyclerView.ViewHolder {
        public AppCompatCheckBox showHideCheckBox;
        public TextView detailsText, questionText;
        public LinearLayout answerLayout;

        public FaqViewHolder(View itemView) {
            super(itemView);
            showHideCheckBox = itemView.findViewById(R.id.rowItemFaq_iv_show_hide);
            CardView cardViewFaq = itemView.findViewById(R.id.rowItemFaq_cardView_faq);
            detailsText = itemView.findViewById(R.id.rowItemFaq_tv_details);
            answerLayout = itemView.findViewById(R.id.rowItemFaq_answer_layout);
            questionText = itemView.findViewById(R.id.rowItemFaq_tv_ques);
        }
    }
}

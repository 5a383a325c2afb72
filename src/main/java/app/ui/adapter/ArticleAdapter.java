/*
 * Shows each article of an ArticleResponse as a row with an optional image, a formatted date, the
 * category name, an underlined title and a bulleted list of characteristics. The constructor takes
 * the article list from the response's getData and keeps the response itself, whose getImageUrl
 * supplies the middle part of every image address. A tap on a row passes that article's id to the
 * ArticleClickListener.
 */
package app.ui.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;
import com.bumptech.glide.Glide;

import api.response.ArticleResponse;

import app.ui.text.AppUtils;

import java.util.List;

/**
 * ArticleAdapter
 *
 * @Description Adapter class for RecyclerView to show Articles.
 *  Notifies ArticleClickListener when an article is clicked.
 *
 */

public class ArticleAdapter extends RecyclerView.Adapter {

    public ArticleResponse dataSource;
    public List<ArticleResponse.Article> articles;
    public ArticleClickListener clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;

        // The image is requested only when the article names one. The address is the fixed host
        // prefix, then the response's image path, then the article's file name.
        if (AppUtils.AppDialogs.isNotEmpty(articles.get(position).getArtileImage())) {
            Glide.with(articleViewHolder.itemView.getContext())
                    .load("http://content.example/" + dataSource.getImageUrl() + articles.get(position).getArtileImage())
                    .into(articleViewHolder.thumbnail);
        }
        //Setting date time
        articleViewHolder.dateText.setText(AppUtils.AppDialogs
                .formatDate(articles.get(position).getAddedOn(), "yyyy-MM-dd HH:mm:ss"));

        //Setting Article Title
        articleViewHolder.titleText.setText(articles.get(position).getCatName());

        articleViewHolder.characteristicsText.setText(articles.get(position).getArticleTitle());

        // OR-ing the flag keeps the view's existing paint flags and adds underlining; the flag is
        // only ever added, so a rebound holder stays underlined.
        articleViewHolder.characteristicsText.setPaintFlags(articleViewHolder.characteristicsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        StringBuilder stringBuilder = new StringBuilder();

        // Characteristics arrive as one comma-separated string and each piece becomes a line "•
        // piece\n", so "a,b" gives two bulleted lines and a string with no comma gives a single
        // bullet.
        for (String s : this.articles.get(position).getCharacteristics().split(",")) {
            stringBuilder.append("• ")
                    .append(s)
                    .append("\n");
        }
        articleViewHolder.descriptionText.setText(stringBuilder);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return this.articles == null ? 0 : this.articles.size();
    }

    /**
     * ArticleViewHolder
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView dateText;
        public TextView titleText;
        public TextView characteristicsText;
        public TextView descriptionText;

        public ArticleViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.articleImageView);
            dateText = itemView.findViewById(R.id.tv_date_time);
            titleText = itemView.findViewById(R.id.tv_article_title);
            characteristicsText = itemView.findViewById(R.id.tv_characteristics);
            descriptionText = itemView.findViewById(R.id.tv_description);

            // getAdapterPosition is read at tap time, so the id comes from the article now at this
            // row, not the one it was created for.
            itemView.setOnClickListener(v -> clickListener.onArticleSelected(articles.get(getAdapterPosition()).getArticleId()));
        }
    }

    public interface ArticleClickListener {
        void onArticleSelected(String articleId);
    }

    /**
     * getData is read only here, so articles is fixed to what the response held at construction.
     */
    public ArticleAdapter(ArticleResponse data, ArticleClickListener listener) {
        this.dataSource = data;
        this.articles = this.dataSource.getData();
        this.clickListener = listener;
    }
}

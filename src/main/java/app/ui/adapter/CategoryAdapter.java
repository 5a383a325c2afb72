package app.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import api.response.CategoryResponse;

import java.util.List;

/**
 * CategoryAdapter
 *
 * @Description Adapter class for RecyclerView to show the list of categories.
 *  Notifies CategoryListener about the category selection.
 *
 */
public class CategoryAdapter extends RecyclerView.Adapter {

    public List<CategoryResponse.Category> categories;
    public CategoryListener listener;
    public int selectedPosition = 0;//by default the first item, the category added in the constructor, is selected

    public CategoryAdapter(String title, List<CategoryResponse.Category> list,
                           CategoryListener listener) {
        // The caller's list is changed in place and must be mutable. Passing the same list to a
        // second adapter inserts another leading category.
        this.categories = list;
        this.listener = listener;

        //adding a category with id "0" and the given title to the list as first item
        CategoryResponse.Category newCategory = new CategoryResponse().new Category();
        newCategory.setCatId("0");
        // The title is padded with two spaces on each side: "All" becomes "  All  ".
        newCategory.setCatName("  " + title + "  ");
        this.categories.add(0, newCategory);

        //selecting the added category
        categories.get(0).setSelected(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_title,
                parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryItemView = (CategoryViewHolder) holder;
        // Highlighting follows selectedPosition only. The Category selected flag is set just for
        // the leading item and is not read here.
        if (position == selectedPosition) {
            categoryItemView.layout.setBackgroundResource(R.drawable.gradient_button);
            categoryItemView.categoryText.setTextColor(Color.WHITE);
        } else {
            categoryItemView.layout.setBackgroundResource(R.drawable.article_unselected);
            categoryItemView.categoryText.setTextColor(Color.parseColor("#FEAE07"));
        }

        categoryItemView.categoryText.setText(this.categories.get(position).getCatName());
    }


    @Override
    public int getItemCount() {
        return this.categories == null ? 0 : this.categories.size();
    }

    public interface CategoryListener {

        /**
         * @param catId id of the selected category
         */
        void onCategorySelected(String catId);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public TextView categoryText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.articleLayout);
            categoryText = itemView.findViewById(R.id.tvArticleCategory);

            itemView.setOnClickListener(v -> {
                // Remember the old row and store the new one, refresh both, then report the chosen
                // id. Index 0 reports the inserted category with id "0".
                int previousPosition = selectedPosition;
                selectedPosition = getAdapterPosition();
                notifyItemRangeChanged(previousPosition, 1);//notifying item at previous position
                notifyItemRangeChanged(selectedPosition, 1);//notifying item at current position
                CategoryResponse.Category category = categories.get(selectedPosition);
                listener.onCategorySelected(category.getCatId());
                // Runs after the listener returns and rebinds every row, covering both earlier
                // range notifications.
                notifyDataSetChanged();
            });
        }
    }
}

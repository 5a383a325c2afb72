/*
 * Lists the courses of a page response as rows showing a banner image and a title. A tap reports
 * the tapped course's id, title and description through OnCourseClickListener. The whole response
 * is kept because the banner base path lives on it, not on each course.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import api.response.PageResponse;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FormationCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public PageResponse formation;
    public ArrayList<PageResponse.PageItem> courses;
    public OnCourseClickListener listener;

    public interface OnCourseClickListener {
        /**
         * Receives the tapped course's id as opsToken, followed by its title and description.
         */
        void onCourseClicked(String opsToken, String courseTitle, String description);
    }

    public class FormationViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public AppCompatImageView bannerView;

        public FormationViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.tv_formation_course_name);
            bannerView = v.findViewById(R.id.iv_formation_banner_image);
            v.setOnClickListener(v1 -> listener.onCourseClicked(courses.get(getAdapterPosition()).id, courses.get(getAdapterPosition()).title, courses.get(getAdapterPosition()).description));
        }

    }

    public FormationCourseAdapter(PageResponse response, OnCourseClickListener listener) {
        this.listener = listener;
        this.formation = response;
        // Requires response.data to be non-null. A null page list gives zero rows.
        this.courses = response.data.page;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_formation_course, parent, false);
        return new FormationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FormationViewHolder holder = (FormationViewHolder) viewHolder;
        // The banner address is the fixed host prefix, then image_url_banner, then the course's
        // image name, joined with no separator. Unlike the other lists, the load runs even when
        // the image name is empty.
        Glide.with(holder.itemView.getContext())
                .load("http://media-host.example/" + formation.image_url_banner + courses.get(position).image)
                .into(holder.bannerView);
        holder.nameView.setText(courses.get(position).title);
    }

    @Override public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

}

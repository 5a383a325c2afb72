/*
 * Binds a list of courses from a CourseResponse into rows that each show a course title, a banner
 * image and a nested horizontal list of that course's chapters. The whole response is kept because
 * binding needs two of its image path prefixes: the course one for banners, and the chapter one,
 * which is handed to ChapterAdapter. The listener is not called here; it is passed to each
 * ChapterAdapter, so chapter taps reach the caller's PairStringCallback.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import api.response.CourseResponse;
import app.callbacks.PairStringCallback;
import app.ui.text.AppUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CourseDetailsAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<CourseResponse.CourseListItem> courses;
    public CourseResponse model;
    public PairStringCallback listener;

    public CourseDetailsAdapter(PairStringCallback listener, CourseResponse response) {
        this.model = response;
        // Both response and its data must be non-null here; a null course_list is allowed and
        // gives an empty list.
        this.courses = response.data.course_list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rvHolder,
                                 int position) {
        ViewHolder holder = (ViewHolder) rvHolder;

        CourseResponse.CourseListItem item = courses.get(position);

        if (item.course != null) {
            if (AppUtils.Companion.isNotEmpty(item.course.title)) {
                holder.titleText.setText(item.course.title);
            }

            // The banner URL is the fixed host, then the response's course image path, then the
            // image name; for example, path "c/" and image "x.png" give the host followed by
            // "c/x.png".
            if (AppUtils.Companion.isNotEmpty(item.course.image)) {
                Glide.with(holder.itemView.getContext())
                        .load(new StringBuilder("http://content.example/")
                                .append(model.image_url_course)
                                .append(item.course.image).toString())
                        .into(holder.bannerImage);
            }
        }

        if (item.chapter != null && item.chapter.size() != 0) {
            // A new ChapterAdapter is built on every bind, so the nested list always shows the
            // chapters of the course now at this position, with chapter images prefixed by the
            // response's chapter path.
            holder.chaptersRecycler.setAdapter(new ChapterAdapter(item, model.image_url_chapter, listener));
        } else {
            // A recycled row must not keep the previous course's chapters.
            holder.chaptersRecycler.setAdapter(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_formation_course_details, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public AppCompatImageView bannerImage;
        public RecyclerView chaptersRecycler;

        public ViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.tv_chapters_label);
            bannerImage = v.findViewById(R.id.iv_course_banner);
            chaptersRecycler = v.findViewById(R.id.chaptersRecyclerView);

            // The horizontal layout manager is set once per holder because holders are reused
            // across bindings; only the nested adapter changes on bind.
            LinearLayoutManager manager = new LinearLayoutManager(v.getContext());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            chaptersRecycler.setLayoutManager(manager);
        }
    }
}

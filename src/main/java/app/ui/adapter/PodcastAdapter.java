/*
 * Lists podcast episodes, marks the playing one with a pause icon and an orange title, and reports
 * taps with the episode's url, title and id to a TripleStringCallback. Two fields,
 * currentTitleText and currentPlayButton, hold the views of the highlighted row and are shared by
 * every holder. Binding sets them from the session's current media id and the activity's media
 * service. A tap moves the highlight at once, before the callback runs.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.main.ActivityMain;

import api.response.PodcastResponse;
import app.client.core.session.AppSession;
import app.callbacks.TripleStringCallback;
import app.ui.text.AppUtils;

import java.util.ArrayList;

public class PodcastAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<PodcastResponse.PodcastItem> items;
    public TripleStringCallback listener;
    /**
     * Views of the highlighted row, or null when no bound row is highlighted. They point at holder
     * views, not positions, so they follow the holder through recycling.
     */
    public ImageView currentPlayButton;
    public TextView currentTitleText;

    public PodcastAdapter(Context context, PodcastResponse model, TripleStringCallback listener) {
        this.context = context;
        // The session is initialised here because binding reads the current media id from it.
        AppSession.init(context);
        this.items = model.data;
        this.listener = listener;
    }

    @Override
    public int getItemCount () {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rvHolder, int position) {
        ViewHolder holder = (ViewHolder) rvHolder;

        PodcastResponse.PodcastItem item = items.get(position);

        // The context passed to the constructor must be an ActivityMain, since the highlight test
        // casts it to read its mediaService, and item.id must be non-null.
        if (item != null) {
            if (AppUtils.Companion.isNotEmpty(item.title)) {
                holder.fileNameText.setText(item.title);
            }

            // Highlight the item whose media is currently playing
            if (item.id.equals(AppSession.getCurrentMediaId()) && ((ActivityMain)context).mediaService != null && ((ActivityMain)context).mediaService.isPlaying()) {
                // These views are remembered so that a later tap on another row can reset this row
                // directly, without a rebind.
                currentTitleText = holder.fileNameText;
                currentPlayButton = holder.playPauseButton;
                holder.playPauseButton.setImageResource(R.drawable.ic_pause);

                holder.fileNameText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_orange));
            } else {
                // Icon and color are set in both branches because holders are recycled; a recycled
                // highlighted row is no longer the remembered one.
                if (currentTitleText == holder.fileNameText) currentTitleText = null;
                holder.playPauseButton.setImageResource(R.drawable.ic_play);
                holder.fileNameText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black));
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_podcast_audio, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView playPauseButton;
        public TextView fileNameText, durationText;

        public ViewHolder(View v) {
            super(v);
            playPauseButton = v.findViewById(R.id.item_pod_btn_play_pause);
            fileNameText = v.findViewById(R.id.item_pod_tv_pod_file_name);
            durationText = v.findViewById(R.id.item_pod_podcast_duration);

            v.setOnClickListener(v1 -> {
                // A tap on the row that is already highlighted changes nothing visually. A tap
                // elsewhere first resets the old row to black with a play icon, then highlights
                // this one. With no highlight at all, this row is simply highlighted.
                if (currentTitleText != null) {
                    if (currentTitleText != fileNameText) {// already a file is being played
                        currentTitleText.setTextColor(v1.getContext().getResources().getColor(R.color.black));
                        currentPlayButton.setImageResource(R.drawable.ic_play);

                        currentTitleText = fileNameText;
                        currentPlayButton = playPauseButton;
                        playPauseButton.setImageResource(R.drawable.ic_pause);
                        fileNameText.setTextColor(v1.getContext().getResources().getColor(R.color.color_orange));
                    }
                } else {
                    currentTitleText = fileNameText;
                    currentPlayButton = playPauseButton;
                    playPauseButton.setImageResource(R.drawable.ic_pause);
                    fileNameText.setTextColor(v1.getContext().getResources().getColor(R.color.color_orange));
                }

                // The callback runs on every tap, including a tap on the row already highlighted.
                // It receives the url, title and id of the item at the holder's current position.
                listener.onTriple(items.get(getAdapterPosition()).url, items.get(getAdapterPosition()).title, items.get(getAdapterPosition()).id);
            });
        }
    }
}

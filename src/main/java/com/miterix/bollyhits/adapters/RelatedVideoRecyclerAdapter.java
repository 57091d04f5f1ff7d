/*
 * Binds a list of Video entries to item_related_video rows and passes row, like and favourite taps
 * to one OnItemClickListener as list positions. The click handlers are attached once per row in
 * onCreateViewHolder and read the holder's adapter position at tap time, so a recycled row reports
 * the entry it now shows.
 */
package com.miterix.bollyhits.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miterix.bollyhits.R;
import com.miterix.bollyhits.model.Video;
import com.squareup.picasso.Picasso;

import java.util.List;

import lombok.Setter;

/** Related videos: thumbnail, title, like and favourite. */
public class RelatedVideoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onFavoriteClick(int position);

        void onLikeClick(int position);
    }

    /**
     * The adapter keeps the caller's list itself, not a copy, so edits to it appear once the
     * adapter is notified.
     */
    private final List<Video> videos;
    private final Context context;
    /**
     * Must be set before the first tap, because the handlers call it without a null check.
     */
    @Setter
    private OnItemClickListener onItemClickListener;

    public RelatedVideoRecyclerAdapter(List<Video> videos, Context context, RecyclerView recyclerView) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_related_video, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
        };
        row.setOnClickListener(view -> onItemClickListener.onItemClick(holder.getAdapterPosition()));
        row.findViewById(R.id.iv_like).setOnClickListener(view -> onItemClickListener.onLikeClick(holder.getAdapterPosition()));
        row.findViewById(R.id.iv_favorite).setOnClickListener(view -> onItemClickListener.onFavoriteClick(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Video video = videos.get(position);
        View row = holder.itemView;
        // The placeholder shows until Picasso has loaded the thumbnail into the row.
        Picasso.with(context).load(video.getImage()).placeholder(R.drawable.placeholder_video).into((ImageView) row.findViewById(R.id.iv_image));
        ((TextView) row.findViewById(R.id.tv_title)).setText(video.getTitle());
        // The selected state drives the icons, so on every bind the row mirrors the entry's flags.
        row.findViewById(R.id.iv_like).setSelected(video.isLiked());
        row.findViewById(R.id.iv_favorite).setSelected(video.isFavourite());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}

package com.miterix.bollyhits.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A list entry, with the user's like and favourite and the times they were set and it was viewed. */
public class Video implements Parcelable, Serializable {
    private String id, title, description, image, video_link, video_type, youtube_player,
            lyrics_english, lyrics_regional;
    private boolean favourite, liked;
    private String favoriteTimestamp, likedTimestamp, viewedTimestamp;

    public Video(String id, String title, String description, String image, String video_link,
                 String video_type, String youtube_player, String lyrics_english, String lyrics_regional,
                 boolean favourite, String favoriteTimestamp, boolean liked, String likedTimestamp,
                 String viewedTimestamp) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.video_link = video_link;
        this.video_type = video_type;
        this.youtube_player = youtube_player;
        this.lyrics_english = lyrics_english;
        this.lyrics_regional = lyrics_regional;
        this.favourite = favourite;
        this.favoriteTimestamp = favoriteTimestamp;
        this.liked = liked;
        this.likedTimestamp = likedTimestamp;
        this.viewedTimestamp = viewedTimestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return (Video) in.readSerializable();
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getImage() { return image; }
    public String getVideo_link() { return video_link; }
    public String getVideo_type() { return video_type; }
    public String getYoutube_player() { return youtube_player; }
    public String getLyrics_english() { return lyrics_english; }
    public String getLyrics_regional() { return lyrics_regional; }
    public boolean isFavourite() { return favourite; }
    public void setFavourite(boolean favourite) { this.favourite = favourite; }
    public String getFavoriteTimestamp() { return favoriteTimestamp; }
    public void setFavoriteTimestamp(String favoriteTimestamp) { this.favoriteTimestamp = favoriteTimestamp; }
    public boolean isLiked() { return liked; }
    public void setLiked(boolean liked) { this.liked = liked; }
    public String getLikedTimestamp() { return likedTimestamp; }
    public void setLikedTimestamp(String likedTimestamp) { this.likedTimestamp = likedTimestamp; }
    public String getViewedTimestamp() { return viewedTimestamp; }
    public void setViewedTimestamp(String viewedTimestamp) { this.viewedTimestamp = viewedTimestamp; }
}

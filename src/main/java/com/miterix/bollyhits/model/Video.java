/*
 * Carries a list entry between screens and into the database. It becomes Parcelable by writing
 * itself as one Serializable, which CREATOR reads back, so every field travels together and the
 * timestamps stay strings. The all-args constructor takes the fields in declaration order: nine
 * strings, then favourite and liked, then the three timestamps.
 */
package com.miterix.bollyhits.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/** A list entry, with the user's like and favourite, the times they were set, and when it was viewed. */
@Getter
@AllArgsConstructor
public class Video implements Parcelable, Serializable {
    private String id, title, description, image, video_link, video_type, youtube_player, lyrics_english, lyrics_regional;
    @Setter
    private boolean favourite, liked;
    @Setter
    private String favoriteTimestamp, likedTimestamp, viewedTimestamp;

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
}

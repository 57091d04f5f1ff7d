/*
 * Keeps a single SQLite table, videos in videos.db, holding every field of a Video keyed by id.
 * insertVideo writes all the fields and replaces any row with the same id. getVideoDetailById
 * reads a row back by column position, so the column order in onCreate, the constructor order of
 * Video and the indexes used there must stay in step.
 */
package com.miterix.bollyhits.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miterix.bollyhits.model.Video;

/** The videos the user viewed, liked or made a favourite, one row per id. */
public class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context) {
        super(context, "videos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns other than id carry no declared type, which SQLite allows, so each value keeps
        // the type it was stored with.
        db.execSQL("CREATE TABLE videos (id TEXT PRIMARY KEY, title, description, image, video_link, video_type,"
                + " youtube_player, lyrics_english, lyrics_regional, favourite, liked, favorite_timestamp,"
                + " liked_timestamp, viewed_timestamp)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertVideo(Video video) {
        ContentValues values = new ContentValues();
        values.put("id", video.getId());
        values.put("title", video.getTitle());
        values.put("description", video.getDescription());
        values.put("image", video.getImage());
        values.put("video_link", video.getVideo_link());
        values.put("video_type", video.getVideo_type());
        values.put("youtube_player", video.getYoutube_player());
        values.put("lyrics_english", video.getLyrics_english());
        values.put("lyrics_regional", video.getLyrics_regional());
        // SQLite stores booleans as 1 or 0, which the reader turns back into flags by comparing
        // with 1.
        values.put("favourite", video.isFavourite());
        values.put("liked", video.isLiked());
        values.put("favorite_timestamp", video.getFavoriteTimestamp());
        values.put("liked_timestamp", video.getLikedTimestamp());
        values.put("viewed_timestamp", video.getViewedTimestamp());
        // CONFLICT_REPLACE makes this an upsert, so a second call with id 2 leaves one row holding
        // the newer values.
        getWritableDatabase().insertWithOnConflict("videos", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Video getVideoDetailById(String id) {
        try (Cursor c = getReadableDatabase().query("videos", null, "id = ?", new String[]{id}, null, null, null)) {
            // A null column list returns the columns in table order, so index 0 is id and index 13
            // is viewed_timestamp. A missing row gives null, and the try block closes the cursor
            // in either case.
            return !c.moveToFirst() ? null : new Video(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getInt(9) == 1,
                    c.getInt(10) == 1, c.getString(11), c.getString(12), c.getString(13));
        }
    }
}

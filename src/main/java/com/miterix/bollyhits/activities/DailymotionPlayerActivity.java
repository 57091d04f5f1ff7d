/*
 * Plays a Dailymotion video chosen from a list passed in the launching intent, and shows the other
 * videos of that list as a related list below the player. All videos arrive as "videoList" with a
 * start "position". The full list stays in the inherited allVideos, while the shared videos list,
 * which backs the adapter, is rebuilt on each playVideo call to hold every entry except the
 * current one. Facebook, YouTube and Vimeo entries are handed on to their own player activities,
 * and this one finishes. Like and favourite toggles write the whole video back through DbHelper,
 * and a new like is also reported to the server.
 */
package com.miterix.bollyhits.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.miterix.bollyhits.BuildConfig;
import com.miterix.bollyhits.R;
import com.miterix.bollyhits.adapters.RelatedVideoRecyclerAdapter;
import com.miterix.bollyhits.application.MyApplication;
import com.miterix.bollyhits.database.DbHelper;
import com.miterix.bollyhits.model.Video;
import com.miterix.bollyhits.server.ServerTask;
import com.miterix.bollyhits.utilities.MyPreferences;
import com.miterix.bollyhits.videoplayer.DMWebVideoView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DailymotionPlayerActivity extends PlayerParentActivity implements
        View.OnClickListener, RelatedVideoRecyclerAdapter.OnItemClickListener {
    /**
     * Request code kept as a constant; nothing in this class reads it.
     */
    private static final int REQUEST_VIDEO_WATCHED = 0;
    private DMWebVideoView videoView;
    TextView tv_title, tv_detail;
    TextView tv_more;

    RecyclerView recyclerView;
    RelatedVideoRecyclerAdapter adapter;
    /**
     * Read only when the intent carries "categoryId", so it stays 0 otherwise.
     */
    int categoryId;
    private InterstitialAd interstitialAd;
    /**
     * Index of the current video in allVideos, not in videos, which leaves the current entry out.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailymotion_player);
        videoView = findViewById(R.id.dmWebVideoView);
        iv_like = findViewById(R.id.iv_like);
        iv_favorite = findViewById(R.id.iv_favorite);
        iv_share = findViewById(R.id.iv_share);
        iv_lyricEng = findViewById(R.id.iv_lyricEng);
        iv_lyricLocal = findViewById(R.id.iv_lyricLocal);
        iv_image = findViewById(R.id.iv_image);
        iv_refresh = findViewById(R.id.iv_refresh);

        dbHelper = new DbHelper(this);
        sv_container = findViewById(R.id.sv_container);
        tv_title = findViewById(R.id.tv_title);
        tv_detail = findViewById(R.id.tv_detail);
        tv_lyric = findViewById(R.id.tv_lyric);
        tv_more = findViewById(R.id.tv_more);

        tv_more.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        iv_favorite.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);

        // Feature names come from the build config; a missing "MORE" or "LYRICS" hides the
        // matching controls for this build.
        List<String> features = Arrays.asList(BuildConfig.FEATURES);

        if (!features.contains("MORE")) {
            tv_more.setVisibility(View.GONE);
        }
        if (!features.contains("LYRICS")) {
            iv_lyricEng.setVisibility(View.GONE);
            iv_lyricLocal.setVisibility(View.GONE);
        }


        Intent intent = getIntent();
        allVideos = intent.getParcelableArrayListExtra("videoList");
        videos = new ArrayList<>();
        // Copies the list so the adapter's list can be rebuilt without touching allVideos.
        videos.addAll(allVideos);
        position = intent.getIntExtra("position", 0);

        if (intent.hasExtra("categoryId")) {
            categoryId = intent.getIntExtra("categoryId", 0);
        }

        // The size test runs first, so an empty list short-circuits before get(position) is tried.
        if (videos.size() <= 0 || videos.get(position)==null || videos.get(position).getVideo_link() == null) {
            Toast.makeText(this, "Link not available", Toast.LENGTH_LONG).show();
        } else {
            Video video = videos.get(position);
            recyclerView = findViewById(R.id.list);

            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(layoutManager);

            // The adapter must exist before playVideo, because playVideo calls
            // notifyDataSetChanged on it.
            adapter = new RelatedVideoRecyclerAdapter(videos, this, recyclerView);
            recyclerView.setAdapter(adapter);

            // playVideo may start another player activity and finish this one, so the item
            // listener set next can belong to a closing activity.
            playVideo(video);
            adapter.setOnItemClickListener(this);
        }
        // Ads are requested even when the link is missing and nothing plays.
        showInterstitialAd();
        showBannerAd();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // The WebView-based player is paused only on API 11 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            videoView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolling is posted so it runs after the pending layout pass; an immediate fullScroll
        // could act on stale content height.
        sv_container.post(new Runnable() {
            @Override
            public void run() {
                sv_container.fullScroll(View.FOCUS_UP);
            }
        });

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("4C3GSR158U090002")
                .addTestDevice("4HMN4T455HTCWOOV")
                .build();

        interstitialAd.loadAd(adRequest);
    }

    /**
     * Icons reflect the stored row; when the database has no entry for this id, both icons keep
     * their earlier selection state.
     */
    private void setVideoStatus(String id) {
        Video vid = dbHelper.getVideoDetailById(id);
        if (vid != null) {
            iv_favorite.setSelected(vid.isFavourite());
            iv_like.setSelected(vid.isLiked());
        }
    }

    /**
     * Rebuilds videos as allVideos minus the chosen entry and records its index, then routes by
     * video type. Example: allVideos [A, B, C] and video B give position 1 and videos [A, C]. A
     * type matching none of the four cases leaves the screen showing the image only.
     */
    private void playVideo(Video video) {
        videos.clear();
        for (int i = 0; i < allVideos.size(); i++) {
            try {
                if (allVideos.get(i).getId() == video.getId())
                    position = i;
                else
                    videos.add(allVideos.get(i));
            } catch (NullPointerException ex) {
                MyApplication.getInstance().trackException(ex);
                ex.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
        sv_container.post(new Runnable() {
            @Override
            public void run() {
                sv_container.fullScroll(View.FOCUS_UP);
            }
        });
        // The thumbnail loads for every type, even those that then leave for another activity.
        Picasso.with(this).load(video.getImage()).placeholder(R.drawable.placeholder_video).into(iv_image);

        if (video.getVideo_type().equals("facebook")) {
            Intent intent = new Intent(this, FacebookPlayerActivity.class);
            // The full list and this position are passed on, so the next player can rebuild the
            // same related list.
            intent.putParcelableArrayListExtra("videoList", allVideos);
            intent.putExtra("position", position);
            startActivity(intent);
            finish();

        } else if (video.getVideo_type().equals("dailymotion")) {
            // The id must be numeric text, since it is parsed as a long for the analytics event
            // value.
            MyApplication.getInstance().trackEvent("Video Played", "Daily Motion", Long.parseLong(video.getId()), video.getTitle());
            currentVideo = video;
            tv_title.setText(currentVideo.getTitle());
            tv_detail.setText(currentVideo.getDescription());
            videoView.setVideoId(video.getVideo_link());
            videoView.setAutoPlay(true);
            // currentVideo is set before these calls, which work on its id.
            setVideoViewed(currentVideo.getId());
            setVideoStatus(currentVideo.getId());

        } else if (video.getVideo_type().equals("youtube")) {
            Intent intent ;
            // A per-video "html" or "youtube" value picks the player; any other value falls back
            // to the user's stored preference.
            if (video.getYoutube_player().equals("html")) {
                intent = new Intent(getApplicationContext(), YoutubeEmbeddedPlayerActivity.class);
            } else if (video.getYoutube_player().equals("youtube")) {
                intent = new Intent(getApplicationContext(), YoutubePlayerActivity.class);
            } else {
                if (MyPreferences.getInstance(getApplicationContext()).isYoutubeHtml()) {
                    intent = new Intent(getApplicationContext(), YoutubeEmbeddedPlayerActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), YoutubePlayerActivity.class);
                }
            }
            intent.putParcelableArrayListExtra("videoList", allVideos);
            intent.putExtra("position", position);
            startActivity(intent);
            finish();

        } else if (video.getVideo_type().equals("vimeo")) {
            Intent intent = new Intent(this, VimeoPlayerActivity.class);
            intent.putParcelableArrayListExtra("videoList", allVideos);
            intent.putExtra("position", position);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Until a video has played, currentVideo is null, and only the more/less toggle is allowed
        // to run.
        if (currentVideo == null && view != tv_more) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_like:
                setVideoLiked();
                break;
            case R.id.iv_favorite:
                setVideoFavourite();
                break;
            case R.id.iv_share:
                shareImage();
                break;
            case R.id.iv_refresh:
                // Replaying rebuilds the related list and records another view for the same video.
                playVideo(currentVideo);
                break;

            case R.id.tv_more:
                // Toggles the description and flips the label between "more" and "less".
                if (tv_detail.getVisibility() == View.VISIBLE) {
                    tv_detail.setVisibility(View.GONE);
                    tv_more.setText("more");
                } else {
                    tv_detail.setVisibility(View.VISIBLE);
                    tv_more.setText("less");
                }
                break;
            case R.id.iv_lyricEng:
                // The text "NA" marks a song with no lyrics; the selection state is left
                // unchanged.
                if (currentVideo.getLyrics_english().equals("NA")) {
                    Toast.makeText(this, "Lyrics not available for this song.", Toast.LENGTH_LONG).show();
                    return;
                }
                iv_lyricEng.setSelected(!iv_lyricEng.isSelected());
                int englishVisibility = View.VISIBLE;
                if (!iv_lyricEng.isSelected()) {
                    englishVisibility = View.GONE;
                }

                // Both lyric buttons share tv_lyric, so the one pressed last replaces the text;
                // their selection states are tracked separately.
                tv_lyric.setVisibility(englishVisibility);
                // Newlines become break tags because Html.fromHtml collapses raw line breaks.
                tv_lyric.setText(Html.fromHtml("<br/><b><u>" + getString(R.string.lyric_english) + "</u></b><br/><br/>" + currentVideo.getLyrics_english().replace("\n", "<br/>")));
                break;

            case R.id.iv_lyricLocal:
                if (currentVideo.getLyrics_regional().equals("NA")) {
                    Toast.makeText(this, "Lyrics not available for this song.", Toast.LENGTH_LONG).show();
                    return;
                }
                iv_lyricLocal.setSelected(!iv_lyricLocal.isSelected());
                int localVisibility = View.VISIBLE;
                if (!iv_lyricLocal.isSelected()) {
                    localVisibility = View.GONE;
                }
                tv_lyric.setVisibility(localVisibility);
                tv_lyric.setText(Html.fromHtml("<br/><b><u>" + getString(R.string.lyric_local) + "</u></b><br/><br/>" + currentVideo.getLyrics_regional().replace("\n", "<br/>")));
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes videos, the list without the current entry.
        playVideo(videos.get(position));
    }

    @Override
    public void onFavoriteClick(int position) {
        // Turning a favourite on stamps the time in milliseconds since the epoch as text; turning
        // it off stores a null timestamp.
        boolean isfav = !videos.get(position).isFavourite();
        String favTime = null;
        if (isfav) {
            favTime = String.valueOf(new Date().getTime());
        }
        videos.get(position).setFavoriteTimestamp(favTime);
        videos.get(position).setFavourite(isfav);
        // The whole video is written, flags and timestamps together, and the list redraws to show
        // the new state.
        dbHelper.insertVideo(videos.get(position));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLikeClick(int position) {
        boolean isliked = !videos.get(position).isLiked();
        String likedTime = null;
        if (isliked) {
            likedTime = String.valueOf(new Date().getTime());
        }
        videos.get(position).setLikedTimestamp(likedTime);
        videos.get(position).setLiked(isliked);
        dbHelper.insertVideo(videos.get(position));
        adapter.notifyDataSetChanged();

        // Only a new like is sent; removing a like changes the local row alone.
        if (isliked) {
            ContentValues params = new ContentValues();
            params.put("id", videos.get(position).getId());
            // Sends the id as a GET parameter to like.php under the build host with task code 1,
            // and this activity receives the reply.
            ServerTask serverTask = new ServerTask(this, BuildConfig.HOST + "like.php", "GET", params, 1);
            serverTask.setServerTaskListner(this);
            serverTask.start();
        }
    }
}

package com.miterix.bollyhits.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.net.Uri;

import com.miterix.bollyhits.Start;
import com.miterix.bollyhits.database.DbHelper;
import com.miterix.bollyhits.model.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import webservice.LikeServer;

/** The jobs, through the screens as the start opens and taps them. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    private final SharedPreferences.Editor preferences = RuntimeEnvironment.getApplication()
            .getSharedPreferences("my_preferences", 0).edit();
    private final File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip");

    private static String dailymotion(String more, int position, String taps) throws Exception {
        return Start.run("DailymotionPlayerActivity", "{position:" + position + ",videoList:[{id:'1',title:'One',description:"
                + "'First',video_type:'dailymotion',video_link:'x1'},{id:'2',title:'Two',video_type:'dailymotion',video_link:'x2'}"
                + more + "]}", taps);
    }

    private String player(String taps) throws Exception {
        return Start.run("DefaultPlayerActivity", "{title:'Clip',low_res_url:'" + Uri.fromFile(clip) + "'}", taps);
    }

    private static Video stored(String id) {
        try (DbHelper dbHelper = new DbHelper(Start.activity)) {
            return dbHelper.getVideoDetailById(id);
        }
    }

    @Test
    public void playsTheEntryAsStoredAndARelatedRowOnTap() throws Exception {
        dailymotion("", 1, "iv_like");
        String screen = dailymotion("", 1, "0");
        assertTrue(screen.contains("x2?autoplay=1\niv_image\ntv_title \"Two\"\ntv_more \"more\"\niv_like selected\niv_favorite\n"));
        assertTrue(screen.contains("row 0: tv_title \"One\"") && screen.contains("adView \"Ad banner\""));
        assertTrue(screen.contains("x1?autoplay=1\niv_image\ntv_title \"One\"") && stored("1").getViewedTimestamp() != null);
        assertEquals(3, ShadowLog.getLogsForTag("MyApplication").size());
    }

    @Test
    public void otherTypesGoToTheirPlayerWhichPlaysTheEntry() throws Exception {
        for (String c : new String[]{"facebook,,Facebook", "vimeo,,Vimeo", "youtube,html,YoutubeEmbedded",
                "youtube,youtube,Youtube", "youtube,,Youtube", "youtube,pref,YoutubeEmbedded"}) {
            String[] type = c.split(",");
            preferences.putBoolean("youtube_html", type[1].equals("pref")).apply();
            assertTrue(dailymotion(",{id:'9',video_link:'k9',video_type:'" + type[0] + "',youtube_player:'" + type[1] + "'}", 2, "").contains(
                    "finished\ntoast: null\nstarted: Intent { cmp=com.miterix.bollyhits/.activities." + type[2]
                    + "PlayerActivity (has extras) } Bundle[{position=2, videoList=["));
            assertTrue(Start.run(type[2] + "PlayerActivity", "{position:1,videoList:[{},{video_link:'k9'}]}", "").contains("k9"));
        }
    }

    @Test
    public void likeAndFavouriteToggleThePlayingVideoAndARowAndAreStored() throws Exception {
        String screen = dailymotion("", 0, "iv_like,iv_favorite,0:iv_like,0:iv_favorite,iv_like");
        assertTrue(screen.contains("iv_like selected\niv_favorite selected\n") && screen.contains("iv_like selected\n  row 0: iv_favorite selected"));
        assertTrue(screen.substring(screen.lastIndexOf("==")).contains("iv_like\niv_favorite selected\n"));
        Video one = stored("1"), two = stored("2");
        assertTrue(!one.isLiked() && one.getLikedTimestamp() == null && one.getFavoriteTimestamp() != null);
        assertTrue(two.isLiked() && two.isFavourite() && two.getLikedTimestamp() != null);
    }

    @Test
    public void newLikesReachTheWebService() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + LikeServer.start(0).getAddress().getPort());
        dailymotion("", 0, "iv_like,0:iv_like,0:iv_like");
        System.clearProperty("http.proxyHost");
        assertEquals("{1=1, 2=1}", LikeServer.LIKES.toString());
    }

    @Test
    public void shareRefreshMoreAndNoLink() throws Exception {
        String screen = dailymotion("", 0, "iv_share,iv_refresh,tv_more");
        assertTrue(screen.contains("{android.intent.extra.INTENT=Intent { act=android.intent.action.SEND typ=text/plain"));
        assertTrue(screen.contains("== tap tv_more\n") && screen.contains("tv_more \"less\"\ntv_detail \"First\"\niv_like"));
        assertEquals(2, ShadowLog.getLogsForTag("MyApplication").size());
        assertEquals(3, dailymotion("", 0, "tv_more,tv_more").split("tv_more \"more\"\niv_like").length);
        for (String list : new String[]{"", "{id:'4',video_type:'dailymotion'}"}) {
            assertTrue(Start.run("DailymotionPlayerActivity", "{videoList:[" + list + "]}", "").contains(
                    "dmWebVideoView null\n") && Start.screen.contains("toast: Link not available"));
        }
    }

    @Test
    public void streamsThroughTheCacheThenShowsThePlayerUntilClosedOrLeft() throws Exception {
        String ready = "content\ntop_ll\nclose_iv\ntitle_tv \"Clip\"\nexo_player_view\n";
        assertTrue(player("").contains("content\nprogress_bar\n"));
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        assertTrue(player("close_iv").contains(ready + "action_bar_container\naction_bar\nfinished\n"));
        assertEquals(1, ((DefaultPlayerActivity) Start.activity).exoPlayer.getPlaybackState());
        clip.delete();
        assertTrue(player("").contains(ready));
        Start.activity.onBackPressed();
        assertEquals(1, ((DefaultPlayerActivity) Start.activity).exoPlayer.getPlaybackState());
    }

    @Test
    public void anInterstitialEveryIntervalThOpeningFromTheChosenNetworkOrItsFallback() throws Exception {
        for (String c : new String[]{"admob,x,y,AdMob", "fb,x,y,FacebookAds", "admob,,y,FacebookAds", "fb,x,,AdMob", "no,x,y,AdMob"}) {
            String[] ad = c.split(",");
            preferences.putInt("popup_interval", 2).putInt("popup_ad_show_count", 0).putString("ad_choice_inter", ad[0])
                    .putString("admob_interstitial_id", ad[1]).putString("fb_inter_id", ad[2]).apply();
            ShadowLog.clear();
            for (int i = 0; i < 3; i++) {
                player("");
            }
            assertEquals(ad[0].equals("no") ? 0 : 2, ShadowLog.getLogsForTag(ad[3]).size());
        }
    }
}

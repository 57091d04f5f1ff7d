/*
 * Each test splits the text from Start.run on "== tap ", so steps[0] is the screen after opening
 * and steps[i] the screen after the i-th tap. The editor writes the same my_preferences file that
 * MyPreferences reads. The dailymotion helper opens entries 1 and 2 plus any extra entries passed
 * in.
 */
package com.miterix.bollyhits.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.miterix.bollyhits.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import webservice.LikeServer;

/** The jobs, through the screens as the start opens and taps them; steps[i] is the screen after tap i. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    private final SharedPreferences.Editor preferences = RuntimeEnvironment.getApplication()
            .getSharedPreferences("my_preferences", Context.MODE_PRIVATE).edit();

    private static String[] dailymotion(String more, int position, String taps) throws Exception {
        return Start.run("DailymotionPlayerActivity", "{position:" + position + ",videoList:[{id:'1',title:'One',video_type:"
                + "'dailymotion',video_link:'x1'},{id:'2',title:'Two',description:'Second',video_type:'dailymotion',video_link:"
                + "'x2'}" + more + "]}", taps).split("== tap ");
    }

    @Test
    public void playsTheEntryWithItsStoredLikeAndFavouriteReportsNewLikesSharesRefreshesAndShowsMore() throws Exception {
        // Requests to like.php go through a local LikeServer acting as the HTTP proxy, and
        // clearing only the host afterwards is enough to stop the proxying.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + LikeServer.start(0).getAddress().getPort());
        // Entry 2 is opened; the taps like it, favourite it twice, then like, favourite and unlike
        // row 0's entry; steps 7 to 10 cover more, less, share and refresh.
        String[] steps = dailymotion("", 1, "iv_like,iv_favorite,iv_favorite,0:iv_like,0:iv_favorite,0:iv_like,"
                + "tv_more,tv_more,iv_share,iv_refresh");
        System.clearProperty("http.proxyHost");
        assertTrue(steps[0].contains("x2?autoplay=1\n") && steps[0].contains("\ntv_title \"Two\"\n") && steps[0].contains("\nadView \"Ad"));
        assertTrue(steps[1].contains("\niv_like selected\niv_favorite\n") && steps[2].contains("\niv_favorite selected\n"));
        assertTrue(steps[5].contains(": iv_like selected\n  row 0: iv_favorite selected") && steps[6].contains(": iv_like\n"));
        // Only the two taps that turned a like on reached the server, one for each id.
        assertEquals("{1=1, 2=1}", LikeServer.LIKES.toString());
        assertTrue(steps[7].contains("\ntv_more \"less\"\ntv_detail \"Second\"\n") && steps[8].contains("\ntv_more \"more\"\niv_like"));
        assertTrue(steps[9].contains("{android.intent.extra.INTENT=Intent { act=android.intent.action.SEND typ=text/plain"));
        // The database keeps the first run's flags: entry 1 opens unliked but with its favourite,
        // and tapping row 0 plays entry 2, liked and with its two favourite taps cancelling out.
        steps = dailymotion("", 0, "0");
        assertTrue(steps[0].contains("\niv_like\niv_favorite selected\n") && steps[1].contains("x2?autoplay=1\n"));
        assertTrue(steps[1].contains("\niv_like selected\niv_favorite\n") && steps[1].contains(": tv_title \"One\"\n"));
        assertEquals(4, ShadowLog.getLogsForTag("MyApplication").size());
    }

    @Test
    public void otherTypesGoToTheirPlayerWhichPlaysTheEntryAndNoLinkPlaysNothing() throws Exception {
        // Each case gives the type, youtube_player and the expected player prefix; the pref case
        // sets youtube_html, so a youtube entry with no player value goes to the embedded player.
        for (String c : new String[]{"facebook,,Facebook", "vimeo,,Vimeo", "youtube,html,YoutubeEmbedded",
                "youtube,youtube,Youtube", "youtube,,Youtube", "youtube,pref,YoutubeEmbedded"}) {
            String[] type = c.split(",");
            preferences.putBoolean("youtube_html", type[1].equals("pref")).apply();
            // The dailymotion screen finishes and starts that player with the same position and
            // list, and running the player directly then shows the link k9.
            assertTrue(dailymotion(",{id:'9',video_link:'k9',video_type:'" + type[0] + "',youtube_player:'" + type[1] + "'}", 2, "")[0]
                    .contains("finished\ntoast: null\nstarted: Intent { cmp=com.miterix.bollyhits/.activities." + type[2]
                            + "PlayerActivity (has extras) } Bundle[{position=2, videoList=["));
            assertTrue(Start.run(type[2] + "PlayerActivity", "{position:1,videoList:[{},{video_link:'k9'}]}", "").contains("k9"));
        }
        for (String list : new String[]{"", "{id:'4',video_type:'dailymotion'}"}) {
            // An empty list, or an entry without a link, leaves the dailymotion view with no page
            // loaded and shows a toast.
            assertTrue(Start.run("DailymotionPlayerActivity", "{videoList:[" + list + "]}", "iv_refresh").contains("dmWebVideoView null\n")
                    && Start.screen.contains("toast: Link not available"));
        }
    }

    @Test
    public void streamsThroughTheCacheUntilClosedWithAnInterstitialEveryIntervalThOpening() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip");
        String extras = "{title:'Clip',low_res_url:'" + Uri.fromFile(clip) + "'}", ready = "\ntop_ll\nclose_iv\ntitle_tv \"Clip\"\n"
                + "exo_player_view\n";
        // Before the clip file exists, the player stays on its progress bar.
        assertTrue(Start.run("DefaultPlayerActivity", extras, "").contains("\nprogress_bar\n"));
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        assertTrue(Start.run("DefaultPlayerActivity", extras, "close_iv").contains(ready) && Start.screen.contains("finished"));
        // 1 is ExoPlayer's idle state, which is expected after close.
        assertEquals(1, ((DefaultPlayerActivity) Start.activity).exoPlayer.getPlaybackState());
        clip.delete();
        // The clip still plays with its source deleted, which needs the copy the cache kept from
        // the previous run.
        assertTrue(Start.run("DefaultPlayerActivity", extras, "").contains(ready));

        // Each case gives the choice, the AdMob id, the Facebook id and the log tag expected. An
        // empty id makes that network fail and hand over to the other, and an unknown choice
        // requests nothing.
        for (String c : new String[]{"admob,x,y,AdMob", "fb,x,y,FacebookAds", "admob,,y,FacebookAds", "fb,x,,AdMob", "no,x,y,AdMob"}) {
            String[] ad = c.split(",");
            preferences.putInt("popup_interval", 2).putInt("popup_ad_show_count", 0).putString("ad_choice_inter", ad[0])
                    .putString("admob_interstitial_id", ad[1]).putString("fb_inter_id", ad[2]).apply();
            ShadowLog.clear();
            // With interval 2 and a count starting at 0, the three openings see counts 0, 1 and 2,
            // so two interstitials are requested.
            for (int i = 0; i < 3; i++) {
                Start.run("DefaultPlayerActivity", extras, "");
            }
            assertEquals(ad[0].equals("no") ? 0 : 2, ShadowLog.getLogsForTag(ad[3]).size());
        }
    }
}

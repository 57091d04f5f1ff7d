/*
 * Drives an app activity under Robolectric from a JSON object of intent extras and a list of taps,
 * and returns the text of every screen it passed through. run fills the Intent and brings the
 * activity up. After the start and after each tap, show lets queued work run and appends a
 * printout made by print. activity and screen are static so callers can inspect both once run
 * returns.
 */
package com.miterix.bollyhits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.miterix.bollyhits.model.Video;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;

/** The host: opens -Dactivity with the extras in -Dextras, taps -Dtap, and prints each step's screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static Activity activity;
    public static String screen;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        run(System.getProperty("activity"), new String(Files.readAllBytes(Paths.get(System.getProperty("extras")))),
                System.getProperty("tap", ""));
    }

    public static String run(String name, String extras, String taps) throws Exception {
        JSONObject json = new JSONObject(extras);
        Intent intent = new Intent();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            ArrayList<Video> videos = new ArrayList<>();
            // Array values become Video lists: each element starts as an all-null entry and gets
            // its named fields set by reflection. Example: {id:'2',video_link:'x2'} sets only id
            // and video_link. A name that isn't a Video field throws NoSuchFieldException.
            for (int i = 0; value instanceof JSONArray && i < ((JSONArray) value).length(); i++) {
                JSONObject video = ((JSONArray) value).getJSONObject(i);
                videos.add(new Video(null, null, null, null, null, null, null, null, null, false, false, null, null, null));
                for (Iterator<String> names = video.keys(); names.hasNext(); ) {
                    Field field = Video.class.getDeclaredField(names.next());
                    field.setAccessible(true);
                    field.set(videos.get(i), video.get(field.getName()));
                }
            }
            if (value instanceof JSONArray) {
                intent.putParcelableArrayListExtra(key, videos);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (int) value);
            } else {
                intent.putExtra(key, (String) value);
            }
        }
        // name is a simple class name in the activities package, and setup takes the activity
        // through create, start and resume.
        activity = Robolectric.buildActivity(Class.forName("com.miterix.bollyhits.activities." + name)
                .asSubclass(Activity.class), intent).setup().get();
        screen = "";
        show("");
        // Taps are separated by commas, and each tap is a colon path of ids resolved from the
        // window down, where a number picks that child of the list RecyclerView. Example:
        // 0:iv_like taps the like icon in the first shown row.
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            View view = activity.getWindow().getDecorView();
            for (String id : tap.split(":")) {
                view = id.matches("\\d+") ? ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(Integer.parseInt(id))
                        : view.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
            }
            view.performClick();
            show("== tap " + tap + "\n");
        }
        return screen;
    }

    /** Lets the main looper and the background work run for a second, then adds the screen to what run returns. */
    private static void show(String step) throws InterruptedException {
        // Twenty rounds of a 50 ms real sleep plus 100 ms of main-looper time let background
        // threads such as ServerTask finish and their posted callbacks run before the screen is
        // read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        step += print(activity.getWindow().getDecorView(), "") + (activity.isFinishing() ? "finished\n" : "") + "toast: "
                + ShadowToast.getTextOfLatestToast() + "\nstarted: " + (next == null ? null : next + " " + next.getExtras()) + "\n";
        screen += step;
        // The step is echoed only when the log stream points at standard output, as start sets it.
        System.out.print(ShadowLog.stream == System.out ? step : "");
    }

    private static String print(View view, String indent) {
        // A view that isn't visible is left out together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Only a view with an id, or a WebView, gets a line: the id's name, a TextView's text,
        // "selected" if set, and a WebView's last loaded URL, e.g. iv_like selected.
        String text = view.getId() > 0 || view instanceof WebView ? indent + (view.getId() > 0
                ? view.getResources().getResourceEntryName(view.getId()) : "WebView")
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "") + (view.isSelected() ? " selected" : "")
                + (view instanceof WebView ? " " + shadowOf((WebView) view).getLastLoadedUrl() : "") + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Children of a RecyclerView are prefixed with their row index, e.g. row 0: tv_title
            // "One".
            text += print(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? "  row " + i + ": " : indent);
        }
        return text;
    }
}

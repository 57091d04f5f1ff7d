/*
 * Runs one HTTP request on its own thread, with the params appended as an encoded query string. It
 * reads the whole reply as text and posts the result, or the IOException, to the listener through
 * a Handler on the main looper. The listener must be set before start, since both outcomes call
 * it.
 */
package com.miterix.bollyhits.server;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import lombok.Setter;

/** A request with the params as its query, off the main thread; the listener hears on the main thread. */
public class ServerTask extends Thread {
    public interface ServerTaskListner {
        void onServerResponse(int requestCode, String response);

        void onServerError(int requestCode, IOException error);
    }

    private final Handler handler;
    private final String url, method;
    private final ContentValues params;
    private final int requestCode;
    @Setter
    private ServerTaskListner serverTaskListner;

    public ServerTask(Context context, String url, String method, ContentValues params, int requestCode) {
        handler = new Handler(context.getMainLooper());
        this.url = url;
        this.method = method;
        this.params = params;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        String query = "";
        try {
            for (String key : params.keySet()) {
                // Each value is URL-encoded; the first key is preceded by ? and each later one by
                // &. Example: params {id: 2} on like.php give like.php?id=2.
                query += (query.isEmpty() ? "?" : "&") + key + "=" + URLEncoder.encode(params.getAsString(key), "UTF-8");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
            connection.setRequestMethod(method);
            try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                // The \A delimiter makes the whole body a single token, and an empty body yields
                // an empty string.
                String response = scanner.hasNext() ? scanner.next() : "";
                handler.post(() -> serverTaskListner.onServerResponse(requestCode, response));
            }
        } catch (IOException e) {
            handler.post(() -> serverTaskListner.onServerError(requestCode, e));
        }
    }
}

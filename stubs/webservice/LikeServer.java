// Stand-in for the app's web service (BuildConfig.HOST), reached as the HTTP proxy: like.php?id=ID counts
// the id's likes and answers the new count. Start: java stubs/webservice/LikeServer.java PORT
package webservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LikeServer {
    public static final Map<String, Integer> LIKES = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/webservice/like.php", exchange -> {
            String id = ("&" + exchange.getRequestURI().getQuery() + "&").replaceAll(".*&id=([^&]*)&.*|.*", "$1");
            String answer = id.isEmpty() ? "no id" : "" + LIKES.merge(id, 1, Integer::sum);
            exchange.sendResponseHeaders(id.isEmpty() ? 400 : 200, answer.length());
            exchange.getResponseBody().write(answer.getBytes());
            exchange.close();
        });
        server.start();
        return server;
    }
}

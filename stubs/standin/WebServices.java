// Stand-in for the web services the app talks to and no machine here can reach: one HTTPS server
// on 127.0.0.1:443 that answers by Host header, computing each answer from the request and the
// catalogue in stubs/standin/catalogue.json. The test JVM points the host names at this machine
// (-Djdk.net.hosts.file) and trusts the certificate made at build time (pom.xml).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WebServices {
    private static final Pattern RELATED = Pattern.compile("/video/([^/]+)/related");
    private static final Pattern THUMBNAIL = Pattern.compile("/thumbnail/video/([^/]+)");
    private static final Pattern FILE = Pattern.compile("/file/([^/]+)/([^/]+)\\.mp4");
    private static final Pattern DAILYMOTION_PAGE = Pattern.compile("https?://www\\.dailymotion\\.com/video/([^/?]+)");

    private static HttpsServer server;
    private static JsonObject catalogue;

    private WebServices() {
    }

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        try (Reader reader = new FileReader("stubs/standin/catalogue.json", StandardCharsets.UTF_8)) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        char[] password = System.getProperty("standin.keystore.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", WebServices::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            Reply reply = null;
            if (host.equals("api.dailymotion.com")) {
                reply = dailymotion(path, params);
            } else if (host.equals("dmvideo.download")) {
                reply = dmvideo(path, params);
            }
            if (reply == null) {
                reply = new Reply(404, "text/plain", "Not found");
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            exchange.getResponseBody().write(reply.body);
        } finally {
            exchange.close();
        }
    }

    /** api.dailymotion.com: video search, related videos and thumbnails. */
    private static Reply dailymotion(String path, Map<String, String> params) throws IOException {
        Matcher related = RELATED.matcher(path);
        Matcher thumbnail = THUMBNAIL.matcher(path);
        List<JsonObject> found = new ArrayList<>();
        if (path.equals("/videos")) {
            String[] searched = params.getOrDefault("search", "").toLowerCase().trim().split("\\s+");
            for (JsonObject video : videos()) {
                String text = (video.get("title").getAsString() + " " + words(video)).toLowerCase();
                boolean all = true;
                for (String word : searched) {
                    all &= text.contains(word);
                }
                if (all) {
                    found.add(video);
                }
            }
        } else if (related.matches()) {
            Set<String> words = words(video(related.group(1)));
            for (JsonObject video : videos()) {
                if (!video.get("id").getAsString().equals(related.group(1)) && !Collections.disjoint(words, words(video))) {
                    found.add(video);
                }
            }
        } else if (thumbnail.matches() && video(thumbnail.group(1)) != null) {
            return new Reply(200, "image/png", png(thumbnail.group(1).hashCode()));
        } else {
            return null;
        }
        JsonArray list = new JsonArray();
        int limit = Integer.parseInt(params.getOrDefault("limit", "100"));
        for (JsonObject video : found.subList(0, Math.min(limit, found.size()))) {
            JsonObject item = new JsonObject();
            for (String field : params.getOrDefault("fields", "id,title").split(",")) {
                if (field.equals("thumbnail_360_url")) {
                    item.addProperty(field, "https://api.dailymotion.com/thumbnail/video/" + video.get("id").getAsString());
                } else if (field.equals("id") || field.equals("title")) {
                    item.add(field, video.get(field));
                }
            }
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        return new Reply(200, "application/json", body.toString());
    }

    /** dmvideo.download: a video's download page, and the files it links to. */
    private static Reply dmvideo(String path, Map<String, String> params) {
        Matcher file = FILE.matcher(path);
        if (file.matches()) {
            JsonObject quality = quality(video(file.group(1)), file.group(2));
            return quality == null ? null : new Reply(200, "video/mp4", "Stand-in video " + file.group(1) + " at " + file.group(2));
        }
        Matcher page = DAILYMOTION_PAGE.matcher(params.getOrDefault("url", ""));
        JsonObject video = path.equals("/") && page.matches() ? video(page.group(1)) : null;
        if (video == null) {
            return null;
        }
        String id = video.get("id").getAsString();
        JsonArray qualities = video.getAsJsonArray("qualities");
        StringBuilder html = new StringBuilder("<html><body><h1>").append(video.get("title").getAsString()).append("</h1>");
        if (qualities.size() == 1) {
            String resolution = qualities.get(0).getAsJsonObject().get("resolution").getAsString();
            html.append("<a class=\"btn btn-lg btn-danger mb-3 shadow\" href=\"/file/").append(id).append('/')
                    .append(resolution).append(".mp4\">Download</a>");
        } else {
            html.append("<div id=\"moreOptions\"><div class=\"row\"><div class=\"col-lg-12\"><table class=\"table\"><tbody>");
            for (JsonElement element : qualities) {
                JsonObject quality = element.getAsJsonObject();
                String resolution = quality.get("resolution").getAsString();
                html.append("<tr><td>").append(resolution).append("</td><td>").append(quality.get("type").getAsString())
                        .append("</td><td>").append(quality.get("size").getAsString())
                        .append("</td><td><a href=\"https://dmvideo.download/file/").append(id).append('/').append(resolution)
                        .append(".mp4\">Download</a></td></tr>");
            }
            html.append("</tbody></table></div></div></div>");
        }
        return new Reply(200, "text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    private static List<JsonObject> videos() {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement video : catalogue.getAsJsonArray("videos")) {
            videos.add(video.getAsJsonObject());
        }
        return videos;
    }

    private static JsonObject video(String id) {
        for (JsonObject video : videos()) {
            if (video.get("id").getAsString().equals(id)) {
                return video;
            }
        }
        return null;
    }

    private static JsonObject quality(JsonObject video, String resolution) {
        if (video != null) {
            for (JsonElement quality : video.getAsJsonArray("qualities")) {
                if (quality.getAsJsonObject().get("resolution").getAsString().equals(resolution)) {
                    return quality.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static Set<String> words(JsonObject video) {
        Set<String> words = new HashSet<>();
        if (video != null) {
            for (JsonElement word : video.getAsJsonArray("words")) {
                words.add(word.getAsString());
            }
        }
        return words;
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** A small one-colour picture, its colour taken from the seed. */
    private static byte[] png(int seed) throws IOException {
        BufferedImage image = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, seed & 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }
}

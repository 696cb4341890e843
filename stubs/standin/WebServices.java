// Stand-in for the web services the app talks to and no machine here can reach (api.dailymotion.com,
// dmvideo.download, www.getfvid.com, www.instagram.com, vimeo.com): one HTTPS server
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
    private static final Pattern FACEBOOK_FILE = Pattern.compile("/file/([^/]+)\\.mp4");
    private static final Pattern INSTAGRAM_POST = Pattern.compile("/p/([^/]+)/?");
    private static final Pattern INSTAGRAM_MEDIA = Pattern.compile("/media/([^/]+)\\.(jpg|mp4)");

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
            } else if (host.equals("www.getfvid.com")) {
                reply = getfvid(path, params);
            } else if (host.equals("www.instagram.com")) {
                reply = instagram(path);
            } else if (host.equals("vimeo.com") && path.startsWith("/search/")) {
                reply = vimeo(params.getOrDefault("q", ""));
            }
            if (reply == null) {
                // Unmatched requests get a plain-text 404 "Not found" on every host, whereas the
                // real Dailymotion API answers errors with a JSON error object.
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
            for (JsonObject video : items("videos")) {
                if (matches(video, params.getOrDefault("search", ""))) {
                    found.add(video);
                }
            }
        } else if (related.matches() && item("videos", "id", related.group(1)) != null) {
            Set<String> words = words(item("videos", "id", related.group(1)));
            for (JsonObject video : items("videos")) {
                if (!video.get("id").getAsString().equals(related.group(1)) && !Collections.disjoint(words, words(video))) {
                    found.add(video);
                }
            }
        } else if (thumbnail.matches() && item("videos", "id", thumbnail.group(1)) != null) {
            // The thumbnail is a flat one-colour 32 by 18 PNG, unlike the real service, which
            // serves a JPEG frame from the video.
            return new Reply(200, "image/png", png(thumbnail.group(1).hashCode()));
        } else {
            return null;
        }
        // The body holds only "list"; the real Dailymotion API also sends paging fields such as
        // page, limit and has_more beside it.
        JsonArray list = new JsonArray();
        // With no "limit" parameter this returns up to 100 items, where the real Dailymotion API
        // gives 10 per page by default.
        int limit = Integer.parseInt(params.getOrDefault("limit", "100"));
        for (JsonObject video : found.subList(0, Math.min(limit, found.size()))) {
            JsonObject item = new JsonObject();
            // Only id, title and thumbnail_360_url are filled in. Any other requested field is
            // dropped without notice, unlike the real API, which returns each valid field asked
            // for.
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
            JsonObject quality = quality(item("videos", "id", file.group(1)), file.group(2));
            // The file body is one short line of text sent as video/mp4, not playable video data
            // as the real download returns.
            return quality == null ? null : new Reply(200, "video/mp4", "Stand-in video " + file.group(1) + " at " + file.group(2));
        }
        Matcher page = DAILYMOTION_PAGE.matcher(params.getOrDefault("url", ""));
        JsonObject video = path.equals("/") && page.matches() ? item("videos", "id", page.group(1)) : null;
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

    /** www.getfvid.com: the direct link of a posted Facebook video's address, and that file. */
    private static Reply getfvid(String path, Map<String, String> params) {
        Matcher file = FACEBOOK_FILE.matcher(path);
        if (file.matches()) {
            return item("facebook", "id", file.group(1)) == null ? null
                    : new Reply(200, "video/mp4", "Stand-in Facebook video " + file.group(1));
        }
        if (!path.equals("/downloader")) {
            return null;
        }
        String card = "<p>No video found at this address.</p>";
        for (JsonObject video : items("facebook")) {
            String id = video.get("id").getAsString();
            if (params.getOrDefault("url", "").contains(id)) {
                card = "<h5>" + video.get("title").getAsString() + "</h5><div class=\"btns-download\">"
                        + "<a href=\"https://www.getfvid.com/file/" + id + ".mp4\">Download in HD</a></div>";
            }
        }
        return new Reply(200, "text/html; charset=utf-8", "<html><body><div class=\"card\">" + card + "</div></body></html>");
    }

    /** www.instagram.com: a post's JSON ("?__a=1"), and its pictures and videos. */
    private static Reply instagram(String path) throws IOException {
        Matcher media = INSTAGRAM_MEDIA.matcher(path);
        if (media.matches()) {
            // Videos come back as a line of text rather than playable video data. Pictures are PNG
            // bytes sent as image/png even though the path ends in .jpg, where the real site
            // serves JPEG.
            return media.group(2).equals("mp4") ? new Reply(200, "video/mp4", "Stand-in Instagram video " + media.group(1))
                    : new Reply(200, "image/png", png(media.group(1).hashCode()));
        }
        Matcher post = INSTAGRAM_POST.matcher(path);
        JsonObject entry = post.matches() ? item("instagram", "shortcode", post.group(1)) : null;
        if (entry == null) {
            return null;
        }
        String shortcode = post.group(1);
        JsonArray kinds = entry.getAsJsonArray("media");
        JsonObject shortcodeMedia = instagramNode(shortcode, 0, kinds.get(0).getAsBoolean());
        if (kinds.size() > 1) {
            JsonArray edges = new JsonArray();
            for (int i = 0; i < kinds.size(); i++) {
                JsonObject edge = new JsonObject();
                edge.add("node", instagramNode(shortcode, i, kinds.get(i).getAsBoolean()));
                edges.add(edge);
            }
            JsonObject children = new JsonObject();
            children.add("edges", edges);
            shortcodeMedia.add("edge_sidecar_to_children", children);
        }
        JsonObject owner = new JsonObject();
        owner.add("username", entry.get("username"));
        owner.addProperty("profile_pic_url", "https://www.instagram.com/media/" + entry.get("username").getAsString() + ".jpg");
        shortcodeMedia.add("owner", owner);
        shortcodeMedia.add("title", entry.get("title"));
        JsonObject graphql = new JsonObject();
        graphql.add("shortcode_media", shortcodeMedia);
        JsonObject body = new JsonObject();
        body.add("graphql", graphql);
        return new Reply(200, "application/json", body.toString());
    }

    private static JsonObject instagramNode(String shortcode, int index, boolean video) {
        String base = "https://www.instagram.com/media/" + shortcode + "_" + index;
        JsonObject node = new JsonObject();
        node.addProperty("display_url", base + "_1080.jpg");
        JsonArray resources = new JsonArray();
        for (int width : new int[]{640, 750, 1080}) {
            JsonObject resource = new JsonObject();
            resource.addProperty("src", base + "_" + width + ".jpg");
            resource.addProperty("config_width", width);
            resources.add(resource);
        }
        node.add("display_resources", resources);
        node.addProperty("is_video", video);
        if (video) {
            node.addProperty("video_url", base + ".mp4");
        }
        return node;
    }

    /** vimeo.com: a results page linking each catalogue video that matches the query. */
    private static Reply vimeo(String query) {
        StringBuilder html = new StringBuilder("<html><body><a href=\"/\">Vimeo</a><ul>");
        for (JsonObject video : items("vimeo")) {
            if (matches(video, query)) {
                html.append("<li><a href=\"/").append(video.get("id").getAsString()).append("\">")
                        .append(video.get("title").getAsString()).append("</a></li>");
            }
        }
        return new Reply(200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
    }

    private static List<JsonObject> items(String section) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : catalogue.getAsJsonArray(section)) {
            items.add(item.getAsJsonObject());
        }
        return items;
    }

    private static JsonObject item(String section, String key, String value) {
        for (JsonObject item : items(section)) {
            if (item.get(key).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** Every word of the query stands in the title or the words of the item. */
    private static boolean matches(JsonObject item, String query) {
        String text = (item.get("title").getAsString() + " " + words(item)).toLowerCase();
        for (String word : query.toLowerCase().trim().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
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

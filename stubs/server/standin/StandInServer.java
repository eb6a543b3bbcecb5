// Stand-in server for the backends the app reaches through remote-config links (the skin catalogue behind
// "mainurl", zips and images, the two wallpaper image APIs, game pages) and for the remote-config console.
// Plain HTTP on 127.0.0.1 and a free port, started in-process by the tests and the start runner. Every answer
// is computed from the files under stubs/data (system property "standin.data" moves that folder).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class StandInServer implements AutoCloseable {
    private final HttpServer server;
    private final File data;

    private StandInServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start() throws IOException {
        return new StandInServer(new File(System.getProperty("standin.data", "stubs/data")));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String remoteConfigUrl() {
        return baseUrl() + "/remoteconfig";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** The console's values: every stubs/data/remoteconfig/*.json merged, "${base}" standing for this server. */
    public JSONObject remoteConfig() throws IOException, JSONException {
        JSONObject merged = new JSONObject();
        File[] parts = new File(data, "remoteconfig").listFiles((dir, name) -> name.endsWith(".json"));
        if (parts == null) return merged;
        Arrays.sort(parts);
        for (File part : parts) {
            String text = new String(Files.readAllBytes(part.toPath()), StandardCharsets.UTF_8);
            JSONObject values = new JSONObject(text.replace("${base}", baseUrl()));
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                merged.put(key, values.get(key));
            }
        }
        return merged;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.equals("/remoteconfig")) {
                json(exchange, 200, remoteConfig());
            } else if (path.startsWith("/files/")) {
                file(exchange, new File(new File(data, "files"), path.substring("/files/".length())));
            } else if (path.startsWith("/skins/") && path.endsWith(".php")) {
                catalogue(exchange, path.substring("/skins/".length(), path.length() - ".php".length()));
            } else if (path.equals("/unw/search/photos")) {
                if (!remoteConfig().optString("unw_auth").equals(query.get("client_id"))) {
                    json(exchange, 401, new JSONObject().put("errors", new JSONArray().put("OAuth error: The access token is invalid")));
                    return;
                }
                JSONArray results = new JSONArray();
                for (String link : wallpapers(query.get("query"))) {
                    results.put(new JSONObject().put("urls", new JSONObject().put("regular", link)));
                }
                json(exchange, 200, new JSONObject().put("results", results));
            } else if (path.equals("/pw/search") || path.equals("/pw/curated")) {
                if (!remoteConfig().optString("pw_auth").equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    json(exchange, 401, new JSONObject().put("error", "Unauthorized"));
                    return;
                }
                int perPage = Integer.parseInt(query.getOrDefault("per_page", "15"));
                JSONArray photos = new JSONArray();
                for (String link : wallpapers(path.endsWith("curated") ? null : query.get("query"))) {
                    if (photos.length() == perPage) break;
                    photos.put(new JSONObject().put("src", new JSONObject().put("portrait", link)));
                }
                json(exchange, 200, new JSONObject().put("photos", photos));
            } else {
                send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | JSONException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** "Skin Search" lists every category with its name; another name lists that category, 404 when absent. */
    private void catalogue(HttpExchange exchange, String name) throws IOException, JSONException {
        File root = new File(new File(data, "files"), "skins");
        JSONArray sections = new JSONArray();
        if (name.equals("Skin Search")) {
            for (File category : sorted(root.listFiles(File::isDirectory))) {
                sections.put(new JSONObject().put("categoryName", category.getName()).put("stickerPack", skins(category)));
            }
        } else {
            File category = new File(root, name);
            if (!category.isDirectory()) {
                send(exchange, 404, "text/html", "<h1>404 Not Found</h1>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            sections.put(new JSONObject().put("stickerPack", skins(category)));
        }
        json(exchange, 200, new JSONObject().put("data", sections));
    }

    /** One entry per skin zip: name, image link (publisher), zip link (publisherWebsite). */
    private JSONArray skins(File category) throws JSONException {
        JSONArray skins = new JSONArray();
        for (File zip : sorted(category.listFiles((dir, file) -> file.endsWith(".zip")))) {
            String skin = zip.getName().substring(0, zip.getName().length() - ".zip".length());
            String folder = "skins/" + category.getName() + "/";
            skins.put(new JSONObject().put("name", skin)
                    .put("publisher", link(folder + skin + ".png"))
                    .put("publisherWebsite", link(folder + zip.getName())));
        }
        return skins;
    }

    /** Links to the wallpaper images whose file or category name holds the term; every image for null. */
    private java.util.List<String> wallpapers(String term) {
        java.util.List<String> links = new java.util.ArrayList<>();
        String wanted = term == null ? null : term.trim().toLowerCase(Locale.ROOT);
        for (File category : sorted(new File(new File(data, "files"), "wallpapers").listFiles(File::isDirectory))) {
            for (File image : sorted(category.listFiles(File::isFile))) {
                String words = (category.getName() + " " + image.getName()).toLowerCase(Locale.ROOT);
                if (wanted == null || words.contains(wanted)) {
                    links.add(link("wallpapers/" + category.getName() + "/" + image.getName()));
                }
            }
        }
        return links;
    }

    private String link(String relative) {
        StringBuilder out = new StringBuilder(baseUrl()).append("/files");
        for (String part : relative.split("/")) {
            try {
                out.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return out.toString();
    }

    private static File[] sorted(File[] files) {
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    private void file(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile() || !file.getCanonicalPath().startsWith(data.getCanonicalPath())) {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".zip") ? "application/zip" : name.endsWith(".html") ? "text/html" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void json(HttpExchange exchange, int status, JSONObject body) throws IOException {
        send(exchange, status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

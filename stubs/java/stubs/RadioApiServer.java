/*
 * Stand-in for the radio API server that the app's RadioApi talks to, which can't be had here.
 * Plain Java on the JDK's HTTP server, on 127.0.0.1 at a free port: it takes the app's signed,
 * form-encoded POSTs at /api and serves the song files and pictures it names at /files/. Every
 * answer is computed from the request and the data files in stubs/data (stations, songs, users,
 * update); what listeners remove and favour is kept in memory for the server's life.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class RadioApiServer implements AutoCloseable {

    static final class Station {
        long id;
        String name, background;
    }

    static final class Song {
        long id, station, artistId, duration;
        String name, artist, album, file, cover, lyric, albumInfo;
    }

    static final class User {
        String account, password, secret;
        long uid;
    }

    private final File data;
    private final String appSecret;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "radio-api-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final AtomicInteger busy = new AtomicInteger();

    private final List<Station> stations = new ArrayList<>();
    private final List<Song> songs = new ArrayList<>();
    private final Map<String, User> users = new HashMap<>();
    private final Properties update = new Properties();

    private final Map<String, User> sessions = new HashMap<>();
    /** uuid -> the station it listens to */
    private final Map<String, Long> currentRadio = new HashMap<>();
    /** listener + station -> how far the station's songs have been served */
    private final Map<String, Integer> served = new HashMap<>();
    /** listener (account, or uuid for a guest) -> songs never to serve again */
    private final Map<String, Set<Long>> removed = new HashMap<>();
    private final Map<String, Set<Long>> favourites = new HashMap<>();
    private int logins;
    private int uuids;

    /** How many clients have reported their start. */
    public int activeClients;

    /** The newest client version; getUpdateInfo compares the client's version with it. */
    public String latestVersion;

    /**
     * @param data      the folder of the data files
     * @param appSecret the secret the app signs with before log-in (its secret_key string)
     */
    public RadioApiServer(File data, String appSecret) throws IOException {
        this.data = data;
        this.appSecret = appSecret;
        for (String[] row : rows("stations.tsv")) {
            Station s = new Station();
            s.id = Long.parseLong(row[0]);
            s.name = row[1];
            s.background = row[2];
            stations.add(s);
        }
        for (String[] row : rows("songs.tsv")) {
            Song s = new Song();
            s.id = Long.parseLong(row[0]);
            s.station = Long.parseLong(row[1]);
            s.name = row[2];
            s.artistId = Long.parseLong(row[3]);
            s.artist = row[4];
            s.album = row[5];
            s.duration = Long.parseLong(row[6]);
            s.file = row[7];
            s.cover = row[8];
            s.lyric = row[9].replace("\\n", "\n");
            s.albumInfo = row[10];
            songs.add(s);
        }
        for (String[] row : rows("users.tsv")) {
            User u = new User();
            u.account = row[0];
            u.password = row[1];
            u.uid = Long.parseLong(row[2]);
            u.secret = row[3];
            users.put(u.account, u);
        }
        try (FileInputStream in = new FileInputStream(new File(data, "update.properties"))) {
            update.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        latestVersion = update.getProperty("latest");

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api", this::api);
        http.createContext("/files/", this::file);
        http.setExecutor(executor);
        http.start();
    }

    private List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(Arrays.copyOf(line.split("\t", -1), 11));
            }
        }
        return rows;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String apiUrl() {
        return baseUrl() + "/api";
    }

    /** True while a request is being answered. */
    public boolean isBusy() {
        return busy.get() > 0;
    }

    @Override
    public void close() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void file(HttpExchange exchange) throws IOException {
        busy.incrementAndGet();
        try {
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            File f = new File(new File(data, "files"), name);
            if (!f.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "audio/wav");
                send(exchange, Files.readAllBytes(f.toPath()));
            }
        } finally {
            exchange.close();
            busy.decrementAndGet();
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        busy.incrementAndGet();
        try {
            Map<String, String> params = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            Object answer;
            synchronized (this) {
                answer = answer(params);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, json(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
            busy.decrementAndGet();
        }
    }

    private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(Map<String, String> p) {
        String sig = p.remove("sig");
        User user = sessions.get(p.get("session_key"));
        String secret = user != null ? user.secret : appSecret;
        if (sig == null || !sig.equals(sign(p, secret))) {
            return error(104, "签名错误");
        }
        String uuid = p.getOrDefault("uuid", "");
        String listener = user != null ? user.account : uuid;
        String method = String.valueOf(p.get("method"));
        switch (method) {
            case "phoneclient.activeClient":
                activeClients++;
                return map("result", 1);
            case "client.login":
                return login(p.get("user"), p.get("password"));
            case "radio.getHome":
                return home(uuid.isEmpty() ? "uuid-" + (++uuids) : uuid, user, secret);
            case "radio.getRadio": {
                long radioId = number(p.get("radioId"));
                if (radioId == 0 && user == null) {
                    return error(10, "请先登录");
                }
                currentRadio.put(uuid, radioId);
                return map("songs", serve(listener, radioId, 3, user, secret));
            }
            case "radio.getNextSong": {
                List<Object> next = serve(listener, number(p.get("radioId")), 1, user, secret);
                return next.isEmpty() ? error(20, "没有更多歌曲了") : next.get(0);
            }
            case "radio.remove":
                set(removed, listener).add(number(p.get("songId")));
                return map("result", 1);
            case "radio.addFavorite":
            case "radio.removeFavorite": {
                if (user == null) {
                    return error(10, "请先登录");
                }
                Set<Long> favs = set(favourites, user.account);
                Long songId = number(p.get("songId"));
                boolean changed = method.equals("radio.addFavorite") ? favs.add(songId) : favs.remove(songId);
                return map("result", changed ? 1 : 0);
            }
            case "phoneclient.getUpdateInfo":
                return updateInfo(p.get("version"));
            default:
                return error(3, "未知方法: " + method);
        }
    }

    private Object login(String account, String passwordMd5) {
        User u = users.get(account);
        if (u == null || !md5(u.password).equals(passwordMd5)) {
            return error(10002, "帐号或密码错误");
        }
        String sessionKey = "session-" + u.uid + "-" + (++logins);
        sessions.put(sessionKey, u);
        return map("session_key", sessionKey, "ticket", "ticket-" + logins, "uid", u.uid, "secret_key", u.secret);
    }

    private Object home(String uuid, User user, String secret) {
        List<Object> radios = new ArrayList<>();
        for (Station s : stations) {
            if (s.id != 0 || user != null) {
                radios.add(map("id", s.id, "name", s.name, "bg", baseUrl() + "/files/" + s.background));
            }
        }
        long current = currentRadio.getOrDefault(uuid, 0L);
        if (current == 0 && user == null) {
            current = stations.get(1).id; // the first public station
        }
        currentRadio.put(uuid, current);
        String listener = user != null ? user.account : uuid;
        return map("uuid", uuid, "currentRadio", current, "radios", radios,
                "songs", serve(listener, current, 3, user, secret));
    }

    /**
     * The next songs of a station for a listener, going round the station: the removed songs are
     * left out; station 0 is the user's favourites first, then the rest.
     */
    private List<Object> serve(String listener, long station, int count, User user, String secret) {
        Set<Long> favs = user != null ? set(favourites, user.account) : Collections.emptySet();
        Set<Long> gone = set(removed, listener);
        List<Song> list = new ArrayList<>();
        for (Song s : songs) {
            if ((station == 0 ? favs.contains(s.id) : s.station == station) && !gone.contains(s.id)) {
                list.add(s);
            }
        }
        if (station == 0) {
            for (Song s : songs) {
                if (!favs.contains(s.id) && !gone.contains(s.id)) {
                    list.add(s);
                }
            }
        }
        List<Object> out = new ArrayList<>();
        String key = listener + "/" + station;
        int position = served.getOrDefault(key, 0);
        for (int i = 0; i < count && i < list.size(); i++, position++) {
            Song s = list.get(position % list.size());
            out.add(map("id", s.id, "name", s.name, "src", des(baseUrl() + "/files/" + s.file, secret),
                    "artistId", s.artistId, "artistName", s.artist, "duration", s.duration,
                    "lyric", s.lyric.isEmpty() ? null : s.lyric, "albumImg", baseUrl() + "/files/" + s.cover,
                    "albumName", s.album, "albumInfo", s.albumInfo, "fav", favs.contains(s.id)));
        }
        served.put(key, position);
        return out;
    }

    private Object updateInfo(String version) {
        boolean newer = compareVersions(latestVersion, version) > 0;
        return map("type", newer ? 2 : 0,
                "info", newer ? update.getProperty("info") : "当前已是最新版本",
                "url", newer ? update.getProperty("url") : "",
                "pubdate", update.getProperty("pubdate"),
                "configInfo", map("title", update.getProperty("title"), "leftKey", "更新", "rightKey", "以后再说"));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static Long number(String s) {
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    private static Set<Long> set(Map<String, Set<Long>> sets, String key) {
        return sets.computeIfAbsent(key, k -> new HashSet<>());
    }

    private static Map<String, Object> error(int code, String message) {
        return map("error_code", code, "error_msg", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** The signature the app's RadioApi.signParams makes: sorted "key=value", the secret, MD5. */
    static String sign(Map<String, String> params, String secret) {
        List<String> pairs = new ArrayList<>();
        params.forEach((k, v) -> pairs.add(k + "=" + v));
        Collections.sort(pairs);
        return md5(String.join("", pairs) + secret);
    }

    public static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** DES/CBC with the first 8 bytes of the secret as key and IV, Base64, URL-encoded. */
    public static String des(String text, String secret) {
        try {
            byte[] key = secret.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(Arrays.copyOf(key, 8)));
            return URLEncoder.encode(Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static String json(Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        StringBuilder sb = new StringBuilder();
        if (value instanceof Map) {
            sb.append('{');
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (value instanceof List) {
            sb.append('[');
            for (Object o : (List<Object>) value) {
                sb.append(sb.length() > 1 ? "," : "").append(json(o));
            }
            return sb.append(']').toString();
        }
        sb.append('"');
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 32) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}

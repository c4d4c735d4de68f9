// Stand-in for the real backend, for tests and the start command. The client's hosts
// (https://api.example, p.primary.example / p.backup.example, primary.example / mirror.example,
// the EPG server) can't be had here; this serves their calls on a free loopback port instead:
// the /v3 API (V3Api), update.json and the APK, the user's M3U, the XMLTV EPG, HLS streams and
// logos. It records every request so that tests can check what the app sent.
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

public final class StubBackend {
    private static final DateTimeFormatter XMLTV = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z");
    private static final Pattern EPG_TIME = Pattern.compile("\\{T([+-]\\d+)\\}");
    private static final Pattern LIVE = Pattern.compile("/live/(\\d+)/([A-Za-z0-9_.-]+)");
    private static final Pattern LOGO = Pattern.compile("/logo/(\\d+)\\.png");
    private static final int SEGMENT_SECONDS = 2;

    private final HttpServer server;
    private final HttpServer backup;
    private final ExecutorService executor;
    private final String baseUrl;
    private final String backupBaseUrl;
    private final V3Api api;
    private final String m3uTemplate;
    private final String epgTemplate;
    private final byte[] apk;
    private final Map<Long, byte[]> logos = new ConcurrentHashMap<>();
    private final List<StubRequest> requests = new CopyOnWriteArrayList<>();

    private volatile int updateVersionCode = 25;
    private volatile boolean updateForce;
    private volatile int updateMinVersionCode;
    private volatile boolean updatePrimaryDown;
    private volatile boolean apiPrimaryDown;

    private StubBackend(int port) throws IOException {
        api = new V3Api(json("playlist.json"), json("account.json"));
        m3uTemplate = text("playlist.m3u");
        epgTemplate = text("epg.xml");
        apk = bytes("player-update.apk");
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        backup = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        for (HttpServer s : List.of(server, backup)) {
            s.createContext("/", this::serve);
            s.setExecutor(executor);
            s.start();
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        backupBaseUrl = "http://127.0.0.1:" + backup.getAddress().getPort();
    }

    /** Starts the stand-in on a free loopback port. */
    public static StubBackend start() {
        return start(0);
    }

    public static StubBackend start(int port) {
        try {
            return new StubBackend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** For the start command: java stubs.backend.StubBackend [port]. Runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        StubBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in backend: " + b.baseUrl() + " (failover backup: " + b.backupBaseUrl() + ")");
        System.out.println("update.json: " + b.baseUrl() + StubPaths.UPDATE_PRIMARY + " and " + b.baseUrl() + StubPaths.UPDATE_MIRROR);
        System.out.println("EPG: " + b.baseUrl() + StubPaths.EPG_XML_GZ + ", M3U: " + b.baseUrl() + StubPaths.M3U);
        System.out.println("pairing code for user " + b.defaultLogin() + ": " + b.issuePairingCode());
        Thread.currentThread().join();
    }

    /** e.g. "http://127.0.0.1:41234": the base URL for the backend, update, EPG and stream hosts. */
    public String baseUrl() {
        return baseUrl;
    }

    /** The same stand-in on a second port, for the failover pair's backup host. */
    public String backupBaseUrl() {
        return backupBaseUrl;
    }

    public void stop() {
        server.stop(0);
        backup.stop(0);
        executor.shutdownNow();
    }

    // ── test-facing calls ────────────────────────────────────────────────

    /** The login of the user that exists from the start (balance 0). */
    public String defaultLogin() {
        return api.firstLogin();
    }

    /** A single-use pairing code (6 digits, valid 10 minutes) for the default user. */
    public String issuePairingCode() {
        return api.issuePairingCode(api.firstLogin());
    }

    /** A pairing code for the user with this login, who is created when there is none. */
    public String issuePairingCode(String login) {
        return api.issuePairingCode(login);
    }

    /** Credits the balance of a user (login or id); returns the new balance. */
    public BigDecimal credit(String loginOrUserId, double amount) {
        return api.credit(loginOrUserId, BigDecimal.valueOf(amount));
    }

    public BigDecimal credit(long userId, double amount) {
        return credit(String.valueOf(userId), amount);
    }

    public BigDecimal balance(String loginOrUserId) {
        return api.balance(loginOrUserId);
    }

    /** Makes every access token issued so far expired, so the next /v3 call answers 401. */
    public void expireAccessTokens() {
        api.expireAccessTokens();
    }

    /** What update.json serves (at the start: versionCode 25, not forced, minVersionCode 0). */
    public void setUpdate(int versionCode, boolean forceUpdate) {
        setUpdate(versionCode, forceUpdate, updateMinVersionCode);
    }

    public void setUpdate(int versionCode, boolean forceUpdate, int minVersionCode) {
        updateVersionCode = versionCode;
        updateForce = forceUpdate;
        updateMinVersionCode = minVersionCode;
    }

    /** While true, the primary update.json answers 503 and only the mirror serves it. */
    public void setUpdatePrimaryDown(boolean down) {
        updatePrimaryDown = down;
    }

    /** While true, /v3 calls on baseUrl() answer 503; backupBaseUrl() still serves them. */
    public void setApiPrimaryDown(boolean down) {
        apiPrimaryDown = down;
    }

    /** Every request so far whose path starts with the prefix, oldest first. */
    public List<StubRequest> requestsTo(String pathPrefix) {
        List<StubRequest> out = new ArrayList<>();
        for (StubRequest r : requests) if (r.path().startsWith(pathPrefix)) out.add(r);
        return out;
    }

    public List<StubRequest> requests() {
        return new ArrayList<>(requests);
    }

    public void clearRequests() {
        requests.clear();
    }

    // ── serving ──────────────────────────────────────────────────────────

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            StubRequest r = new StubRequest(ex.getRequestMethod(), ex.getRequestURI().getRawPath(),
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body);
            requests.add(r);
            V3Api.Reply reply;
            try {
                reply = route(r, ex.getLocalAddress().getPort() == server.getAddress().getPort());
            } catch (RuntimeException e) {
                reply = V3Api.err(500, "internal", String.valueOf(e));
            }
            if (reply.contentType() != null) ex.getResponseHeaders().set("Content-Type", reply.contentType());
            boolean empty = reply.body().length == 0 || r.is("HEAD");
            ex.sendResponseHeaders(reply.status(), empty ? -1 : reply.body().length);
            if (!empty) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body());
                }
            }
        }
    }

    private V3Api.Reply route(StubRequest r, boolean onPrimary) {
        String p = r.path();
        if (p.startsWith("/v3/")) {
            if (onPrimary && apiPrimaryDown) return V3Api.err(503, "unavailable", "The primary host is down");
            return api.handle(r, baseUrl);
        }
        if (!r.is("GET") && !r.is("HEAD")) return text(405, "text/plain", "Method not allowed");
        if (p.equals(StubPaths.UPDATE_PRIMARY)) {
            return updatePrimaryDown ? new V3Api.Reply(503, null, new byte[0]) : updateJson();
        }
        if (p.equals(StubPaths.UPDATE_MIRROR)) return updateJson();
        if (p.startsWith(StubPaths.APK_PREFIX) && p.endsWith(".apk")) {
            return new V3Api.Reply(200, "application/vnd.android.package-archive", apk);
        }
        if (p.equals(StubPaths.M3U)) return text(200, "audio/x-mpegurl", m3uTemplate.replace("{BASE}", baseUrl));
        if (p.equals(StubPaths.EPG_XML)) return text(200, "application/xml; charset=utf-8", epg());
        if (p.equals(StubPaths.EPG_XML_GZ)) return new V3Api.Reply(200, "application/gzip", gzip(epg()));
        if (p.equals(StubPaths.BROKEN_LOGO)) return text(200, "image/png", "this is not an image");
        Matcher logo = LOGO.matcher(p);
        if (logo.matches() && channel(Long.parseLong(logo.group(1))) != null) {
            return new V3Api.Reply(200, "image/png", logos.computeIfAbsent(Long.parseLong(logo.group(1)), StubBackend::png));
        }
        Matcher live = LIVE.matcher(p);
        if (live.matches() && channel(Long.parseLong(live.group(1))) != null) return stream(live.group(2));
        if (p.startsWith(StubPaths.PAY_PREFIX)) {
            JSONObject pay = api.payment(p.substring(StubPaths.PAY_PREFIX.length()));
            if (pay != null) {
                return text(200, "text/html; charset=utf-8", "<html><body><h1>Payment " + pay.opt("paymentId")
                        + "</h1><p>" + pay.opt("payAmount") + " " + pay.opt("currency") + "</p><p>Status: "
                        + pay.opt("status") + "</p><p>The payment provider is not part of the stand-in.</p></body></html>");
            }
        }
        return text(404, "text/plain", "Not found: " + p);
    }

    private V3Api.Channel channel(long id) {
        for (V3Api.Channel c : api.channels()) if (c.id() == id) return c;
        return null;
    }

    private V3Api.Reply updateJson() {
        int code = updateVersionCode;
        JSONObject o = V3Api.obj("versionCode", code, "versionName", "1." + code,
                "apkUrl", baseUrl + StubPaths.APK_PREFIX + "player-" + code + ".apk", "forceUpdate", updateForce,
                "minVersionCode", updateMinVersionCode, "changelog", "Version 1." + code + " of the stand-in build.");
        return text(200, "application/json; charset=utf-8", o.toString());
    }

    /** The XMLTV template with its {T±minutes} placed around the current hour (UTC). */
    private String epg() {
        ZonedDateTime hour = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS);
        Matcher m = EPG_TIME.matcher(epgTemplate.replace("{BASE}", baseUrl));
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, hour.plusMinutes(Long.parseLong(m.group(1))).format(XMLTV));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * index.m3u8 and mono.m3u8: a live media playlist whose window moves with the clock; any other
     * .m3u8 (an archive request) is a finished one. segN.ts: a segment of MPEG-TS null packets.
     */
    private V3Api.Reply stream(String file) {
        if (file.endsWith(".m3u8")) {
            boolean live = file.equals("index.m3u8") || file.equals("mono.m3u8");
            long seq = live ? System.currentTimeMillis() / (SEGMENT_SECONDS * 1000L) - 2 : 0;
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
                    .append(SEGMENT_SECONDS).append("\n#EXT-X-MEDIA-SEQUENCE:").append(seq).append('\n');
            if (!live) sb.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (long k = seq; k < seq + 3; k++) {
                sb.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\nseg").append(k).append(".ts\n");
            }
            if (!live) sb.append("#EXT-X-ENDLIST\n");
            return text(200, "application/vnd.apple.mpegurl", sb.toString());
        }
        if (file.matches("seg\\d+\\.ts")) {
            byte[] ts = new byte[188 * 10];
            Arrays.fill(ts, (byte) 0xFF);
            for (int k = 0; k < ts.length; k += 188) {
                ts[k] = 0x47;
                ts[k + 1] = 0x1F;
                ts[k + 3] = 0x10;
            }
            return new V3Api.Reply(200, "video/mp2t", ts);
        }
        return text(404, "text/plain", "Not found: " + file);
    }

    private static byte[] png(long id) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id * 0.13f) % 1f, 0.6f, 0.9f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] gzip(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(s.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static V3Api.Reply text(int status, String type, String s) {
        return new V3Api.Reply(status, type, s.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] bytes(String name) throws IOException {
        try (InputStream in = StubBackend.class.getResourceAsStream("/stubs/backend/" + name)) {
            if (in == null) throw new IOException("missing resource stubs/backend/" + name);
            return in.readAllBytes();
        }
    }

    private static String text(String name) throws IOException {
        return new String(bytes(name), StandardCharsets.UTF_8);
    }

    private static JSONObject json(String name) throws IOException {
        try {
            return new JSONObject(text(name));
        } catch (JSONException e) {
            throw new IOException("bad JSON in stubs/backend/" + name, e);
        }
    }
}

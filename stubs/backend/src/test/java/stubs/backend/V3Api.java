// Stand-in for the real backend, for tests and the start command: the /v3 API with its in-memory
// state (users, sessions and tokens, CSRF tokens, balances, playlist order and favourites per sort
// slot, sales and idempotency keys, payments that stay unpaid).
package stubs.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Every method runs under this object's lock. */
final class V3Api {
    static final int ACCESS_TTL_S = 3600;
    static final int REFRESH_TTL_S = 2_592_000;
    static final long PAIRING_TTL_MS = 10 * 60_000L;
    static final long CSRF_TTL_MS = 30 * 60_000L;
    static final BigDecimal MIN_FUND = new BigDecimal("1.00");
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    record Reply(int status, String contentType, byte[] body) {
        static Reply json(int status, JSONObject o) {
            return new Reply(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static Reply ok(Object data) {
        return Reply.json(200, obj("data", data));
    }

    static Reply err(int status, String code, String message) {
        return Reply.json(status, obj("error", obj("code", code, "message", message)));
    }

    /** Builds a JSON object in insertion order: obj("a", 1, "b", "x"). */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int k = 0; k + 1 < kv.length; k += 2) o.put((String) kv[k], kv[k + 1] == null ? JSONObject.NULL : kv[k + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    record Group(long id, String name, boolean isAdult) {}

    record Channel(long id, String name, long groupId, long archiveLen, boolean isAdult, String logo) {}

    record Pkg(long id, String name, BigDecimal price, boolean autoRenew) {}

    record PaySystem(long id, String currency, double convertPercent, BigDecimal min, BigDecimal max,
                     String account, String payAmounts) {}

    static final class SlotState {
        List<Long> groupOrder = new ArrayList<>();
        Map<Long, List<Long>> channelOrder = new HashMap<>();
        List<Long> favorites = new ArrayList<>();
        Set<Long> hiddenChannels = new HashSet<>();
        Set<Long> hiddenGroups = new HashSet<>();
        Map<Long, Long> movedTo = new HashMap<>();
    }

    static final class Sale {
        long id;
        Pkg pkg;
        LocalDate from;
        LocalDate to;
        BigDecimal price;
        int autoRenew;
    }

    static final class User {
        long id;
        String login;
        String email;
        String groupId;
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        boolean showSubscription = true;
        final Map<Integer, SlotState> slots = new HashMap<>();
        final List<Sale> sales = new ArrayList<>();
        final Map<String, Reply> idempotent = new HashMap<>();
    }

    static final class Session {
        String id;
        User user;
        String deviceName;
        String access;
        long accessExp;
        String refresh;
        long refreshExp;
        final Map<String, Long> csrf = new HashMap<>();
    }

    record Pairing(User user, long expiresAt) {}

    private final List<Group> groups = new ArrayList<>();
    private final List<Channel> channels = new ArrayList<>();
    private final List<JSONObject> servers = new ArrayList<>();
    private final List<JSONObject> profiles = new ArrayList<>();
    private final Map<Long, Pkg> packages = new LinkedHashMap<>();
    private final Map<Long, PaySystem> paySystems = new LinkedHashMap<>();
    private final JSONArray packageList = new JSONArray();
    private final JSONArray paySystemList = new JSONArray();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Pairing> pairings = new HashMap<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final List<JSONObject> payments = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final String firstLogin;
    private long nextUserId;
    private long nextSessionId = 1;
    private long nextSaleId = 5001;

    V3Api(JSONObject playlist, JSONObject account) {
        for (JSONObject g : objects(playlist.optJSONArray("groups"))) {
            groups.add(new Group(num(g.opt("id")), (String) g.opt("name"), Boolean.TRUE.equals(g.opt("isAdult"))));
        }
        for (JSONObject c : objects(playlist.optJSONArray("channels"))) {
            channels.add(new Channel(num(c.opt("id")), (String) c.opt("name"), num(c.opt("groupId")),
                    num(c.opt("archiveLen")), Boolean.TRUE.equals(c.opt("isAdult")), (String) c.opt("logo")));
        }
        servers.addAll(objects(account.optJSONArray("servers")));
        profiles.addAll(objects(account.optJSONArray("profiles")));
        for (JSONObject p : objects(account.optJSONArray("packages"))) {
            packages.put(num(p.opt("packageId")), new Pkg(num(p.opt("packageId")), (String) p.opt("packageName"),
                    money(String.valueOf(p.opt("price"))), Boolean.TRUE.equals(p.opt("autoRenew"))));
            packageList.put(obj("packageId", p.opt("packageId"), "packageName", p.opt("packageName"), "packagePrice", p.opt("price")));
        }
        for (JSONObject p : objects(account.optJSONArray("paymentSystems"))) {
            paySystems.put(num(p.opt("psId")), new PaySystem(num(p.opt("psId")), (String) p.opt("psCurrency"),
                    ((Number) p.opt("convertPercent")).doubleValue(), money(String.valueOf(p.opt("minPayAmount"))),
                    money(String.valueOf(p.opt("maxPayAmount"))), (String) p.opt("psAccount"), (String) p.opt("payAmounts")));
            paySystemList.put(p);
        }
        JSONObject u = account.optJSONObject("user");
        nextUserId = num(u.opt("id"));
        firstLogin = (String) u.opt("login");
        addUser(firstLogin, (String) u.opt("email"), (String) u.opt("groupId"));
    }

    private static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int k = 0; k < a.length(); k++) out.add(a.optJSONObject(k));
        return out;
    }

    private static long num(Object o) {
        return o == null || o == JSONObject.NULL ? 0L : ((Number) o).longValue();
    }

    private static BigDecimal money(String s) {
        return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
    }

    private User addUser(String login, String email, String groupId) {
        User u = new User();
        u.id = nextUserId++;
        u.login = login;
        u.email = email;
        u.groupId = groupId;
        users.put(u.id, u);
        return u;
    }

    List<Channel> channels() {
        return channels;
    }

    // ── test-facing state ────────────────────────────────────────────────

    synchronized String issuePairingCode(String login) {
        User user = findUser(login);
        if (user == null) user = addUser(login, login + "@example.com", String.valueOf(servers.get(0).opt("value")));
        String code;
        do {
            code = String.format("%06d", random.nextInt(1_000_000));
        } while (pairings.containsKey(code));
        pairings.put(code, new Pairing(user, System.currentTimeMillis() + PAIRING_TTL_MS));
        return code;
    }

    String firstLogin() {
        return firstLogin;
    }

    synchronized User findUser(String loginOrId) {
        for (User u : users.values()) {
            if (u.login.equals(loginOrId) || String.valueOf(u.id).equals(loginOrId)) return u;
        }
        return null;
    }

    synchronized BigDecimal credit(String loginOrId, BigDecimal amount) {
        User u = findUser(loginOrId);
        if (u == null) throw new IllegalArgumentException("no such user: " + loginOrId);
        u.balance = u.balance.add(amount).setScale(2, RoundingMode.HALF_UP);
        return u.balance;
    }

    synchronized BigDecimal balance(String loginOrId) {
        User u = findUser(loginOrId);
        if (u == null) throw new IllegalArgumentException("no such user: " + loginOrId);
        return u.balance;
    }

    synchronized void expireAccessTokens() {
        for (Session s : byAccess.values()) s.accessExp = System.currentTimeMillis() - 1;
    }

    // ── requests ─────────────────────────────────────────────────────────

    synchronized Reply handle(StubRequest r, String base) {
        String p = r.path();
        if (p.equals(StubPaths.EXCHANGE) && r.is("POST")) return exchange(r);
        if (p.equals(StubPaths.REFRESH) && r.is("POST")) return refresh(r);
        if (p.equals(StubPaths.LOGOUT) && r.is("POST")) return logout(r);

        String token = r.cookie("v3_at");
        Session s = token == null ? null : byAccess.get(token);
        if (token == null || token.isEmpty()) return err(401, "unauthorized", "Missing access token");
        if (s == null) return err(401, "invalid_token", "Access token is not valid");
        if (System.currentTimeMillis() >= s.accessExp) return err(401, "token_expired", "Access token has expired");

        if (p.equals(StubPaths.CSRF) && r.is("GET")) {
            String csrf = newToken();
            s.csrf.values().removeIf(exp -> exp < System.currentTimeMillis());
            s.csrf.put(csrf, System.currentTimeMillis() + CSRF_TTL_MS);
            return ok(obj("csrfToken", csrf));
        }
        if (!r.is("GET")) {
            String csrf = r.header("X-CSRF-Token");
            Long exp = csrf == null ? null : s.csrf.get(csrf);
            if (exp == null || exp < System.currentTimeMillis()) {
                return err(403, "csrf_invalid", "csrf token missing or invalid");
            }
        }
        User u = s.user;
        int slot = (int) r.queryLong("slot", 0);
        switch (r.method() + " " + p) {
            case "GET " + StubPaths.PROFILE: return profile(u);
            case "PUT " + StubPaths.PROFILE: return changeProfile(u, r);
            case "GET " + StubPaths.TEAMPLAYER_PLAYLIST: return ok(playlist(u, slot, base));
            case "GET " + StubPaths.PLAYLISTS: return playlists(u, base);
            case "GET " + StubPaths.PLAYLIST_PROFILES: return ok(obj("profiles", new JSONArray(profiles)));
            case "POST " + StubPaths.SORT: return sort(u, r);
            case "POST " + StubPaths.SORT_CHANNELS: return sortChannels(u, slot, r);
            case "POST " + StubPaths.SORT_GROUPS: return sortGroups(u, slot, r);
            case "POST " + StubPaths.FAVORITES_ADD: return favorite(u, r, true);
            case "POST " + StubPaths.FAVORITES_REMOVE: return favorite(u, r, false);
            case "POST " + StubPaths.FAVORITES_REORDER: return reorderFavorites(u, r);
            case "GET " + StubPaths.SALES: return sales(u);
            case "GET " + StubPaths.PACKAGES: return ok(obj("packages", packageList));
            case "GET " + StubPaths.PAYMENT_SYSTEMS: return ok(obj("paymentSystems", paySystemList));
            case "POST " + StubPaths.SALES_NEW: return newSale(u, r);
            case "POST " + StubPaths.SALES_AUTO_RENEW: return autoRenew(u, r);
            case "POST " + StubPaths.PAYMENT_CALC: return paymentCalc(r);
            case "POST " + StubPaths.PAYMENT_INIT: return paymentInit(u, r, base);
            default: return err(404, "not_found", "No such call: " + r.method() + " " + p);
        }
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private JSONObject sessionData(Session s) {
        return obj("accessToken", s.access, "refreshToken", s.refresh, "userId", s.user.id,
                "userLogin", s.user.login, "sessionId", s.id, "accessExpiresIn", ACCESS_TTL_S,
                "refreshExpiresIn", REFRESH_TTL_S, "showSubscription", s.user.showSubscription);
    }

    private void giveTokens(Session s) {
        long now = System.currentTimeMillis();
        s.access = newToken();
        s.accessExp = now + ACCESS_TTL_S * 1000L;
        s.refresh = newToken();
        s.refreshExp = now + REFRESH_TTL_S * 1000L;
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
    }

    private Reply exchange(StubRequest r) {
        JSONObject body = r.json();
        Object code = body == null ? null : body.opt("code");
        if (!(code instanceof String) || ((String) code).isBlank()) return err(400, "bad_request", "A pairing code is required");
        Pairing pairing = pairings.get(((String) code).trim());
        if (pairing == null) return err(400, "invalid_code", "The pairing code is not valid");
        pairings.remove(((String) code).trim());
        if (pairing.expiresAt() < System.currentTimeMillis()) return err(400, "code_expired", "The pairing code has expired");
        Session s = new Session();
        s.id = "sess-" + nextSessionId++;
        s.user = pairing.user();
        s.deviceName = body.opt("deviceName") instanceof String ? (String) body.opt("deviceName") : "";
        giveTokens(s);
        return ok(sessionData(s));
    }

    private String refreshTokenOf(StubRequest r) {
        JSONObject body = r.json();
        if (body != null && body.opt("refreshToken") instanceof String) return (String) body.opt("refreshToken");
        return r.cookie("v3_rt");
    }

    private Reply refresh(StubRequest r) {
        String token = refreshTokenOf(r);
        Session s = token == null ? null : byRefresh.get(token);
        if (s == null) return err(401, "invalid_refresh_token", "Refresh token is not valid");
        // The refresh token is spent; the access token handed out before stays good until it expires, so a
        // call already under way when another part of the app refreshes still goes through.
        byRefresh.remove(s.refresh);
        if (s.refreshExp < System.currentTimeMillis()) return err(401, "refresh_expired", "Refresh token has expired");
        giveTokens(s);
        return ok(sessionData(s));
    }

    private Reply logout(StubRequest r) {
        String token = refreshTokenOf(r);
        Session s = token == null ? null : byRefresh.get(token);
        if (s != null) {
            byRefresh.remove(s.refresh);
            byAccess.values().removeIf(held -> held == s);
        }
        return ok(obj("ok", true));
    }

    // ── profile ──────────────────────────────────────────────────────────

    private Reply profile(User u) {
        JSONObject profile = obj("userLogin", u.login, "userEmail", u.email,
                "userBalance", u.balance.toPlainString(), "groupId", u.groupId, "userIsTimed", 0);
        return ok(obj("profile", profile, "groups", new JSONArray(servers)));
    }

    private Reply changeProfile(User u, StubRequest r) {
        JSONObject body = r.json();
        if (body == null) return err(400, "bad_request", "A JSON body is required");
        Object groupId = body.isNull("groupId") ? null : body.opt("groupId");
        if (groupId != null) {
            String id = String.valueOf(groupId);
            if (servers.stream().noneMatch(sv -> id.equals(String.valueOf(sv.opt("value"))))) {
                return err(400, "invalid_server", "No such server: " + id);
            }
            u.groupId = id;
        }
        if (body.opt("userEmail") instanceof String && !((String) body.opt("userEmail")).isBlank()) {
            u.email = (String) body.opt("userEmail");
        }
        return profile(u);
    }

    // ── playlist, order and favourites ───────────────────────────────────

    private SlotState slot(User u, int slot) {
        return u.slots.computeIfAbsent(slot, k -> new SlotState());
    }

    private Group group(long id) {
        for (Group g : groups) if (g.id() == id) return g;
        return null;
    }

    private Channel channel(long id) {
        for (Channel c : channels) if (c.id() == id) return c;
        return null;
    }

    /** Ids in the order given first (those that exist), then the rest in their default order. */
    private static List<Long> ordered(List<Long> defaults, List<Long> order) {
        List<Long> out = new ArrayList<>();
        for (Long id : order) if (defaults.contains(id) && !out.contains(id)) out.add(id);
        for (Long id : defaults) if (!out.contains(id)) out.add(id);
        return out;
    }

    JSONObject playlist(User u, int slotNo, String base) {
        SlotState st = slot(u, slotNo);
        List<Long> groupIds = new ArrayList<>();
        for (Group g : groups) if (!st.hiddenGroups.contains(g.id())) groupIds.add(g.id());
        groupIds = ordered(groupIds, st.groupOrder);
        JSONArray groupsOut = new JSONArray();
        JSONArray channelsOut = new JSONArray();
        for (int gi = 0; gi < groupIds.size(); gi++) {
            Group g = group(groupIds.get(gi));
            groupsOut.put(obj("id", g.id(), "order", gi + 1, "name", g.name(), "isAdult", g.isAdult()));
            List<Long> ids = new ArrayList<>();
            for (Channel c : channels) {
                if (st.movedTo.getOrDefault(c.id(), c.groupId()) == g.id() && !st.hiddenChannels.contains(c.id())) {
                    ids.add(c.id());
                }
            }
            for (Long id : ordered(ids, st.channelOrder.getOrDefault(g.id(), List.of()))) {
                Channel c = channel(id);
                int fav = st.favorites.indexOf(id);
                channelsOut.put(obj("id", c.id(), "name", c.name(), "groupId", g.id(), "groupName", g.name(),
                        "groupOrder", gi + 1, "archiveLen", c.archiveLen(),
                        "streamUrl", base + StubPaths.LIVE_PREFIX + c.id() + "/mono.m3u8",
                        "logoUrl", base + StubPaths.LOGO_PREFIX + (c.logo() != null ? c.logo() : String.valueOf(c.id())) + ".png",
                        "favorite", fav >= 0, "favOrder", fav + 1, "isAdult", c.isAdult()));
            }
        }
        return obj("groups", groupsOut, "channels", channelsOut, "epgJsonUrl", "",
                "epgXmlUrl", base + StubPaths.EPG_XML_GZ);
    }

    private Reply playlists(User u, String base) {
        long devices = byAccess.values().stream().filter(s -> s.user == u).count();
        JSONObject item = obj("id", "pl-" + u.id, "name", "My playlist", "devices", String.valueOf(devices),
                "link", base + StubPaths.M3U);
        return ok(obj("items", new JSONArray(List.of(item))));
    }

    /** Form: slot, action and the action's own fields. Actions: reset, move_to_group, hide_item, show_hidden. */
    private Reply sort(User u, StubRequest r) {
        Map<String, List<String>> f = r.form();
        int slotNo = (int) StubRequest.toLong(StubRequest.first(f, "slot"), 0);
        String action = StubRequest.first(f, "action");
        long channelId = StubRequest.toLong(StubRequest.first(f, "channelId"), 0);
        long groupId = StubRequest.toLong(StubRequest.first(f, "groupId"), 0);
        SlotState st = slot(u, slotNo);
        if ("reset".equals(action)) {
            u.slots.put(slotNo, new SlotState());
        } else if ("move_to_group".equals(action)) {
            if (channel(channelId) == null || group(groupId) == null) return err(400, "bad_request", "channelId and groupId must name a channel and a group");
            st.movedTo.put(channelId, groupId);
        } else if ("hide_item".equals(action)) {
            if (channel(channelId) != null) st.hiddenChannels.add(channelId);
            else if (group(groupId) != null) st.hiddenGroups.add(groupId);
            else return err(400, "bad_request", "channelId or groupId must name a channel or a group");
        } else if ("show_hidden".equals(action)) {
            st.hiddenChannels.clear();
            st.hiddenGroups.clear();
        } else {
            return err(400, "unknown_action", "Unknown sort action: " + action);
        }
        return ok(obj("ok", true));
    }

    private static List<Long> longs(Object list) {
        List<Long> out = new ArrayList<>();
        if (list instanceof JSONArray) {
            for (int k = 0; k < ((JSONArray) list).length(); k++) {
                Object o = ((JSONArray) list).opt(k);
                long v = o instanceof Number ? ((Number) o).longValue() : StubRequest.toLong(String.valueOf(o), -1);
                if (v >= 0) out.add(v);
            }
        }
        return out;
    }

    private Reply sortChannels(User u, int slotNo, StubRequest r) {
        JSONObject body = r.json();
        if (body == null || !(body.opt("channelsList") instanceof JSONArray)) return err(400, "bad_request", "channelsList is required");
        long groupId = body.opt("groupId") instanceof Number ? ((Number) body.opt("groupId")).longValue()
                : StubRequest.toLong(String.valueOf(body.opt("groupId")), -1);
        if (group(groupId) == null) return err(400, "bad_request", "No such group: " + body.opt("groupId"));
        slot(u, slotNo).channelOrder.put(groupId, longs(body.opt("channelsList")));
        return ok(obj("ok", true));
    }

    private Reply sortGroups(User u, int slotNo, StubRequest r) {
        JSONObject body = r.json();
        if (body == null || !(body.opt("groupsList") instanceof JSONArray)) return err(400, "bad_request", "groupsList is required");
        slot(u, slotNo).groupOrder = longs(body.opt("groupsList"));
        return ok(obj("ok", true));
    }

    private Reply favorite(User u, StubRequest r, boolean add) {
        Map<String, List<String>> f = r.form();
        long channelId = StubRequest.toLong(StubRequest.first(f, "channelId"), -1);
        if (channel(channelId) == null) return err(404, "channel_not_found", "No such channel: " + StubRequest.first(f, "channelId"));
        List<Long> favs = slot(u, (int) StubRequest.toLong(StubRequest.first(f, "slot"), 0)).favorites;
        if (add && !favs.contains(channelId)) favs.add(channelId);
        if (!add) favs.remove(Long.valueOf(channelId));
        return ok(obj("ok", true));
    }

    private Reply reorderFavorites(User u, StubRequest r) {
        JSONObject body = r.json();
        if (body == null || !(body.opt("channelIds") instanceof JSONArray)) return err(400, "bad_request", "channelIds is required");
        SlotState st = slot(u, (int) num(body.opt("slot")));
        st.favorites = ordered(st.favorites, longs(body.opt("channelIds")));
        return ok(obj("ok", true));
    }

    // ── sales ────────────────────────────────────────────────────────────

    private static String status(Sale s, LocalDate today) {
        if (today.isBefore(s.from)) return "future";
        return today.isAfter(s.to) ? "ended" : "active";
    }

    private Reply sales(User u) {
        LocalDate today = LocalDate.now();
        JSONArray out = new JSONArray();
        for (Sale s : u.sales) {
            String status = status(s, today);
            long len = ChronoUnit.DAYS.between(s.from, s.to);
            long left = status.equals("active") ? ChronoUnit.DAYS.between(today, s.to) : status.equals("future") ? len : 0;
            out.put(obj("saleId", s.id, "packageId", s.pkg.id(), "packageName", s.pkg.name(),
                    "fromDate", s.from.toString(), "toDate", s.to.toString(), "status", status,
                    "salePrice", s.price.toPlainString(), "saleLen", len, "saleLeft", left, "options", new JSONArray(),
                    "autoRenew", s.autoRenew, "autoRenewEligible", s.pkg.autoRenew()));
        }
        return ok(obj("sales", out));
    }

    private static LocalDate date(String s) {
        if (s == null || s.isBlank()) return null;
        try {
            return s.contains(".") ? LocalDate.parse(s.trim(), DMY) : LocalDate.parse(s.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The price for the days: the package price is for 30 days. */
    private static BigDecimal price(Pkg p, long days) {
        return p.price().multiply(BigDecimal.valueOf(days)).divide(BigDecimal.valueOf(30), 2, RoundingMode.HALF_UP);
    }

    private Reply newSale(User u, StubRequest r) {
        Map<String, List<String>> f = r.form();
        String action = StubRequest.first(f, "userAction");
        String userId = StubRequest.first(f, "userId");
        if (userId != null && !userId.isBlank() && !userId.equals(String.valueOf(u.id))) {
            return err(403, "forbidden", "userId does not match the session");
        }
        Pkg pkg = packages.get(StubRequest.toLong(StubRequest.first(f, "packageId"), -1));
        if (pkg == null) return err(404, "package_not_found", "No such package: " + StubRequest.first(f, "packageId"));
        LocalDate from = date(StubRequest.first(f, "fromDate"));
        LocalDate to = date(StubRequest.first(f, "toDate"));
        if ("1".equals(StubRequest.first(f, "datesAutoSet")) || from == null || to == null) {
            // The new sale starts today, or when this package's last active or future sale ends.
            LocalDate start = LocalDate.now();
            for (Sale s : u.sales) if (s.pkg == pkg && !s.to.isBefore(start)) start = s.to;
            long len = StubRequest.toLong(StubRequest.first(f, "autoSetLen"), 30);
            from = start;
            to = start.plusDays(len > 0 ? len : 30);
        }
        long days = ChronoUnit.DAYS.between(from, to);
        if (days <= 0) return err(400, "invalid_dates", "toDate must be after fromDate");
        BigDecimal price = price(pkg, days);
        boolean enough = u.balance.compareTo(price) >= 0;
        if ("check".equals(action)) {
            JSONObject data = obj("priceUsd", price, "days", days, "currentBalance", u.balance,
                    "finalBalance", u.balance.subtract(price), "needAmount", price.subtract(u.balance),
                    "enough", enough, "buyFromDate", from.format(DMY), "buyToDate", to.format(DMY));
            if (enough) data.remove("needAmount");
            return ok(data);
        }
        if (!"buy".equals(action)) return err(400, "bad_request", "userAction must be check or buy");
        String key = r.header("X-Idempotency-Key");
        if (key != null && u.idempotent.containsKey(key)) return u.idempotent.get(key);
        if (!enough) {
            return err(400, "insufficient_funds", "Not enough funds: the price is " + price.toPlainString()
                    + ", the balance " + u.balance.toPlainString());
        }
        Sale s = new Sale();
        s.id = nextSaleId++;
        s.pkg = pkg;
        s.from = from;
        s.to = to;
        s.price = price;
        u.sales.add(s);
        u.sales.sort(Comparator.comparing((Sale x) -> x.from));
        u.balance = u.balance.subtract(price);
        Reply reply = ok(obj("saleId", s.id, "fromDate", from.toString(), "toDate", to.toString(),
                "salePrice", price.toPlainString(), "balance", u.balance));
        if (key != null && !key.isBlank()) u.idempotent.put(key, reply);
        return reply;
    }

    private Reply autoRenew(User u, StubRequest r) {
        JSONObject body = r.json();
        if (body == null || !(body.opt("saleId") instanceof Number) || !(body.opt("enabled") instanceof Boolean)) {
            return err(400, "bad_request", "saleId and enabled are required");
        }
        long saleId = num(body.opt("saleId"));
        for (Sale s : u.sales) {
            if (s.id != saleId) continue;
            if (!s.pkg.autoRenew()) return err(400, "auto_renew_not_allowed", "This package cannot renew itself");
            s.autoRenew = Boolean.TRUE.equals(body.opt("enabled")) ? 1 : 0;
            return ok(obj("ok", true, "saleId", s.id, "autoRenew", s.autoRenew));
        }
        return err(404, "sale_not_found", "No such sale: " + saleId);
    }

    // ── balance top-up: the payment provider is not rebuilt; payments stay unpaid ──

    private JSONObject calc(PaySystem ps, Map<String, List<String>> f) {
        BigDecimal fund = amount(StubRequest.first(f, "fundAmount"));
        BigDecimal pay = amount(StubRequest.first(f, "psPayAmount"));
        BigDecimal rate = BigDecimal.ONE.add(BigDecimal.valueOf(ps.convertPercent()).movePointLeft(2));
        if (fund.signum() > 0) pay = fund.multiply(rate).setScale(2, RoundingMode.HALF_UP);
        else if (pay.signum() > 0) fund = pay.divide(rate, 2, RoundingMode.HALF_UP);
        return obj("psPayAmount", pay.toPlainString(), "fundAmount", fund.toPlainString(), "currency", ps.currency(),
                "fixed", !ps.payAmounts().isBlank(), "minPayAmount", ps.min().toPlainString(),
                "tooLowFund", fund.compareTo(MIN_FUND) < 0, "tooLowPs", pay.compareTo(ps.min()) < 0,
                "tooHighPs", pay.compareTo(ps.max()) > 0);
    }

    private static BigDecimal amount(String s) {
        try {
            return s == null || s.isBlank() ? BigDecimal.ZERO.setScale(2) : money(s.replace(',', '.'));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    private Reply paymentCalc(StubRequest r) {
        Map<String, List<String>> f = r.form();
        PaySystem ps = paySystems.get(StubRequest.toLong(StubRequest.first(f, "psId"), -1));
        if (ps == null) return err(404, "unknown_ps", "No such payment system: " + StubRequest.first(f, "psId"));
        return ok(calc(ps, f));
    }

    private Reply paymentInit(User u, StubRequest r, String base) {
        Map<String, List<String>> f = r.form();
        PaySystem ps = paySystems.get(StubRequest.toLong(StubRequest.first(f, "psId"), -1));
        if (ps == null) return err(404, "unknown_ps", "No such payment system: " + StubRequest.first(f, "psId"));
        JSONObject c = calc(ps, f);
        if (Boolean.TRUE.equals(c.opt("tooLowFund")) || Boolean.TRUE.equals(c.opt("tooLowPs"))) {
            return err(400, "amount_too_low", "The amount is below the minimum of " + ps.min().toPlainString() + " " + ps.currency());
        }
        if (Boolean.TRUE.equals(c.opt("tooHighPs"))) {
            return err(400, "amount_too_high", "The amount is above the maximum of " + ps.max().toPlainString() + " " + ps.currency());
        }
        String id = "pay-" + (payments.size() + 1);
        JSONObject payment = obj("paymentId", id, "userId", u.id, "psId", ps.id(),
                "fundAmount", c.opt("fundAmount"), "payAmount", c.opt("psPayAmount"), "currency", ps.currency(),
                "payCoinNetwork", StubRequest.first(f, "payCoinNetwork"), "status", "unpaid");
        payments.add(payment);
        return ok(obj("paymentId", id, "status", "unpaid", "redirectUrl", base + StubPaths.PAY_PREFIX + id,
                "payAmount", c.opt("psPayAmount"), "currency", ps.currency(), "psAccount", ps.account()));
    }

    /** The provider's page for a payment: its amount and its status, which stays "unpaid". */
    synchronized JSONObject payment(String id) {
        for (JSONObject p : payments) if (p.opt("paymentId").equals(id)) return p;
        return null;
    }
}

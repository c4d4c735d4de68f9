// Stand-in for the real backend, for tests and the start command: the paths it serves, in one place.
// The client code names no URL for the token refresh, the logout and the CSRF token; the three
// paths chosen for them are here, and the client is to use the same ones.
package stubs.backend;

public final class StubPaths {
    private StubPaths() {
    }

    // Chosen here (the code names no URL for them).
    /** POST, JSON {"refreshToken": str} (or cookie v3_rt); answers like EXCHANGE, with new tokens. */
    public static final String REFRESH = "/v3/player/auth/refresh";
    /** POST, JSON {"refreshToken": str}; ends the session. Answers {"data": {"ok": true}}. */
    public static final String LOGOUT = "/v3/player/auth/logout";
    /** GET with cookie v3_at; answers {"data": {"csrfToken": str}}. */
    public static final String CSRF = "/v3/csrf";

    // Named by the client code.
    public static final String EXCHANGE = "/v3/player/auth/exchange";
    public static final String PROFILE = "/v3/profile";
    public static final String TEAMPLAYER_PLAYLIST = "/v3/teamplayer/playlist";
    public static final String PLAYLISTS = "/v3/playlists";
    public static final String PLAYLIST_PROFILES = "/v3/playlists/profiles";
    public static final String SORT = "/v3/playlists/sort";
    public static final String SORT_CHANNELS = "/v3/playlists/sort/channels";
    public static final String SORT_GROUPS = "/v3/playlists/sort/groups";
    public static final String FAVORITES_ADD = "/v3/teamplayer/favorites/add";
    public static final String FAVORITES_REMOVE = "/v3/teamplayer/favorites/remove";
    public static final String FAVORITES_REORDER = "/v3/teamplayer/favorites/reorder";
    public static final String SALES = "/v3/sales";
    public static final String SALES_NEW = "/v3/sales/new";
    public static final String SALES_AUTO_RENEW = "/v3/sales/auto-renew";
    public static final String PAYMENT_CALC = "/v3/fund/payment-calc";
    public static final String PAYMENT_INIT = "/v3/fund/payment-init";
    // Chosen here (the code names no URL for the list of packages on sale and of payment systems).
    /** GET; answers {"data": {"packages": [{"packageId", "packageName", "packagePrice"}]}}. */
    public static final String PACKAGES = "/v3/sales/packages";
    /** GET; answers {"data": {"paymentSystems": [{"psId", "psName", "psCurrency", "convertPercent", "minPayAmount",
     *  "maxPayAmount", "psAccount", "payAmounts", "typeId", "displayOrder"}]}}. */
    public static final String PAYMENT_SYSTEMS = "/v3/fund/payment-systems";

    // Files: update.json under two hosts' stand-ins (primary.example and mirror.example), the APK,
    // the user's M3U, the EPG, streams, logos and the payment provider's page.
    public static final String UPDATE_PRIMARY = "/primary/app/update.json";
    public static final String UPDATE_MIRROR = "/mirror/app/update.json";
    public static final String APK_PREFIX = "/app/";
    public static final String M3U = "/playlist.m3u";
    public static final String EPG_XML = "/epg.xml";
    public static final String EPG_XML_GZ = "/epg.xml.gz";
    public static final String LIVE_PREFIX = "/live/";
    public static final String LOGO_PREFIX = "/logo/";
    public static final String BROKEN_LOGO = "/logo/broken.png";
    public static final String PAY_PREFIX = "/pay/";
}

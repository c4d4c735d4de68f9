/*
 * Drives the login, session, profile, purchase and CSRF paths of PlayerApiClient and
 * SessionManager against StubBackend. StubBackend is a local server that records each request and
 * can expire tokens, take the primary host down and hold account balances. Suspend methods that
 * return kotlin.Result are reached by reflection through call, and unbox and failure split each
 * result into a value or an exception. Each test asserts both what the client returned or stored
 * and which requests the server received.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selsavel.player.data.model.AuthSession;
import com.selsavel.player.data.model.PurchaseCheckResult;
import com.selsavel.player.data.model.UserProfile;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.datastore.preferences.core.PreferencesKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.StubBackend;
import stubs.backend.StubPaths;
import stubs.backend.StubRequest;

/** The backend client (login, account sync, account, purchase, top-up): SessionManager and PlayerApiClient against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendClientTest {

    private StubBackend stub;
    private Application app;
    private PlayerApiClient api;
    private PlayerApiClient2 api2;
    private SessionManager sessions;

    @SuppressWarnings("unchecked")
    private static <T> T run(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((Continuation<? super T>) cont));
    }

    /**
     * Calls a suspend function that returns kotlin.Result: Kotlin gives those a mangled JVM name
     * (fetchAuthSession-…), which Java source can't name, so it is found by its prefix.
     */
    private static Object call(Object target, String name, Object... args) throws Exception {
        // Only public methods are scanned. A method matches by exact name or by name plus a dash,
        // and it must take one parameter more than args, for the Continuation.
        for (Method m : target.getClass().getMethods()) {
            if ((m.getName().equals(name) || m.getName().startsWith(name + "-")) && m.getParameterCount() == args.length + 1) {
                return run(cont -> {
                    // The Continuation from runBlocking goes last, where Kotlin places it on every
                    // suspend function's JVM signature.
                    Object[] all = Arrays.copyOf(args, args.length + 1);
                    all[args.length] = cont;
                    try {
                        return m.invoke(target, all);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper, so the method's own exception becomes
                        // the cause the test sees.
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                });
            }
        }
        // Reached only when no public method matched both name and parameter count.
        throw new NoSuchMethodException(name);
    }

    /** The value or failure inside a kotlin.Result that a suspend call returned to Java. */
    private static Object unbox(Object result) throws Exception {
        if (result instanceof kotlin.Result) {
            // kotlin.Result is an inline class. unbox-impl returns its stored value, which is
            // either the success value itself or a Result.Failure holding the exception.
            Method m = kotlin.Result.class.getDeclaredMethod("unbox-impl");
            return m.invoke(result);
        }
        // Anything else was already returned unboxed.
        return result;
    }

    private static Throwable failure(Object result) throws Exception {
        Object v = unbox(result);
        // Null means the call succeeded.
        return v instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) v).exception : null;
    }

    @Before
    public void setUp() throws InterruptedException {
        stub = StubBackend.start();
        // Points HttpClientFactory's API host at the local server's base URL.
        System.setProperty(HttpClientFactory.HOST_PROPERTY, stub.baseUrl());
        app = RuntimeEnvironment.getApplication();
        api = new PlayerApiClient(app);
        // Clears any stored session, so each test starts logged out.
        run(cont -> api.clearSession(cont));
        api2 = new PlayerApiClient2(app);
        sessions = new SessionManager(api, new ConfigHolder(Dispatchers.getUnconfined()), new ApiClient(app), api2);
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpClientFactory.HOST_PROPERTY);
        stub.stop();
    }

    private AuthSession login() throws Exception {
        // The server issues a pairing code and exchanging it must succeed; checkSession then
        // returns the session the exchange stored.
        Object result = call(api, "fetchAuthSession", stub.issuePairingCode());
        assertNull(failure(result));
        return run(cont -> sessions.checkSession(cont));
    }

    /** The API form of PlayerApiClient, fed by PlayerApiClient2's CSRF cache like its own delegates. */
    private PlayerApiClient salesApi(AtomicInteger csrfCalls, boolean firstWithoutCsrf) {
        OkHttpClient client = new HttpClientFactory().create(app);
        return new PlayerApiClient(client, app, stub.baseUrl(),
                (token, cont) -> csrfCalls.incrementAndGet() == 1 && firstWithoutCsrf ? null : api2.getCsrfToken(token, cont),
                cont -> api2.clearCsrfToken(cont));
    }

    @Test
    public void loginStoresTheSessionAndALaterCallCarriesIt() throws Exception {
        AuthSession session = login();
        assertNotNull(session);
        assertEquals(stub.defaultLogin(), session.getUserLogin());
        // The access token is persisted in the "auth" SharedPreferences under access_token.
        assertEquals(session.getAccessToken(), app.getSharedPreferences("auth", 0).getString("access_token", null));

        run(cont -> sessions.fetchProfile(cont));
        UserProfile profile = sessions.getUserProfileState().getValue();
        assertNotNull(profile);
        assertEquals(stub.defaultLogin(), profile.getUserLogin());
        assertEquals(3, profile.getServers().size());
        List<StubRequest> calls = stub.requestsTo(StubPaths.PROFILE);
        // The latest profile request carried that token in the v3_at cookie.
        assertEquals(session.getAccessToken(), calls.get(calls.size() - 1).cookie("v3_at"));
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedFirst() throws Exception {
        AuthSession session = login();
        // The server now rejects the access tokens it issued.
        stub.expireAccessTokens();
        // The client's own record of the expiry: long past.
        app.getSharedPreferences("auth", 0).edit().putLong("access_expires_at", 1L).commit();

        run(cont -> sessions.fetchProfile(cont));

        // Seeing the past expiry, the client refreshed once before the profile call.
        assertEquals(1, stub.requestsTo(StubPaths.REFRESH).size());
        assertNotNull(sessions.getUserProfileState().getValue());
        List<StubRequest> calls = stub.requestsTo(StubPaths.PROFILE);
        String used = calls.get(calls.size() - 1).cookie("v3_at");
        // The profile call used a new token, and that token replaced the stored one.
        assertNotEquals(session.getAccessToken(), used);
        assertEquals(used, app.getSharedPreferences("auth", 0).getString("access_token", null));
    }

    @Test
    public void aRefreshTokenTheServerRefusesEndsTheSessionAndLogoutClearsIt() throws Exception {
        login();
        // Replaces the stored refresh token, in the DataStore that HttpClientFactory.get returns,
        // with one the server does not know.
        run(cont -> PreferencesKt.edit(HttpClientFactory.get(app), (prefs, c) -> {
            prefs.set(PlayerApiClient.refreshTokenKey, "spent");
            return Unit.INSTANCE;
        }, cont));
        // The server refuses the refresh, so getCurrentSession yields no session after one refresh
        // attempt.
        assertNull(run(cont -> api.getCurrentSession(cont)));
        assertEquals(1, stub.requestsTo(StubPaths.REFRESH).size());

        AuthSession session = login();
        // After refreshSessionAndSync the session is gone. The server saw one logout, whose body
        // held the refresh token from the second login.
        run(cont -> api.refreshSessionAndSync(cont));
        assertNull(run(cont -> sessions.checkSession(cont)));
        List<StubRequest> logout = stub.requestsTo(StubPaths.LOGOUT);
        assertEquals(1, logout.size());
        assertTrue(logout.get(0).body().contains(session.getRefreshToken()));
    }

    @Test
    public void theHostSettingPointsTheNamedHostsAtTheStandInAndFailsOverToTheBackup() throws Exception {
        assertEquals(stub.baseUrl(), HttpClientFactory.baseUrl());
        // A URL on a named host is rewritten onto the local server: the host's first label becomes
        // a path prefix ahead of the original path.
        assertEquals(stub.baseUrl() + "/primary/app/update.json", HttpClientFactory.host("https://primary.example/app/update.json"));

        login();
        // The backup host is set only for this block, and the finally clause removes it even if an
        // assertion fails.
        System.setProperty(HttpClientFactory.BACKUP_HOST_PROPERTY, stub.backupBaseUrl());
        try {
            stub.setApiPrimaryDown(true);
            run(cont -> sessions.fetchProfile(cont));
            assertNotNull(sessions.getUserProfileState().getValue());
            // Two profile requests were recorded with the primary down, yet the profile still
            // loaded.
            assertEquals(2, stub.requestsTo(StubPaths.PROFILE).size());
            assertEquals("Acme Android", stub.requestsTo(StubPaths.PROFILE).get(0).header("User-Agent"));
        } finally {
            System.clearProperty(HttpClientFactory.BACKUP_HOST_PROPERTY);
        }
        System.clearProperty(HttpClientFactory.HOST_PROPERTY);
        // With the host property cleared, baseUrl falls back to the built-in API host.
        assertEquals("https://api.example", HttpClientFactory.baseUrl());
    }

    @Test
    public void anErrorEnvelopeBecomesApiErrorWithItsCode() throws Exception {
        // The server refuses this pairing code with an error envelope.
        Object result = call(api, "fetchAuthSession", "000000");
        Throwable error = failure(result);
        assertTrue(error instanceof ApiError);
        // Both the envelope's code string and the HTTP status reach ApiError.
        assertEquals("invalid_code", ((ApiError) error).getCode());
        assertEquals(400, ((ApiError) error).getStatusCode());
    }

    @Test
    public void aBuyWithTooLittleBalanceIsRefusedAndTheBalanceStays() throws Exception {
        AuthSession session = login();
        String token = session.getAccessToken();
        String userId = String.valueOf(session.getUserId());
        PlayerApiClient sales = salesApi(new AtomicInteger(), false);
        BigDecimal before = stub.balance(stub.defaultLogin());

        // For package 11 with empty dates, the check reports that the balance is not enough.
        Object check = call(sales, "checkPurchase", token, userId, 11L, "", "", 30, false);
        PurchaseCheckResult checked = (PurchaseCheckResult) unbox(check);
        assertFalse(checked.getEnough());

        // Buying anyway fails with buy_error and leaves the balance untouched.
        Object bought = call(sales, "purchasePackage", token, userId, 11L, "", "", "key-1", false);
        Throwable error = failure(bought);
        assertTrue(error instanceof ApiError);
        assertEquals("buy_error", ((ApiError) error).getCode());
        assertEquals(before, stub.balance(stub.defaultLogin()));

        // After a credit of 10, the check supplies buy dates. The purchase with those dates and a
        // new key then succeeds, leaving a balance of 7.00.
        stub.credit(stub.defaultLogin(), 10.0);
        PurchaseCheckResult dates = (PurchaseCheckResult) unbox(call(sales, "checkPurchase", token, userId, 11L, "", "", 30, false));
        Object paid = call(sales, "purchasePackage", token, userId, 11L, dates.getBuyFromDate(), dates.getBuyToDate(), "key-2", false);
        assertNull(failure(paid));
        assertEquals(new BigDecimal("7.00"), stub.balance(stub.defaultLogin()));
    }

    @Test
    public void aStateChangingCallWithoutCsrfIsRetriedOnceWithAFreshToken() throws Exception {
        AuthSession session = login();
        AtomicInteger csrfCalls = new AtomicInteger();
        // This client's first CSRF lookup returns null, so its first post goes out without a
        // token.
        PlayerApiClient sales = salesApi(csrfCalls, true);

        Object result = call(sales, "sortPlaylist", session.getAccessToken(), 0, "show_hidden",
                Collections.<String, String>emptyMap(), false);

        assertNull(failure(result));
        List<StubRequest> posts = stub.requestsTo(StubPaths.SORT);
        // Two posts are recorded: the first, without a token, and a retry carrying a fresh one.
        assertEquals(2, posts.size());
        String first = posts.get(0).header("X-CSRF-Token");
        assertTrue(first == null || first.isEmpty());
        assertFalse(posts.get(1).header("X-CSRF-Token").isEmpty());
        // Only the retry fetched from the CSRF endpoint, because the first lookup returned null
        // without calling api2.
        assertEquals(1, stub.requestsTo(StubPaths.CSRF).size());
    }
}

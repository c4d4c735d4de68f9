/*
 * Fetches one of three account resources from the player API as a coroutine body and turns the
 * JSON reply into model objects. invoke builds a fresh copy through create and runs invokeSuspend
 * on that copy. invokeSuspend sends a blocking GET with the session token as a cookie, reads the
 * status and body, and closes the response. It maps a non-200 status, an I/O failure or a parse
 * failure to a failed result holding an ApiError. Successes and these failures are both returned
 * as boxed values, so callers inspect the result rather than catch exceptions.
 */
package unnamed;

import android.content.Context;

import com.selsavel.player.R;
import com.selsavel.player.data.model.PlaylistInfo;
import com.selsavel.player.data.model.ServerOption;
import com.selsavel.player.data.model.UserPackage;
import com.selsavel.player.data.model.UserProfile;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads the playlists (0), the profile (1) or the sold packages (any other type)
 * of the session identified by the token.
 */
public final class ServerFetchTask extends SuspendLambdaBase implements Function2 {
    /**
     * Selects the branch in invokeSuspend: 0 and 1 pick the playlists and profile requests, and
     * every other value falls through to sales.
     */
    public final int requestType;
    public final PlayerApiClient2 apiClient;
    /**
     * Sent as the v3_at cookie value; string concatenation turns a null token into the text null.
     */
    public final String sessionToken;

    /**
     * The arity of 2 given to the base matches invoke, which receives the scope and the
     * continuation.
     */
    public ServerFetchTask(int i, Continuation continuation, PlayerApiClient2 playerApiClient2, String str) {
        super(2, continuation);
        this.requestType = i;
        this.apiClient = playerApiClient2;
        this.sessionToken = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.requestType;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // Every case runs the same steps; the request is selected by the type that create copies
        // into the new instance.
        switch (i) {
            case 0:
                return ((ServerFetchTask) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ServerFetchTask) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ServerFetchTask) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Copies the client and token onto a new instance bound to the given continuation; any
        // type other than 0 or 1 is stored as 2, which still reaches the sales branch, and the
        // scope argument is not kept.
        switch (this.requestType) {
            case 0:
                return new ServerFetchTask(0, continuation, this.apiClient, this.sessionToken);
            case 1:
                return new ServerFetchTask(1, continuation, this.apiClient, this.sessionToken);
            default:
                return new ServerFetchTask(2, continuation, this.apiClient, this.sessionToken);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.requestType;
        String str = this.sessionToken;
        PlayerApiClient2 playerApiClient2 = this.apiClient;
        switch (i) {
            case 0: {
                Context context = playerApiClient2.context;
                ResultChecks.throwOnFailure(obj);
                try {
                    RequestBuilder requestBuilder = new RequestBuilder();
                    // The path is appended directly to baseUrl, so a baseUrl ending in a slash
                    // produces a double slash in the URL.
                    requestBuilder.url(playerApiClient2.baseUrl.concat("/v3/playlists"));
                    requestBuilder.header("Cookie", "v3_at=" + str);
                    requestBuilder.get();
                    // execute is a synchronous OkHttp call, so the thread running this coroutine
                    // blocks until a reply arrives or an IOException is thrown.
                    Response execute = playerApiClient2.httpClient.newCall(requestBuilder.build()).execute();
                    Number valueOf;
                    String string;
                    // Status and body are read while the response is open; if reading throws,
                    // closeFinally closes the response with that error attached, and the error is
                    // rethrown to the outer catch blocks.
                    try {
                        valueOf = new Integer(execute.code());
                        ResponseBody responseBody = execute.body();
                        // A missing body becomes an empty string, which new JSONObject rejects
                        // below, so it ends up as a parse_error rather than a null dereference.
                        string = responseBody != null ? responseBody.string() : "";
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            CloseableKt.closeFinally(execute, th);
                            throw th2;
                        }
                    }
                    // On the success path the response is closed once the body text is fully in
                    // memory.
                    execute.close();
                    int intValue = valueOf.intValue();
                    // Only exactly 200 counts as success; any other code, such as 201 or 204,
                    // yields playlists_error with the status kept in the ApiError and also
                    // embedded in the localized text.
                    if (intValue != 200) {
                        String string2 = context.getString(R.string.error_playlists_load, new Integer(intValue));
                        return ResultBoxing.boxResult(ResultKt.createFailure(new ApiError("playlists_error", string2, intValue)));
                    }
                    // data must exist and be an object, otherwise the resulting JSONException
                    // becomes a parse_error; a missing items array is treated as an empty playlist
                    // list.
                    JSONArray optJSONArray = new JSONObject(string).getJSONObject("data").optJSONArray("items");
                    if (optJSONArray == null) {
                        optJSONArray = new JSONArray();
                    }
                    ArrayList arrayList = new ArrayList();
                    int length = optJSONArray.length();
                    // Each item must be a JSON object; absent fields default to empty strings, so
                    // a partial item still produces a PlaylistInfo.
                    for (int i2 = 0; i2 < length; i2++) {
                        JSONObject jSONObject = optJSONArray.getJSONObject(i2);
                        String optString = jSONObject.optString("id", "");
                        String optString2 = jSONObject.optString("name", "");
                        String optString3 = jSONObject.optString("devices", "");
                        String optString4 = jSONObject.optString("link", "");
                        arrayList.add(new PlaylistInfo(optString, optString2, optString3, optString4));
                    }
                    return ResultBoxing.boxResult(arrayList);
                } catch (IOException e) {
                    e.getMessage();
                    String localizedMessage = e.getLocalizedMessage();
                    String string3 = context.getString(R.string.error_network, localizedMessage == null ? "" : localizedMessage);
                    return ResultBoxing.boxResult(ResultKt.createFailure(new ApiError("network_error", string3, 0)));
                } catch (Exception e2) {
                    e2.getMessage();
                    String localizedMessage2 = e2.getLocalizedMessage();
                    String string4 = context.getString(R.string.error_parse_detail, localizedMessage2 == null ? "" : localizedMessage2);
                    return ResultBoxing.boxResult(ResultKt.createFailure(new ApiError("parse_error", string4, 0)));
                }
            }
            case 1: {
                Context context2 = playerApiClient2.context;
                ResultChecks.throwOnFailure(obj);
                try {
                    RequestBuilder requestBuilder2 = new RequestBuilder();
                    requestBuilder2.url(playerApiClient2.baseUrl.concat("/v3/profile"));
                    requestBuilder2.header("Cookie", "v3_at=" + str);
                    requestBuilder2.get();
                    Response execute2 = playerApiClient2.httpClient.newCall(requestBuilder2.build()).execute();
                    Number valueOf2;
                    String string5;
                    try {
                        valueOf2 = new Integer(execute2.code());
                        ResponseBody responseBody2 = execute2.body();
                        string5 = responseBody2 != null ? responseBody2.string() : "";
                    } catch (Throwable th3) {
                        try {
                            throw th3;
                        } catch (Throwable th4) {
                            CloseableKt.closeFinally(execute2, th3);
                            throw th4;
                        }
                    }
                    execute2.close();
                    int intValue2 = valueOf2.intValue();
                    // A non-200 status gives profile_error; unlike the playlists branch, the
                    // message does not contain the code, but the ApiError still keeps the status.
                    if (intValue2 != 200) {
                        String string6 = context2.getString(R.string.error_profile_load);
                        return ResultBoxing.boxResult(ResultKt.createFailure(new ApiError("profile_error", string6, intValue2)));
                    }
                    // Both data and data.profile are required objects; groups is optional, and
                    // when it is absent the option list stays empty.
                    JSONObject jSONObject2 = new JSONObject(string5).getJSONObject("data");
                    JSONObject jSONObject3 = jSONObject2.getJSONObject("profile");
                    ArrayList<ServerOption> arrayList2 = new ArrayList<>();
                    JSONArray optJSONArray2 = jSONObject2.optJSONArray("groups");
                    if (optJSONArray2 != null) {
                        int length2 = optJSONArray2.length();
                        for (int i3 = 0; i3 < length2; i3++) {
                            JSONObject jSONObject4 = optJSONArray2.getJSONObject(i3);
                            String optString5 = jSONObject4.optString("value", "");
                            String optString6 = jSONObject4.optString("label", "");
                            arrayList2.add(new ServerOption(optString5, optString6));
                        }
                    }
                    String optString7 = jSONObject3.optString("userLogin", "");
                    String optString8 = jSONObject3.optString("userEmail", "");
                    // The balance is kept as text and defaults to the string 0.
                    String optString9 = jSONObject3.optString("userBalance", "0");
                    String optString10 = jSONObject3.optString("groupId", "");
                    // userIsTimed falls back to 0 when it is absent or not numeric.
                    return ResultBoxing.boxResult(new UserProfile(optString7, optString8, optString9, optString10, jSONObject3.optInt("userIsTimed", 0), arrayList2));
                } catch (IOException e3) {
                    e3.getMessage();
                    String string7 = context2.getString(R.string.error_network_short);
                    return ResultBoxing.boxResult(ResultKt.createFailure(new ApiError("network_error", string7, 0)));
                } catch (Exception e4) {
                    e4.getMessage();
                    String string8 = context2.getString(R.string.error_parse);
                    return ResultBoxing.boxResult(ResultKt.createFailure(new ApiError("parse_error", string8, 0)));
                }
            }
            default: {
                Context context3 = playerApiClient2.context;
                ResultChecks.throwOnFailure(obj);
                try {
                    RequestBuilder requestBuilder3 = new RequestBuilder();
                    // Same request pattern as the other branches, against the sales path; success
                    // yields a list of UserPackage.
                    requestBuilder3.url(playerApiClient2.baseUrl.concat("/v3/sales"));
                    requestBuilder3.header("Cookie", "v3_at=" + str);
                    requestBuilder3.get();
                    Response execute3 = playerApiClient2.httpClient.newCall(requestBuilder3.build()).execute();
                    Number valueOf3;
                    String string9;
                    try {
                        valueOf3 = new Integer(execute3.code());
                        ResponseBody responseBody3 = execute3.body();
                        string9 = responseBody3 != null ? responseBody3.string() : "";
                    } catch (Throwable th5) {
                        try {
                            throw th5;
                        } catch (Throwable th6) {
                            CloseableKt.closeFinally(execute3, th5);
                            throw th6;
                        }
                    }
                    execute3.close();
                    int intValue3 = valueOf3.intValue();
                    if (intValue3 != 200) {
                        String string10 = context3.getString(R.string.error_packages_load);
                        return ResultBoxing.boxResult(ResultKt.createFailure(new ApiError("sales_error", string10, intValue3)));
                    }
                    // data is required, but a missing sales array yields an empty list.
                    JSONArray optJSONArray3 = new JSONObject(string9).getJSONObject("data").optJSONArray("sales");
                    if (optJSONArray3 == null) {
                        optJSONArray3 = new JSONArray();
                    }
                    ArrayList arrayList3 = new ArrayList();
                    int length3 = optJSONArray3.length();
                    for (int i4 = 0; i4 < length3; i4++) {
                        JSONObject jSONObject5 = optJSONArray3.getJSONObject(i4);
                        // options is optional; when it is absent the package gets an empty list.
                        JSONArray optJSONArray4 = jSONObject5.optJSONArray("options");
                        ArrayList<String> arrayList4 = new ArrayList<>();
                        if (optJSONArray4 != null) {
                            int length4 = optJSONArray4.length();
                            for (int i5 = 0; i5 < length4; i5++) {
                                String string11 = optJSONArray4.getString(i5);
                                arrayList4.add(string11);
                            }
                        }
                        // Numbers default to 0, text to empty strings and autoRenewEligible to
                        // false, so a sparse sale object still parses.
                        arrayList3.add(new UserPackage(jSONObject5.optLong("saleId", 0L), jSONObject5.optLong("packageId", 0L), jSONObject5.optString("packageName", ""), jSONObject5.optString("fromDate", ""), jSONObject5.optString("toDate", ""), jSONObject5.optString("status", ""), jSONObject5.optString("salePrice", ""), jSONObject5.optInt("saleLen", 0), jSONObject5.optInt("saleLeft", 0), arrayList4, jSONObject5.optInt("autoRenew", 0), jSONObject5.optBoolean("autoRenewEligible", false)));
                    }
                    return ResultBoxing.boxResult(arrayList3);
                } catch (IOException e5) {
                    e5.getMessage();
                    String string12 = context3.getString(R.string.error_network_short);
                    return ResultBoxing.boxResult(ResultKt.createFailure(new ApiError("network_error", string12, 0)));
                } catch (Exception e6) {
                    e6.getMessage();
                    String string13 = context3.getString(R.string.error_parse);
                    return ResultBoxing.boxResult(ResultKt.createFailure(new ApiError("parse_error", string13, 0)));
                }
            }
        }
    }
}

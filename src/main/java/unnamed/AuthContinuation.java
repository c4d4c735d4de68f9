/*
 * Runs one of two coroutine bodies, chosen by the classId passed to the constructor. Body 0 posts
 * a pairing code and device name to the auth exchange endpoint and returns a Result that holds
 * either an AuthSession or an ApiError failure. Any other classId sets an onboarding status label
 * to the text for one server-test phase. create copies the three captured objects into a new
 * instance bound to the given continuation, and invoke runs create and then invokeSuspend. The
 * meaning of L$0 to L$2 depends on the classId.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.selsavel.player.R;
import com.selsavel.player.data.model.AuthSession;
import com.selsavel.player.data.model.ServerOption;

import java.io.IOException;

import org.json.JSONObject;

public final class AuthContinuation extends SuspendLambda implements Function2 {
    /**
     * Selects the body that create, invoke and invokeSuspend run: 0 is the auth exchange, and
     * every other value is the status-label update.
     */
    public final int $r8$classId;
    /**
     * Captured inputs. For classId 0 they are the SyncWorker, the pairing code and the device
     * name. Otherwise they are the OnboardingController, the StreamState2 phase and the
     * ServerOption.
     */
    public final Object L$0;
    public final Object L$1;
    public final Object L$2;

    public AuthContinuation(Object obj, Object obj2, Object obj3, Continuation continuation, int i) {
        // Arity 2 matches the two arguments invoke receives: the scope and the continuation.
        super(2, continuation);
        this.$r8$classId = i;
        this.L$0 = obj;
        this.L$1 = obj2;
        this.L$2 = obj3;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.$r8$classId) {
            case 0:
                // The casts must follow the constructor's argument order. Otherwise the new
                // instance reads the wrong objects from L$0 to L$2.
                return new AuthContinuation((SyncWorker) this.L$0, (String) this.L$1, (String) this.L$2, continuation, 0);
            default:
                return new AuthContinuation((OnboardingController) this.L$0, (StreamState2) this.L$1, (ServerOption) this.L$2, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                // Body 0 hands back the Result built by invokeSuspend. The other body discards its
                // return value and always yields Unit.
                return ((AuthContinuation) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            default:
                AuthContinuation authContinuation = (AuthContinuation) create((Continuation) obj2, (CoroutineScope) obj);
                Unit unit = Unit.INSTANCE;
                authContinuation.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.$r8$classId) {
            case 0: {
                // Exchanges the pairing code for an auth session
                SyncWorker worker = (SyncWorker) this.L$0;
                Context context = (Context) worker.context;
                // If the resume value carries a failure, it is rethrown here before any request is
                // built.
                ResultChecks.throwOnFailure(obj);
                Object outcome;
                try {
                    JSONObject requestJson = new JSONObject();
                    requestJson.put("code", (String) this.L$1);
                    requestJson.put("deviceName", (String) this.L$2);
                    HttpBody requestBody = RequestBodies.create(requestJson.toString(), (ContentType) worker.jsonMediaType);
                    PlayerApiClient requestBuilder = new PlayerApiClient();
                    requestBuilder.url(((String) worker.baseUrl).concat("/v3/player/auth/exchange"));
                    requestBuilder.method("POST", requestBody);
                    HttpRequest request = requestBuilder.build();
                    // execute() blocks the calling thread until the response arrives. An
                    // IOException it throws lands in the network_error branch below.
                    HttpResponse response = new HttpCall((HttpClient) worker.httpClient, request).execute();
                    int status;
                    String responseText;
                    try {
                        status = response.code;
                        HttpResponseBody responseBody = response.body;
                        // A missing body becomes the empty string. For status 200, parsing that
                        // string throws JSONException, which is reported as parse_error. For other
                        // statuses, the error code falls back to "unknown".
                        responseText = responseBody != null ? responseBody.string() : "";
                    } catch (Throwable e) {
                        // If reading the body fails, the response is closed with the failure
                        // attached and the exception is rethrown to the outer handlers.
                        Closeables.closeFinally(response, e);
                        throw e;
                    }
                    // The response is closed before the status is checked, so both branches work
                    // only on the text that was already read.
                    response.close();
                    if (status == 200) {
                        JSONObject data = new JSONObject(responseText).getJSONObject("data");
                        // showSubscription defaults to true when it is absent. getString and
                        // getLong make the token, user and session fields mandatory: a missing one
                        // throws JSONException and becomes parse_error.
                        boolean showSubscription = data.optBoolean("showSubscription", true);
                        data.has("showSubscription");
                        String accessToken = data.getString("accessToken");
                        String refreshToken = data.getString("refreshToken");
                        long userId = data.getLong("userId");
                        String userLogin = data.getString("userLogin");
                        String sessionId = data.getString("sessionId");
                        // optInt falls back to 3600 and 2592000 (30 × 86400) when a key is missing
                        // or not numeric.
                        int accessExpiresIn = data.optInt("accessExpiresIn", 3600);
                        int refreshExpiresIn = data.optInt("refreshExpiresIn", 2592000);
                        outcome = new AuthSession(accessToken, refreshToken, userId, userLogin, sessionId,
                                accessExpiresIn, refreshExpiresIn, showSubscription);
                    } else {
                        // The error body may not be JSON at all
                        JSONObject errorJson = null;
                        try {
                            errorJson = new JSONObject(responseText);
                        } catch (Exception ignored) {
                        }
                        JSONObject error;
                        String code;
                        if (errorJson == null || (error = errorJson.optJSONObject("error")) == null
                                || (code = error.optString("code")) == null) {
                            code = "unknown";
                        }
                        String message = SyncWorker.describeError(worker, code);
                        // Returns directly, skipping the final return. This ApiError keeps the
                        // real HTTP status, while the local failures below use 0.
                        return new Result(new ResultFailure(new ApiError(code, message, status)));
                    }
                } catch (IOException e) {
                    e.getMessage();
                    String localizedMessage = e.getLocalizedMessage();
                    // Network failures get code "network_error", status 0, and the error_network
                    // text filled with the localized message, or with an empty string when there
                    // is none.
                    String string = context.getString(R.string.error_network,
                            localizedMessage != null ? localizedMessage : "");
                    outcome = new ResultFailure(new ApiError("network_error", string, 0));
                } catch (Exception e) {
                    e.getMessage();
                    String string = context.getString(R.string.error_parse);
                    outcome = new ResultFailure(new ApiError("parse_error", string, 0));
                }
                return new Result(outcome);
            }
            default: {
                ServerOption option = (ServerOption) this.L$2;
                ResultChecks.throwOnFailure(obj);
                OnboardingController controller = (OnboardingController) this.L$0;
                Context context = controller.context;
                TextView statusText = controller.statusText;
                // With no label attached, nothing is shown, but the body still returns Unit.
                if (statusText != null) {
                    String string;
                    // Ordinals 0 to 3 select the ping, speed, HLS and done texts, each formatted
                    // with the server name. Any other ordinal calls ExhaustiveChecks.fail() and
                    // returns null.
                    switch (((StreamState2) this.L$1).ordinal()) {
                        case 0:
                            string = context.getString(R.string.server_testing_ping, option.getName());
                            break;
                        case 1:
                            string = context.getString(R.string.server_testing_speed, option.getName());
                            break;
                        case 2:
                            string = context.getString(R.string.server_testing_hls, option.getName());
                            break;
                        case 3:
                            string = context.getString(R.string.server_testing_done, option.getName());
                            break;
                        default:
                            ExhaustiveChecks.fail();
                            return null;
                    }
                    statusText.setText(string);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

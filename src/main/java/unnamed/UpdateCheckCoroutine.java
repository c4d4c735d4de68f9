/*
 * Runs one of several small coroutine bodies chosen by branch: starting a Thread (0), running a
 * Runnable (2), checking for an app update (3), or, for 1 and any other value, only passing the
 * resume value to ResultKt.throwOnFailure. invoke gets a fresh instance from create and drives
 * invokeSuspend on it. The update check fetches a JSON manifest from a primary host, then a mirror
 * host, compares its version fields against 25, and returns a boxed null, an AppUpdate or a
 * failure Result with a localized message.
 */
package unnamed;

import android.content.Context;

import com.selsavel.player.R;
import com.selsavel.player.data.model.AppUpdate;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.LifecycleOwner;

public final class UpdateCheckCoroutine extends SuspendLambdaBase implements Function2 {
    /**
     * Selects both the receiver type create casts to and the body invokeSuspend runs; create
     * copies it unchanged into each new instance.
     */
    public final int branch;
    public final Object receiver;


    public UpdateCheckCoroutine(Object receiver, Continuation continuation, int branch) {
        super(2, continuation);
        this.branch = branch;
        this.receiver = receiver;
    }

    /**
     * Branches 0, 2 and the default discard invokeSuspend's return value and return Unit, while
     * branches 1 and 3 return it directly, so a caller of branch 3 receives the boxed update
     * result.
     */
    @Override
    public final Object invoke(Object arg, Object completion) {
        switch (this.branch) {
            case 0:{
                SuspendFunction2 function = (SuspendFunction2) arg;
                UpdateCheckCoroutine updateCheckCoroutine = (UpdateCheckCoroutine) create((Continuation)completion, function);
                Unit unit = Unit.INSTANCE;
                updateCheckCoroutine.invokeSuspend(unit);

                return unit;
            }


            case 1: {
                CoroutineScope coroutineScope = (CoroutineScope) arg;
                UpdateCheckCoroutine blockCipherFeedback64BitUpdateCheckCoroutine = (UpdateCheckCoroutine) create((Continuation)completion, coroutineScope);

                return blockCipherFeedback64BitUpdateCheckCoroutine.invokeSuspend(Unit.INSTANCE);
            }


            case 2: {
                List list_ = (List) arg;
                UpdateCheckCoroutine iterator = (UpdateCheckCoroutine) create((Continuation)completion, list_);
                Unit unit = Unit.INSTANCE;
                iterator.invokeSuspend(unit);

                return unit;
            }

            case 3: {
                CoroutineScope coroutineScope = (CoroutineScope) arg;
                UpdateCheckCoroutine timerRepositoryUpdateCheckCoroutine = (UpdateCheckCoroutine) create((Continuation)completion, coroutineScope);

                return timerRepositoryUpdateCheckCoroutine.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                CoroutineScope coroutineScope = (CoroutineScope) arg;
                UpdateCheckCoroutine unitUpdateCheckCoroutine = (UpdateCheckCoroutine) create((Continuation)completion, coroutineScope);
                Unit unit = Unit.INSTANCE;
                unitUpdateCheckCoroutine.invokeSuspend(unit);

                return unit;
            }
        }

    }

    @Override
    public final Continuation create(Continuation completion, Object object) {
        switch (this.branch) {
            case 0: {
                return new UpdateCheckCoroutine((Thread) this.receiver, completion, 0);
            }


            case 2: {
                return new UpdateCheckCoroutine((Runnable) this.receiver, completion, 2);
            }

            case 3: {
                return new UpdateCheckCoroutine((UpdateManager) this.receiver, completion, 3);
            }
            default: {
                return new UpdateCheckCoroutine(this.receiver, completion, this.branch);
            }
        }

    }

    @Override
    public final Object invokeSuspend(Object result) {
        int rebuildThreshold;
        int brunchTag = this.branch;
        rebuildThreshold = 2000;
        boolean required = false;
        switch(brunchTag) {
            case 0:{
                ResultKt.throwOnFailure(result);
                ((Thread) this.receiver).start();
                return Unit.INSTANCE;
            }

            case 2:{
                ResultKt.throwOnFailure(result);
                ((Runnable) this.receiver).run();
                return Unit.INSTANCE;
            }

            case 3:{
                Object outcome;
                // The context is read outside the try so both catch blocks below can build
                // localized messages from it.
                Context context = ((UpdateManager) this.receiver).context;
                ResultKt.throwOnFailure(result);
                try {
                    // never runs; lets the IOException handler below compile
                    if (false) {
                        throw (IOException) null;
                    }
                    // The mirror is fetched only when the primary returns null or a pair whose
                    // body is null.
                    Pair primaryResult = ((UpdateManager) this.receiver).fetchText(HttpClientFactory.host("https://primary.example/app/update.json"));
                    if((primaryResult == null || primaryResult.getFirst() == null) && (primaryResult = ((UpdateManager) this.receiver).fetchText(HttpClientFactory.host("https://mirror.example/app/update.json"))) == null) {
                        // Reached only when the mirror was tried and also returned null; for
                        // example, primary (null, 503) followed by a null mirror result ends with
                        // status 0 in the error message.
                        Integer zero = new Integer(0);
                        Pair fallbackResult = new Pair(null, zero);
                        primaryResult = fallbackResult;
                    }

                    String jsonBody = (String)primaryResult.getFirst();
                    int httpStatusCode = ((Number)primaryResult.getSecond()).intValue();
                    // A missing body is returned as a failure Result straight from the try block,
                    // not through the catches, with the status code formatted into the localized
                    // message.
                    if(jsonBody == null) {
                        Set set = DisplayUtils.SUPPORTED_LANGUAGES;
                        String errorMessage = DisplayUtils.wrapContext(context).getString(R.string.update_check_error, Integer.valueOf(httpStatusCode));
                        IOException err = new IOException(errorMessage);
                        return ResultBoxing.boxResult(kotlin.ResultKt.createFailure(err));
                    }


                    JSONObject json = new JSONObject(jsonBody);
                    int remoteVersionCode = json.optInt("versionCode", 0);
                    // A remote versionCode of 25 or less, including a missing field that defaults
                    // to 0, returns a boxed null instead of an AppUpdate.
                    if(remoteVersionCode <= 25) {
                        return ResultBoxing.boxResult(null);
                    }

                    boolean forceUpdate = json.optBoolean("forceUpdate", false);
                    int minVersionCode = json.optInt("minVersionCode", 0);
                    // For example, versionCode 30 with minVersionCode 26 gives required true even
                    // when forceUpdate is false.
                    if(forceUpdate || (25 < minVersionCode)) {
                        required = true;
                    }

                    // versionName falls back to the code as text, such as "30"; apkUrl and
                    // changelog fall back to empty strings.
                    String remoteVersionName = json.optString("versionName", String.valueOf(remoteVersionCode));
                    String apkDownloadUrl = json.optString("apkUrl", "");
                    String changelogText = json.optString("changelog", "");
                    outcome = new AppUpdate(remoteVersionCode, remoteVersionName, apkDownloadUrl, forceUpdate, minVersionCode, changelogText, required);
                    ((AppUpdate)outcome).getVersionName();
                }
                catch (IOException ioe) {
                    // An IOException raised in the try lands here; its localized message, or an
                    // empty string when that is null, is put into the network-error text.
                    ioe.getMessage();
                    Set set = DisplayUtils.SUPPORTED_LANGUAGES;
                    String humanReadableNetworkError = DisplayUtils.wrapContext(context).getString(R.string.update_check_network_error, (ioe.getLocalizedMessage() != null ? ioe.getLocalizedMessage() : ""));
                    IOException err = new IOException(humanReadableNetworkError);
                    outcome = kotlin.ResultKt.createFailure(err);

                }
                catch (Exception e) {
                    // Any other exception, such as a JSONException from a malformed body, becomes
                    // a failure carrying only the generic localized text, so the original message
                    // is not kept.
                    e.getMessage();
                    Set set = DisplayUtils.SUPPORTED_LANGUAGES;
                    String uiBudgetErrorString = DisplayUtils.wrapContext(context).getString(R.string.update_check_generic_error);
                    Exception customErr = new Exception(uiBudgetErrorString);
                    outcome = kotlin.ResultKt.createFailure(customErr);
                }

                // The AppUpdate or the failure Result goes through the same boxing as the early
                // returns.
                return ResultBoxing.boxResult(outcome);
            }

            // Branch 1 and any branch without its own case end here.
            default:{
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            }
        }

    }
}

package unnamed;

import android.content.Context;

import com.selsavel.player.R;
import com.selsavel.player.data.model.AppUpdate;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.LifecycleOwner;

/**
 * One coroutine class serving five jobs; branch selects both the receiver type in create and the
 * work done in invokeSuspend.
 */
public final class UpdateCheckCoroutine extends SuspendLambda implements Function2 {
    public final int branch;
    public final Object receiver;


    public UpdateCheckCoroutine(Object receiver, Continuation continuation, int branch) {
        super(2, continuation);
        this.branch = branch;
        this.receiver = receiver;
    }

    /**
     * Branches 1 and 3 return invokeSuspend's value; the rest discard it and return Unit.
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

    /**
     * The new instance keeps this branch so receiver casts stay consistent.
     */
    @Override
    public final Continuation create(Continuation completion, Object object) {
        switch (this.branch) {
            case 0: {
                return new UpdateCheckCoroutine((WorkerThread) this.receiver, completion, 0);
            }


            case 1: {
                return new UpdateCheckCoroutine((CacheControl) this.receiver, completion, 1);
            }

            case 2: {
                return new UpdateCheckCoroutine((PendingRefresh) this.receiver, completion, 2);
            }

            case 3: {
                return new UpdateCheckCoroutine((TimerRepository) this.receiver, completion, 3);
            }
            default: {
                return new UpdateCheckCoroutine((ObserverHost) this.receiver, completion, 4);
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
                ((WorkerThread) this.receiver).start();
                return Unit.INSTANCE;
            }

            case 1:{
                ResultKt.throwOnFailure(result);
                // Holds the cache lock so trimming and journal rebuild don't race other cache
                // operations; nothing runs if the cache is uninitialized or closed.
                synchronized (this.receiver) {
                    if(!((CacheControl) this.receiver).initialized || ((CacheControl) this.receiver).closed) {
                        return Unit.INSTANCE;
                    }

                    try {
                        // never runs; lets the IOException handler below compile
                        if (false) {
                            throw (IOException) null;
                        }
                        ((CacheControl) this.receiver).trimToSize();
                    }
                    catch(IOException e) {
                      ((CacheControl) this.receiver).mostRecentTrimFailed = true;
                    }


                    try {
                        // never runs; lets the IOException handler below compile
                        if (false) {
                            throw (IOException) null;
                        }
                        // The journal is rebuilt only once 2000 or more redundant operations
                        // accumulate.
                        if(((CacheControl) this.receiver).redundantOpCount >= rebuildThreshold) {
                            required = true;
                        }

                        if(required) {
                            ((CacheControl) this.receiver).rebuildJournal();
                        }
                    }
                    catch(IOException e) {
                        ((CacheControl) this.receiver).mostRecentRebuildFailed = true;
                        ((CacheControl) this.receiver).journalWriter = new BufferedJournalSink(new DiscardingSink());
                    }
                }

                return Unit.INSTANCE;
            }



            case 2:{
                ResultKt.throwOnFailure(result);
                ((PendingRefresh) this.receiver).run();
                return Unit.INSTANCE;
            }

            case 3:{
                Object outcome;
                Context context = (Context) ((TimerRepository) this.receiver).appContext;
                ResultKt.throwOnFailure(result);
                try {
                    // never runs; lets the IOException handler below compile
                    if (false) {
                        throw (IOException) null;
                    }
                    BooleanStringPair primaryResult = TimerRepository.fetchText(((TimerRepository) this.receiver), HttpClientFactory.host("https://primary.example/app/update.json"));
                    // The mirror is tried when the primary gives no result or no body; if the
                    // mirror also returns null, a null body with status 0 yields the error below.
                    if((primaryResult == null || primaryResult.first == null) && (primaryResult = TimerRepository.fetchText(((TimerRepository) this.receiver), HttpClientFactory.host("https://mirror.example/app/update.json"))) == null) {
                        Integer zero = new Integer(0);
                        BooleanStringPair fallbackResult = new BooleanStringPair(null, zero);
                        primaryResult = fallbackResult;
                    }

                    String jsonBody = (String)primaryResult.first;
                    int httpStatusCode = ((Number)primaryResult.second).intValue();
                    if(jsonBody == null) {
                        Set set = DisplayUtils.SUPPORTED;
                        String errorMessage = DisplayUtils.localize(context).getString(R.string.update_check_error, Integer.valueOf(httpStatusCode));
                        IOException err = new IOException(errorMessage);
                        return new Result(new ResultFailure(err));
                    }


                    JSONObject json = new JSONObject(jsonBody);
                    int remoteVersionCode = json.optInt("versionCode", 0);
                    // 25 is compared as the installed version code; a remote code at or below it
                    // means no update and a null result.
                    if(remoteVersionCode <= 25) {
                        return new Result(null);
                    }

                    boolean forceUpdate = json.optBoolean("forceUpdate", false);
                    int minVersionCode = json.optInt("minVersionCode", 0);
                    // The update is required when forced or when the minimum version exceeds 25.
                    if(forceUpdate || (25 < minVersionCode)) {
                        required = true;
                    }

                    String remoteVersionName = json.optString("versionName", String.valueOf(remoteVersionCode));
                    String apkDownloadUrl = json.optString("apkUrl", "");
                    String changelogText = json.optString("changelog", "");
                    outcome = new AppUpdate(remoteVersionCode, remoteVersionName, apkDownloadUrl, forceUpdate, minVersionCode, changelogText, required);
                    ((AppUpdate)outcome).getVersionName();
                }
                catch (IOException ioe) {
                    ioe.getMessage();
                    Set set = DisplayUtils.SUPPORTED;
                    String humanReadableNetworkError = DisplayUtils.localize(context).getString(R.string.update_check_network_error, (ioe.getLocalizedMessage() != null ? ioe.getLocalizedMessage() : ""));
                    IOException err = new IOException(humanReadableNetworkError);
                    outcome = new ResultFailure(err);

                }
                catch (Exception e) {
                    e.getMessage();
                    Set set = DisplayUtils.SUPPORTED;
                    String uiBudgetErrorString = DisplayUtils.localize(context).getString(R.string.update_check_generic_error);
                    Exception customErr = new Exception(uiBudgetErrorString);
                    outcome = new ResultFailure(customErr);
                }

                return new Result(outcome);
            }

            default:{
                ResultKt.throwOnFailure(result);
                ObserverHost receiver = (ObserverHost)this.receiver;
                LifecycleBinding observer = receiver.binding;
                // Without a binding there is nothing to detach; otherwise the job is cancelled and
                // observers removed before the binding is cleared.
                if(observer == null) {
                    receiver.binding = null;
                    return Unit.INSTANCE;
                }

                LifecycleOwner getLifecycleWatcherAndClearReferences = observer.lifecycle;
                observer.job.cancel(null);
                FocusObserver focusChangeHandler = observer.focusObserver;
                if (focusChangeHandler != null) {
                    getLifecycleWatcherAndClearReferences.removeObserver(focusChangeHandler);
                }

                getLifecycleWatcherAndClearReferences.removeObserver(observer);
                receiver.binding = null;
                return Unit.INSTANCE;
            }
        }

    }
}

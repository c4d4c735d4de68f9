/*
 * Packs thirteen coroutine bodies into one suspend-lambda class, chosen by caseIndex: forwarding a
 * producer channel, matching revisions, building QR or Base64 bitmaps, running interruptible
 * blocking work, binding to a lifecycle, loading content from HTTP, file or content URIs, waiting
 * on a dispatcher, reloading playback, clearing preferences, fetching profiles and launching
 * channel updates. Each instance holds one captured value in capture and one argument in input.
 * invoke builds a fresh instance through create, which copies caseIndex and capture and sets
 * input, then runs invokeSuspend on it with Unit. invokeSuspend switches on caseIndex, checks the
 * incoming result, and runs the matching body to completion in that one call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.selsavel.player.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContentLoader extends SuspendLambdaBase implements Function2 {
    /**
     * Selects the body that invoke, create and invokeSuspend run: 0 through 11 each pick their own
     * case, and any other value falls to the default, which create always rebuilds as 12.
     */
    public final int caseIndex;
    /**
     * The value the body closes over, cast per case: for example the String text, source, URL or
     * cookie value in cases 3, 7, 9 and 11, and a ChannelUpdater in the default.
     */
    public final Object capture;
    /**
     * The body's argument, set by create from its input_ parameter, or carried through the
     * four-argument constructor for cases 3, 4, 7, 9 and 11.
     */
    public Object input;

    /**
     * Builds a case-8 instance around block, whose result case 8 produces by running it on the
     * scope's dispatcher.
     */
    public ContentLoader(Function2 block, Continuation completion) {
        caseIndex = 8;
        capture = (SuspendLambdaBase) block;
        super(2, completion);
    }

    /**
     * Takes a scope, Revision or MutablePrefs plus the continuation. Every case makes a new
     * instance through create so each call has its own input; cases 0, 6, 9, 10 and the default
     * discard invokeSuspend's return and yield Unit, while the rest pass it back, which for case 2
     * is the Boolean match.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (caseIndex) {
            case 0:
                {
                    CoroutineScope2 scope = (CoroutineScope2) obj;
                    ContentLoader lambda = (ContentLoader) create((Continuation) obj2, scope);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    CoroutineScope2 scope = (CoroutineScope2) obj;
                    return ((ContentLoader) create((Continuation) obj2, scope)).invokeSuspend(Unit.INSTANCE);
                }
            case 2:
                {
                    Revision revision = (Revision) obj;
                    return ((ContentLoader) create((Continuation) obj2, revision)).invokeSuspend(Unit.INSTANCE);
                }
            case 3:
                {
                    CoroutineScope scope = (CoroutineScope) obj;
                    return ((ContentLoader) create((Continuation) obj2, scope)).invokeSuspend(Unit.INSTANCE);
                }
            case 4:
                {
                    CoroutineScope scope = (CoroutineScope) obj;
                    return ((ContentLoader) create((Continuation) obj2, scope)).invokeSuspend(Unit.INSTANCE);
                }
            case 5:
                {
                    CoroutineScope scope = (CoroutineScope) obj;
                    return ((ContentLoader) create((Continuation) obj2, scope)).invokeSuspend(Unit.INSTANCE);
                }
            case 6:
                {
                    CoroutineScope scope = (CoroutineScope) obj;
                    ContentLoader lambda = (ContentLoader) create((Continuation) obj2, scope);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 7:
                {
                    CoroutineScope scope = (CoroutineScope) obj;
                    return ((ContentLoader) create((Continuation) obj2, scope)).invokeSuspend(Unit.INSTANCE);
                }
            case 8:
                {
                    CoroutineScope scope = (CoroutineScope) obj;
                    return ((ContentLoader) create((Continuation) obj2, scope)).invokeSuspend(Unit.INSTANCE);
                }
            case 9:
                {
                    CoroutineScope scope = (CoroutineScope) obj;
                    ContentLoader lambda = (ContentLoader) create((Continuation) obj2, scope);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 10:
                {
                    MutablePrefs prefs = (MutablePrefs) obj;
                    ContentLoader lambda = (ContentLoader) create((Continuation) obj2, prefs);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 11:
                {
                    CoroutineScope scope = (CoroutineScope) obj;
                    return ((ContentLoader) create((Continuation) obj2, scope)).invokeSuspend(Unit.INSTANCE);
                }
            default:
                {
                    CoroutineScope scope = (CoroutineScope) obj;
                    ContentLoader lambda = (ContentLoader) create((Continuation) obj2, scope);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    /**
     * Copies caseIndex and capture into a new instance and stores input_ as its input. Cases 3, 4,
     * 7, 9 and 11 instead pass this instance's own input forward and ignore input_.
     */
    @Override
    public final Continuation create(Continuation continuation, Object input_) {
        switch (caseIndex) {
            case 0:
                {
                    ContentLoader lambda = new ContentLoader(continuation, (FlowHolderStub) capture, 0);
                    lambda.input = input_;
                    return lambda;
                }
            case 1:
                {
                    ContentLoader lambda = new ContentLoader(continuation, (ScopeHandler) capture, 1);
                    lambda.input = input_;
                    return lambda;
                }
            case 2:
                {
                    ContentLoader lambda = new ContentLoader((Revision) capture, continuation, 2);
                    lambda.input = input_;
                    return lambda;
                }
            case 3:
                return new ContentLoader((QrCodeModel) this.input, (String) capture, continuation, 3);
            case 4:
                return new ContentLoader((QrCodeModel) this.input, (ImagePayload) capture, continuation, 4);
            case 5:
                {
                    ContentLoader lambda = new ContentLoader((OperationHolder) capture, continuation, 5);
                    lambda.input = input_;
                    return lambda;
                }
            case 6:
                {
                    ContentLoader lambda = new ContentLoader((ActivityScope) capture, continuation, 6);
                    lambda.input = input_;
                    return lambda;
                }
            case 7:
                return new ContentLoader((ContentRepository) this.input, (String) capture, continuation, 7);
            case 8:
                {
                    ContentLoader lambda = new ContentLoader((Function2) (SuspendLambdaBase) capture, continuation);
                    lambda.input = input_;
                    return lambda;
                }
            case 9:
                return new ContentLoader((SettingsPanel) this.input, (String) capture, continuation, 9);
            case 10:
                {
                    ContentLoader lambda = new ContentLoader((ApiClient) capture, continuation, 10);
                    lambda.input = input_;
                    return lambda;
                }
            case 11:
                return new ContentLoader((RequestBuilder) this.input, (String) capture, continuation, 11);
            // Any index above 11 is rebuilt as 12, which invokeSuspend also handles in its
            // default.
            default:
                {
                    ContentLoader lambda = new ContentLoader((ChannelUpdater) capture, continuation, 12);
                    lambda.input = input_;
                    return lambda;
                }
        }
    }

    /**
     * Shared locals serve several cases: bitmap stays null when QR or Base64 decoding fails,
     * matched is case 2's true answer, and index drives case 10's loop.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            int caseIndex = this.caseIndex;
            Unit unit = Unit.INSTANCE;
            boolean matched = true;
            int index = 0;
            Bitmap bitmap = null;
            Object capture = this.capture;
            switch (caseIndex) {
                case 0:
                    {
                        // throwOnFailure rethrows if the resumed value carries a failure, so each
                        // body only runs after a normal start.
                        CoroutineUtils.throwOnFailure($result);
                        CoroutineScope2 scope = (CoroutineScope2) this.input;
                        // Hands the producer scope's channel to the captured handler; case 1 does
                        // the same but returns the handler's result instead of Unit.
                        OutputChannel channel = ((ProducerScopeImpl) scope).getChannel();
                        ((FlowHolderStub) capture).apply(channel);
                        return unit;
                    }
                case 1:
                    {
                        CoroutineUtils.throwOnFailure($result);
                        CoroutineScope2 scope = (CoroutineScope2) this.input;
                        OutputChannel channel = ((ProducerScopeImpl) scope).getChannel();
                        return ((ScopeHandler) capture).apply(channel);
                    }
                case 2:
                    {
                        CoroutineUtils.throwOnFailure($result);
                        Revision revision = (Revision) this.input;
                        // True only for an Event whose version is at most the captured one: with a
                        // captured version of 5, an Event of version 3 gives true, version 7 gives
                        // false, and any non-Event gives false.
                        return !(revision instanceof Event) || revision.version > ((Revision) capture).version
                                ? false : matched;
                    }
                case 3:
                    {
                        CoroutineUtils.throwOnFailure($result);
                        QrCodeModel model = (QrCodeModel) this.input;
                        String text = (String) capture;
                        // Edge length of the square QR image, 180 converted to pixels by the
                        // model's dimensions; blank text skips encoding and the case returns null.
                        int size = model.dimensions.toPx(180);
                        if (!StringUtils.isBlank(text)) {
                            try {
                                // The two hints, a margin of 1 and UTF-8 as character set, are
                                // copied into an insertion-ordered map that the encoder receives.
                                ValuePair[] hints = new ValuePair[2];
                                EncodeHint marginHint = EncodeHint.MARGIN;
                                Integer margin = 1;
                                hints[0] = new ValuePair(marginHint, margin);
                                EncodeHint charsetHint = EncodeHint.CHARACTER_SET;
                                hints[1] = new ValuePair(charsetHint, "UTF-8");
                                int capacity = MapSizes.capacityFor(2);
                                Map map = new LinkedHashMap<>(capacity);
                                for (int i = 0; i < 2; i++) {
                                    ValuePair hint = hints[i];
                                    map.put(hint.first, hint.second);
                                }
                                BitGrid grid = QrEncoder.encode(text, size, size, map);
                                int width = grid.width;
                                int height = grid.height;
                                int[] pixels = new int[width * height];
                                // set modules render black, the rest white
                                for (int y = 0; y < height; y++) {
                                    for (int x = 0; x < width; x++) {
                                        // Each row spans rowSize ints and each int holds 32
                                        // modules, lowest bit first: for x = 37 the word is
                                        // rowOffset + 1 and the bit is 37 & 31 = 5.
                                        int rowOffset = grid.rowSize * y;
                                        int offset = x / 32 + rowOffset;
                                        pixels[y * width + x] = ((grid.bits[offset] >>> (x & 0x1f) & 1) != 0 ? 1 : 0) != 0
                                                ? -16777216 : -1;
                                    }
                                }
                                bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                            } catch (Exception e) {
                                // The error is dropped, so any encoding or bitmap failure returns
                                // null rather than throwing.
                                e.getMessage();
                            }
                        }
                        return bitmap;
                    }
                case 4:
                    {
                        CoroutineUtils.throwOnFailure($result);
                        String data = ((ImagePayload) capture).data;
                        QrStyle style = QrCodeModel.DEFAULT_STYLE;
                        try {
                            // drop a data-URI prefix such as "data:image/png;base64,"
                            byte[] bytes = Base64.decode(StringUtils.contains(data, ",", false)
                                    ? StringUtils.substringAfter(data, ",", data) : data, 0);
                            // decodeByteArray returns null for bytes that are not a supported
                            // image, and malformed Base64 throws and is caught, so both failures
                            // return null.
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        return bitmap;
                    }
                case 5:
                    {
                        CoroutineUtils.throwOnFailure($result);
                        CoroutineContext context = ((CoroutineScope) this.input).getCoroutineContext();
                        OperationHolder holder = (OperationHolder) capture;
                        try {
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            InterruptState state = new InterruptState();
                            // Registers state as a completion handler on the context's Job before
                            // the work starts, so a completion during the work reaches the state.
                            state.cancelHandle = JobUtils.invokeOnCompletion(JobUtils.jobOf(context), true, state);
                            AtomicIntegerFieldUpdater updater = InterruptState.STATE_UPDATER;
                            // Spins on the atomic state: 0 is written back with a compare-and-set
                            // and retried if another thread changed it first, 2 and 3 go straight
                            // to the work, and any other value is reported as invalid.
                            while (true) {
                                int current = updater.get(state);
                                if (current != 0) {
                                    if (current != 2 && current != 3) {
                                        InterruptState.invalidState(current);
                                        throw null;
                                    }
                                } else if (!updater.compareAndSet(state, current, 0)) {
                                    continue;
                                }
                                try {
                                    return BlockingWork.execute((BlockingWork) holder.operation);
                                } finally {
                                    // clearInterrupt runs whether execute returns or throws.
                                    state.clearInterrupt();
                                }
                            }
                        } catch (InterruptedException e) {
                            // An InterruptedException from the work surfaces as a
                            // CancellationException with the original as its cause.
                            throw new CancellationException("Blocking call was interrupted due to parent cancellation")
                                    .initCause(e);
                        }
                    }
                case 6:
                    {
                        CoroutineUtils.throwOnFailure($result);
                        CoroutineScope scope = (CoroutineScope) this.input;
                        ActivityScope activityScope = (ActivityScope) capture;
                        LifecycleHandle lifecycle = activityScope.lifecycle;
                        // observe the lifecycle once it is initialized, otherwise cancel the scope's job
                        if (lifecycle.getCurrentState().compareTo(LifecycleState.INITIALIZED) >= 0) {
                            lifecycle.addObserver(activityScope);
                        } else {
                            // A context without a Job is left as it is.
                            CancellableJob job = (CancellableJob) scope.getCoroutineContext().get(ContextKeys.JOB);
                            if (job != null) {
                                job.cancel(null);
                            }
                        }
                        return unit;
                    }
                case 7:
                    {
                        CoroutineUtils.throwOnFailure($result);
                        ContentRepository repository = (ContentRepository) this.input;
                        String source = (String) capture;
                        InputStream stream;
                        if (!StringPrefixes.startsWith(source, "http://", false)
                                && !StringPrefixes.startsWith(source, "https://", false)) {
                            if (StringPrefixes.startsWith(source, "file://", false)) {
                                String path = Uri.parse(source).getPath();
                                if (path == null) {
                                    String message = "Invalid file URI: ".concat(source);
                                    throw new LoadException(message, null);
                                }
                                // The path is resolved to its canonical form; only when that
                                // differs from the absolute path and the canonical path contains
                                // ".." is the source rejected, so for example a plain absolute
                                // path that is already canonical is opened directly.
                                File canonicalFile = new File(path).getCanonicalFile();
                                if (!Equality.areEqual(canonicalFile.getPath(), new File(path).getAbsolutePath())) {
                                    String canonicalPath = canonicalFile.getPath();
                                    if (StringUtils.contains(canonicalPath, "..", false)) {
                                        String message = "Path traversal detected: ".concat(source);
                                        throw new LoadException(message, null);
                                    }
                                }
                                stream = new FileInputStream(canonicalFile);
                            } else if (StringPrefixes.startsWith(source, "content://", false)) {
                                // ContentResolver.openInputStream may return null, which becomes a
                                // LoadException naming the URI.
                                stream = ((Context) repository.context).getContentResolver()
                                        .openInputStream(Uri.parse(source));
                                if (stream == null) {
                                    String message = "Cannot open content URI: ".concat(source);
                                    throw new LoadException(message, null);
                                }
                            } else {
                                File file = new File(source);
                                stream = new FileInputStream(file);
                            }
                        } else {
                            RequestBuilder builder = new RequestBuilder();
                            builder.url(source);
                            HttpRequest request = builder.build();
                            // The client is read from the repository's lazy holder.
                            HttpClient client = (HttpClient) ((LazyHolder) repository.lazyHttpClient).getValue();
                            HttpResponse response = new HttpCall(client, request).execute();
                            // A failed status closes the response before throwing, e.g. a 404
                            // yields the message "HTTP 404: " followed by the source.
                            if (!response.isSuccessful()) {
                                response.close();
                                String message = "HTTP " + response.code + ": " + source;
                                throw new LoadException(message, null);
                            }
                            HttpResponseBody body = response.body;
                            if (body == null) {
                                response.close();
                                throw new LoadException("Empty response body", null);
                            }
                            InputStream bodyStream = body.source().inputStream();
                            // Wrapped together with its response; this is the stream the parser
                            // reads and the case later closes.
                            stream = new ResponseInputStream(response, bodyStream);
                        }
                        LoadedContent content;
                        // A parse failure closes the stream through closeFinally and rethrows the
                        // original error; on success the stream is closed explicitly before the
                        // header and items are returned.
                        try {
                            ParseResult parsed = StreamParser.parse(stream);
                            ArrayList items = parsed.items;
                            String header = parsed.header;
                            content = new LoadedContent(header, items);
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CloseUtils.closeFinally(stream, e);
                            }
                        }
                        stream.close();
                        return content;
                    }
                case 8:
                    {
                        CoroutineUtils.throwOnFailure($result);
                        ContextElement element = ((CoroutineScope) this.input).getCoroutineContext()
                                .get(ContextKeys.DISPATCHER);
                        Dispatcher dispatcher = (Dispatcher) element;
                        Object value = dispatcher;
                        DeferredResult deferred = CoroutineUtils.newDeferred();
                        SuspendLambdaBase block = (SuspendLambdaBase) capture;
                        // starter pairs the block with deferred, and launching it UNDISPATCHED in
                        // GlobalScope starts it on this thread right away, still tied to the
                        // captured dispatcher.
                        CompletingLambda starter = new CompletingLambda(deferred, (Function2) block, null);
                        Builders.launch(GlobalCoroutineScope.INSTANCE, dispatcher, CoroutineStartMode.UNDISPATCHED, starter);
                        // block on the captured dispatcher until the result is available
                        while (!deferred.isCompleted()) {
                            try {
                                if (false) {
                                    throw (InterruptedException) null;
                                }
                                // If the block has not finished, runBlocking on the same
                                // dispatcher waits through AwaitLambda; an InterruptedException
                                // restarts the wait, and the first wait that completes returns its
                                // value.
                                value = Builders.runBlocking(dispatcher, new AwaitLambda(deferred, null, 7));
                            } catch (InterruptedException e) {
                                continue;
                            }
                            return value;
                        }
                        // Reached when the block already finished during the undispatched start,
                        // so the result is taken without blocking.
                        value = deferred.getCompleted();
                        return value;
                    }
                case 9:
                    {
                        CoroutineUtils.throwOnFailure($result);
                        AppComponent component = ((SettingsPanel) this.input).component;
                        String url = (String) capture;
                        String currentUrl = (String) component.state.channel.url.getValue();
                        // resume position: -1 without a current stream, otherwise the player's non-negative position
                        long position;
                        if (currentUrl != null) {
                            MediaPlayerHandle player = component.playerHolder.player;
                            // A player reporting -1 leaves the position at 0, while one reporting
                            // 12000 resumes at 12000; no player also gives 0.
                            position = 0L;
                            if (player != null) {
                                long current = player.getCurrentPosition();
                                if (current >= 0L) {
                                    position = current;
                                }
                            }
                        } else {
                            position = -1L;
                        }
                        // Any earlier load job is cancelled before the new one is stored in
                        // loadJob, so each call replaces the previous load.
                        LaunchedJob previous = component.loadJob;
                        if (previous != null) {
                            previous.cancel(null);
                        }
                        component.loadJob = Builders.launchWithDefaults(ViewModelScopes.scopeOf(component), null, null,
                                new PlaybackLoadTask(component, url, currentUrl, position, null, 0), 3);
                        return unit;
                    }
                case 10:
                    {
                        MutablePrefs prefs = (MutablePrefs) this.input;
                        CoroutineUtils.throwOnFailure($result);
                        // Removes the stored playlist, channel, category, view, theme, language,
                        // sort, onboarding, update and parental entries, one key at a time.
                        prefs.remove(ApiClient.ACTIVE_PLAYLIST_ID);
                        prefs.remove(ApiClient.LAST_CHANNEL_ID);
                        prefs.remove(ApiClient.LAST_CHANNEL_NUMBER);
                        prefs.remove(ApiClient.LAST_CATEGORY_ID);
                        prefs.remove(ApiClient.LAST_BACKEND_PLAYLIST_ID);
                        prefs.remove(ApiClient.LAST_PLAYLIST_UPDATE_TIME);
                        prefs.remove(ActivityBinding.VIEW_MODE);
                        prefs.remove(ActivityBinding.LIST_STYLE);
                        prefs.remove(ActivityBinding.UI_SCALE);
                        prefs.remove(ActivityBinding.THEME);
                        prefs.remove(ActivityBinding.LANGUAGE);
                        prefs.remove(ApiClient.FAVORITES_GROUP_ID);
                        prefs.remove(ApiClient.ACTIVE_SORT_SLOT);
                        prefs.remove(ApiClient.ONBOARDING_COMPLETE);
                        prefs.remove(ApiClient.DISMISSED_UPDATE_VERSION);
                        prefs.remove(ApiClient.PARENTAL_PIN);
                        prefs.remove(ApiClient.PARENTAL_RELOCK_MODE);
                        prefs.remove(ApiClient.PARENTAL_ENABLED);
                        // Per-index entries are removed for indexes 0 through 10, three keys each,
                        // from blocked_groups_0 to blocked_channels_10, 33 keys in all.
                        for (; index < 11; index++) {
                            String blockedGroups = "blocked_groups_" + index;
                            prefs.remove(new GroupKey(blockedGroups));
                            String unblockedGroups = "unblocked_groups_" + index;
                            prefs.remove(new GroupKey(unblockedGroups));
                            String blockedChannels = "blocked_channels_" + index;
                            prefs.remove(new GroupKey(blockedChannels));
                        }
                        return unit;
                    }
                case 11:
                    {
                        RequestBuilder api = (RequestBuilder) this.input;
                        Context context = (Context) api.context;
                        CoroutineUtils.throwOnFailure($result);
                        Object outcome;
                        // Nested labels route errors: an IOException breaks to networkFailure and
                        // becomes network_error, any other Exception breaks to parseFailure and
                        // becomes parse_error, and success breaks to done with the profile list.
                        done: {
                            Throwable networkError;
                            networkFailure: {
                                Throwable parseError;
                                parseFailure: {
                                    HttpResponse response;
                                    try {
                                        if (false) {
                                            throw (IOException) null;
                                        }
                                        RequestBuilder builder = new RequestBuilder();
                                        builder.url(((String) api.baseUrl).concat("/v3/playlists/profiles"));
                                        // The captured string is sent as the v3_at cookie value on
                                        // a GET to baseUrl followed by /v3/playlists/profiles.
                                        builder.header("Cookie", "v3_at=" + (String) capture);
                                        builder.get();
                                        HttpRequest request = builder.build();
                                        HttpClient client = (HttpClient) api.client;
                                        response = new HttpCall(client, request).execute();
                                    } catch (IOException e) {
                                        networkError = e;
                                        break networkFailure;
                                    } catch (Exception e) {
                                        parseError = e;
                                        break parseFailure;
                                    }
                                    Number code;
                                    String body;
                                    try {
                                        int status = response.code;
                                        code = new Integer(status);
                                        // A missing body is read as an empty string, which on
                                        // status 200 fails JSON parsing and yields parse_error.
                                        HttpResponseBody responseBody = response.body;
                                        if (responseBody != null) {
                                            body = responseBody.string();
                                        } else {
                                            body = "";
                                        }
                                    } catch (Throwable e) {
                                        try {
                                            throw e;
                                        } catch (Throwable rethrown) {
                                            try {
                                                if (false) {
                                                    throw (IOException) null;
                                                }
                                                // If reading the status or body fails, the response
                                                // is closed and the error rethrown into the same
                                                // IOException or Exception routing.
                                                CloseUtils.closeFinally(response, e);
                                                throw rethrown;
                                            } catch (IOException closeError) {
                                                networkError = closeError;
                                                break networkFailure;
                                            } catch (Exception closeError) {
                                                parseError = closeError;
                                                break parseFailure;
                                            }
                                        }
                                    }
                                    try {
                                        if (false) {
                                            throw (IOException) null;
                                        }
                                        // The body is already held as a string, so the response is
                                        // closed before the status is examined.
                                        response.close();
                                        int statusCode = code.intValue();
                                        StringUtils.take(body, 500);
                                        // Any status other than 200, other 2xx codes included,
                                        // returns a profiles_error carrying the status and a
                                        // localized message.
                                        if (statusCode != 200) {
                                            String message = context.getString(R.string.error_profiles_load,
                                                    new Integer(statusCode));
                                            ApiError error = new ApiError("profiles_error", message, statusCode);
                                            ResultFailure failure = new ResultFailure(error);
                                            return new Result(failure);
                                        }
                                        // A missing data object throws and becomes parse_error,
                                        // while a missing profiles array is treated as empty.
                                        JSONArray array = new JSONObject(body).getJSONObject("data")
                                                .optJSONArray("profiles");
                                        if (array == null) {
                                            array = new JSONArray();
                                        }
                                        ArrayList list = new ArrayList<>();
                                        outcome = list;
                                        int length = array.length();
                                        for (int i = 0; i < length; i++) {
                                            JSONObject jsonObject = array.getJSONObject(i);
                                            // profileId is required, slot defaults to 0, and a
                                            // blank or missing name is replaced by the localized
                                            // sort_profile text for the slot, e.g. slot 2 with
                                            // name "" gets that string formatted with 2.
                                            long profileId = jsonObject.getLong("profileId");
                                            int slot = jsonObject.optInt("slot", 0);
                                            String name = jsonObject.optString("name", "");
                                            if (StringUtils.isBlank(name)) {
                                                Object[] args = new Object[1];
                                                int fallbackSlot = jsonObject.optInt("slot", 0);
                                                args[0] = new Integer(fallbackSlot);
                                                name = context.getString(R.string.sort_profile, args);
                                            }
                                            list.add(new ProfileItem(profileId, name, slot));
                                        }
                                        list.size();
                                        int capacity = CollectionUtils.sizeOrDefault(list);
                                        ArrayList summary = new ArrayList<>(capacity);
                                        int count = list.size();
                                        int i = 0;
                                        while (i < count) {
                                            Object item = list.get(i);
                                            i++;
                                            ProfileItem profile = (ProfileItem) item;
                                            summary.add("slot=" + profile.slot + " name=" + profile.name);
                                        }
                                        summary.toString();
                                        break done;
                                    } catch (IOException e) {
                                        networkError = e;
                                        break networkFailure;
                                    } catch (Exception e) {
                                        parseError = e;
                                    }
                                }
                                // The exception's localized message becomes the error text, with
                                // error_generic as fallback when it has none; the status is 0
                                // because no HTTP code applies.
                                parseError.getMessage();
                                String localizedMessage = parseError.getLocalizedMessage();
                                if (localizedMessage == null) {
                                    localizedMessage = context.getString(R.string.error_generic);
                                }
                                ApiError error = new ApiError("parse_error", localizedMessage, 0);
                                outcome = new ResultFailure(error);
                                break done;
                            }
                            networkError.getMessage();
                            // Network failures fall back to error_network_short when the exception
                            // has no message.
                            String localizedMessage = networkError.getLocalizedMessage();
                            if (localizedMessage == null) {
                                localizedMessage = context.getString(R.string.error_network_short);
                            }
                            ApiError error = new ApiError("network_error", localizedMessage, 0);
                            outcome = new ResultFailure(error);
                        }
                        // On success outcome is the profile list itself; on either failure path it
                        // is a ResultFailure.
                        return new Result(outcome);
                    }
                default:
                    {
                        CoroutineScope scope = (CoroutineScope) this.input;
                        CoroutineUtils.throwOnFailure($result);
                        ChannelUpdater updater = (ChannelUpdater) capture;
                        // Starts two ChannelUpdateStep coroutines, variants 0 and 1, in the given
                        // scope and returns without waiting for either.
                        Builders.launchWithDefaults(scope, null, null, new ChannelUpdateStep(updater, null, 0), 3);
                        Builders.launchWithDefaults(scope, null, null, new ChannelUpdateStep(updater, null, 1), 3);
                        return unit;
                    }
            }
        } catch (Throwable thrown) {
            // Every throwable, checked ones such as IOException included, leaves unchanged through
            // rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Used by create for cases 0 and 1, with the continuation passed first.
     */
    public ContentLoader(Continuation completion, ScopeHandler handler, int caseIndex) {
        this.caseIndex = caseIndex;
        this.capture = handler;
        super(2, completion);
    }

    /**
     * Used by create for the cases whose input is assigned after construction.
     */
    public ContentLoader(Object capture, Continuation completion, int caseIndex) {
        this.caseIndex = caseIndex;
        this.capture = capture;
        super(2, completion);
    }

    /**
     * Sets input at construction; create uses it for the cases that carry the current instance's
     * input forward.
     */
    public ContentLoader(Object input, Object capture, Continuation completion, int caseIndex) {
        this.caseIndex = caseIndex;
        this.input = input;
        this.capture = capture;
        super(2, completion);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape; the RuntimeException return type
        // only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}

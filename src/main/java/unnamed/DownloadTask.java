/*
 * Coroutine body that downloads the file at url into the target file the UpdateManager resolves
 * and publishes progress on the manager's downloadState flow. Each invocation creates a fresh task
 * bound to the coroutine scope, whose context is checked between chunks. Progress goes out as
 * Downloading percentages and success as Done with the absolute path. Failures go out as Error
 * with a localized message. On failure or cancellation the manager's downloadStarted flag is set
 * back to false.
 */
package unnamed;

import android.content.Context;

import com.selsavel.player.R;
import com.selsavel.player.data.model.DownloadState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadTask extends SuspendLambdaBase implements Function2 {
    /**
     * Scope given to create; invokeSuspend casts it to CoroutineScope and reads its context during
     * the copy loop.
     */
    public Object scope;
    public final String url;
    public final UpdateManager owner;

    public DownloadTask(String str, UpdateManager downloader, Continuation continuation) {
        super(2, continuation);
        this.url = str;
        this.owner = downloader;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        CoroutineScope coroutineScope = (CoroutineScope) o;
        // Builds a new task bound to the scope and runs its body straight through; the body has no
        // suspension point, so Unit is returned directly.
        DownloadTask task = (DownloadTask) create((Continuation) o2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        DownloadTask task = new DownloadTask(url, owner, continuation);
        task.scope = obj;
        return task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UpdateManager echo = owner;
        CoroutineScope suspendScope = (CoroutineScope) scope;
        ResultKt.throwOnFailure(obj);
        try {
            PlayerApiClient playerApiClient = new PlayerApiClient();
            playerApiClient.setBaseUrl(url);
            Request request = playerApiClient.buildRequest();

            OkHttpClient client = echo.client;
            MutableStateFlow stateFlow = echo.downloadState;
            client.getClass();
            // Blocking call on the current thread; the manager's shared client is used.
            Response response = client.newCall(request).execute();

            // A non-success status closes the response before throwing; the Exception handler
            // below turns it into an Error state.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody responseBody = response.body();
            if (responseBody == null) throw new IOException("Empty response body");

            // OkHttp reports -1 when the length is unknown, which the progress formula treats as
            // 0%.
            long contentLength = responseBody.contentLength();
            File file = echo.resolveTargetFile();
            if (file == null) throw new IOException("Cannot resolve download directory");

            InputStream input = responseBody.source().inputStream();

            try {
                FileOutputStream output = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long downloaded = 0L;
                    while (true) {
                        // The coroutine context is checked before every read, so cancellation is
                        // noticed between 8 KB chunks.
                        BooleanBoxes.ensureActive(suspendScope.getCoroutineContext());
                        int read = input.read(buffer);
                        if (read == -1) break;

                        output.write(buffer, 0, read);
                        downloaded += read;

                        // For example, 4096 bytes read of 16384 gives 100 * 4096 / 16384 = 25. The
                        // product is a long, so large files do not overflow before the division.
                        int progress = contentLength > 0 ? MathUtils.clamp((int) (100 * downloaded / contentLength), 0, 100) : 0;

                        DownloadState.Downloading downloading = new DownloadState.Downloading(progress);
                        stateFlow.getClass();
                        stateFlow.setValue(downloading);
                    }
                } catch (Throwable throwable) {
                    // closeFinally closes the stream and attaches any close failure to the
                    // original throwable before it is rethrown.
                    kotlin.io.CloseableKt.closeFinally(output, throwable);
                    throw throwable;
                }
                output.close();
            } catch (Throwable throwable) {
                kotlin.io.CloseableKt.closeFinally(input, throwable);
                throw throwable;
            }
            input.close();

            // A zero-length file counts as a failure even when the copy raised no error.
            if (!file.exists() || file.length() <= 0)
                throw new IOException("Downloaded file is empty or missing");
            file.getAbsolutePath();
            file.length();

            String absolutePath = file.getAbsolutePath();
            DownloadState.Done done = new DownloadState.Done(Objects.requireNonNull(absolutePath));
            stateFlow.getClass();
            stateFlow.setValue(done);
            return Unit.INSTANCE;
        } catch (CancellationException cancellationException) {
            echo.downloadStarted.set(false);
            return Unit.INSTANCE;
        } catch (Exception e) {
            e.getMessage();
            MutableStateFlow stateFlow = echo.downloadState;
            Set entries = DisplayUtils.SUPPORTED_LANGUAGES;
            Context context = DisplayUtils.wrapContext(echo.context);
            String localizedMessage = e.getLocalizedMessage();
            // Falls back to toString when the exception carries no localized message.
            String string = context.getString(R.string.download_start_failed,
                    localizedMessage == null ? e.toString() : localizedMessage);
            DownloadState.Error error = new DownloadState.Error(Objects.requireNonNull(string));
            stateFlow.getClass();
            stateFlow.setValue(error);
            echo.downloadStarted.set(false);
            return Unit.INSTANCE;
        }
    }
}

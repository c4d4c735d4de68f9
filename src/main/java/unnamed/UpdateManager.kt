package unnamed

import android.content.Context
import android.os.Environment
import com.selsavel.player.data.model.AppUpdate
import com.selsavel.player.data.model.DownloadState
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The app update: the check of update.json (UpdateCheckCoroutine branch 3 reads it through
 * [fetchText]), the APK download with its progress in [downloadState] (DownloadTask) and the file
 * the installer gets ([getApkFile]). DownloadTask names this class Downloader.
 */
class UpdateManager(context: Context) {
    /**
     * Keeps the application context, so the manager holds no activity.
     */
    @JvmField
    val context: Context = context.applicationContext

    /** The backend client. */
    @JvmField
    val client: OkHttpClient = HttpClientFactory().create(this.context)

    /**
     * Starts as Idle. A StateFlow keeps only the latest state, so a slow collector can miss
     * intermediate progress values.
     */
    @JvmField
    val downloadState = MutableStateFlow<DownloadState>(DownloadState.Idle)

    /** Set while a download runs, so a second "Update now" starts none. */
    @JvmField
    val downloadStarted = AtomicBoolean(false)

    @JvmField
    var downloadJob: Job? = null

    /**
     * The update check, UpdateCheckCoroutine branch 3 on the IO dispatcher: the newer AppUpdate,
     * null when there is none, or the failure with its message.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun checkForUpdate(): Result<AppUpdate?> = withContext(Dispatchers.IO) {
        // Branch 3 either returns its result at once or suspends and resumes cont later. The cast
        // applies to the value in either case.
        suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
            UpdateCheckCoroutine(this@UpdateManager, cont, 3).invoke(this, cont)
        } as Result<AppUpdate?>
    }

    /** The downloaded APK: update.apk in the app's external downloads folder, null without one. */
    fun getApkFile(): File? =
        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let { File(it, APK_NAME) }

    /** The file to download into, its folder made; null when there is no folder. */
    fun resolveTargetFile(): File? {
        val file = getApkFile() ?: return null
        val dir = file.parentFile
        // An existing folder is used as it is. If mkdirs fails, there is no target file and null
        // is returned.
        if (dir != null && !dir.isDirectory && !dir.mkdirs()) return null
        return file
    }

    /** GETs [url]: the body (null unless the answer is 2xx) and the HTTP status; null when the request fails. */
    fun fetchText(url: String): kotlin.Pair<String?, Int>? = try {
        // use closes the response and its body on every path, including when reading the body
        // throws.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            kotlin.Pair(if (response.isSuccessful) response.body?.string() else null, response.code)
        }
    } catch (e: Exception) {
        // Any failure, including a malformed URL or a network error, gives null rather than a
        // status code.
        null
    }

    companion object {
        /**
         * One fixed name, so getApkFile and resolveTargetFile always point at the same file.
         */
        const val APK_NAME = "update.apk"
    }
}

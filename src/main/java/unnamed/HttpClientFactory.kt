package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import okhttp3.OkHttpClient

/**
 * The backend's OkHttp client, the hosts it calls, and the DataStore that keeps the session.
 *
 * The hosts are the ones the code names (https://api.example, the failover pair
 * p.primary.example / p.backup.example, the update hosts primary.example / mirror.example). The
 * system property [HOST_PROPERTY] points them all at one other server (tests and the start
 * command: the stand-in's base URL); [BACKUP_HOST_PROPERTY] names the failover pair's backup
 * there. Without the property every URL stays as the code names it.
 */
class HttpClientFactory {

    /** The backend client: the User-Agent, then failover between the primary and backup hosts. */
    fun create(context: Context): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(MultiInterceptor(4))
        .addInterceptor(MultiInterceptor(3))
        .build()

    companion object {
        const val HOST_PROPERTY = "selsavel.host"
        const val BACKUP_HOST_PROPERTY = "selsavel.host.backup"
        const val DEFAULT_BASE_URL = "https://api.example"

        @JvmField
        var instance: HttpClientFactory? = null

        /** The User-Agent the interceptor sets on backend calls. */
        @JvmField
        val serializerWrapper: Lazy<String> = lazy { "Acme Android" }

        // One DataStore per process for the name "auth". get goes through applicationContext, so
        // every caller reaches this same store.
        private val Context.authStore: DataStore<Preferences> by preferencesDataStore(name = "auth")

        /** The auth store: tokens, user and expiry (PlayerApiClient's keys). */
        @JvmStatic
        fun get(context: Context): DataStore<Preferences> = context.applicationContext.authStore

        /** The backend base URL: https://api.example, or the setting. */
        @JvmStatic
        fun baseUrl(): String = host(DEFAULT_BASE_URL)

        /**
         * [url] with a named host replaced by the setting, when it is given. The backend and the
         * failover primary become the setting; the backup becomes [BACKUP_HOST_PROPERTY] (else the
         * setting); the update hosts keep their first label as a path, as the stand-in serves
         * them: https://primary.example/app/update.json → <setting>/primary/app/update.json.
         */
        @JvmStatic
        fun host(url: String): String {
            // Read on every call, so setting the property later redirects later URLs. A trailing
            // slash is dropped so the appended path never gives a double slash.
            val target = System.getProperty(HOST_PROPERTY)?.trimEnd('/') ?: return url
            // Without the backup property, the backup host goes to the same server as the primary.
            val backup = System.getProperty(BACKUP_HOST_PROPERTY)?.trimEnd('/') ?: target
            val origins = mapOf(
                "https://api.example" to target,
                "https://p.primary.example" to target,
                "https://p.backup.example" to backup,
                "https://primary.example" to "$target/primary",
                "https://mirror.example" to "$target/mirror",
            )
            for ((origin, replacement) in origins) {
                // Matches the whole origin, or the origin followed by '/'. A longer host name or
                // one with a port is left alone, and the first match in map order wins.
                if (url == origin || url.startsWith("$origin/")) {
                    // Everything after the origin (path, query and fragment) is kept as it is.
                    return replacement + url.substring(origin.length)
                }
            }
            // Any other host, and every URL while the property is unset, comes back unchanged.
            return url
        }
    }
}

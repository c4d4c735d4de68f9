/*
 * Forwards a possibly null string to the owner's fetchValue and returns its result unchanged.
 */
package unnamed

class StringLookupCoroutine(
    private val owner: HttpClientFactory2,
) {
    suspend fun lookup(value: String?): Any? {
        return owner.fetchValue(value)
    }
}

package unnamed

/**
 * A failed backend call: the error envelope's code (or a local one such as network_error), its
 * message, and the HTTP status, 0 when no response was had.
 */
class ApiError(
    val code: String,
    override val message: String,
    val statusCode: Int,
) : Exception(message)

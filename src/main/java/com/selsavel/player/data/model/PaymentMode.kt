/*
 * The four payment modes a value can take, ERROR among them.
 */
package com.selsavel.player.data.model

enum class PaymentMode {
    DEEPLINK,
    REDIRECT,
    HTML,
    ERROR
}

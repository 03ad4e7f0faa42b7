/*
 * Holds a parsed server reply; isOk is true only for code 1, so the default 0 counts as a failure.
 */
package com.generic.sa.data.model

/** The server's answer: code 1 is success, msg says what happened, data is the payload. */
data class RR<T>(
    var code: Int = 0,
    var msg: String? = null,
    var data: T? = null,
) {
    fun isOk() = code == 1
}

/*
 * Declares connect, request and idle timeouts, each read as a Y value and changed through its own
 * setter that takes milliseconds as a Long.
 */
package com.jetbrains.rdserver.timing

import com.intellij.platform.split.connection.y.i.Y
import com.intellij.platform.split.connection.y.i.y

interface Timeouts : y {
    val connectTimeout: Y
    val requestTimeout: Y
    val idleTimeout: Y
    fun setIdleTimeout(idleTimeoutMS: Long)
    fun setRequestTimeout(requestTimeoutMS: Long)
    fun setConnectTimeout(connectTimeoutMS: Long)
}

/*
 * Holds a single shared logger registered under the SessionService class.
 */
package com.intellij.platform.split.connection.relay

import com.intellij.openapi.diagnostic.Logger

object SessionLogHolder {
    val log: Logger = Logger.getInstance(SessionService::class.java)
}

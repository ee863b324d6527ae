/*
 * Holds one package-wide logger, using BufferedWriteChannel's class as its logging category.
 */
package com.intellij.platform.split.connection.relay

import com.intellij.openapi.diagnostic.Logger

val LOG: Logger = Logger.getInstance(BufferedWriteChannel::class.java)

/*
 * A single-method interface that reports which TransportType a connection is using.
 */
package com.intellij.platform.split.connection.client.transport.channel

import com.intellij.platform.split.connection.TransportType

/** The transport a client connection currently runs over. */
interface TransportChannel {
  fun transportType(): TransportType
}

/*
 * Pairs a received message with its success flag and retry hint.
 */
package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Message

/**
 * retryRequest is false unless the caller sets it.
 */
class TurnResponse(val message: Message, val isSucceeded: Boolean, val retryRequest: Boolean = false)

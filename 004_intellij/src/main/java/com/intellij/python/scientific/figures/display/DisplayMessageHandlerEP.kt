/*
 * Returns the first registered DisplayMessageHandler whose message type equals the given one, or
 * null when none matches.
 */
package com.intellij.python.scientific.figures.display

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.python.scientific.DisplayMessageHandler

object DisplayMessageHandlerEP {
  fun getHandler(messageType: String): DisplayMessageHandler? {
    return EP_NAME.extensionList.firstOrNull { it.applicableMessageType == messageType }
  }

  private val EP_NAME = ExtensionPointName.create<DisplayMessageHandler>("Pythonid.scientific.displayMessageHandler")
}

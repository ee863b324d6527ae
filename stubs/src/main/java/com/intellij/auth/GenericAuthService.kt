// Stand-in for the host IDE's API (not rebuilt): answers auth requests of a client session through the registered auth providers.
package com.intellij.auth

import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.extensions.ExtensionPointName

/** An auth provider extension: answers the requests for its id. */
interface GenericAuthProvider {
  val id: String
  suspend fun getAuthData(request: String): String?
}

class GenericAuthService(val session: ClientSession) {
  /** The data of the provider registered for [providerId]; null when none is registered or it has none. */
  suspend fun getAuthData(providerId: String, request: String): String? =
    EP_NAME.extensionList.firstOrNull { it.id == providerId }?.getAuthData(request)

  companion object {
    val EP_NAME = ExtensionPointName<GenericAuthProvider>("com.intellij.genericAuthProvider")
    @JvmStatic fun getInstance(session: ClientSession): GenericAuthService = GenericAuthService(session)
  }
}

/*
 * Acts as a suspend handler function: each call resolves the held session's generic auth service,
 * asks it for data by the request's provider id and payload, and wraps that result in a response.
 */
package com.jetbrains.thinclient.auth

import com.intellij.auth.GenericAuthService
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.AuthModelRequest
import com.jetbrains.rd.ide.model.AuthModelResponse
import com.jetbrains.rd.util.lifetime.Lifetime

// Answers an auth request with the data provided by the session's generic auth service.
internal class FrontendGenericAuthListenerExtensionCreatedClosure(private val session: ClientAppSession) :
  suspend (Lifetime, AuthModelRequest) -> AuthModelResponse {

  override suspend operator fun invoke(lifetime: Lifetime, request: AuthModelRequest): AuthModelResponse {
    // The service is looked up again on every call instead of being stored in a field.
    val authService = GenericAuthService.getInstance(session)
    val authData = authService.getAuthData(request.providerId, request.request)
    return AuthModelResponse(authData)
  }

}

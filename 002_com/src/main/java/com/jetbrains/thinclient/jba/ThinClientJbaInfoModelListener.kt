/*
 * Answers the host's account calls with the client's account service once the protocol model is
 * created. Each call of the model is bound with setSync to the matching service method, converting
 * the arguments from model types and the results back to them. The current user, if there is one,
 * is published at once without an id token. A coroutine in the connection lifetime's scope then
 * fetches the token and publishes the user again with it.
 */
package com.jetbrains.thinclient.jba

import com.intellij.openapi.client.ClientAppSession
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.JbaAuthData
import com.jetbrains.rd.ide.model.JbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.platform.codeWithMe.jba.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.protocol.ProtocolExtListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/** Answers the host's account requests with the client's own account service. */
class ThinClientJbaInfoModelListener(val jbaInfoService: JBAccountInfoService) : ProtocolExtListener<JbaInfoModel>(JbaInfoModel::class) {
  /**
   * Takes the application's account service and throws a NullPointerException if there is none.
   */
  constructor() : this(JBAccountInfoService.getInstance()!!)

  override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: JbaInfoModel) {
    model.getServiceConfiguration.setSync { _, _ -> jbaInfoService.serviceConfiguration.toModel() }
    model.performLogin.setSync { _, p -> jbaInfoService.performLogin(p.loginMode.fromModel(), p.authProviderId).toModel() }
    model.getAvailableLicenses.setSync { _, p -> jbaInfoService.getAvailableLicenses(p.productCode).toModel() }
    model.issueTrialLicense.setSync { _, p -> jbaInfoService.issueTrialLicense(p.productCode, p.consentOptions).toModel() }
    model.issueTrialLicenseDryRun.setSync { _, p -> jbaInfoService.dryRunIssueTrialLicense(p.productCode).toModel() }
    model.recordAgreementAcceptance.setSync { _, p ->
      jbaInfoService.recordAgreementAcceptance(p.productCode, p.documentName, p.acceptedVersion).toModel()
    }

    val user = jbaInfoService.userData?.toModel()
    // Null when nobody is signed in, so the host then sees no account data.
    model.jbaAuthData.set(user?.let { JbaAuthData(it, null) })
    if (user != null) {
      val idToken = subscribeOnAuthDataIdToken(lifetime.coroutineScope)
      // The data is replaced only when the token job completed normally. On failure or
      // cancellation, for example when the lifetime ends, the token-less data stays.
      idToken.invokeOnCompletion { error -> if (error == null) model.jbaAuthData.set(JbaAuthData(user, idToken.getCompleted())) }
    }
  }

  /** Answers an id-token request of the host. */
  fun subscribeOnAuthDataIdToken(scope: CoroutineScope) = scope.async(block = ThinClientJbaInfoModelListenerSubscribeOnAuthDataIdTokenClosure1x1(this))
}

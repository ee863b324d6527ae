/*
 * Forwards JetBrains Account requests from one client session to the connected peer through the
 * session's protocol model and turns the replies into platform types. Each suspend method builds a
 * params object, awaits the remote call with startSuspending, then converts the reply with
 * fromModel. Two property views track the user data and the ID token from the shared auth data
 * property.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.IssueTrialLicenseParams
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.platform.codeWithMe.jba.toModel
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.map
import com.jetbrains.rdserver.core.protocol

class BackendJbaInfoModelHost(private val session: ClientAppSession) {
  /**
   * A getter, so each access reads session.protocol again instead of keeping a copy.
   */
  private val jbaInfoModel
    get() = session.protocol.jbaInfoModel

  suspend fun getServiceConfiguration(): JBAccountInfoService.JbaServiceConfiguration {
    return jbaInfoModel.getServiceConfiguration.startSuspending(Unit).fromModel()
  }

  suspend fun performLogin(loginMode: JBAccountInfoService.LoginMode, authProviderId: String?): JBAccountInfoService.LoginResult {
    return jbaInfoModel.performLogin.startSuspending(LoginParams(loginMode.toModel(), authProviderId)).fromModel()
  }

  suspend fun getAvailableLicenses(productCode: String): JBAccountInfoService.LicenseListResult {
    return jbaInfoModel.getAvailableLicenses.startSuspending(GetLicensesParams(productCode)).fromModel()
  }

  suspend fun issueTrialLicense(productCode: String, consentOptions: List<String>): JBAccountInfoService.LicenseListResult {
    // Arguments are positional: consentOptions comes before productCode here.
    return jbaInfoModel.issueTrialLicense.startSuspending(IssueTrialLicenseParams(consentOptions, productCode)).fromModel()
  }

  suspend fun dryRunIssueTrialLicense(productCode: String): JBAccountInfoService.LicenseListResult {
    // The dry run reuses GetLicensesParams, so only the product code is sent and no consent
    // options.
    return jbaInfoModel.issueTrialLicenseDryRun.startSuspending(GetLicensesParams(productCode)).fromModel()
  }

  /**
   * Set up when the object is built. It is null when the auth data or its user is absent.
   */
  val userData: IPropertyView<JBAccountInfoService.JBAData?> = jbaInfoModel.jbaAuthData.map { it?.jbaUser?.fromModel() }

  suspend fun recordAgreementAcceptance(
    productCode: String,
    documentName: String,
    acceptedVersion: Version,
  ): JBAccountInfoService.AgreementAcceptanceResult {
    return jbaInfoModel.recordAgreementAcceptance.startSuspending(
      RecordAgreementAcceptanceParams(
        productCode,
        documentName,
        acceptedVersion.toString(),
      ),
    ).fromModel()
  }

  val idToken:IPropertyView<String?> = jbaInfoModel.jbaAuthData.map { it?.idToken }

  companion object {
    /**
     * Resolved from the session's service container, so it is tied to that session.
     */
    fun getInstance(session: ClientAppSession): BackendJbaInfoModelHost =
      session.service<BackendJbaInfoModelHost>()
  }
}

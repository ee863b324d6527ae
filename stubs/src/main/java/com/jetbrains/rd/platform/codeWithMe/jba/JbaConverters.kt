// Stand-in for the rd platform (not rebuilt): conversions between the account service's values and their protocol models.
package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService
import com.intellij.ui.JBAccountInfoService.AgreementAcceptanceResult
import com.intellij.ui.JBAccountInfoService.LicenseListResult
import com.intellij.ui.JBAccountInfoService.LoginResult
import com.jetbrains.rd.ide.model.*

fun JBAccountInfoService.LoginMode.toModel(): RdLoginMode = RdLoginMode.valueOf(name)
fun RdLoginMode.fromModel(): JBAccountInfoService.LoginMode = JBAccountInfoService.LoginMode.valueOf(name)
fun JbaServiceConfigurationModel.fromModel() = JBAccountInfoService.JbaServiceConfiguration(accountUrl)
fun JBAccountInfoService.JbaServiceConfiguration.toModel() = JbaServiceConfigurationModel(accountUrl())
fun JbaUserModel.fromModel() = JBAccountInfoService.JBAData(id, loginName)
fun JBAccountInfoService.JBAData.toModel() = JbaUserModel(id, loginName)
fun LoginResultModel.fromModel(): LoginResult =
  jbaUser?.let { LoginResult.LoginSuccessful(it.fromModel()) } ?: LoginResult.LoginFailed(errorMessage ?: "")
fun LoginResult.toModel(): LoginResultModel = when (this) {
  is LoginResult.LoginSuccessful -> LoginResultModel(jbaUser().toModel(), null)
  is LoginResult.LoginFailed -> LoginResultModel(null, errorMessage())
}
fun LicenseListResultModel.fromModel(): LicenseListResult =
  licenses?.let { l -> LicenseListResult.LicenseList(l.map { JBAccountInfoService.LicenseInfo(it.licenseId, it.productCode) }) }
  ?: LicenseListResult.RequestFailed(errorMessage ?: "")
fun LicenseListResult.toModel(): LicenseListResultModel = when (this) {
  is LicenseListResult.LicenseList -> LicenseListResultModel(licenses().map { RdLicenseInfo(it.licenseId(), it.productCode()) }, null)
  is LicenseListResult.RequestFailed -> LicenseListResultModel(null, errorMessage())
}
fun AgreementAcceptanceResultModel.fromModel(): AgreementAcceptanceResult =
  errorMessage?.let { AgreementAcceptanceResult.Failure(it) } ?: AgreementAcceptanceResult.Success()
fun AgreementAcceptanceResult.toModel() = AgreementAcceptanceResultModel((this as? AgreementAcceptanceResult.Failure)?.errorMessage())

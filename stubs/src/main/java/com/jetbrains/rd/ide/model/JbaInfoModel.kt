// Stand-in for the rd framework's generated IDE models (not rebuilt): the account model a client answers for the host.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdProperty

enum class RdLoginMode { AUTO, BROWSER, TOKEN }
class LoginParams(val loginMode: RdLoginMode, val authProviderId: String?)
class GetLicensesParams(val productCode: String)
class IssueTrialLicenseParams(val consentOptions: List<String>, val productCode: String)
class RecordAgreementAcceptanceParams(val productCode: String, val documentName: String, val acceptedVersion: String)

class JbaServiceConfigurationModel(val accountUrl: String)
class JbaUserModel(val id: String, val loginName: String)
class JbaAuthData(val jbaUser: JbaUserModel?, val idToken: String?)
/** A sign-in answer: the user, or the error message. */
class LoginResultModel(val jbaUser: JbaUserModel?, val errorMessage: String?)
class RdLicenseInfo(val licenseId: String, val productCode: String)
/** A licence list answer: the licences, or the error message. */
class LicenseListResultModel(val licenses: List<RdLicenseInfo>?, val errorMessage: String?)
class AgreementAcceptanceResultModel(val errorMessage: String?)

class JbaInfoModel {
  val getServiceConfiguration = RdCall<Unit, JbaServiceConfigurationModel>()
  val performLogin = RdCall<LoginParams, LoginResultModel>()
  val getAvailableLicenses = RdCall<GetLicensesParams, LicenseListResultModel>()
  val issueTrialLicense = RdCall<IssueTrialLicenseParams, LicenseListResultModel>()
  val issueTrialLicenseDryRun = RdCall<GetLicensesParams, LicenseListResultModel>()
  val recordAgreementAcceptance = RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel>()
  val jbaAuthData = RdProperty<JbaAuthData?>(null)
}
val IProtocol.jbaInfoModel: JbaInfoModel get() = getOrCreateExtension(JbaInfoModel::class) { JbaInfoModel() }

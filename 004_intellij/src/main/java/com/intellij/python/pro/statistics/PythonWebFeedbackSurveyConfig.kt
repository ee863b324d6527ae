/*
 * Decides when the Python web experience survey is offered and what it shows. It is offered only
 * in PyCharm Pro, only under accepted license metadata, and only for projects whose Python SDK has
 * Django, Flask or FastAPI installed. The two check methods gate the survey. createNotification
 * and createFeedbackDialog then build the notification and the dialog. Both state-update hooks are
 * empty, so no state is recorded here after showing or submitting.
 */
package com.intellij.python.pro.statistics

import com.intellij.openapi.project.Project
import com.intellij.platform.feedback.InIdeFeedbackSurveyConfig
import com.intellij.platform.feedback.dialog.BlockBasedFeedbackDialog
import com.intellij.platform.feedback.dialog.SystemDataJsonSerializable
import com.intellij.platform.feedback.impl.notification.RequestFeedbackNotification
import com.intellij.ui.LicensingFacade
import com.intellij.util.PlatformUtils
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.packaging.management.PythonPackageManager
import com.jetbrains.python.packaging.management.hasInstalledPackageSnapshot
import com.jetbrains.python.sdk.getPythonSdk
import kotlinx.datetime.LocalDate

class PythonWebFeedbackSurveyConfig : InIdeFeedbackSurveyConfig {
  override val surveyId: String = "pycharm_web_experience_survey"

  /**
   * Feedback is not collected after this day.
   */
  override val lastDayOfFeedbackCollection: LocalDate = LocalDate(2025, 2, 15)

  override val requireIdeEAP: Boolean = false

  override fun checkIdeIsSuitable(): Boolean {
    return PlatformUtils.isPyCharmPro()
  }

  /**
   * The license is checked first; a project without a Python SDK is then rejected.
   */
  override fun checkExtraConditionSatisfied(project: Project): Boolean {
    if (!isApplicableLicense()) {
      return false
    }
    val sdk = getPythonSdk(project) ?: return false

    val provider = PythonPackageManager.forSdk(project, sdk)
    // True as soon as any listed package appears in the package manager's installed snapshot.
    return webPackages.any { provider.hasInstalledPackageSnapshot(it) }
  }

  /**
   * The group, title and content text all come from PythonProBundle keys.
   */
  override fun createNotification(project: Project, forTest: Boolean): RequestFeedbackNotification {
    return RequestFeedbackNotification(
      PythonProBundle.message("python.web.survey.notification.group"),
      PythonProBundle.message("python.web.survey.notification.title"),
      PythonProBundle.message("python.web.survey.notification.content")
    )
  }

  override fun createFeedbackDialog(project: Project, forTest: Boolean): BlockBasedFeedbackDialog<out SystemDataJsonSerializable> {
    return PythonWebSurveyDialog(project, forTest)
  }

  override fun updateStateAfterNotificationShowed(project: Project) {
  }

  override fun updateStateAfterDialogClosedOk(project: Project) {
  }

  /**
   * False when the facade or its metadata is null, or when the metadata has 10 characters or
   * fewer.
   */
  private fun isApplicableLicense(): Boolean {
    val metadata = LicensingFacade.getInstance()?.metadata ?: return false
    // the character at index 10 of the license metadata must be one of the accepted kinds
    return metadata.length > 10 && metadata[10] in listOf('C', 'P', 'O')
  }

  companion object {
    /**
     * Package names are checked in this order, and the first match ends the search.
     */
    private val webPackages = listOf("Django", "Flask", "FastAPI")
  }
}

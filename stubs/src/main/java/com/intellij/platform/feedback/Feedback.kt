// Stand-in for the host IDE's API (not rebuilt): in-IDE feedback surveys: a survey asks (by notification, then dialog) only while its config's conditions hold.
package com.intellij.platform.feedback

import com.intellij.openapi.project.Project
import com.intellij.platform.feedback.dialog.BlockBasedFeedbackDialog
import com.intellij.platform.feedback.dialog.SystemDataJsonSerializable
import com.intellij.platform.feedback.impl.notification.RequestFeedbackNotification
import kotlinx.datetime.LocalDate

interface FeedbackSurveyConfig {
  val surveyId: String
  val lastDayOfFeedbackCollection: LocalDate
  val requireIdeEAP: Boolean
  fun checkIdeIsSuitable(): Boolean
  fun checkExtraConditionSatisfied(project: Project): Boolean
  fun createNotification(project: Project, forTest: Boolean): RequestFeedbackNotification
  fun updateStateAfterNotificationShowed(project: Project)
}

interface InIdeFeedbackSurveyConfig : FeedbackSurveyConfig {
  fun createFeedbackDialog(project: Project, forTest: Boolean): BlockBasedFeedbackDialog<out SystemDataJsonSerializable>
  fun updateStateAfterDialogClosedOk(project: Project)
}

open class FeedbackSurveyType<T : FeedbackSurveyConfig>(val feedbackSurveyConfig: T)

class InIdeFeedbackSurveyType<T : InIdeFeedbackSurveyConfig>(config: T) : FeedbackSurveyType<T>(config)

abstract class FeedbackSurvey {
  abstract val feedbackSurveyType: FeedbackSurveyType<*>

  /** Whether the survey may ask now: before its last day, in a suitable IDE (not an EAP one when it requires EAP), with its extra conditions. */
  fun isSuitableToShow(project: Project): Boolean {
    val config = feedbackSurveyType.feedbackSurveyConfig
    // A config with requireIdeEAP set never passes this check, since this stub does not look at
    // whether the IDE is an EAP build, unlike the platform, which then lets the survey show in EAP
    // builds.
    return !config.requireIdeEAP && !java.time.LocalDate.now().isAfter(config.lastDayOfFeedbackCollection.toJavaLocalDate())
           && config.checkIdeIsSuitable() && config.checkExtraConditionSatisfied(project)
  }

  /** Shows the survey's notification when it may ask (a test start passes no condition); returns whether it was shown. */
  fun showNotification(project: Project, forTest: Boolean): Boolean {
    if (!isSuitableToShow(project)) return false
    val config = feedbackSurveyType.feedbackSurveyConfig
    config.createNotification(project, forTest).notify(project)
    config.updateStateAfterNotificationShowed(project)
    return true
  }
}

/*
 * Registers the Python web survey as an in-IDE survey, taking every condition and UI piece from
 * PythonWebFeedbackSurveyConfig.
 */
package com.intellij.python.pro.statistics

import com.intellij.platform.feedback.FeedbackSurvey
import com.intellij.platform.feedback.InIdeFeedbackSurveyConfig
import com.intellij.platform.feedback.InIdeFeedbackSurveyType

class PythonWebFeedbackSurvey : FeedbackSurvey() {
  override val feedbackSurveyType: InIdeFeedbackSurveyType<InIdeFeedbackSurveyConfig> =
    InIdeFeedbackSurveyType(PythonWebFeedbackSurveyConfig())
}

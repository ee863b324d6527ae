// Stand-in for the host IDE's API (not rebuilt): the A/B experiment option that shows the trial survey (system property
// standin.trialSurvey; off by default).
package com.intellij.platform.experiment.ab.temporary

object ShowTrialSurveyOption {
  @JvmStatic fun isTrialSurveyEnabled(): Boolean = java.lang.Boolean.getBoolean("standin.trialSurvey")
}

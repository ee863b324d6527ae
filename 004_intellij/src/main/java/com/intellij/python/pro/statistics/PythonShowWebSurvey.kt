/*
 * Action that shows the Python web survey notification for the event's project.
 */
package com.intellij.python.pro.statistics

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

class PythonShowWebSurvey : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    // Throws if invoked with no project, because of the forced unwrap.
    PythonWebFeedbackSurvey().showNotification(e.project!!, true)
  }
}

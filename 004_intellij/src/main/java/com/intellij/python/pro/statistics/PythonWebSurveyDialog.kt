/*
 * Builds the Python web survey dialog from a fixed list of blocks: a heading, a description, a
 * rating from 1 to 5 with labels under its low, middle and high points, and a free-text area. The
 * answers are stored under web_quality_rating and web_quality_explanation, and the report is filed
 * under python_web_survey.
 */
package com.intellij.python.pro.statistics

import com.intellij.openapi.project.Project
import com.intellij.platform.feedback.dialog.CommonBlockBasedFeedbackDialog
import com.intellij.platform.feedback.dialog.uiBlocks.DescriptionBlock
import com.intellij.platform.feedback.dialog.uiBlocks.FeedbackBlock
import com.intellij.platform.feedback.dialog.uiBlocks.SegmentedButtonBlock
import com.intellij.platform.feedback.dialog.uiBlocks.TextAreaBlock
import com.intellij.platform.feedback.dialog.uiBlocks.TopLabelBlock
import com.jetbrains.python.PythonProBundle

class PythonWebSurveyDialog(project: Project, forTest: Boolean) : CommonBlockBasedFeedbackDialog(project, forTest) {
  /**
   * Declared before the init block, so the list is built before init() runs.
   */
  override val myBlocks: List<FeedbackBlock> = listOf(
    TopLabelBlock(PythonProBundle.message("python.web.survey.dialog.blocks.top")),
    DescriptionBlock(PythonProBundle.message("python.web.survey.dialog.blocks.description")),
    SegmentedButtonBlock(
      PythonProBundle.message("python.web.survey.dialog.blocks.rating"),
      (1..5).map { it.toString() }, "web_quality_rating"
    ).addLeftBottomLabel(PythonProBundle.message("python.web.survey.dialog.blocks.rating.low"))
      .addMiddleBottomLabel(PythonProBundle.message("python.web.survey.dialog.blocks.rating.middle"))
      .addRightBottomLabel(PythonProBundle.message("python.web.survey.dialog.blocks.rating.high")),
    TextAreaBlock(PythonProBundle.message("python.web.survey.dialog.blocks.text"), "web_quality_explanation")
  )

  /**
   * Property initializers and init blocks run in declaration order, so moving this block above
   * myBlocks would run init() while myBlocks is still null.
   */
  init {
    init()
  }

  override val myFeedbackReportId: String
    get() = "python_web_survey"

  override val myTitle: String
    get() = PythonProBundle.message("python.web.survey.dialog.title")
}

// Stand-in for the host IDE's API (not rebuilt): feedback dialogs made of blocks.
package com.intellij.platform.feedback.dialog

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.platform.feedback.dialog.uiBlocks.FeedbackBlock
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JPanel

interface SystemDataJsonSerializable

/**
 * Holds only the os.name property, unlike the platform's class, which also records memory, cores,
 * the IDE version and plugins.
 */
class CommonFeedbackSystemData(val osName: String = System.getProperty("os.name")) : SystemDataJsonSerializable

abstract class BlockBasedFeedbackDialog<T : SystemDataJsonSerializable>(protected val myProject: Project?, protected val myForTest: Boolean) : DialogWrapper(myProject) {
  protected abstract val myBlocks: List<FeedbackBlock>
  protected abstract val myFeedbackReportId: String
  protected abstract val myTitle: String

  override fun init() {
    setTitle(myTitle)
    super.init()
  }

  override fun createCenterPanel(): JComponent = JPanel().apply {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
    myBlocks.forEach { add(it.createComponent()) }
  }

  /** The answers, by the blocks' JSON names. */
  fun collectAnswers(): Map<String, String> = myBlocks.mapNotNull { block -> block.jsonElementName?.let { it to block.answer() } }.toMap()
}

abstract class CommonBlockBasedFeedbackDialog(project: Project?, forTest: Boolean) : BlockBasedFeedbackDialog<CommonFeedbackSystemData>(project, forTest)

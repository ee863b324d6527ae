// Stand-in for the host IDE's API (not rebuilt): the blocks of feedback dialogs (labels, a row of choices, a text area).
package com.intellij.platform.feedback.dialog.uiBlocks

import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.JToggleButton

interface FeedbackBlock {
  val jsonElementName: String? get() = null
  fun createComponent(): JComponent
  fun answer(): String = ""
}

class TopLabelBlock(private val text: String) : FeedbackBlock {
  override fun createComponent(): JComponent = JLabel(text)
}

class DescriptionBlock(private val text: String) : FeedbackBlock {
  /**
   * The text is ignored and the label stays empty in this stub, unlike the platform's description
   * block, which shows the text.
   */
  override fun createComponent(): JComponent = JLabel("<html></html>")
}

class SegmentedButtonBlock(private val label: String, private val items: List<String>, override val jsonElementName: String) : FeedbackBlock {
  private val labels = arrayOfNulls<String>(3)
  private val group = ButtonGroup()
  private val buttons = items.map { JToggleButton(it).also(group::add) }

  fun addLeftBottomLabel(text: String): SegmentedButtonBlock = apply { labels[0] = text }
  fun addMiddleBottomLabel(text: String): SegmentedButtonBlock = apply { labels[1] = text }
  fun addRightBottomLabel(text: String): SegmentedButtonBlock = apply { labels[2] = text }

  override fun createComponent(): JComponent = JPanel().apply {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
    add(JLabel(label))
    add(JPanel().apply { buttons.forEach { add(it) } })
    add(JLabel(labels.filterNotNull().joinToString("   ")))
  }

  override fun answer(): String = buttons.firstOrNull { it.isSelected }?.text ?: ""
}

class TextAreaBlock(private val label: String, override val jsonElementName: String) : FeedbackBlock {
  private val area = JTextArea(4, 40)
  override fun createComponent(): JComponent = JPanel().apply {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
    add(JLabel(label))
    add(area)
  }

  override fun answer(): String = area.text
}

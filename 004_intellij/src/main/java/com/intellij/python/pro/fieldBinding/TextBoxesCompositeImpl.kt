/*
 * Presents several interchangeable text boxes as one text accessor, forwarding text reads and
 * writes to whichever box was activated last.
 */
package com.intellij.python.pro.fieldBinding

import com.intellij.ui.TextAccessor
import java.awt.Component

internal class TextBoxesCompositeImpl(private val add: (Component) -> Unit,
                                      private val remove: (Component) -> Unit) : TextAccessor, TextBoxComposite {
  private val components = mutableSetOf<Component>()
  private var currentAccessor: TextAccessor? = null

  override fun setText(text: String?) {
    currentAccessorNotNull.text = text
  }

  override fun getText(): String = currentAccessorNotNull.text ?: ""

  override fun <TextBox> activate(textBox: TextBox) where TextBox : TextAccessor, TextBox : Component {
    // Every box activated before goes through the remove callback before the new one is added, so
    // only one box is added at a time.
    components.forEach { remove(it) }
    add(textBox)
    components.add(textBox)
    currentAccessor = textBox
  }

  private val currentAccessorNotNull: TextAccessor
    get() = currentAccessor ?: throw IllegalStateException("No box activated, call activate() first")

}

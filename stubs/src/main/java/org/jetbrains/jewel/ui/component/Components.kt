// Stand-in for the maker's UI component library (not rebuilt): text and text fields as Swing labels and fields.
@file:JvmName("ComponentsKt")
package org.jetbrains.jewel.ui.component

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import javax.swing.JLabel
import javax.swing.JTextField
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener

fun Text(text: String, modifier: Modifier = Modifier, fontWeight: FontWeight? = null) {
  Composer.emit(JLabel(text).apply { if (fontWeight == FontWeight.Bold) font = font.deriveFont(java.awt.Font.BOLD) })
}

/**
 * Ignores modifier and placeholder, and later changes to state never reach the field, unlike
 * Jewel's TextField, which follows its state both ways.
 */
fun TextField(state: TextFieldState, modifier: Modifier = Modifier, placeholder: (() -> Unit)? = null) {
  val field = JTextField(state.text.toString(), 12)
  field.document.addDocumentListener(object : DocumentListener {
    override fun insertUpdate(e: DocumentEvent) { state.text = field.text }
    override fun removeUpdate(e: DocumentEvent) { state.text = field.text }
    override fun changedUpdate(e: DocumentEvent) { state.text = field.text }
  })
  Composer.emit(field)
}

/*
 * Adds a Kotlin UI DSL cell holding a combo box of Python template languages. Java callers reach
 * the function through the TemplatesComboBoxKt class.
 */
@file:JvmName("TemplatesComboBoxKt")
package com.intellij.python.templateLanguages.newProjectWizard

import com.intellij.template.lang.core.templateLanguages.PythonTemplateLanguage
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import javax.swing.DefaultListCellRenderer
import javax.swing.JComboBox
import javax.swing.JList

/** A combo box of template languages; null stands for none and is shown as "None". */
fun Row.templatesComboBox(languages: List<PythonTemplateLanguage?>): Cell<JComboBox<PythonTemplateLanguage?>> =
  cell(JComboBox<PythonTemplateLanguage?>().apply {
    // Items keep the order of the list, including a null entry at its position.
    languages.forEach { addItem(it) }
    // Shows the display name. Null, or anything that isn't a template language, is shown as
    // "None".
    renderer = object : DefaultListCellRenderer() {
      override fun getListCellRendererComponent(list: JList<*>?, value: Any?, index: Int, selected: Boolean, focus: Boolean) =
        super.getListCellRendererComponent(list, (value as? PythonTemplateLanguage)?.displayName ?: "None", index, selected, focus)
    }
  })

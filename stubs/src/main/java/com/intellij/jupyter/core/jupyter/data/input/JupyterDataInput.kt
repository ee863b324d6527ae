// Stand-in for the host's Jupyter plug-in (not rebuilt): the variable-name properties of its data input cells, the popup that edits
// one (a text field; the name is set when the popup closes), unique names, and the no-code cell component.
package com.intellij.jupyter.core.jupyter.data.input

import com.intellij.jupyter.core.jupyter.helper.notebookOrNull
import com.intellij.jupyter.core.jupyter.nbformat.JupyterCell
import com.intellij.lang.Language
import com.intellij.notebooks.visualization.ui.EditorCell
import com.intellij.notebooks.visualization.ui.EditorCellViewComponent
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JTextField

interface JupyterDataInputCellProperty {
  fun set(value: String)
  fun get(): String?
  fun default(): String
  fun isValid(name: String, project: Project?): Boolean
}

/** Names "PREFIX<n>" not yet taken by a cell of the notebook (as [nameOf] reads them). */
class JupyterDataInputUniqueNameGenerator(val prefix: String, private val nameOf: (JupyterCell) -> String?) {
  fun generate(cells: List<JupyterCell>): String {
    val taken = cells.mapNotNull(nameOf).toSet()
    return generateSequence(0) { it + 1 }.map { "$prefix$it" }.first { it !in taken }
  }
}

object JupyterDataInputUtil {
  private val KEYWORDS = setOf("False", "None", "True", "and", "as", "assert", "async", "await", "break", "class", "continue", "def", "del", "elif",
                               "else", "except", "finally", "for", "from", "global", "if", "import", "in", "is", "lambda", "nonlocal", "not", "or",
                               "pass", "raise", "return", "try", "while", "with", "yield")

  /** A Python identifier that is no keyword. */
  @JvmStatic
  fun isValidIdentifier(name: String, project: Project?, language: Language): Boolean =
    Regex("[A-Za-z_][A-Za-z0-9_]*").matches(name) && name !in KEYWORDS
}

/** The toolbar button of a name: it opens a text field; a valid name is set when the popup closes. */
open class JupyterDataInputVariablePopup(
  editor: Editor,
  name: JupyterDataInputCellProperty,
  nameGenerator: JupyterDataInputUniqueNameGenerator,
) : AnAction() {
  private val myEditor = editor
  private val myName = name
  private val myNameGenerator = nameGenerator

  open fun getTextBeforeVariableName(): String = ""
  open fun getTextForPopup(): String = ""

  open fun getPopupListener(textField: JTextField): JBPopupListener = VariablePopupListener(textField)

  override fun update(e: AnActionEvent) {
    e.presentation.text = getTextBeforeVariableName() + " " + (myName.get() ?: myName.default())
  }

  override fun actionPerformed(e: AnActionEvent) {
    val field = JTextField(myName.get() ?: myEditor.notebookOrNull?.let { myNameGenerator.generate(it.computeCells()) } ?: myName.default())
    // This stub never shows a popup, unlike the plug-in's action, which lets the user edit the
    // field in one. The listener runs at once, as if a popup had just closed with OK. As a result,
    // the current or generated name is stored right away if `isValid` accepts it.
    getPopupListener(field).onClosed(LightweightWindowEvent(null, true))
  }

  open inner class VariablePopupListener(protected val textField: JTextField) : JBPopupListener {
    override fun onClosed(event: LightweightWindowEvent) {
      val text = textField.text.trim()
      if (text.isNotEmpty() && myName.isValid(text, myEditor.project)) myName.set(text)
    }
  }
}

/** A cell shown by a component of its own instead of a code editor. */
class JupyterNoCodeCellComponent(val cell: EditorCell, panel: JComponent) : EditorCellViewComponent(JPanel(BorderLayout()).apply { add(panel, BorderLayout.CENTER) })

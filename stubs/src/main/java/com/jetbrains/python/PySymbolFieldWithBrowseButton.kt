// Stand-in for the Python plug-in (host, not rebuilt): a text field for a Python symbol (a module, a class, a function) with a browse button; what a file is as a Python module.
package com.jetbrains.python

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileSystemItem
import com.intellij.ui.TextAccessor
import com.jetbrains.python.extensions.ContextAnchor
import java.awt.BorderLayout
import javax.swing.JButton
import javax.swing.JPanel
import javax.swing.JTextField

class PySymbolFieldWithBrowseButton(val contextAnchor: ContextAnchor,
                                    val filter: ((PsiElement) -> Boolean)? = null,
                                    val startFromDirectory: (() -> VirtualFile)? = null) : JPanel(BorderLayout()), TextAccessor {
  private val field = JTextField()

  init {
    add(field, BorderLayout.CENTER)
    // The button has no action, and filter and startFromDirectory are never read; the plug-in's
    // button opens a symbol chooser.
    add(JButton("..."), BorderLayout.EAST)
  }

  override fun setText(text: String?) {
    field.text = text.orEmpty()
  }

  override fun getText(): String = field.text
}

/** A Python file, or a folder that is a package (holds __init__.py). */
fun isPythonModule(element: PsiElement): Boolean = when (element) {
  is PsiDirectory -> element.virtualFile.findChild("__init__.py") != null
  is PsiFileSystemItem -> element.virtualFile?.name?.endsWith(".py") == true
  else -> false
}

val PsiFileSystemItem.isPythonModule: Boolean get() = isPythonModule(this)

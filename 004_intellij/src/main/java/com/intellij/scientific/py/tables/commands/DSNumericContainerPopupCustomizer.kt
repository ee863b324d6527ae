/*
 * Opens a debugger value as a table in an editor tab instead of the full-value popup, but only in
 * DataSpell when isPowerfulTableEnabled() is false; otherwise it returns false and opens nothing.
 */
package com.intellij.scientific.py.tables.commands

import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.scientific.py.tables.util.getDSTableDataType
import com.intellij.scientific.tables.DSTableBundle
import com.intellij.scientific.tables.editor.DSTableVirtualFile
import com.intellij.scientific.tables.panel.actions.isPowerfulTableEnabled
import com.intellij.scientific.tables.utils.exceptions.DSTableDataException
import com.intellij.util.PlatformUtils
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.PyFrameAccessor
import com.jetbrains.python.debugger.pydev.tables.PyNumericContainerPopupCustomizer

class DSNumericContainerPopupCustomizer : PyNumericContainerPopupCustomizer {
  override fun showFullValuePopup(frameAccessor: PyFrameAccessor, debugValue: PyDebugValue): Boolean {
    // Without a project no editor can be opened, so the method returns false at once.
    val project = frameAccessor.project ?: return false
    return if (PlatformUtils.isDataSpell() && !isPowerfulTableEnabled()) {
      val commandExecutor = PyDebugProtocolTableCommandExecutor(frameAccessor)
      // An unsupported value type throws DSTableDataException naming the value's type, rather than
      // returning false.
      val type = getDSTableDataType(debugValue) ?: throw DSTableDataException(DSTableBundle.message("ds.table.type.is.not.supported", "${debugValue.type}"))
      // The file gets an executor bound to this frame accessor, so its table commands run over the
      // debugger protocol.
      val file = DSTableVirtualFile(debugValue.evaluationExpression, debugValue.evaluationExpression, type, commandExecutor)
      FileEditorManager.getInstance(project).openEditor(OpenFileDescriptor(project, file), true)
      true
    }
    else false
  }
}

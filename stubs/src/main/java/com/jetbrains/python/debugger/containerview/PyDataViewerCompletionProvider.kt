// Stand-in for the Python plug-in (host, not rebuilt): completion of variable names in the slicing field (the stand-in completes nothing).
package com.jetbrains.python.debugger.containerview

import com.intellij.ui.EditorTextField
import com.jetbrains.python.debugger.PyFrameAccessor

class PyDataViewerCompletionProvider(val frameAccessor: PyFrameAccessor) {
  fun apply(field: EditorTextField) {}
}

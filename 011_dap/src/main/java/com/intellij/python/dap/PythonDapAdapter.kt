/*
 * Singleton identifier for the Python debug adapter, holding its id and display name.
 */
package com.intellij.python.dap

import com.intellij.platform.dap.DebugAdapterId

object PythonDapAdapter : DebugAdapterId("PythonDap", "Python DAP")

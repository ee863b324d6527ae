// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): an in-memory file that opens a table of a session's variable.
package com.intellij.scientific.tables.editor

import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.testFramework.LightVirtualFile

class DSTableVirtualFile(name: String, val tableVariable: String, val type: DSTableDataType, val commandExecutor: DSTableCommandExecutor,
                         val format: String? = null) : LightVirtualFile(name)

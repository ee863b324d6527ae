package com.intellij.python.dap

import com.intellij.platform.dap.CommandScope
import kotlinx.coroutines.future.await

/**
 * Casts the scope's server, so this only works in a PythonDapProtocolServer session and throws
 * ClassCastException otherwise.
 */
suspend fun CommandScope.getTable(threadId: Long, frameId: Long, command: String, commandType: String, parametersJson: Map<String, Any>? = null): GetTableResult = (this.server as PythonDapProtocolServer).getTable(GetTableParams(threadId, frameId, command, commandType, parametersJson)).await()
/**
 * Suspends until the server's response future completes.
 */
suspend fun CommandScope.getArray(threadId: Long, frameId: Long, rowOffset: Int, colOffset: Int, rows: Int, cols: Int, format: String, variableName: String): GetArrayResult = (this.server as PythonDapProtocolServer).getArray(GetArrayParams(threadId, frameId, rowOffset, colOffset, rows, cols, format, variableName)).await()

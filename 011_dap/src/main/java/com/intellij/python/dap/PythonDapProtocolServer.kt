/*
 * Adds two custom JSON-RPC requests to the debug protocol server. It also gives suspend helpers
 * that pack their arguments into params, send the request through the command scope's server and
 * await the future.
 */
package com.intellij.python.dap

import com.intellij.platform.dap.CommandScope
import kotlinx.coroutines.future.await
import org.eclipse.lsp4j.debug.services.IDebugProtocolServer
import org.eclipse.lsp4j.jsonrpc.services.JsonRequest
import java.util.concurrent.CompletableFuture

/** The Python debug adapter's server: the protocol's requests and its own "getArray" and "getTable". */
internal interface PythonDapProtocolServer : IDebugProtocolServer {
  @JsonRequest
  fun getArray(params: GetArrayParams): CompletableFuture<GetArrayResult>

  @JsonRequest
  fun getTable(params: GetTableParams): CompletableFuture<GetTableResult>
}

/**
 * The server is cast to this interface, so the call throws ClassCastException if the scope holds
 * any other server; parametersJson is sent as null unless given.
 */
internal suspend fun CommandScope.getTable(threadId: Long, frameId: Long, command: String, commandType: String, parametersJson: Map<String, Any>? = null): GetTableResult = (this.server as PythonDapProtocolServer).getTable(GetTableParams(threadId, frameId, command, commandType, parametersJson)).await()
internal suspend fun CommandScope.getArray(threadId: Long, frameId: Long, rowOffset: Int, colOffset: Int, rows: Int, cols: Int, format: String, variableName: String): GetArrayResult = (this.server as PythonDapProtocolServer).getArray(GetArrayParams(threadId, frameId, rowOffset, colOffset, rows, cols, format, variableName)).await()

/*
 * Indexes FastAPI routers and their route mappings per Python file, under a fixed index ID, with
 * the FastAPI resolver recognising router variables.
 */
package com.intellij.python.pro.fastapi.endpoints

import com.intellij.python.endpoints.ObjectMappings
import com.intellij.python.endpoints.ObjectUID
import com.intellij.python.endpoints.RouterChangeset
import com.intellij.python.endpoints.Variable
import com.intellij.python.endpoints.VariableBasedRouterIndex
import com.intellij.util.indexing.ID
import com.jetbrains.python.psi.PyFile

internal class FastApiRouterIndex : VariableBasedRouterIndex(FastApiRouterResolver) {

  companion object {

    /**
     * FastApiHttpRouterProvider reads the index through this same ID, so both must keep sharing
     * it.
     */
    val INDEX_ID: ID<RouterChangeset, Void> = ID.create<RouterChangeset, Void>("Python.endpoints.fastapi")
  }

  override fun getName(): ID<RouterChangeset, Void> = INDEX_ID

  /**
   * Hands the already-resolved variables to a visitor and walks the whole file with it. Only after
   * the walk is buildObjectMappings called, giving mappings keyed by object UID.
   */
  override fun findMappings(file: PyFile, variables: Map<String, Variable>): Map<ObjectUID, ObjectMappings> {
    val fastApiVariablesCallsVisitor = FastApiVariablesCallsVisitor(variables)
    file.accept(fastApiVariablesCallsVisitor)
    return fastApiVariablesCallsVisitor.buildObjectMappings()
  }

}

/*
 * Builds a file-based index of Flask routers, which FlaskHttpRouterProvider reads back through
 * INDEX_ID. For each Python file, a FlaskVariablesCallsVisitor walks the tree with the known
 * router variables and collects their per-object mappings.
 */
package com.intellij.python.pro.flask.endpoints

import com.intellij.psi.PsiElementVisitor
import com.intellij.python.endpoints.ObjectMappings
import com.intellij.python.endpoints.ObjectUID
import com.intellij.python.endpoints.RouterChangeset
import com.intellij.python.endpoints.Variable
import com.intellij.python.endpoints.VariableBasedRouterIndex
import com.intellij.util.indexing.ID
import com.jetbrains.python.psi.PyFile

internal class FlaskRouterIndex : VariableBasedRouterIndex(FlaskRouterResolver) {
  override fun findMappings(file: PyFile, variables: Map<String, Variable>): Map<ObjectUID, ObjectMappings> {
    val visitor = FlaskVariablesCallsVisitor(variables)
    file.accept(visitor)
    return visitor.buildObjectMappings()
  }

  companion object {
    /**
     * getName returns this ID and the router provider queries by it, so writer and reader must
     * keep the same value.
     */
    val INDEX_ID: ID<RouterChangeset, Void> = ID.create<RouterChangeset, Void>("Python.endpoints.flask")
  }

  override fun getName(): ID<RouterChangeset, Void> {
    return INDEX_ID
  }
}

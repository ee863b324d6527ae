/*
 * Returns the wrapped model's nodes as a new untyped list, so later changes to the model's
 * collection do not alter what callers hold.
 */
package com.intellij.python.profiler.callgraph

import com.intellij.diagram.DiagramDataModel
import com.intellij.diagram.DiagramDataModelWrapper
import com.intellij.diagram.DiagramNode
import com.intellij.python.profiler.FunctionStat

class MyDiagramDataModelWrapper(model: DiagramDataModel<FunctionStat>) : DiagramDataModelWrapper(model) {
    @Suppress("UNCHECKED_CAST")
    override fun getNodes(): Collection<DiagramNode<*>> = (this.model.nodes as Collection<DiagramNode<*>>).toList()
}

package com.intellij.python.profiler.callgraph

import com.intellij.diagram.DiagramVfsResolver
import com.intellij.openapi.project.Project
import com.intellij.python.profiler.FunctionStat

/**
 * Maps nothing: every element gets an empty qualified name, and no name resolves back to an
 * element.
 */
class CallGraphVfsResolver : DiagramVfsResolver<FunctionStat> {
    override fun getQualifiedName(element: FunctionStat?): String = ""

    override fun resolveElementByFQN(fqn: String, project: Project): FunctionStat? = null
}

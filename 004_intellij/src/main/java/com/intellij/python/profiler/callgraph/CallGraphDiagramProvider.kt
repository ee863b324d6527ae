/*
 * Singleton diagram provider for the call graph, identified by a fixed ID and a localized display
 * name. It creates one VFS resolver, one element manager and one extras object, and its getters
 * return them. It never builds a data model, because createDataModel always throws. Instead,
 * CallGraphDiagramModel is constructed directly with this provider and passed to CallGraphBuilder.
 */
package com.intellij.python.profiler.callgraph

import com.intellij.diagram.BaseDiagramProvider
import com.intellij.diagram.DiagramDataModel
import com.intellij.diagram.DiagramElementManager
import com.intellij.diagram.DiagramPresentationModel
import com.intellij.diagram.DiagramVfsResolver
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.python.profiler.FunctionStat
import com.jetbrains.python.PyBundle

object CallGraphDiagramProvider : BaseDiagramProvider<FunctionStat>() {
  /**
   * These are created once with the object, so every getter call returns the same instance.
   */
  private val myVfsResolver = CallGraphVfsResolver()
  private val myElementManager = CallGraphElementManager()
  private val myExtras = CallGraphExtras()

  override fun getID(): String = CALL_GRAPH_PROVIDER_ID
  override fun getElementManager(): DiagramElementManager<FunctionStat> = myElementManager
  override fun getVfsResolver(): DiagramVfsResolver<FunctionStat> = myVfsResolver
  override fun getPresentableName(): String = PyBundle.message("python.call.graph")
  override fun getExtras(): CallGraphExtras = myExtras
  override fun createDataModel(
    project: Project, element: FunctionStat?, file: VirtualFile?, presentationModel: DiagramPresentationModel
  ): DiagramDataModel<FunctionStat> {
    throw UnsupportedOperationException()
  }

  private const val CALL_GRAPH_PROVIDER_ID = "CallGraph"
}

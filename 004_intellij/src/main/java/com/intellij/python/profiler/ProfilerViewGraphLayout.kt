/*
 * Exposes the graph layout service's asynchronous layout calculation as a suspend function, so
 * callers suspend until the call graph layout is ready instead of blocking a thread.
 */
package com.intellij.python.profiler

import com.intellij.diagram.DiagramEdge
import com.intellij.diagram.DiagramNode
import com.intellij.openapi.graph.builder.GraphBuilder
import com.intellij.openapi.graph.layout.GraphLayout
import com.intellij.openapi.graph.layout.Layouter
import com.intellij.openapi.graph.services.GraphLayoutService
import kotlinx.coroutines.future.await

internal suspend fun calcGraphLayout(
  graphLayoutService: GraphLayoutService,
  builder: GraphBuilder<DiagramNode<FunctionStat>, DiagramEdge<FunctionStat>>,
  layouter: Layouter,
): GraphLayout =
  graphLayoutService.calcLayoutAsync(builder, layouter).await()

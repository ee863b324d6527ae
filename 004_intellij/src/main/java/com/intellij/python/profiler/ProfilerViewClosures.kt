/*
 * Wraps three steps of the profiler view as suspend function objects taking a CoroutineScope, so
 * each can be passed wherever such a block is expected. Each class captures its inputs in the
 * constructor and, when invoked, forwards them to one top-level function and returns that
 * function's result. The scope argument is never used, and the classes keep no state besides the
 * captured values, so an instance gives the same call each time it is invoked.
 */
package com.intellij.python.profiler

import com.intellij.diagram.DiagramEdge
import com.intellij.diagram.DiagramNode
import com.intellij.openapi.graph.builder.GraphBuilder
import com.intellij.openapi.graph.layout.GraphLayout
import com.intellij.openapi.graph.layout.Layouter
import com.intellij.openapi.graph.services.GraphLayoutService
import com.intellij.openapi.project.Project
import com.intellij.python.profiler.callgraph.CallGraphView
import com.intellij.python.profiler.calltree.ProfilerType
import kotlinx.coroutines.CoroutineScope
import java.nio.file.Path

/** ProfilerView.setupFunctionStatsView's background step: builds the call graph view. */
internal class ProfilerViewSetupFunctionStatsViewCallGraphViewClosure1x1(
  private val project: Project,
  private val localPathFunction: (Path) -> Path,
  private val functionStats: List<FunctionStat>,
  private val view: ProfilerView,
) : suspend (CoroutineScope) -> CallGraphView {
  /**
   * Passes the captured project, path function, stats and view through unchanged and returns the
   * view that createCallGraphView builds.
   */
  override suspend fun invoke(scope: CoroutineScope): CallGraphView = createCallGraphView(project, localPathFunction, functionStats, view)
}

/** ProfilerView.createProfileView's step: profiles the stats into the profiler tool window. */
internal class ProfilerViewCreateProfileViewClosure(
  private val project: Project,
  private val functionStats: List<FunctionStat>,
  private val tabs: List<ProfilerTabInfo>,
  private val profiler: ProfilerType,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // This call is the closure's only effect; it yields Unit once runProfiling returns.
    runProfiling(project, functionStats, tabs, profiler)
  }
}

/** ProfilerView.applyCurrentLayout's background step: computes the layout of the call graph. */
internal class ProfilerViewApplyCurrentLayoutGraphLayoutClosure(
  private val layoutService: GraphLayoutService,
  private val builder: GraphBuilder<DiagramNode<FunctionStat>, DiagramEdge<FunctionStat>>,
  private val layouter: Layouter,
) : suspend (CoroutineScope) -> GraphLayout {
  /**
   * Returns the layout computed for the captured builder and layouter.
   */
  override suspend fun invoke(scope: CoroutineScope): GraphLayout = calcGraphLayout(layoutService, builder, layouter)
}

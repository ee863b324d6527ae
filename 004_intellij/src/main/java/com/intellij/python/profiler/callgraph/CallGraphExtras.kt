/*
 * Adds no diagram extras beyond the base class defaults.
 */
package com.intellij.python.profiler.callgraph

import com.intellij.diagram.extras.DiagramExtras
import com.intellij.python.profiler.FunctionStat

class CallGraphExtras: DiagramExtras<FunctionStat>()

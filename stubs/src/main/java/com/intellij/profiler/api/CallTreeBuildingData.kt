// Stand-in for the profiler plug-in (host, not rebuilt): call trees of profiles, its tool window and UI scope.
package com.intellij.profiler.api

import com.intellij.profiler.ui.BaseCallStackElementRenderer

class CallTreeBuildingData(val name: String, val renderer: BaseCallStackElementRenderer, val builder: CallTreeBuilder)

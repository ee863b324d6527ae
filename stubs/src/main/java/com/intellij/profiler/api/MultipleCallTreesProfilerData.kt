// Stand-in for the profiler plug-in (host, not rebuilt): call trees of profiles, its tool window and UI scope.
package com.intellij.profiler.api

class MultipleCallTreesProfilerData(val trees: List<CallTreeBuildingData>)

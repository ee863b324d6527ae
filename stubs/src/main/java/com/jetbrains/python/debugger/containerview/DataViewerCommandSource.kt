// Stand-in for the Python plug-in (host, not rebuilt): what asked the data viewer to load again.
package com.jetbrains.python.debugger.containerview

enum class DataViewerCommandSource { SLICING, FORMATTING, RELOAD, COLORING, OPEN }

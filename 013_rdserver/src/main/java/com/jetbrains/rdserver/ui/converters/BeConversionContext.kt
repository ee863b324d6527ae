package com.jetbrains.rdserver.ui.converters

/** Where a Swing component is being converted to a client control (borders and sizes are kept or dropped by context). */
enum class BeConversionContext { DEFAULT, POPUP, SCROLL_PANE, TREE_GRID, TOOL_WINDOW, LUX }

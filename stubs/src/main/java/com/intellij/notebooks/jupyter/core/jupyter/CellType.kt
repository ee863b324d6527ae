// Stand-in for the host's notebooks plug-in (not rebuilt): the nbformat cell kinds.
package com.intellij.notebooks.jupyter.core.jupyter

enum class CellType { CODE, MARKDOWN, RAW }

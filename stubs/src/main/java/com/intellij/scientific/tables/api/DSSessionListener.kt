// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): told when the session behind a table changes.
package com.intellij.scientific.tables.api

interface DSSessionListener {
  fun frameChanged()
  fun sessionStopped()
}

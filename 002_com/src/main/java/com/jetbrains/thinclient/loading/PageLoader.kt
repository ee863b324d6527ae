/*
 * Tracks which pages were loaded and their markers in concurrent collections, and leaves the
 * actual loading to subclasses.
 */
package com.jetbrains.thinclient.loading

import java.util.concurrent.ConcurrentHashMap

/** Loads the pages of a remote list on demand; each page load carries the markers of that page. */
abstract class PageLoader {
  private val markers = ConcurrentHashMap<Int, List<String>>()
  private val loaded = ConcurrentHashMap.newKeySet<Int>()

  fun markersFor(pageIndex: Int): List<String> = markers[pageIndex] ?: emptyList()
  fun setMarkers(pageIndex: Int, pageMarkers: List<String>) { markers[pageIndex] = pageMarkers }
  fun isLoaded(pageIndex: Int): Boolean = pageIndex in loaded

  /** Loads the page (once). */
  fun loadPage(pageIndex: Int) {
    // add returns false for a page already in the set, so repeated or concurrent calls load each
    // page at most once. A page whose doLoadPage throws still stays marked as loaded.
    if (loaded.add(pageIndex)) doLoadPage(pageIndex)
  }

  protected abstract fun doLoadPage(pageIndex: Int)

  companion object {
    /** Runs [action] for the page's load, under its [markers] and [key] (kept for the load's diagnostics). */
    fun runWithMarkers(loader: PageLoader, markers: List<String>, key: String, action: () -> Unit) {
      // Only the most recent key and markers are kept; each call overwrites them before running
      // the action.
      loader.lastLoad = key to markers
      action()
    }
  }

  @Volatile var lastLoad: Pair<String, List<String>>? = null; internal set
}

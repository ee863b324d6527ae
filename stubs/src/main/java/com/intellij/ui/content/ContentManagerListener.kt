// Stand-in for the host IDE's API (not rebuilt): told when tabs of a content manager are added, removed or selected.
package com.intellij.ui.content

class ContentManagerEvent(val content: Content)

interface ContentManagerListener {
  fun contentAdded(event: ContentManagerEvent) {}
  fun contentRemoved(event: ContentManagerEvent) {}
  fun selectionChanged(event: ContentManagerEvent) {}
}

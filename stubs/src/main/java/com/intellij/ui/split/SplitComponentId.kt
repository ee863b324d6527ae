// Stand-in for the host IDE's API (not rebuilt): the id of a component the host shows in a frontend place.
package com.intellij.ui.split

data class SplitComponentId(val placeId: String, val modelUid: Int)

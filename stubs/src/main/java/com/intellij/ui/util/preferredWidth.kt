// Stand-in for the host IDE's API (not rebuilt): component size properties.
@file:JvmName("SizeUtilKt")
package com.intellij.ui.util

import java.awt.Component
import java.awt.Dimension

var Component.preferredWidth: Int
  get() = preferredSize.width
  set(value) {
    preferredSize = Dimension(value, preferredSize.height)
  }

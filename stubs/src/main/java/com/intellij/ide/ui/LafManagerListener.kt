// Stand-in for the host IDE's API (not rebuilt): told when the look and feel changes.
package com.intellij.ide.ui

import com.intellij.util.messages.Topic

/** The look-and-feel manager (the stand-in keeps Swing's). */
open class LafManager

fun interface LafManagerListener {
  fun lookAndFeelChanged(source: LafManager)
  companion object {
    @JvmField val TOPIC: Topic<LafManagerListener> = Topic(LafManagerListener::class.java)
  }
}

/*
 * Pairs a localized tab title with the panel shown as that tab's content.
 */
package com.intellij.python.profiler

import org.jetbrains.annotations.Nls

import javax.swing.JPanel

data class ProfilerTabInfo(
  @param:Nls
  val tabName: String,
  val tabContent: JPanel
)

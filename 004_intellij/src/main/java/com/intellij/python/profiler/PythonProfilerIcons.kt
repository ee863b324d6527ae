/*
 * Holds the profiler's icon for opening a snapshot, loaded once from the class path.
 */
package com.intellij.python.profiler

import javax.swing.Icon
import javax.swing.ImageIcon

object PythonProfilerIcons {
  @JvmField
  val OpenPYHeapSnapshot: Icon = ImageIcon(PythonProfilerIcons::class.java.getResource("/icons/profiler/openSnapshot.png"))
}

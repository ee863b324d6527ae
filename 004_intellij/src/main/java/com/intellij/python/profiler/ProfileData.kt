/*
 * Runner settings with nothing to persist: reading and writing leave the element untouched.
 */
package com.intellij.python.profiler

import com.intellij.execution.configurations.RunnerSettings
import org.jdom.Element

class ProfileData: RunnerSettings {
  override fun readExternal(element: Element?) {
  }

  override fun writeExternal(element: Element?) {
  }
}

// Stand-in for the host's Jupyter plug-in (not rebuilt): the kernel's variable update policy (the stand-in kernel has none to set).
package com.intellij.jupyter.py.environment.frame

object UpdatePolicyCommand {
  fun buildCommand(): String = ""
}

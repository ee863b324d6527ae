// Stand-in for the host IDE's API (not rebuilt): what this client process is (the controller of an unattended host, or a guest).
package com.intellij.platform.frontend.split

object FrontendProcessInfo {
  /** Set when the client was started as the controller (-Dintellij.frontend.controller=true). */
  @JvmStatic var isController: Boolean = java.lang.Boolean.getBoolean("intellij.frontend.controller")
}

// Stand-in for the host IDE's API (not rebuilt): deleting modules (the stand-in's modules are the project itself: nothing to delete).
package com.intellij.openapi.roots.ui.configuration.actions

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext

class ModuleDeleteProvider private constructor() : DeleteProvider {
  override fun deleteElement(dataContext: DataContext) {}
  override fun canDeleteElement(dataContext: DataContext) = false
  companion object { private val shared = ModuleDeleteProvider(); @JvmStatic fun getInstance(): ModuleDeleteProvider = shared }
}

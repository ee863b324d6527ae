/*
 * Supplies a single-root file view provider for profiler session files. It ignores the requested
 * language.
 */
package com.intellij.python.profiler

import com.intellij.lang.Language
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.FileViewProvider
import com.intellij.psi.FileViewProviderFactory
import com.intellij.psi.PsiManager
import com.intellij.psi.SingleRootFileViewProvider

class ProfilerSessionFileViewProviderFactory : FileViewProviderFactory {
  override fun createFileViewProvider(file: VirtualFile,
                                      language: Language?,
                                      manager: PsiManager,
                                      eventSystemEnabled: Boolean): FileViewProvider {
    // Passes true as the third argument whatever eventSystemEnabled the caller gave, so that
    // parameter has no effect here.
    return SingleRootFileViewProvider(manager, file, true)
  }
}

/*
 * Deletes the files and folders that the data context lists as selected. Each one goes with
 * everything under it, and nothing is deleted when the list is absent.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import java.nio.file.Files

/** Deletes the files (and folders) selected in a client's project view. */
object BackendProjectViewDeleteElementProvider : DeleteProvider {
  override fun deleteElement(dataContext: DataContext) {
    for (file in dataContext.getData(CommonDataKeys.VIRTUAL_FILE_ARRAY).orEmpty()) {
      // Reverse order lists children before their parents, so "/a/b" is deleted before "/a".
      // deleteIfExists skips paths that are already gone.
      Files.walk(file.toNioPath()).use { s -> s.sorted(Comparator.reverseOrder()).forEach { Files.deleteIfExists(it) } }
    }
  }

  /**
   * False when the context has no file array or the array is empty.
   */
  override fun canDeleteElement(dataContext: DataContext): Boolean = !dataContext.getData(CommonDataKeys.VIRTUAL_FILE_ARRAY).isNullOrEmpty()
}

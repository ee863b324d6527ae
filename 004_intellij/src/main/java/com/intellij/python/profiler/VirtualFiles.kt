package com.intellij.python.profiler

import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.search.GlobalSearchScope
import java.nio.file.Path
import java.nio.file.Paths

/**
 * @param localPathFunction translates the "remote path" to a local path, of the same file
 * @return an iterable over matching virtual files, we will be searching for files using multiple methods
 */
fun findSources(
  project: Project, filename: String, localPathFunction: (Path) -> Path
): Collection<VirtualFile> {
  // The remote path only has to parse locally, not exist locally.
  val path = Paths.get(filename)  // filename path on machine where profiling was done
  val filePath = localPathFunction(path)
  // by path
  val virtualFile = LocalFileSystem.getInstance().findFileByPath(filePath.toString())
  // An exact path match wins, and the slower index search is skipped.
  if (virtualFile != null) return listOf(virtualFile)
  // by name among all files, search takes a while
  val name = path.fileName?.toString() ?: filename
  return runReadAction { FilenameIndex.getVirtualFilesByName(name, GlobalSearchScope.allScope(project)) }
}

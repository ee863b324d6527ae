/*
 * Describes the table a session works on; file is null when no file backs the table.
 */
package com.intellij.dataWrangler.executor

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** The table a wrangler session works on: its project, the file it came from (if any) and its name in code. */
interface DataWranglerContext {
  val project: Project
  val file: VirtualFile?
  val tableName: String
}

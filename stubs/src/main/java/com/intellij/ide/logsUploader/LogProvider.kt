// Stand-in for the host IDE's API (not rebuilt): the extension that adds a plug-in's log files to the logs the user uploads.
package com.intellij.ide.logsUploader

import com.intellij.openapi.project.Project
import java.nio.file.Path

interface LogProvider {
  /** A named group of log files or folders. */
  data class LogsEntry(val entryName: String, val files: List<Path>)

  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>
}

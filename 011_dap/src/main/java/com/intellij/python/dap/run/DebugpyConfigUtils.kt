/*
 * Turns a user-entered program path into a Path by expanding macros and converting it to a local
 * file path. A relative result is then placed under the working directory when one is given.
 */
package com.intellij.python.dap.run

import com.intellij.execution.util.ProgramParametersUtil
import com.intellij.execution.util.ScriptFileUtil
import com.intellij.openapi.project.Project
import java.nio.file.Path
import java.nio.file.Paths

internal fun getProgramPath(project: Project, programPath: String?, workingDirectory: String?): Path {
    val appFilePath = ScriptFileUtil.getLocalFilePath(
        ProgramParametersUtil.expandPathAndMacros(programPath, null, project)
    )
    val file = Paths.get(appFilePath)
    // For example, "main.py" with working directory "/home/app" becomes /home/app/main.py. An
    // absolute path, or any path when workingDirectory is null, is returned as is.
    return if (file.isAbsolute || workingDirectory == null)
        file
    else
        Paths.get(workingDirectory, appFilePath)
}

/*
 * Project-level service that decides whether runtime completion applies. It accepts a request only
 * when running in DataSpell and the original file's virtual file has the Python file type, and
 * answers false otherwise.
 */
package com.intellij.python.scientific.console.completion

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.util.PlatformUtils
import com.jetbrains.python.PythonFileType
import com.jetbrains.python.codeInsight.completion.PyRuntimeCompletionRetrievalService

@Service(Service.Level.PROJECT)
class PyConsoleRuntimeCompletionRetrievalService(val project: Project) : PyRuntimeCompletionRetrievalService {
    override fun canComplete(parameters: CompletionParameters): Boolean {
        // On any other platform this returns false before the file is looked at.
        if (!PlatformUtils.isDataSpell()) return false
        if (parameters.originalFile.virtualFile.fileType !is PythonFileType) return false
        val file = parameters.originalFile.virtualFile
        if (file.fileType !is PythonFileType) return false
        return true
    }
}

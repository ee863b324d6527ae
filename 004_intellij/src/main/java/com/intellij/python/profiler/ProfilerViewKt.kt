/*
 * Defines data keys that carry a function statistic and a call graph view through the action data
 * context. Also maps a profiled call to editor targets: findNavigatables collects candidates, and
 * navigate opens the first usable one on the EDT.
 */
@file:JvmName("ProfilerViewKt")

package com.intellij.python.profiler

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiManager
import com.intellij.python.profiler.callgraph.CallGraphView
import com.jetbrains.python.psi.PyFile
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal val FUNCTION_STAT: DataKey<FunctionStat> = DataKey.create("FunctionStat")
internal val CALL_GRAPH_VIEW: DataKey<CallGraphView> = DataKey.create("CallGraphView")
private const val EMPTY_STRING = ""

internal fun findNavigatables(
  project: Project,
  callStat: CallStat,
  localPathFunction: (Path) -> Path,
): Array<Navigatable> =
  findSources(project, callStat.file, localPathFunction)
    .map { file ->
      val psiFile = PsiManager.getInstance(project).findFile(file) as? PyFile
      // Prefers the top-level function with the recorded name; if the file is not a PyFile or has
      // no such function, it falls back to the recorded line at column 0.
      val function = psiFile?.findTopLevelFunction(callStat.name)

      (function
       ?: OpenFileDescriptor(project, file, callStat.line, 0))
    }
    .toTypedArray()

internal fun navigate(navigatables: Array<Navigatable>, scope: CoroutineScope) {
  scope.launch(Dispatchers.EDT) {
    writeIntentReadAction {
      // Candidates are tried in the order findSources returned them; if none can navigate, nothing
      // happens.
      navigatables
        .firstOrNull { it.canNavigate() }
        ?.navigate(true)
    }
  }
}

package com.jetbrains.rdserver.findInProject

import com.intellij.find.FindModel
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.RdFindInProjectSession
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs a client's find-in-project searches on the host and sends the matching lines back. */
class BackendFindInProjectListener {
  suspend fun scheduleFindUsages(lifetime: Lifetime, session: ClientProjectSession, findModel: FindModel, findInProjectSession: RdFindInProjectSession) {
    val root = session.project.baseDir ?: return findInProjectSession.finished.fire(Unit)
    val pattern = if (findModel.isRegularExpressions) Regex(findModel.stringToFind, if (findModel.isCaseSensitive) emptySet() else setOf(RegexOption.IGNORE_CASE))
                  else Regex(Regex.escape(findModel.stringToFind), if (findModel.isCaseSensitive) emptySet() else setOf(RegexOption.IGNORE_CASE))
    withContext(Dispatchers.IO) {
      fun visit(file: VirtualFile) {
        if (!lifetime.isAlive) return
        if (file.isDirectory) { file.children.forEach { visit(it) }; return }
        val text = runCatching { String(file.contentsToByteArray(), file.charset) }.getOrNull() ?: return
        text.lineSequence().forEachIndexed { i, line -> if (pattern.containsMatchIn(line)) findInProjectSession.results.fire("${file.path}:${i + 1}: $line") }
      }
      visit(root)
    }
    findInProjectSession.finished.fire(Unit)
  }
}

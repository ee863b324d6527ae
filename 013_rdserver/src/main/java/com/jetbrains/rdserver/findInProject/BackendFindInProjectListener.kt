/*
 * Serves a client's find-in-project requests. Each request on the find signal becomes a FindModel,
 * and a coroutine launched in the lifetime's scope handles it. scheduleFindUsages walks the
 * project's base directory on the IO dispatcher and tests every line against a regex. It fires one
 * result string per matching line, then fires finished. The walk stops early once the lifetime
 * ends, and finished fires either way.
 */
package com.jetbrains.rdserver.findInProject

import com.intellij.find.FindModel
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.RdFindInProjectSession
import com.jetbrains.codeWithMe.model.findInProjectModel
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.launch
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs a client's find-in-project searches on the host and sends the matching lines back. */
class BackendFindInProjectListener : com.jetbrains.rdserver.protocol.PerClientProjectProtocolExtListener {
  override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession) {
    // The subscription lasts as long as the per-client lifetime.
    session.protocolModel.findInProjectModel.find.advise(lifetime) { request ->
      val findModel = FindModel().apply {
        // Only the text, case sensitivity and regex flag are carried over; other FindModel options
        // keep their defaults.
        stringToFind = request.stringToFind; isCaseSensitive = request.isCaseSensitive; isRegularExpressions = request.isRegularExpression
      }
      lifetime.coroutineScope.launch { BackendFindInProjectListenerExtensionCreatedClosure1x1(session, this@BackendFindInProjectListener, lifetime, findModel, request).invoke(this) }
    }
  }

  suspend fun scheduleFindUsages(lifetime: Lifetime, session: ClientProjectSession, findModel: FindModel, findInProjectSession: RdFindInProjectSession) {
    // Without a base directory the search ends at once, reporting finished with no results.
    val root = session.project.baseDir ?: return findInProjectSession.finished.fire(Unit)
    // In plain mode the text is escaped and matched literally. For example, "a.b" matches the text
    // "a.b" but not "axb". Case-insensitive searches add IGNORE_CASE in both modes.
    val pattern = if (findModel.isRegularExpressions) Regex(findModel.stringToFind, if (findModel.isCaseSensitive) emptySet() else setOf(RegexOption.IGNORE_CASE))
                  else Regex(Regex.escape(findModel.stringToFind), if (findModel.isCaseSensitive) emptySet() else setOf(RegexOption.IGNORE_CASE))
    // Reading file contents is blocking I/O, so it is kept off the caller's dispatcher.
    withContext(Dispatchers.IO) {
      fun visit(file: VirtualFile) {
        // Checked before each file and directory, so a terminated lifetime stops the walk at the
        // next file.
        if (!lifetime.isAlive) return
        if (file.isDirectory) { file.children.forEach { visit(it) }; return }
        // Files whose bytes can't be read or decoded are skipped silently. Decoding uses the
        // file's own charset.
        val text = runCatching { String(file.contentsToByteArray(), file.charset) }.getOrNull() ?: return
        // Line numbers are 1-based, and a line fires once however many matches it has. For
        // example, a match on the third line of /p/a.txt gives "/p/a.txt:3: text".
        text.lineSequence().forEachIndexed { i, line -> if (pattern.containsMatchIn(line)) findInProjectSession.results.fire("${file.path}:${i + 1}: $line") }
      }
      visit(root)
    }
    // Fired after the walk, including when it stopped early because the lifetime ended.
    findInProjectSession.finished.fire(Unit)
  }
}

/*
 * Implements a suspend function from a lifetime and a lookup item index to an optional preview
 * model, holding the session, editor and lookup it was built with so callers pass only those two
 * arguments.
 */
package com.jetbrains.rdserver.completion

import com.intellij.codeInsight.lookup.impl.LookupImpl
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.intentions.toRd

// Computes the custom preview of a lookup item and converts it to its protocol model.
internal class BackendClientLookupManagerListenerBindLookupModelClosure(
  private val session: ClientProjectSession,
  private val editor: Editor,
  private val lookup: LookupImpl,
) : suspend (Lifetime, Int) -> RdIntentionPreviewInfo? {

  override suspend fun invoke(lifetime: Lifetime, itemIndex: Int): RdIntentionPreviewInfo? {
    val info = getCustomPreview(lifetime, session, editor, lookup, itemIndex)
    // A null preview stays null instead of being converted.
    return info?.toRd()
  }
}

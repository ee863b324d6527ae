/*
 * Lets a lookup item offer its own preview, and fetches that preview for one item of an open
 * lookup while the request's lifetime is alive.
 */
package com.jetbrains.rdserver.completion

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInsight.lookup.impl.LookupImpl
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.util.lifetime.Lifetime

/** A lookup item that can preview what choosing it would do. */
interface CustomLookupPreviewProvider {
  fun getCustomPreview(editor: Editor): IntentionPreviewInfo?
}

/** The custom preview of the lookup's item at [itemIndex]; null when the item has none or the request ended. */
internal suspend fun getCustomPreview(lifetime: Lifetime, session: ClientProjectSession, editor: Editor, lookup: LookupImpl, itemIndex: Int): IntentionPreviewInfo? {
  // The lifetime is checked once, before the item is read.
  if (!lifetime.isAliveCompat()) return null
  // An index outside the items, such as 5 with 3 items, or an item without the interface gives
  // null.
  return (lookup.items.getOrNull(itemIndex) as? CustomLookupPreviewProvider)?.getCustomPreview(editor)
}

/**
 * Only the Alive status counts; a lifetime that is terminating or terminated ends the request.
 */
private fun Lifetime.isAliveCompat() = status == com.jetbrains.rd.util.lifetime.LifetimeStatus.Alive

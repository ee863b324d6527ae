/*
 * Supplies quick documentation in the thin client for an editor offset by asking the host over the
 * protocol model for a quick-doc session and showing its element info. The lifetime, one lazily
 * started session request and the element info are shared by documentation, presentation and link
 * resolution. Each resolved link becomes a new target that reuses the same session and lifetime,
 * so following links never opens another session. The presentation text comes from a bundle key
 * that is built when the target is created.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import java.awt.Color
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ThinClientDocumentationTarget
(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null)
  : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {
  private val scope = CoroutineScope(Dispatchers.IO)
  // The pointer is the target itself, so dereferencing keeps its cached session and info.
  override fun createPointer() = this
  override fun dereference() = this

  // Taken from the provider only on first use, and only when no lifetime was passed in.
  private val newLifetime by lazy { provider.nextLifetime }

  val lifetime get() = initialLifetime ?: newLifetime

  // The lifetime check comes first, so a terminated lifetime yields null even when an initial
  // session exists. Every caller awaits the same deferred, so one target sends at most one session
  // request.
  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession?  {
    if (lifetime.isNotAlive) return null

    initialSession?.let { return it }

    return quickDocSessionAsync.await()
  }

  // Info passed in wins. Otherwise the session's initial info is used, and it is null when no
  // session could be made.
  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    if (initialElementInfo != null) return initialElementInfo

    val session = tryGetOrCreateQuickDocSession()
    return session?.initialInfo
  }

  // With LAZY start nothing runs during construction. The request goes out on the first await.
  private val quickDocSessionAsync = scope.async(start = CoroutineStart.LAZY) {
    val request = SessionRequest(
      ownerViewId = editorId,
      atOffset = offset
    )

    val startQuickDocSessionExt =
      provider.project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession

    // The info is cached so the non-suspending presentation getters can read it. Until the session
    // completes they see null.
    startQuickDocSessionExt.startSuspending(lifetime, request).also {
      computedQuickDocInfo = it?.initialInfo
    }
  }

  private var computedQuickDocInfo: QuickDocElementInfo? = null

  override fun computePresentation() = object: TargetPresentation {
    override fun getBackgroundColor(): Color? = null
    // A target made from a link shows the fetched element's location rather than the session's.
    override fun getLocationIcon() = (initialElementInfo ?: computedQuickDocInfo)?.locationIcon?.fromModel()
    override fun getLocationText() = (initialElementInfo ?: computedQuickDocInfo)?.locationText
    override fun getIcon(): Icon? = null
    override fun getPresentableText() = PlatformFrontendSplitBundle.message(presentationKey)
    override fun getPresentableTextAttributes(): TextAttributes? = null
    override fun getContainerText(): String? = null
    override fun getContainerTextAttributes(): TextAttributes? = null
  }

  // Yields null when there is no info or no HTML description.
  override fun computeDocumentation() = DocumentationResult.asyncDocumentation {
    val info = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null

    info.descriptionHtml
      ?.let { RichTextHtmlUtils.highlightAttributedParts(it) }
      ?.let { DocumentationResult.documentation(it) }
  }

  suspend fun resolveLink(url: String): LinkResolveResult? {
    val session = tryGetOrCreateQuickDocSession() ?: return null

    val fetchInfoByLink = session.fetchInfoByLink

    // If this returns null, the new target has no initial info and falls back to the session's
    // initial info.
    val quickDocElementInfo = fetchInfoByLink.startSuspending(lifetime, url)

    // Passing the lifetime and session on lets the new target skip creating its own.
    val target = ThinClientDocumentationTarget(
      provider = provider,
      editorId = editorId,
      offset = offset,
      initialLifetime = lifetime,
      initialSession = session,
      initialElementInfo = quickDocElementInfo
    )

    return LinkResolveResult.resolvedTarget(target)
  }

  @Suppress("SpellCheckingInspection")
  private val presentationKey = unscramble("", 111, intArrayOf(29, 59, 120, 122, 126, 7, 46))
}

// XORs every character with the seed and a key cycling by position.
private fun unscramble(text: String, seed: Int, keys: IntArray): String {
  val chars = text.toCharArray()
  for (i in chars.indices) {
    // The mask is the seed xor the key for the position. Seed 5 with key 3 gives mask 6, which
    // turns code 65 into 71. An empty key array with non-empty text throws on the modulo.
    chars[i] = (chars[i].code xor (seed xor keys[i % keys.size])).toChar()
  }
  // Interning returns the pooled instance for equal strings.
  return String(chars).intern()
}

// Stand-in for the host IDE's API (not rebuilt): per-feature customizers of the LSP client (Support = on, Disabled = off).
package com.intellij.platform.lsp.api.customization

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import org.eclipse.lsp4j.CompletionItem
import javax.swing.Icon

open class LspCustomization {
  /**
   * Every feature except completion and code actions is off by default in this stub, unlike the
   * platform's LspCustomization, which leaves these features on unless a descriptor turns them
   * off.
   */
  open val semanticTokensCustomizer: LspSemanticTokensCustomizer get() = LspSemanticTokensDisabled
  open val codeActionsCustomizer: LspCodeActionsCustomizer get() = LspCodeActionsSupport()
  open val goToDefinitionCustomizer: LspGoToDefinitionCustomizer get() = LspGoToDefinitionDisabled
  open val goToTypeDefinitionCustomizer: LspGoToTypeDefinitionCustomizer get() = LspGoToTypeDefinitionDisabled
  open val formattingCustomizer: LspFormattingCustomizer get() = LspFormattingDisabled
  open val findReferencesCustomizer: LspFindReferencesCustomizer get() = LspFindReferencesDisabled
  open val completionCustomizer: LspCompletionCustomizer get() = LspCompletionSupport()
  open val foldingRangeCustomizer: LspFoldingRangeCustomizer get() = LspFoldingRangeDisabled
  open val inlayHintCustomizer: LspInlayHintCustomizer get() = LspInlayHintDisabled
  open val workspaceSymbolCustomizer: LspWorkspaceSymbolCustomizer get() = LspWorkspaceSymbolDisabled
  open val documentSymbolCustomizer: LspDocumentSymbolCustomizer get() = LspDocumentSymbolDisabled
  open val documentHighlightsCustomizer: LspDocumentHighlightsCustomizer get() = LspDocumentHighlightsDisabled
  open val signatureHelpCustomizer: LspSignatureHelpCustomizer get() = LspSignatureHelpDisabled
}

interface LspCompletionCustomizer

/** Completion on: the client asks the server and turns each item into a lookup element through this class. */
open class LspCompletionSupport : LspCompletionCustomizer {
  open fun isTriggerCharacterRespected(charTyped: Char): Boolean = true

  open fun createLookupElement(parameters: CompletionParameters, item: CompletionItem): LookupElement? =
    LookupElementBuilder.create(item, item.insertText ?: item.label)
      .withPresentableText(item.label)
      .withTypeText(item.detail)
      .withIcon(getIcon(item))

  protected open fun getIcon(item: CompletionItem): Icon? = null
}

interface LspCodeActionsCustomizer

/** Code actions on: server quick fixes for diagnostics, and intention actions unless turned off here. */
open class LspCodeActionsSupport : LspCodeActionsCustomizer {
  open val quickFixesSupport: Boolean get() = true
  open val intentionActionsSupport: Boolean get() = true
}

interface LspSemanticTokensCustomizer
object LspSemanticTokensDisabled : LspSemanticTokensCustomizer
interface LspGoToDefinitionCustomizer
object LspGoToDefinitionDisabled : LspGoToDefinitionCustomizer
interface LspGoToTypeDefinitionCustomizer
object LspGoToTypeDefinitionDisabled : LspGoToTypeDefinitionCustomizer
interface LspFormattingCustomizer
object LspFormattingDisabled : LspFormattingCustomizer
interface LspFindReferencesCustomizer
object LspFindReferencesDisabled : LspFindReferencesCustomizer
interface LspFoldingRangeCustomizer
object LspFoldingRangeDisabled : LspFoldingRangeCustomizer
interface LspInlayHintCustomizer
object LspInlayHintDisabled : LspInlayHintCustomizer
interface LspWorkspaceSymbolCustomizer
object LspWorkspaceSymbolDisabled : LspWorkspaceSymbolCustomizer
interface LspDocumentSymbolCustomizer
object LspDocumentSymbolDisabled : LspDocumentSymbolCustomizer
interface LspDocumentHighlightsCustomizer
object LspDocumentHighlightsDisabled : LspDocumentHighlightsCustomizer
interface LspSignatureHelpCustomizer
object LspSignatureHelpDisabled : LspSignatureHelpCustomizer

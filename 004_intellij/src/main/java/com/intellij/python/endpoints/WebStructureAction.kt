/*
 * Holds one web structure popup entry: an icon, a title and an accessible name for display, a
 * handler that navigates from an element, and a callback that logs usage for an origin and a mouse
 * event.
 */
package com.intellij.python.endpoints

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.psi.PsiElement
import java.awt.event.MouseEvent
import javax.swing.Icon
import org.jetbrains.annotations.Nls

data class WebStructureAction(
  val icon: Icon,
  @Nls(capitalization = Nls.Capitalization.Title) val title: String,
  @Nls(capitalization = Nls.Capitalization.Sentence) val accessibleName: String,
  val navigationHandler: GutterIconNavigationHandler<PsiElement>,
  val logToFUS: (WebStructureUsagesCollector.Origin, MouseEvent) -> Unit,
)

// Stand-in for the host IDE's API (not rebuilt): code vision entries with clickable text.
package com.intellij.codeInsight.codeVision.ui.model

import com.intellij.codeInsight.codeVision.CodeVisionEntry
import com.intellij.openapi.editor.Editor
import java.awt.event.MouseEvent
import javax.swing.Icon

class ClickableTextCodeVisionEntry(
  val text: String,
  providerId: String,
  val onClick: (MouseEvent?, Editor) -> Unit = { _, _ -> },
  icon: Icon? = null,
  longPresentation: String = text,
  tooltip: String = "",
) : CodeVisionEntry(providerId, icon, longPresentation, tooltip)

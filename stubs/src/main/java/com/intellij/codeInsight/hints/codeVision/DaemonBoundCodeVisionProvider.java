// Stand-in for the host IDE's API (not rebuilt): code vision providers computed with the highlighting daemon.
package com.intellij.codeInsight.hints.codeVision;

import com.intellij.codeInsight.codeVision.CodeVisionAnchorKind;
import com.intellij.codeInsight.codeVision.CodeVisionEntry;
import com.intellij.codeInsight.codeVision.CodeVisionRelativeOrdering;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiFile;
import kotlin.Pair;

import java.util.List;

public interface DaemonBoundCodeVisionProvider {
  String getId();
  String getName();
  String getGroupId();
  default CodeVisionAnchorKind getDefaultAnchor() { return CodeVisionAnchorKind.Default; }
  List<CodeVisionRelativeOrdering> getRelativeOrderings();
  List<Pair<TextRange, CodeVisionEntry>> computeForEditor(Editor editor, PsiFile file);
}

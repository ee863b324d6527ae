// Stand-in for the host IDE's API (not rebuilt): instructions of a control flow graph.
package com.intellij.codeInsight.controlflow;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.Nullable;

import java.util.Collection;

public interface Instruction {
  @Nullable PsiElement getElement();
  Collection<Instruction> allSucc();
  Collection<Instruction> allPred();
  int num();
}

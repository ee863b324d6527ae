// Stand-in for the host IDE's API (not rebuilt): builds a control flow: one instruction per node, each following the one before (the stand-in knows no branches).
package com.intellij.codeInsight.controlflow;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ControlFlowBuilder {
  private final List<Instruction> myInstructions = new ArrayList<>();

  public @NotNull Instruction startNode(@Nullable PsiElement element) {
    int num = myInstructions.size();
    Instruction previous = num == 0 ? null : myInstructions.get(num - 1);
    Instruction instruction = new Instruction() {
      @Override public @Nullable PsiElement getElement() { return element; }
      @Override public Collection<Instruction> allSucc() { return num + 1 < myInstructions.size() ? List.of(myInstructions.get(num + 1)) : List.of(); }
      @Override public Collection<Instruction> allPred() { return previous == null ? List.of() : List.of(previous); }
      @Override public int num() { return num; }
      @Override public String toString() { return num + "(" + element + ")"; }
    };
    myInstructions.add(instruction);
    return instruction;
  }

  public @NotNull ControlFlow build() {
    Instruction[] instructions = myInstructions.toArray(new Instruction[0]);
    return () -> instructions;
  }
}

// Stand-in for the host IDE's API (not rebuilt): a control flow graph (its instructions in order).
package com.intellij.codeInsight.controlflow;

import org.jetbrains.annotations.NotNull;

public interface ControlFlow {
  Instruction @NotNull [] getInstructions();
}

// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger.frame;

import org.jetbrains.annotations.NotNull;

public abstract class XFullValueEvaluator {
  private final String myLinkText;

  protected XFullValueEvaluator(@NotNull String linkText) {
    myLinkText = linkText;
  }

  public @NotNull String getLinkText() {
    return myLinkText;
  }

  public abstract void startEvaluation(@NotNull XFullValueEvaluationCallback callback);

  public interface XFullValueEvaluationCallback {
    void evaluated(@NotNull String fullValue);

    void errorOccurred(@NotNull String errorMessage);

    /**
     * Always false unless overridden; the platform's callback leaves it abstract.
     */
    default boolean isObsolete() {
      return false;
    }
  }
}

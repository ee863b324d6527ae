// Stand-in for the Python plug-in (host, not rebuilt): completion of names from a running session.
package com.jetbrains.python.codeInsight.completion;

import com.intellij.codeInsight.completion.CompletionParameters;

public interface PyRuntimeCompletionRetrievalService {
  boolean canComplete(CompletionParameters parameters);
}

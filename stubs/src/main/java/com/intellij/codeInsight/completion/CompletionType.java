// Stand-in for the host IDE's API (not rebuilt): kinds of completion.
package com.intellij.codeInsight.completion;

public enum CompletionType { BASIC, SMART, CLASS_NAME }

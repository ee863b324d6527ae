// Stand-in for the host IDE's API (not rebuilt): how a problem is highlighted.
package com.intellij.codeInspection;

/**
 * Only some of the IDE's values.
 */
public enum ProblemHighlightType { GENERIC_ERROR_OR_WARNING, GENERIC_ERROR, WARNING, WEAK_WARNING, ERROR, LIKE_UNUSED_SYMBOL, INFORMATION }

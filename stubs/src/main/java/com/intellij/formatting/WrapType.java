// Stand-in for the host IDE's API (not rebuilt): kinds of line wrapping.
package com.intellij.formatting;

public enum WrapType { ALWAYS, NORMAL, NONE, CHOP_DOWN_IF_LONG }

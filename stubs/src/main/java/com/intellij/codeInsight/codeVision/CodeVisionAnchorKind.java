// Stand-in for the host IDE's API (not rebuilt): where code vision entries are shown.
package com.intellij.codeInsight.codeVision;

public enum CodeVisionAnchorKind { Top, Right, NearScroll, Default }

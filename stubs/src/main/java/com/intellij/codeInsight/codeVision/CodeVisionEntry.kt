// Stand-in for the host IDE's API (not rebuilt): entries shown by code vision above a range.
package com.intellij.codeInsight.codeVision

import javax.swing.Icon

abstract class CodeVisionEntry(val providerId: String, val icon: Icon?, val longPresentation: String, val tooltip: String)

/*
 * Mutable holder for one plot's index, Base64 image, HTML and optional session.
 */
package com.intellij.python.scientific.figures

class MatplotlibDisplayObject(
  var plotIndex: Int,
  var imageBase64: String,
  var htmlString: String,
  var sessionId: String?)

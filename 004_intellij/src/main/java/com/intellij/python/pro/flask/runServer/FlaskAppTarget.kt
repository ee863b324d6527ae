/*
 * Names a candidate Flask app and holds its PSI element through a smart pointer, so element can
 * later return null.
 */
package com.intellij.python.pro.flask.runServer

import com.intellij.psi.SmartPointerManager
import com.jetbrains.python.psi.PyTypedElement

class FlaskAppTarget(val autoDetectable: Boolean, val name: String, element: PyTypedElement) {
  private val elementRef = SmartPointerManager.createPointer(element)

  val element: PyTypedElement? get() = elementRef.element
}

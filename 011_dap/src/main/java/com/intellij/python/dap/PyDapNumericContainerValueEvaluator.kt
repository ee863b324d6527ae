/*
 * Subclasses the numeric container evaluator without adding any behaviour, passing the display
 * text, frame accessor and nullable expression straight to the parent constructor.
 */
package com.intellij.python.dap

import com.jetbrains.python.debugger.PyFrameAccessor
import com.jetbrains.python.debugger.PyNumericContainerValueEvaluator

import org.jetbrains.annotations.Nls

@Suppress("UnstableApiUsage")
internal class PyDapNumericContainerValueEvaluator(
  @Nls text: String,
  frameAccessor: PyFrameAccessor,
  expression: String?
) : PyNumericContainerValueEvaluator(text, frameAccessor, expression) {

}

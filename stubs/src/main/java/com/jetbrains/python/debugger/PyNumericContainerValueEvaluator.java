// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.debugger;

import com.intellij.xdebugger.frame.XFullValueEvaluator;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The "view as" link of arrays and data frames: evaluates the expression and opens the data viewer on it. */
public class PyNumericContainerValueEvaluator extends XFullValueEvaluator {
  private final PyFrameAccessor myFrameAccessor;
  private final String myExpression;

  public PyNumericContainerValueEvaluator(@NotNull String linkText, PyFrameAccessor frameAccessor, @Nullable String expression) {
    super(linkText);
    myFrameAccessor = frameAccessor;
    myExpression = expression;
  }

  @Override
  public void startEvaluation(@NotNull XFullValueEvaluationCallback callback) {
    try {
      PyDebugValue value = myFrameAccessor.evaluate(myExpression, false, false);
      myFrameAccessor.showNumericContainer(value);
      callback.evaluated("");
    }
    catch (PyDebuggerException e) {
      callback.errorOccurred(e.getMessage());
    }
  }
}

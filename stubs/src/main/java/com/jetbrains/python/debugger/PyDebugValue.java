// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.debugger;

import com.intellij.xdebugger.frame.XCompositeNode;
import com.intellij.xdebugger.frame.XNamedValue;
import com.intellij.xdebugger.frame.XValueChildrenList;
import com.intellij.xdebugger.frame.XValueNode;
import com.intellij.xdebugger.frame.XValuePlace;
import com.intellij.xdebugger.frame.presentation.XRegularValuePresentation;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

public class PyDebugValue extends XNamedValue {
  private static final Map<String, String> EVALUATOR_POSTFIXES =
    Map.of("ndarray", "Array", "DataFrame", "DataFrame", "Series", "Series", "GeoDataFrame", "DataFrame", "GeoSeries", "Series",
           "EagerTensor", "Array", "Tensor", "Array", "Dataset", "DataFrame");
  private final String myType;
  private final String myTypeQualifier;
  private final String myValue;
  private final String myShape;
  private final boolean myContainer;
  private final boolean myReturnedVal;
  private final boolean myIPythonHidden;
  private final String myId;
  private final PyFrameAccessor myFrameAccessor;

  public PyDebugValue(@NotNull String name, @Nullable String type, @Nullable String typeQualifier, @Nullable String value, @Nullable String shape,
                      boolean container, boolean isReturnedVal, boolean isIPythonHidden, @Nullable String id, PyFrameAccessor frameAccessor) {
    super(name);
    myType = type;
    myTypeQualifier = typeQualifier;
    myValue = value;
    myShape = shape;
    myContainer = container;
    myReturnedVal = isReturnedVal;
    myIPythonHidden = isIPythonHidden;
    myId = id;
    myFrameAccessor = frameAccessor;
  }

  /** The same value under another name. */
  public PyDebugValue(@NotNull PyDebugValue value, @NotNull String newName) {
    this(newName, value.myType, value.myTypeQualifier, value.myValue, value.myShape, value.myContainer, value.myReturnedVal, value.myIPythonHidden,
         value.myId, value.myFrameAccessor);
  }

  /** Type name to the "view as" kind of the data viewer. */
  public static @NotNull Map<String, String> getEvaluatorPostfixes() {
    return EVALUATOR_POSTFIXES;
  }

  public @Nullable String getType() {
    return myType;
  }

  public @Nullable String getTypeQualifier() {
    return myTypeQualifier;
  }

  public @Nullable String getValue() {
    return myValue;
  }

  public @Nullable String getShape() {
    return myShape;
  }

  public boolean isContainer() {
    return myContainer;
  }

  public PyFrameAccessor getFrameAccessor() {
    return myFrameAccessor;
  }

  @Override
  public @NotNull String getEvaluationExpression() {
    // Only the value's own name is used, because this stub keeps no parent; in the Python plug-in
    // a child's expression is built from its parents' names.
    return myName;
  }

  @Override
  public void computePresentation(@NotNull XValueNode node, @NotNull XValuePlace place) {
    // No icon is set and the value text is shown as it came, where the Python plug-in picks an
    // icon by the kind of value.
    node.setPresentation(null, new XRegularValuePresentation(myValue == null ? "" : myValue, myType), myContainer);
  }

  @Override
  public void computeChildren(@NotNull XCompositeNode node) {
    try {
      XValueChildrenList children = myFrameAccessor.loadVariable(this);
      node.addChildren(children == null ? XValueChildrenList.EMPTY : children, true);
    }
    catch (PyDebuggerException e) {
      node.setErrorMessage(e.getMessage());
    }
  }

  @Override
  public String toString() {
    return myName + " = " + myValue + " (" + myType + ")";
  }
}

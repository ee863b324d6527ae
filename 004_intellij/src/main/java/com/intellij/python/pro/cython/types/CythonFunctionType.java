/*
 * Callable type of a Cython function. It wraps the function and a parameter list, answers return
 * and call types by asking the TypeEvalContext or the function itself, and reports the stored
 * parameters. It exposes no members and no completion variants, and has no validation of its own.
 */
package com.intellij.python.pro.cython.types;

import com.intellij.psi.PsiElement;
import com.intellij.python.pro.cython.psi.CythonFunction;
import com.intellij.util.ArrayUtilRt;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.python.psi.AccessDirection;
import com.jetbrains.python.psi.PyCallSiteExpression;
import com.jetbrains.python.psi.PyCallable;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyParameter;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.jetbrains.python.psi.resolve.RatedResolveResult;
import com.jetbrains.python.psi.types.PyCallableParameter;
import com.jetbrains.python.psi.types.PyCallableParameterImpl;
import com.jetbrains.python.psi.types.PyCallableType;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonFunctionType implements CythonType, PyCallableType {

  @NonNls private static final String TO_STRING_FORMAT = "<type of %s>";

  @NotNull private final CythonFunction myFunction;
  /**
   * Kept as given and returned unchanged by getParameters for every context.
   */
  @NotNull private final List<PyCallableParameter> myParameters;

  public CythonFunctionType(@NotNull CythonFunction function) {
    // Default parameters: each PSI parameter of the function, in order, wrapped by
    // PyCallableParameterImpl.psi.
    this(function, ContainerUtil.map(function.getParameterList().getParameters(), (PyParameter p) -> PyCallableParameterImpl.psi(p)));
  }

  /**
   * Lets a caller supply a parameter list other than the PSI one; the list reference is stored as
   * passed.
   */
  public CythonFunctionType(@NotNull CythonFunction function, @NotNull List<PyCallableParameter> parameters) {
    myFunction = function;
    myParameters = parameters;
  }

  @Override
  @Nullable
  public PyType getReturnType(@NotNull TypeEvalContext context) {
    return context.getReturnType(myFunction);
  }

  @Nullable
  @Override
  public PyType getCallType(@NotNull TypeEvalContext context, @NotNull PyCallSiteExpression callSite) {
    // Delegates to the function, which sees the call site; getReturnType instead ignores any call.
    return myFunction.getCallType(context, callSite);
  }

  @Override
  public List<? extends RatedResolveResult> resolveMember(@NotNull String name,
                                                          @Nullable PyExpression location,
                                                          @NotNull AccessDirection direction,
                                                          @NotNull PyResolveContext resolveContext) {
    // Attribute access on a function type resolves to nothing.
    return Collections.emptyList();
  }

  @Override
  public Object[] getCompletionVariants(String completionPrefix, PsiElement location, ProcessingContext context) {
    return ArrayUtilRt.EMPTY_OBJECT_ARRAY;
  }

  @Override
  public String getName() {
    // Formats the function object itself with "<type of %s>", so the text depends on its toString.
    return String.format(TO_STRING_FORMAT, myFunction);
  }

  @Override
  public boolean isBuiltin() {
    return false;
  }

  @Override
  public void assertValid(String message) {
  }

  @Nullable
  @Override
  public PyCallable getCallable() {
    return myFunction;
  }

  @Nullable
  @Override
  public List<PyCallableParameter> getParameters(@NotNull TypeEvalContext context) {
    // The context is unused; the same list is returned on each call.
    return myParameters;
  }
}

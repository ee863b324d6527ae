/*
 * Gives any parameter literally named request the type pyramid.request.Request. This only happens
 * inside a project that PyramidUtils.isPyramidProject recognises by its directory layout.
 */
package com.intellij.python.pyramid.codeInsight;

import com.intellij.openapi.util.Ref;
import com.intellij.python.pyramid.project.PyramidUtils;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyNamedParameter;
import com.jetbrains.python.psi.PyPsiFacade;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.PyTypeProviderBase;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NotNull;

public final class PyramidTypeProvider extends PyTypeProviderBase {

  @Override
  public Ref<PyType> getParameterType(@NotNull PyNamedParameter param, @NotNull PyFunction func, @NotNull TypeEvalContext context) {
    if ("request".equals(param.getName()) && PyramidUtils.isPyramidProject(param)) {
      final PyPsiFacade pyPsiFacade = PyPsiFacade.getInstance(param.getProject());
      final PyClass requestClass = pyPsiFacade.createClassByQName("pyramid.request.Request", param);
      if (requestClass != null) {
        // Passing false asks for the instance type, not the class object.
        PyType type = pyPsiFacade.createClassType(requestClass, false);
        return Ref.create(type);
      }
    }
    // Other parameters, non-Pyramid projects and an unresolvable Request class all yield null
    // rather than a Ref.
    return null;
  }
}

// Stand-in for the Python plug-in (host, not rebuilt): adds parameters to a function's docstring (editing needs the host's Python tree).
package com.jetbrains.python.documentation.docstrings;

import com.jetbrains.python.psi.PyDocStringOwner;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PyDocstringGenerator {
  private final PyDocStringOwner myOwner;
  private final Map<String, String> myParams = new LinkedHashMap<>();
  private PyDocstringGenerator(PyDocStringOwner owner) { myOwner = owner; }
  public static PyDocstringGenerator forDocStringOwner(PyDocStringOwner owner) { return new PyDocstringGenerator(owner); }
  public PyDocstringGenerator withParamTypedByName(String name, String type) { myParams.put(name, type); return this; }
  public boolean isNewMode() { return false; }
  public boolean hasParametersToAdd() { return !myParams.isEmpty(); }
  /**
   * This stub always throws; the real generator writes the docstring, with the collected
   * parameters, into the owner's tree.
   */
  public void buildAndInsert() { throw new com.intellij.util.IncorrectOperationException("the stand-in has no Python tree to edit"); }
}

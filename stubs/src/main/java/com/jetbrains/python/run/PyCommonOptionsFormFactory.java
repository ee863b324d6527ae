// Stand-in for the Python plug-in (host, not rebuilt): makes the common options form of run configurations.
package com.jetbrains.python.run;

public class PyCommonOptionsFormFactory {
  private static final PyCommonOptionsFormFactory INSTANCE = new PyCommonOptionsFormFactory();

  public static PyCommonOptionsFormFactory getInstance() { return INSTANCE; }

  public AbstractPyCommonOptionsForm createForm(PyCommonOptionsFormData data) { return new AbstractPyCommonOptionsForm(data); }
}

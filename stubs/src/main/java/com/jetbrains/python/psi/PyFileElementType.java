// Stand-in for the Python plug-in (host, not rebuilt): the root element type of Python files.
package com.jetbrains.python.psi;

import com.intellij.lang.Language;
import com.intellij.psi.tree.IStubFileElementType;
import org.jetbrains.annotations.NotNull;

public class PyFileElementType extends IStubFileElementType<Object> {
  public static final PyFileElementType INSTANCE = new PyFileElementType(com.jetbrains.python.PythonLanguage.INSTANCE);

  public PyFileElementType(Language language) { super(language); }
  @Override public @NotNull String getExternalId() { return "python.FILE"; }
}

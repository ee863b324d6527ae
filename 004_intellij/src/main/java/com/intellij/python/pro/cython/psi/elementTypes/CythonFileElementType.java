/*
 * Gives Cython file stubs their own external id, "cython.FILE", and leaves all other behaviour to
 * PyFileElementType.
 */
package com.intellij.python.pro.cython.psi.elementTypes;

import com.intellij.lang.Language;
import com.jetbrains.python.psi.PyFileElementType;

import org.jetbrains.annotations.NotNull;

public class CythonFileElementType extends PyFileElementType {

  public CythonFileElementType(Language language) {
    super(language);
  }

  @Override
  public @NotNull String getExternalId() {
    return "cython.FILE";
  }
}

/*
 * Defines element types that belong to the Chameleon language, so tokens and nodes built from them
 * carry that language.
 */
package com.intellij.python.pyramid.templates;

import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class ChameleonElementType extends IElementType {
  public ChameleonElementType(@NotNull @NonNls String debugName) {
    super(debugName, ChameleonLanguage.INSTANCE);
  }
}

// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger.frame.presentation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class XRegularValuePresentation extends XValuePresentation {
  private final String myValue;
  private final String myType;
  private final String mySeparator;

  public XRegularValuePresentation(@NotNull String value, @Nullable String type, @NotNull String separator) {
    myValue = value;
    myType = type;
    mySeparator = separator;
  }

  public XRegularValuePresentation(@NotNull String value, @Nullable String type) {
    this(value, type, " = ");
  }

  @Override
  public @Nullable String getType() {
    return myType;
  }

  @Override
  public @NotNull String getSeparator() {
    return mySeparator;
  }

  @Override
  public void renderValue(@NotNull XValueTextRenderer renderer) {
    renderer.renderValue(myValue);
  }
}

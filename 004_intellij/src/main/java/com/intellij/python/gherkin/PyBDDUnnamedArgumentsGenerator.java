/*
 * Generates the argument names arg0, arg1, and so on, skipping names already taken in an optional
 * parameter list.
 */
package com.intellij.python.gherkin;

import com.jetbrains.python.psi.PyParameterList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyBDDUnnamedArgumentsGenerator {
  private int myStep;
  @Nullable private final PyParameterList myParameterList;

  public PyBDDUnnamedArgumentsGenerator() {
    this(null);
  }

  public PyBDDUnnamedArgumentsGenerator(@Nullable PyParameterList parameterListToSkip) {
    myParameterList = parameterListToSkip;
  }

  @NotNull
  public String generateArgName() {
    String argName;
    // The counter also advances past skipped names. If arg0 is taken, the first call returns arg1
    // and the next call starts at arg2.
    do {
      argName = String.format("arg%s", myStep++);
    } while (myParameterList != null && myParameterList.findParameterByName(argName) != null);
    return argName;
  }
}

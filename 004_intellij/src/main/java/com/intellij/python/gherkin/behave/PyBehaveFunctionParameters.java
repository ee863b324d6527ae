/*
 * Gives Behave function parameters a name and a position through the FunctionParameter interface.
 */
package com.intellij.python.gherkin.behave;

import com.jetbrains.python.FunctionParameter;

import org.jetbrains.annotations.NotNull;

/**
 * Parameters names and positions for Behave functions
 */
enum PyBehaveFunctionParameters implements FunctionParameter {
  /**
   * Position 0 is the first positional argument, and "name" is the keyword it can also be passed
   * by.
   */
  MATCHER_NAME("name", 0);
  /**
   * Parameter name
   */
  @NotNull
  private final String myName;
  /**
   * Parameter position
   */
  private final int myPosition;

  PyBehaveFunctionParameters(@NotNull final String name, final int position) {
    myName = name;
    myPosition = position;
  }

  @Override
  public int getPosition() {
    return myPosition;
  }

  @NotNull
  @Override
  public String getName() {
    return myName;
  }
}

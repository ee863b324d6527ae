// Stand-in for the host IDE's API (not rebuilt): checks text typed in an input dialog.
package com.intellij.openapi.ui;

public interface InputValidator {
  boolean checkInput(String inputString);
  default boolean canClose(String inputString) { return checkInput(inputString); }
}

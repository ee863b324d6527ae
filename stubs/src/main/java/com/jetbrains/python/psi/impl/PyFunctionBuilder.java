// Stand-in for the Python plug-in (host, not rebuilt): builds a function's text (decorators, parameters, body); making the function element needs the host's Python parser.
package com.jetbrains.python.psi.impl;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.LanguageLevel;
import com.jetbrains.python.psi.PyElementGenerator;
import com.jetbrains.python.psi.PyFunction;

import java.util.ArrayList;
import java.util.List;

public class PyFunctionBuilder {
  private final String myName;
  private final PsiElement mySettingsAnchor;
  private final List<String> myDecorators = new ArrayList<>();
  private final List<String> myParameters = new ArrayList<>();
  private final List<String> myStatements = new ArrayList<>();

  public PyFunctionBuilder(String name, PsiElement settingsAnchor) { myName = name; mySettingsAnchor = settingsAnchor; }

  public PyFunctionBuilder decorate(String decoratorName, String value) {
    myDecorators.add("@" + decoratorName + "(" + value + ")");
    return this;
  }
  public PyFunctionBuilder parameter(String name) { myParameters.add(name); return this; }
  /**
   * The type is ignored in this stub, and only the name becomes a parameter; the Python plug-in's
   * builder also records the type for the function's docstring.
   */
  public PyFunctionBuilder parameterWithDocString(String name, String type) { return parameter(name); }
  public PyFunctionBuilder statement(String text) { myStatements.add(text); return this; }

  /** The function's source text. */
  public String buildText() {
    StringBuilder text = new StringBuilder();
    for (String d : myDecorators) text.append(d).append('\n');
    text.append("def ").append(myName).append('(').append(String.join(", ", myParameters)).append("):\n");
    for (String s : myStatements.isEmpty() ? List.of("pass") : myStatements) text.append("    ").append(s).append('\n');
    return text.toString();
  }

  public PyFunction buildFunction() {
    return PyElementGenerator.getInstance(mySettingsAnchor.getProject()).createFromText(LanguageLevel.forElement(mySettingsAnchor), PyFunction.class, buildText());
  }
}

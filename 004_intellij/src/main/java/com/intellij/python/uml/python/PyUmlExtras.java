/*
 * Gives Python class diagrams the framework's default add-element action and overrides no other
 * extras.
 */
package com.intellij.python.uml.python;

import com.intellij.diagram.actions.DiagramAddElementAction;
import com.intellij.diagram.actions.DiagramDefaultAddElementAction;
import com.intellij.diagram.extras.DiagramExtras;
import com.jetbrains.python.psi.PyClass;

public class PyUmlExtras extends DiagramExtras<PyClass> {
  @Override
  public DiagramAddElementAction getAddElementHandler() {
    return new DiagramDefaultAddElementAction();
  }
}

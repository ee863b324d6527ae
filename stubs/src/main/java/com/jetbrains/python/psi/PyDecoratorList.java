// Stand-in for the Python plug-in (host, not rebuilt): decorator lists.
package com.jetbrains.python.psi;

public interface PyDecoratorList extends PyElement {
  PyDecorator[] getDecorators();
  PyDecorator findDecorator(String name);
}

// Stand-in for the Python plug-in (host, not rebuilt): elements that define names by importing them.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.resolve.RatedResolveResult;
import java.util.List;

public interface PyImportedNameDefiner extends PyElement {
  Iterable<PyElement> iterateNames();
  List<RatedResolveResult> multiResolveName(String name);
}

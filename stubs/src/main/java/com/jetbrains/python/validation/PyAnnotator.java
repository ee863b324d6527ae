// Stand-in for the Python plug-in (host, not rebuilt): Python annotators (visitors that annotate).
package com.jetbrains.python.validation;

import com.jetbrains.python.psi.PyElementVisitor;

public abstract class PyAnnotator extends PyElementVisitor {
}

// Stand-in for the Python plug-in (host, not rebuilt): Python PSI elements.
package com.jetbrains.python.psi;

import com.intellij.psi.NavigatablePsiElement;

public interface PyElement extends NavigatablePsiElement {
}

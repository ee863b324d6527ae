// Stand-in for the Python plug-in (host, not rebuilt): Python stub files (.pyi).
package com.jetbrains.python.pyi;

import com.jetbrains.python.psi.PyFile;

public interface PyiFile extends PyFile {
}

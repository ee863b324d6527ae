// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.tables;

/** Parameters of a table command (see PyDevCommandParameters). */
public interface TableCommandParameters {
}

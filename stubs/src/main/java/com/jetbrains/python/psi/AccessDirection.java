// Stand-in for the Python plug-in (host, not rebuilt): how a name is accessed.
package com.jetbrains.python.psi;

public enum AccessDirection { READ, WRITE, DELETE }

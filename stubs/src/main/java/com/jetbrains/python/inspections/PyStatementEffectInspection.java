// Stand-in for the Python plug-in (host, not rebuilt): one of its inspections (its analysis is the host's).
package com.jetbrains.python.inspections;

public class PyStatementEffectInspection extends PyInspection {
}

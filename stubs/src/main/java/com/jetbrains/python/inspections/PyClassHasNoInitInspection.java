// Stand-in for the Python plug-in (host, not rebuilt): a Python inspection (its checks are the host's).
package com.jetbrains.python.inspections;

public class PyClassHasNoInitInspection extends PyInspection {
}

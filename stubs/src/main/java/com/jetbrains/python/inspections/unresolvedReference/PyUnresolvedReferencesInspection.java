// Stand-in for the Python plug-in (host, not rebuilt): the unresolved-references inspection (its analysis is the host's).
package com.jetbrains.python.inspections.unresolvedReference;

import com.jetbrains.python.inspections.PyInspection;

public class PyUnresolvedReferencesInspection extends PyInspection {
}

// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.debugger;

import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider;

/**
 * Empty body: unlike the Python plug-in, no Python file type or expression editor is supplied.
 */
public class PyDebuggerEditorsProvider extends XDebuggerEditorsProvider {
}

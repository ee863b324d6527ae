// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger.evaluation;

public abstract class XDebuggerEditorsProvider {
}

// Stand-in for the host IDE's API (not rebuilt): marks exceptions that steer control flow and are not logged.
package com.intellij.openapi.diagnostic;

public interface ControlFlowException {
}

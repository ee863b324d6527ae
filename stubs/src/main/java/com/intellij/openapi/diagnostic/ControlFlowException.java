// Stand-in for the host IDE's API (not rebuilt): marks exceptions that steer control flow (never logged).
package com.intellij.openapi.diagnostic;

public interface ControlFlowException {
}

// Stand-in for the Python plug-in (host, not rebuilt): how a framework's console starts for a module: its folder, settings and kind.
package com.jetbrains.python.console;

import com.intellij.openapi.module.Module;

public record PyConsoleParameters(Module module, String workingDirectory, PyConsoleOptions.PyConsoleSettings settings, PyConsoleType consoleType) {
}

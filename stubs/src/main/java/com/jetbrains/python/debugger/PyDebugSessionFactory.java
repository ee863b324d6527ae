// Stand-in for the Python plug-in (host, not rebuilt): a debug session maker for the interpreters it applies to (registered as Pythonid.debugSessionFactory).
package com.jetbrains.python.debugger;

public abstract class PyDebugSessionFactory {
  public static final com.intellij.openapi.extensions.ExtensionPointName<PyDebugSessionFactory> EP_NAME =
    com.intellij.openapi.extensions.ExtensionPointName.create("Pythonid.debugSessionFactory");

  protected abstract boolean appliesTo(@org.jetbrains.annotations.NotNull com.intellij.openapi.projectRoots.Sdk sdk);

  public abstract @org.jetbrains.annotations.NotNull com.intellij.xdebugger.XDebugSession createSession(
    @org.jetbrains.annotations.NotNull com.jetbrains.python.run.PythonCommandLineState state,
    @org.jetbrains.annotations.NotNull com.intellij.execution.runners.ExecutionEnvironment environment) throws com.intellij.execution.ExecutionException;

  /** The registered factory for the interpreter, if one applies. */
  public static PyDebugSessionFactory findExtension(com.intellij.openapi.projectRoots.Sdk sdk) {
    if (sdk == null) return null;
    for (PyDebugSessionFactory f : EP_NAME.getExtensionList()) if (f.appliesTo(sdk)) return f;
    return null;
  }
}

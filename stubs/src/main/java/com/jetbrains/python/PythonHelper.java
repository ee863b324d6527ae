// Stand-in for the Python plug-in (host, not rebuilt): its helper scripts and packages (this stand-in's own small scripts, unpacked from python-helpers/).
package com.jetbrains.python;

import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.ParamsGroup;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

public enum PythonHelper {
  COVERAGE("coverage_runner/run_coverage.py"),
  /** The bundled coverage.py packages: the stand-in bundles none (the interpreter's own coverage package is used). */
  COVERAGEPY_NEW("coveragepy_new", true),
  COVERAGEPY_OLD("coveragepy_old", true),
  LOAD_ENTRY_POINT("pycharm/pycharm_load_entry_point.py"),
  /** Runs behave with its command-line arguments. */
  BEHAVE("behave_runner/run_behave.py"),
  /** The debugger (pydevd). */
  DEBUGGER("pydev/pydevd.py");

  private final String myPath;
  private final boolean myPackageOnly;

  PythonHelper(String path) { this(path, false); }

  PythonHelper(String path, boolean packageOnly) {
    myPath = path;
    myPackageOnly = packageOnly;
  }

  /** The script's path (unpacked on first use). */
  public String asParamString() {
    return com.jetbrains.python.PythonHelpersLocator.findPathInHelpers(myPath).toString();
  }

  /** The folder to put on PYTHONPATH: the script's folder, or the package folder itself. */
  public String getPythonPathEntry() {
    if (myPackageOnly) {
      Path dir = com.jetbrains.python.PythonHelpersLocator.getHelpersRoot().resolve(myPath);
      try { Files.createDirectories(dir); } catch (java.io.IOException ignored) { }
      return dir.toString();
    }
    return new File(asParamString()).getParent();
  }

  public void addToPythonPath(Map<String, String> environment) {
    String old = environment.get("PYTHONPATH");
    environment.put("PYTHONPATH", old == null || old.isEmpty() ? getPythonPathEntry() : getPythonPathEntry() + File.pathSeparator + old);
  }

  /** The script as the group's first parameter, its folder on the command line's PYTHONPATH. */
  public void addToGroup(ParamsGroup group, GeneralCommandLine cmd) {
    addToPythonPath(cmd.getEnvironment());
    group.addParameterAt(0, asParamString());
  }

  public GeneralCommandLine newCommandLine(String sdkHome, List<String> parameters) {
    GeneralCommandLine cmd = new GeneralCommandLine(sdkHome);
    addToPythonPath(cmd.getEnvironment());
    cmd.addParameter(asParamString());
    cmd.addParameters(parameters);
    return cmd;
  }
}

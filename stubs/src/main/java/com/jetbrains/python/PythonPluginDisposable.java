// Stand-in for the Python plug-in (host, not rebuilt): the plug-in's disposable (per project and per application).
package com.jetbrains.python;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PythonPluginDisposable implements Disposable {
  private static final PythonPluginDisposable APP = new PythonPluginDisposable();
  private static final Map<Project, PythonPluginDisposable> ourProjects = new ConcurrentHashMap<>();

  public static Disposable getInstance() { return APP; }

  public static Disposable getInstance(Project project) { return ourProjects.computeIfAbsent(project, p -> new PythonPluginDisposable()); }

  @Override public void dispose() { }
}

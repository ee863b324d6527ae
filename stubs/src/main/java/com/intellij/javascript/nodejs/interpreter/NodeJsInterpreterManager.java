// Stand-in for the JavaScript plug-in's API (not rebuilt): the project's Node.js interpreter (set, or `node` found on PATH).
package com.intellij.javascript.nodejs.interpreter;

import com.intellij.execution.ExecutionException;
import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

@Service(Service.Level.PROJECT)
public final class NodeJsInterpreterManager {
  private volatile NodeJsInterpreter myInterpreter;

  public static @NotNull NodeJsInterpreterManager getInstance(@NotNull Project project) {
    return project.getService(NodeJsInterpreterManager.class);
  }

  public void setInterpreter(@Nullable NodeJsInterpreter interpreter) {
    myInterpreter = interpreter;
  }

  public @Nullable NodeJsInterpreter getInterpreter() {
    if (myInterpreter != null) return myInterpreter;
    String path = System.getenv("PATH");
    for (String dir : path == null ? new String[0] : path.split(File.pathSeparator)) {
      for (String name : new String[]{"node", "node.exe"}) {
        Path exe = Path.of(dir, name);
        if (Files.isRegularFile(exe) && Files.isExecutable(exe)) return new NodeJsLocalInterpreter(exe.toString());
      }
    }
    return null;
  }

  public @NotNull NodeJsInterpreter getInterpreterOrThrow() throws ExecutionException {
    NodeJsInterpreter interpreter = getInterpreter();
    if (interpreter == null) throw new ExecutionException("Node.js interpreter is not configured and no `node` is on PATH");
    return interpreter;
  }
}

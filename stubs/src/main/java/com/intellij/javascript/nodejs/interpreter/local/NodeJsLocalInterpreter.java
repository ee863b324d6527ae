// Stand-in for the JavaScript plug-in's API (not rebuilt): Node.js on this machine.
package com.intellij.javascript.nodejs.interpreter.local;

import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public final class NodeJsLocalInterpreter implements NodeJsInterpreter {
  private final String myPath;
  private volatile String myVersion;

  public NodeJsLocalInterpreter(@NotNull String path) {
    myPath = path;
  }

  public @NotNull String getInterpreterSystemDependentPath() {
    return myPath;
  }

  @Override
  public @NotNull String getPresentableName() {
    return myPath;
  }

  @Override
  public @Nullable String getCachedVersion() {
    // The plug-in's version only reads an already cached version, while this one runs `node
    // --version` on the calling thread until a run succeeds.
    if (myVersion == null) {
      try {
        Process p = new ProcessBuilder(myPath, "--version").redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (p.waitFor(10, TimeUnit.SECONDS) && p.exitValue() == 0) myVersion = out.startsWith("v") ? out.substring(1) : out;
      }
      catch (IOException | InterruptedException e) {
        return null;
      }
    }
    return myVersion;
  }

  @Override
  public String toString() {
    return myPath;
  }
}

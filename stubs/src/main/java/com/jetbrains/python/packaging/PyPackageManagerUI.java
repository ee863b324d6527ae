// Stand-in for the Python plug-in (host, not rebuilt): installs packages with the interpreter's pip, on a pooled thread, telling the listener.
package com.jetbrains.python.packaging;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.ArrayList;
import java.util.List;

public class PyPackageManagerUI {
  public interface Listener {
    void started();

    void finished(List<ExecutionException> exceptions);
  }

  private final Sdk mySdk;
  private final Listener myListener;

  /**
   * The project is ignored in this stub, unlike the plug-in's class, which uses it to show the
   * install as a background task of that project.
   */
  public PyPackageManagerUI(Project project, Sdk sdk, Listener listener) {
    mySdk = sdk;
    myListener = listener;
  }

  public void install(List<PyRequirement> requirements, List<String> extraArgs) {
    myListener.started();
    AppExecutorUtil.getAppExecutorService().execute(() -> {
      List<ExecutionException> errors = new ArrayList<>();
      List<String> cmd = new ArrayList<>(List.of(mySdk.getHomePath(), "-m", "pip", "install"));
      cmd.addAll(extraArgs);
      requirements.forEach(r -> cmd.add(r.presentableText()));
      try {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) errors.add(new ExecutionException(out));
      }
      catch (Exception e) {
        errors.add(new ExecutionException(e.getMessage()));
      }
      myListener.finished(errors);
    });
  }
}

// Stand-in for the host IDE's API (not rebuilt): the application singleton.
package com.intellij.openapi.application;

import org.jetbrains.annotations.NotNull;

public class ApplicationManager {
  protected static Application ourApplication;

  public static Application getApplication() {
    // Platform returns null before setup; this stub creates one.
    if (ourApplication == null) {
      synchronized (ApplicationManager.class) {
        if (ourApplication == null) ourApplication = new standin.ApplicationImpl();
      }
    }
    return ourApplication;
  }

  public static void setApplication(@NotNull Application application) {
    ourApplication = application;
  }
}

// Stand-in for the host IDE's API (not rebuilt): what a run asks of its target (here the local machine): folders to fetch back after the run.
package com.intellij.execution.target;

import java.util.LinkedHashSet;
import java.util.Set;

public class TargetEnvironmentRequest {
  private final Set<TargetEnvironment.DownloadRoot> myDownloadVolumes = new LinkedHashSet<>();
  private final Set<TargetEnvironment.LocalPortBinding> myLocalPortBindings = new LinkedHashSet<>();

  private final Set<TargetEnvironment.UploadRoot> myUploadVolumes = new LinkedHashSet<>();
  public Set<TargetEnvironment.LocalPortBinding> getLocalPortBindings() { return myLocalPortBindings; }
  public Set<TargetEnvironment.UploadRoot> getUploadVolumes() { return myUploadVolumes; }
  /** The configured target this request is for (none for the local machine). */
  public TargetEnvironmentConfiguration getConfiguration() { return null; }

  public TargetPlatform getTargetPlatform() { return TargetPlatform.CURRENT; }

  public Set<TargetEnvironment.DownloadRoot> getDownloadVolumes() { return myDownloadVolumes; }

  /** The local environment: each download root is the local folder itself. */
  public TargetEnvironment prepareEnvironment() { return new TargetEnvironment.Local(this); }
}

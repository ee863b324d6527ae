// Stand-in for the host IDE's API (not rebuilt): an environment a process runs in; the stand-in's is this machine (local ports are reached as they are,
// a download root's target folder is its local folder).
package com.intellij.execution.target;

import com.intellij.openapi.progress.ProgressIndicator;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class TargetEnvironment {
  private final TargetEnvironmentRequest myRequest;
  private final Map<DownloadRoot, DownloadableVolume> myDownloadVolumes = new LinkedHashMap<>();

  /** A port of this machine the target reaches. */
  public record LocalPortBinding(int local, Integer target) {
    public int getLocal() { return local; }
    public Integer getTarget() { return target; }
  }

  /** Where the target reaches the local port. */
  public abstract com.intellij.execution.target.HostPort resolveLocalPortBinding(LocalPortBinding binding);

  /** This machine. */
  public static final TargetEnvironment LOCAL = new Local(new TargetEnvironmentRequest());

  /** This machine, prepared for a request. */
  public static class Local extends TargetEnvironment {
    public Local(TargetEnvironmentRequest request) { super(request); }

    @Override
    public com.intellij.execution.target.HostPort resolveLocalPortBinding(LocalPortBinding binding) {
      return new com.intellij.execution.target.HostPort("127.0.0.1", binding.target() != null ? binding.target() : binding.local());
    }
  }

  protected TargetEnvironment(TargetEnvironmentRequest request) {
    myRequest = request;
    for (DownloadRoot root : request.getDownloadVolumes()) {
      myDownloadVolumes.put(root, new DownloadableVolume(root.getLocalRootPath(), root.getLocalRootPath().toString()));
    }
  }

  public TargetEnvironmentRequest getRequest() { return myRequest; }
  /** Starts the command line (paths, working folder and environment as the target sees them) on the target: here, this machine. */
  public Process createProcess(com.intellij.execution.configurations.GeneralCommandLine commandLine) throws com.intellij.execution.ExecutionException {
    return commandLine.createProcess();
  }
  public TargetPlatform getTargetPlatform() { return myRequest.getTargetPlatform(); }
  public Map<DownloadRoot, DownloadableVolume> getDownloadVolumes() { return myDownloadVolumes; }

  /** A local folder uploaded to (or mounted on) the target. */
  public static final class UploadRoot {
    private final Path myLocalRootPath;
    private final TargetPath myTargetRootPath;
    private final boolean myRemoveAtShutdown;

    public UploadRoot(Path localRootPath, TargetPath targetRootPath) { this(localRootPath, targetRootPath, false); }
    public UploadRoot(Path localRootPath, TargetPath targetRootPath, boolean removeAtShutdown) {
      myLocalRootPath = localRootPath;
      myTargetRootPath = targetRootPath;
      myRemoveAtShutdown = removeAtShutdown;
    }

    public Path getLocalRootPath() { return myLocalRootPath; }
    public TargetPath getTargetRootPath() { return myTargetRootPath; }
    public boolean getRemoveAtShutdown() { return myRemoveAtShutdown; }
    /** The target folder, or the local one where the target path is temporary. */
    public String getTargetRootPathString() {
      return myTargetRootPath instanceof TargetPath.Persistent p ? p.getAbsolutePath() : myLocalRootPath.toString();
    }
  }

  public static final class DownloadRoot {
    private final Path myLocalRootPath;
    private final TargetPath myTargetRootPath;

    public DownloadRoot(Path localRootPath, TargetPath targetRootPath) {
      myLocalRootPath = localRootPath;
      myTargetRootPath = targetRootPath;
    }

    public Path getLocalRootPath() { return myLocalRootPath; }
    public TargetPath getTargetRootPath() { return myTargetRootPath; }
  }

  public static class TargetPath {
    public static final class Temporary extends TargetPath {
    }

    public static final class Persistent extends TargetPath {
      private final String myPath;
      public Persistent(String path) { myPath = path; }
      public String getAbsolutePath() { return myPath; }
    }
  }

  public static class DownloadableVolume {
    private final Path myLocalRoot;
    private final String myTargetRoot;

    public DownloadableVolume(Path localRoot, String targetRoot) {
      myLocalRoot = localRoot;
      myTargetRoot = targetRoot;
    }

    public Path getLocalRoot() { return myLocalRoot; }
    public String getTargetRoot() { return myTargetRoot; }

    /** Nothing to fetch on the local machine: the target folder is the local one. */
    public void download(String relativePath, ProgressIndicator indicator) throws IOException {
    }
  }
}

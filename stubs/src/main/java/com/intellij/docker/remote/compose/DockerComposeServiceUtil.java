// Stand-in for the Docker plug-in (host, not rebuilt): facts about a Compose service found by running one-off containers of it (each needs the engine).
package com.intellij.docker.remote.compose;

public final class DockerComposeServiceUtil {
  private DockerComposeServiceUtil() { }

  /** The numeric id of the user the service runs as (id -u in a one-off container); empty when it can't be told. */
  public static String getServiceUID(com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime runtime, java.util.List<java.nio.file.Path> composeFiles,
                                     java.util.Map<String, String> envs, String serviceName, Object progress) throws java.io.IOException {
    var out = run(runtime, composeFiles, envs, serviceName, null, "id", "-u");
    if (out.getExitCode() != 0) return "";
    var lines = out.getStdout().trim().lines().toList();
    return lines.isEmpty() ? "" : lines.get(lines.size() - 1).trim();
  }

  /** Hands the volume, mounted at the path, to the user (chown -R as root in a one-off container). */
  public static void changeOwnershipOfVolume(com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime runtime, java.util.List<java.nio.file.Path> composeFiles,
                                             java.util.Map<String, String> envs, String serviceName, String uid, String volumeName, String containerPath, Object progress)
    throws java.io.IOException, com.intellij.execution.ExecutionException {
    var out = run(runtime, composeFiles, envs, serviceName, volumeName + ":" + containerPath, "chown", "-R", uid, containerPath);
    if (out.getExitCode() != 0) throw new com.intellij.execution.ExecutionException("chown of " + volumeName + " failed: " + out.getStderr());
  }

  private static com.intellij.execution.process.ProcessOutput run(com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime runtime, java.util.List<java.nio.file.Path> composeFiles,
                                                                  java.util.Map<String, String> envs, String serviceName, String volume, String... command) throws java.io.IOException {
    try { runtime.checkEngine(); }
    catch (com.intellij.remoteServer.util.ServerRuntimeException e) { throw new java.io.IOException(e.getMessage(), e); }
    java.util.List<String> args = new java.util.ArrayList<>(java.util.List.of("compose"));
    for (var f : composeFiles) args.addAll(java.util.List.of("-f", f.toString()));
    args.addAll(java.util.List.of("run", "--rm", "--no-deps", "-T", "--entrypoint", ""));
    if (volume != null) args.addAll(java.util.List.of("-u", "root", "-v", volume));
    args.add(serviceName);
    args.addAll(java.util.List.of(command));
    var cmd = runtime.cli(args.toArray(String[]::new));
    cmd.getEnvironment().putAll(envs);
    try { return new com.intellij.execution.process.CapturingProcessHandler(cmd).runProcess(); }
    catch (com.intellij.execution.ExecutionException e) { throw new java.io.IOException(e.getMessage(), e); }
  }
}

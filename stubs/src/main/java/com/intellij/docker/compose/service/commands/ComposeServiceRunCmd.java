// Stand-in for the Docker plug-in (host, not rebuilt): `docker compose run` of a service (one-off container; --rm, --no-deps, published ports).
package com.intellij.docker.compose.service.commands;

public class ComposeServiceRunCmd extends AbstractServiceCmd<ComposeServiceRunCmd> {
  private boolean myRemove, myNoDeps;
  private com.intellij.docker.agent.compose.beans.RestartPolicy myRestartPolicy;
  private final java.util.List<com.intellij.docker.agent.compose.beans.DockerComposePort> myPorts = new java.util.ArrayList<>();
  public ComposeServiceRunCmd(com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime runtime) { super(runtime); }
  public ComposeServiceRunCmd withRemove(boolean remove) { myRemove = remove; return this; }
  public ComposeServiceRunCmd withNoDeps(boolean noDeps) { myNoDeps = noDeps; return this; }
  private boolean myNoPty, myDetached;
  /** Plain streams instead of a terminal (-T). */
  public ComposeServiceRunCmd withNoPty(boolean noPty) { myNoPty = noPty; return this; }
  /** Runs the container in the background (-d) and returns its id; needs the engine. */
  public String execDetached() throws com.intellij.remote.RemoteSdkException, com.intellij.execution.ExecutionException {
    try { myRuntime.checkEngine(); }
    catch (com.intellij.remoteServer.util.ServerRuntimeException e) { throw new com.intellij.remote.RemoteSdkException(e.getMessage(), e); }
    myDetached = true;
    var out = new com.intellij.execution.process.CapturingProcessHandler(buildCommandLine(myRuntime)).runProcess();
    if (out.getExitCode() != 0) throw new com.intellij.execution.ExecutionException(out.getStderr());
    return out.getStdout().trim();
  }
  /** One-off containers are never restarted; the policy is kept for the engine. */
  public ComposeServiceRunCmd withRestartPolicy(com.intellij.docker.agent.compose.beans.RestartPolicy policy) { myRestartPolicy = policy; return this; }
  public com.intellij.docker.agent.compose.beans.RestartPolicy getRestartPolicy() { return myRestartPolicy; }
  public ComposeServiceRunCmd withPublishPorts(java.util.List<com.intellij.docker.agent.compose.beans.DockerComposePort> ports) { myPorts.addAll(ports); return this; }
  @Override protected String subcommand() { return "run"; }
  @Override protected void addSubcommandOptions(java.util.List<String> args) {
    if (myRemove) args.add("--rm");
    if (myNoDeps) args.add("--no-deps");
    if (myNoPty) args.add("-T");
    if (myDetached) args.add("-d");
    for (var p : myPorts) args.addAll(java.util.List.of("-p", p.toCliOption()));
  }
}

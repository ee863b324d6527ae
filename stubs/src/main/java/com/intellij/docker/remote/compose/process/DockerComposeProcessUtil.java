// Stand-in for the Docker plug-in (host, not rebuilt): the Compose options a run's command line carries, and the service command made from them.
package com.intellij.docker.remote.compose.process;

import com.intellij.docker.compose.cli.DockerComposeCliCmd;
import com.intellij.docker.compose.cli.DockerComposeRunCmd;

public final class DockerComposeProcessUtil {
  /** The Compose options a run configuration puts on its command line. */
  public static final com.intellij.openapi.util.Key<DockerComposeCliCmd> COMPOSE_OPTIONS = com.intellij.openapi.util.Key.create("DockerComposeCliCmd");
  private DockerComposeProcessUtil() { }
  /** The container of a Compose service by its name or id. */
  public static com.intellij.docker.remoteRunRuntime.RemoteDockerApplicationRuntime getDockerComposeContainer(com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime runtime, String containerNameOrId) {
    return com.intellij.docker.remoteRunRuntime.RemoteDockerApplicationRuntime.forContainer(runtime, containerNameOrId);
  }
  /** The command line's Compose options; a plain `run` without extra files when it has none. */
  public static DockerComposeCliCmd getComposeCommandOptions(com.intellij.execution.configurations.GeneralCommandLine commandLine) {
    DockerComposeCliCmd options = commandLine.getUserData(COMPOSE_OPTIONS);
    return options != null ? options : new DockerComposeCliCmd(new java.util.ArrayList<>(), new DockerComposeRunCmd());
  }
  /** Only a `run` command starts the one-off container the debugger connects to. */
  public static void assertDebugIsAvailable(DockerComposeCliCmd options) throws com.intellij.execution.ExecutionException {
    if (options.getCommand() == null) throw new com.intellij.execution.ExecutionException("Debugging needs the Compose run command");
  }
  public static com.intellij.docker.compose.service.commands.AbstractServiceCmd<?> createComposeServiceCmd(com.intellij.docker.compose.service.DockerComposeServiceClient client,
      DockerComposeCliCmd options, java.util.List<com.intellij.docker.agent.compose.beans.DockerComposePort> ports) {
    var cmd = client.runServiceCmd().withRemove(true);
    if (ports != null) cmd.withPublishPorts(ports);
    return cmd;
  }
}

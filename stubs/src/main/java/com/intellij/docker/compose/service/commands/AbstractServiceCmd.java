// Stand-in for the Docker plug-in (host, not rebuilt): a docker compose command on a service: builds `docker -H URL compose -f FILE… SUBCOMMAND [options] SERVICE COMMAND`;
// executing it needs the engine (the stand-in checks its socket first and reports that none answers).
package com.intellij.docker.compose.service.commands;

import com.intellij.docker.agent.settings.DockerVolumeBinding;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;
import com.intellij.execution.configurations.GeneralCommandLine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractServiceCmd<T extends AbstractServiceCmd<T>> {
  protected final RemoteDockerRuntime myRuntime;
  protected final List<String> myConfigurationPaths = new ArrayList<>();
  protected final Map<String, String> myEnvs = new LinkedHashMap<>(), myEnvironment = new LinkedHashMap<>();
  protected final List<String> myCommand = new ArrayList<>();
  protected final List<DockerVolumeBinding> myVolumes = new ArrayList<>();
  protected String myServiceName, myWorkingDir;
  protected SharedVolume mySharedVolume;

  protected AbstractServiceCmd(RemoteDockerRuntime runtime) { myRuntime = runtime; }
  @SuppressWarnings("unchecked") protected T self() { return (T)this; }
  public T withConfigurationPath(List<String> paths) { myConfigurationPaths.clear(); myConfigurationPaths.addAll(paths); return self(); }
  /** Variables of the compose project (they fill ${VAR} in the files). */
  public T withEnvs(Map<String, String> envs) { myEnvs.putAll(envs); return self(); }
  public T withServiceName(String name) { myServiceName = name; return self(); }
  /** Variables of the process in the container. */
  public T withEnvironment(Map<String, String> environment) { myEnvironment.putAll(environment); return self(); }
  public T withCommand(String... command) { myCommand.clear(); myCommand.addAll(List.of(command)); return self(); }
  public T withWorkingDir(String dir) { myWorkingDir = dir; return self(); }
  public T withSharedVolume(SharedVolume volume) { mySharedVolume = volume; return self(); }
  public T withVolumes(DockerVolumeBinding[] volumes) { myVolumes.addAll(List.of(volumes)); return self(); }

  protected abstract String subcommand();
  protected void addSubcommandOptions(List<String> args) { }

  public GeneralCommandLine buildCommandLine(RemoteDockerRuntime runtime) {
    List<String> args = new ArrayList<>(List.of("compose"));
    for (String path : myConfigurationPaths) args.addAll(List.of("-f", path));
    args.add(subcommand());
    addSubcommandOptions(args);
    if (myWorkingDir != null) args.addAll(List.of("-w", myWorkingDir));
    myEnvironment.forEach((k, v) -> args.addAll(List.of("-e", k + "=" + v)));
    if (mySharedVolume != null) args.addAll(List.of("-v", mySharedVolume.toCliOption()));
    for (DockerVolumeBinding v : myVolumes) args.addAll(List.of("-v", v.toCliOption()));
    if (myServiceName == null) throw new IllegalStateException("No Compose service");
    args.add(myServiceName);
    args.addAll(myCommand);
    GeneralCommandLine cmd = runtime.cli(args.toArray(String[]::new));
    cmd.getEnvironment().putAll(myEnvs);
    return cmd;
  }

  /** Starts the command once the engine answers. */
  public com.intellij.execution.process.KillableColoredProcessHandler execute()
    throws com.intellij.remoteServer.util.ServerRuntimeException, com.intellij.execution.ExecutionException {
    myRuntime.checkEngine();
    return new com.intellij.execution.process.KillableColoredProcessHandler(buildCommandLine(myRuntime));
  }
}

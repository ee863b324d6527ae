// Stand-in for the Docker plug-in (host, not rebuilt): a run-target request for a container of an image; it builds the docker run command line.
package com.intellij.docker.remote.run.target;

public class DockerRemoteRequest extends com.intellij.execution.target.TargetEnvironmentRequest {
  private final com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime myRuntime;
  private final com.intellij.docker.remote.run.target.configuration.DockerTargetEnvironmentConfiguration myConfiguration;
  private final java.util.List<com.intellij.docker.agent.settings.DockerVolumesFrom> myVolumesFrom = new java.util.ArrayList<>();
  public DockerRemoteRequest(com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime runtime, com.intellij.docker.remote.run.target.configuration.DockerTargetEnvironmentConfiguration configuration) { myRuntime = runtime; myConfiguration = configuration; }
  public com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime getDocker() { return myRuntime; }
  @Override public com.intellij.docker.remote.run.target.configuration.DockerTargetEnvironmentConfiguration getConfiguration() { return myConfiguration; }
  public void addVolumesFrom(com.intellij.docker.agent.settings.DockerVolumesFrom volumesFrom) { myVolumesFrom.add(volumesFrom); }
  public java.util.List<com.intellij.docker.agent.settings.DockerVolumesFrom> getVolumesFrom() { return myVolumesFrom; }
  @Override public com.intellij.execution.target.TargetPlatform getTargetPlatform() { return com.intellij.execution.target.TargetPlatform.LINUX; }
  /** docker run of the configured image with the upload volumes mounted and the volumes of other containers. */
  public com.intellij.execution.configurations.GeneralCommandLine buildRunCommandLine(java.util.List<String> command) {
    return buildRunCommandLine(java.util.List.of(), command);
  }
  /** As above, with run options (-i, -w, -e…) before the volumes. */
  public com.intellij.execution.configurations.GeneralCommandLine buildRunCommandLine(java.util.List<String> options, java.util.List<String> command) {
    java.util.List<String> args = new java.util.ArrayList<>(java.util.List.of("run", "--rm"));
    args.addAll(options);
    for (var v : getUploadVolumes()) args.addAll(java.util.List.of("-v", v.getLocalRootPath() + ":" + v.getTargetRootPathString()));
    for (var v : myVolumesFrom) args.addAll(java.util.List.of("--volumes-from", v.toCliOption()));
    var values = myConfiguration.getValues();
    args.add(values.getBuildNotPull() ? values.getBuildImageConfig().getBuiltImageTag() : values.getPullImageConfig().getTagToPull());
    args.addAll(command);
    return myRuntime.cli(args.toArray(String[]::new));
  }
  /** Needs the engine: reports that none answers. Its processes run attached in a new container of the image. */
  @Override public com.intellij.execution.target.TargetEnvironment prepareEnvironment() {
    try { myRuntime.checkEngine(); } catch (com.intellij.remoteServer.util.ServerRuntimeException e) { throw new IllegalStateException(e.getMessage(), e); }
    return new com.intellij.execution.target.TargetEnvironment.Local(this) {
      @Override public Process createProcess(com.intellij.execution.configurations.GeneralCommandLine commandLine) throws com.intellij.execution.ExecutionException {
        return buildRunCommandLine(java.util.stream.Stream.concat(java.util.stream.Stream.of("-i"), runOptions(commandLine).stream()).toList(), commandLine.getCommandLineList(null)).createProcess();
      }
    };
  }
  /** The working folder and the environment of a command line that runs in a container. */
  public static java.util.List<String> runOptions(com.intellij.execution.configurations.GeneralCommandLine commandLine) {
    java.util.List<String> options = new java.util.ArrayList<>();
    if (commandLine.getWorkDirectory() != null) options.addAll(java.util.List.of("-w", commandLine.getWorkDirectory().getPath()));
    commandLine.getEnvironment().forEach((k, v) -> options.addAll(java.util.List.of("-e", k + "=" + v)));
    return options;
  }
}

// Stand-in for the Docker plug-in (host, not rebuilt): what a container is created from (image, command, working dir, volumes, environment).
package com.intellij.docker.remote.run.runtime;

public class DockerAgentDeploymentConfigImpl {
  private final String myImage;
  private final com.intellij.docker.agent.settings.DockerVolumeBinding[] myVolumeBindings;
  private String[] myCommand = new String[0], myEntrypoint;
  private String myWorkingDir;
  private final java.util.List<com.intellij.docker.agent.settings.DockerVolumesFrom> myVolumesFrom = new java.util.ArrayList<>();
  private final java.util.Map<String, String> myEnvs = new java.util.LinkedHashMap<>();
  public DockerAgentDeploymentConfigImpl(String image, com.intellij.docker.agent.settings.DockerVolumeBinding[] volumeBindings) {
    myImage = image; myVolumeBindings = volumeBindings == null ? new com.intellij.docker.agent.settings.DockerVolumeBinding[0] : volumeBindings;
  }
  public String getImage() { return myImage; }
  public DockerAgentDeploymentConfigImpl withCommand(String... command) { myCommand = command; return this; }
  private String myUser;
  /** The user the container runs as. */
  public DockerAgentDeploymentConfigImpl withUser(String user) { myUser = user; return this; }
  public String[] getCommand() { return myCommand; }
  public DockerAgentDeploymentConfigImpl withWorkingDir(String dir) { myWorkingDir = dir; return this; }
  public String getWorkingDir() { return myWorkingDir; }
  public DockerAgentDeploymentConfigImpl withVolumesFrom(com.intellij.docker.agent.settings.DockerVolumesFrom[] from) { myVolumesFrom.addAll(java.util.List.of(from)); return this; }
  public DockerAgentDeploymentConfigImpl withEnvs(java.util.Map<String, String> envs) { myEnvs.putAll(envs); return this; }
  public DockerAgentDeploymentConfigImpl withEntrypoint(String[] entrypoint) { myEntrypoint = entrypoint; return this; }
  public String[] getCustomRunOptions() { return null; }
  /** The arguments of docker run for this container. */
  public java.util.List<String> toRunArguments() {
    java.util.List<String> args = new java.util.ArrayList<>(java.util.List.of("run", "--rm"));
    for (var b : myVolumeBindings) args.addAll(java.util.List.of("-v", b.toCliOption()));
    for (var v : myVolumesFrom) args.addAll(java.util.List.of("--volumes-from", v.toCliOption()));
    myEnvs.forEach((k, v) -> args.addAll(java.util.List.of("-e", k + "=" + v)));
    if (myWorkingDir != null) args.addAll(java.util.List.of("-w", myWorkingDir));
    if (myUser != null) args.addAll(java.util.List.of("-u", myUser));
    if (myEntrypoint != null) args.addAll(java.util.List.of("--entrypoint", String.join(" ", myEntrypoint)));
    String[] custom = getCustomRunOptions();
    if (custom != null) args.addAll(java.util.List.of(custom));
    args.add(myImage);
    args.addAll(java.util.List.of(myCommand));
    return args;
  }
}

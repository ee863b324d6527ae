// Stand-in for the Docker plug-in (host, not rebuilt): credentials of a Docker Compose interpreter (server account, compose files, service).
package com.intellij.docker.remote;

public class DockerComposeCredentialsHolder {
  private String myAccountName, myComposeServiceName, myRemoteProjectPath = "/opt/project";
  private java.util.List<String> myComposeFilePaths = new java.util.ArrayList<>();
  private com.intellij.execution.configuration.EnvironmentVariablesData myEnvs = com.intellij.execution.configuration.EnvironmentVariablesData.DEFAULT;
  public DockerComposeCredentialsHolder() { }
  public DockerComposeCredentialsHolder(String accountName, java.util.List<String> composeFilePaths, String composeServiceName) { myAccountName = accountName; myComposeFilePaths = new java.util.ArrayList<>(composeFilePaths); myComposeServiceName = composeServiceName; }
  public String getAccountName() { return myAccountName; }
  public void setAccountName(String s) { myAccountName = s; }
  public String getComposeServiceName() { return myComposeServiceName; }
  public void setComposeServiceName(String s) { myComposeServiceName = s; }
  public java.util.List<String> getComposeFilePaths() { return myComposeFilePaths; }
  public void setComposeFilePaths(java.util.List<String> p) { myComposeFilePaths = p; }
  public String getRemoteProjectPath() { return myRemoteProjectPath; }
  public void setRemoteProjectPath(String s) { myRemoteProjectPath = s; }
  public com.intellij.execution.configuration.EnvironmentVariablesData getEnvs() { return myEnvs; }
  public void setEnvs(com.intellij.execution.configuration.EnvironmentVariablesData envs) { myEnvs = envs; }
  @Override public boolean equals(Object o) { return o instanceof DockerComposeCredentialsHolder h && java.util.Objects.equals(myAccountName, h.myAccountName) && java.util.Objects.equals(myComposeFilePaths, h.myComposeFilePaths) && java.util.Objects.equals(myComposeServiceName, h.myComposeServiceName); }
  @Override public int hashCode() { return java.util.Objects.hash(myAccountName, myComposeFilePaths, myComposeServiceName); }
}

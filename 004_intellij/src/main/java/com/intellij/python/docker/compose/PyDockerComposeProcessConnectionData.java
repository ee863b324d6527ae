/*
 * Joins the common remote SDK data with Docker Compose credentials to give the Compose file list,
 * the service name, the environment for the Compose command and a stable id. getEnvs layers the
 * parent environment, when enabled, under the configured variables. getId derives its value from
 * files and service alone.
 */
package com.intellij.python.docker.compose;

import com.intellij.docker.remote.DockerComposeCredentialsHolder;
import com.intellij.docker.remote.DockerProcessUtil;
import com.intellij.python.docker.PyBaseDockerProcessConnectionData;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

public class PyDockerComposeProcessConnectionData extends PyBaseDockerProcessConnectionData {

  @NotNull
  private final DockerComposeCredentialsHolder myDockerComposeCredentials;

  public PyDockerComposeProcessConnectionData(
    @NotNull PyRemoteSdkAdditionalDataBase commonCredentials,
    @NotNull DockerComposeCredentialsHolder credentials
  ) {
    super(commonCredentials);
    myDockerComposeCredentials = credentials;
  }

  @NotNull
  public List<String> getComposeFilePaths() {
    return myDockerComposeCredentials.getComposeFilePaths();
  }

  @NotNull
  public String getComposeServiceName() {
    return myDockerComposeCredentials.getComposeServiceName();
  }

  @NotNull
  public Map<String, String> getEnvs() {
    // calculate env variables to pass to calling command
    TreeMap<String, String> envs = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    if (myDockerComposeCredentials.getEnvs().isPassParentEnvs()) {
      envs.putAll(EnvironmentUtil.getEnvironmentMap());
    }
    // Put after the parent environment so configured values override inherited ones.
    envs.putAll(myDockerComposeCredentials.getEnvs().getEnvs());
    // Runs after both sources are merged, so the filtering covers inherited and configured
    // variables alike.
    DockerProcessUtil.removeIncorrectVariables(envs);
    return envs;
  }

  @NotNull
  public String getId() {
    // For files ["a.yml","b.yml"] and service "web", the string "a.yml;b.yml:web" is hashed, so
    // the same files in the same order with the same service always give the same id.
    return String.valueOf((String.join(";", getComposeFilePaths()) + ":" + getComposeServiceName()).hashCode());
  }

  protected String getDockerAccountName() {
    return myDockerComposeCredentials.getAccountName();
  }
}

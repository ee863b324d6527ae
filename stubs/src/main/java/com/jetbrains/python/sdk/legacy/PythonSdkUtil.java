// Stand-in for the Python plug-in (host, not rebuilt): finds the Python interpreter of a module: the project's .venv or venv, else python3 on the PATH; and an interpreter by its path or SSH URL.
package com.jetbrains.python.sdk.legacy;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.projectRoots.Sdk;
import com.jetbrains.python.sdk.PythonSdk;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class PythonSdkUtil {
  /**
   * This stub never reads the module's configured interpreter, as the plug-in does; it takes a
   * .venv or venv under the content root, else the first python3 on the PATH.
   */
  public static Sdk findPythonSdk(Module module) {
    if (module == null) return null;
    Path root = ModuleManager.contentRoot(module);
    if (root != null) {
      for (String venv : List.of(".venv", "venv")) {
        Path py = root.resolve(venv).resolve("bin").resolve("python");
        if (Files.isExecutable(py)) return new PythonSdk("Python (" + venv + ")", py.toString());
      }
    }
    List<Sdk> all = getAllSdks();
    return all.isEmpty() ? null : all.get(0);
  }
  /**
   * Gives at most one interpreter, the first python3 on the PATH, not the interpreters configured
   * in the IDE as the plug-in does.
   */
  public static List<Sdk> getAllSdks() {
    List<Sdk> result = new ArrayList<>();
    String path = System.getenv("PATH");
    if (path != null) for (String dir : path.split(File.pathSeparator)) {
      Path py = Path.of(dir, "python3");
      if (Files.isExecutable(py)) { result.add(new PythonSdk("Python 3", py.toString())); break; }
    }
    return result;
  }
  /** The interpreter the IDE knows at the path (configured ones first, remote ones too), else a local one there, else the SSH
   *  interpreter that an ssh:// or sftp:// URL (USER@HOST:PORT/INTERPRETER) names, kept as the add-interpreter wizard keeps it. */
  public static Sdk findSdkByPath(String path) {
    // The plug-in only looks among known interpreters and gives null when none has this home; this
    // stub also makes a new interpreter for an executable path or remote URL.
    if (path == null) return null;
    for (Sdk s : com.intellij.openapi.projectRoots.impl.SdkConfigurationUtil.getAllSdks()) if (path.equals(s.getHomePath())) return s;
    for (Sdk s : getAllSdks()) if (s.getHomePath().equals(path)) return s;
    if (path.startsWith("ssh://") || path.startsWith("sftp://")) return sshSdk(java.net.URI.create(path));
    var docker = java.util.regex.Pattern.compile("docker://([^/]+)(/.+)").matcher(path);
    if (docker.matches()) return remoteSdk(path, docker.group(2), DOCKER_HELPERS, com.intellij.docker.remote.DockerCredentialsType.getInstance(),
                                           new com.intellij.docker.remote.DockerCredentialsHolder(dockerServer(null), docker.group(1), null));
    var compose = java.util.regex.Pattern.compile("docker-compose://\\[(.+)]:([^/]+)(/.+)").matcher(path);
    if (compose.matches()) return remoteSdk(path, compose.group(3), DOCKER_HELPERS, com.intellij.docker.remote.DockerComposeCredentialsType.getInstance(),
                                            new com.intellij.docker.remote.DockerComposeCredentialsHolder(dockerServer(null), List.of(compose.group(1).split(",")), compose.group(2)));
    return Files.isExecutable(Path.of(path)) ? new PythonSdk("Python", path) : null;
  }

  /** Where the helpers container's volume is mounted in an image or a Compose service. */
  public static final String DOCKER_HELPERS = "/opt/.pycharm_helpers";

  /** The remote interpreter at [path]: an image's (docker://IMAGE/INTERPRETER) or a Compose service's
   *  (docker-compose://[FILE,…]:SERVICE/INTERPRETER) on the Docker server "Docker", or an SSH host's; helpers where given, else the default. */
  @SuppressWarnings("unchecked")
  private static Sdk remoteSdk(String path, String interpreter, String helpers, com.intellij.remote.CredentialsType<?> type, Object credentials) {
    var data = new com.jetbrains.python.remote.PyRemoteSdkAdditionalData(interpreter);
    data.setCredentials((com.intellij.remote.CredentialsType<Object>)type, credentials);
    if (helpers != null) data.setHelpersPath(helpers);
    data.setSdkId(path);
    PythonSdk sdk = new PythonSdk("Remote Python (" + path + ")", path);
    sdk.setSdkAdditionalData(data);
    return sdk;
  }

  /** The Docker server "Docker" (at apiUrl where given, else the engine's default socket; the configured Docker executable), added when missing. */
  public static String dockerServer(String apiUrl) {
    var manager = com.intellij.remoteServer.configuration.RemoteServersManager.getInstance();
    if (manager.findByName("Docker", com.intellij.docker.DockerCloudType.getInstance()) == null) {
      var configuration = new com.intellij.docker.DockerCloudConfiguration();
      if (apiUrl != null) configuration.setApiUrl(apiUrl);
      manager.addServer(new com.intellij.remoteServer.configuration.RemoteServer<>("Docker", com.intellij.docker.DockerCloudType.getInstance(), configuration));
    }
    return "Docker";
  }

  /** The credentials of ssh://USER@HOST:PORT/... (port 22 and the local user by default), authenticated as OpenSSH does. */
  public static com.intellij.remote.RemoteCredentialsHolder sshCredentials(java.net.URI url) {
    var credentials = new com.intellij.remote.RemoteCredentialsHolder();
    credentials.setHost(url.getHost());
    credentials.setPort(url.getPort() > 0 ? url.getPort() : 22);
    credentials.setUserName(url.getUserInfo() != null ? url.getUserInfo() : System.getProperty("user.name"));
    credentials.setAuthType(com.intellij.remote.AuthType.OPEN_SSH);
    return credentials;
  }

  /** An SSH interpreter: credentials from the URL. */
  private static Sdk sshSdk(java.net.URI url) {
    return remoteSdk(url.toString(), url.getPath(), null, com.jetbrains.plugins.remotesdk.SshCredentialsType.getInstance(), sshCredentials(url));
  }
  public static boolean isPythonSdk(Sdk sdk) { return sdk instanceof PythonSdk; }
  /**
   * Always false here, even for the remote interpreters findSdkByPath makes; the plug-in says true
   * for an SDK with remote data.
   */
  public static boolean isRemote(Sdk sdk) { return false; }
  /** The interpreter of the element's module. */
  public static Sdk findPythonSdk(com.intellij.psi.PsiElement element) {
    return element == null ? null : findPythonSdk(com.intellij.openapi.module.ModuleUtilCore.findModuleForPsiElement(element));
  }
  /** Where the skeletons of the interpreter at sdkHome are kept under basePath. */
  public static String getSkeletonsPath(String basePath, String sdkHome) {
    return basePath + java.io.File.separator + "skeletons" + java.io.File.separator + Integer.toHexString(sdkHome.replace('\\', '/').hashCode());
  }
}

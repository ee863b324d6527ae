// Stand-in host machinery (not rebuilt): generates a remote (SSH, Docker) interpreter's skeletons as the host's refresher does, printing the generator's command line and results.
package standin;

import com.jetbrains.python.sdk.skeletons.PyLegacySkeletonGenerator;
import com.jetbrains.python.sdk.skeletons.PySkeletonRefresher;

import java.util.List;

/** `skeletons ssh://USER@HOST:PORT/INTERPRETER [--key=FILE] [--helpers=REMOTE_DIR]` (or an image's / Compose service's interpreter,
 *  docker://IMAGE/INTERPRETER, docker-compose://[FILE]:SERVICE/INTERPRETER): skeletons go to PROJECT_DIR/.skeletons (here) and the helpers folder (there). */
public final class SkeletonsKind implements LaunchKind {
  @Override
  public int launch(ProjectImpl project, String id, List<String> args) throws Exception {
    var sdk = id.startsWith("docker") ? com.jetbrains.python.sdk.legacy.PythonSdkUtil.findSdkByPath(id) : null;
    if (sdk == null) {
      java.net.URI uri = java.net.URI.create(id);
      var credentials = com.jetbrains.python.sdk.legacy.PythonSdkUtil.sshCredentials(uri);
      String helpers = "/tmp/.pycharm_helpers";
      for (String a : args) {
        if (a.startsWith("--key=")) { credentials.setAuthType(com.intellij.remote.AuthType.KEY_PAIR); credentials.setPrivateKeyFile(a.substring(6)); }
        else if (a.startsWith("--helpers=")) helpers = a.substring(10);
      }
      sdk = SyncKind.sshSdk(uri, credentials);
      ((com.jetbrains.python.remote.PyRemoteSdkAdditionalData)sdk.getSdkAdditionalData()).setHelpersPath(helpers);
    }
    var data = (com.jetbrains.python.remote.PyRemoteSdkAdditionalData)sdk.getSdkAdditionalData();
    String skeletons = java.nio.file.Path.of(project.getBasePath(), ".skeletons").toString();

    var generator = (PyLegacySkeletonGenerator)PySkeletonRefresher.createGenerator(project, null, sdk, skeletons);
    System.out.println("generator: " + generator.getClass().getSimpleName());
    System.out.println("command line: " + String.join(" ", generator.commandBuilder().getCommandLine()));
    var results = PySkeletonRefresher.refreshSkeletonsOfSdk(project, null, skeletons, sdk);
    long generated = results.stream().filter(r -> "GENERATED".equals(r.getGenerationStatus())).count();
    System.out.println("modules: " + results.size() + ", generated: " + generated);
    results.stream().limit(5).forEach(r -> System.out.println("  " + r.getModuleName() + " " + r.getModuleOrigin() + " " + r.getGenerationStatus()));
    System.out.println("remote skeletons: " + com.jetbrains.python.sdk.legacy.PythonSdkUtil.getSkeletonsPath(data.getHelpersPath(), data.getInterpreterPath()));
    // as the host's refresher does after a remote generation: the generator brings the host's skeletons back to the local folder
    generator.getClass().getMethod("refreshGeneratedSkeletons").invoke(generator);
    try (var files = java.nio.file.Files.list(java.nio.file.Path.of(skeletons))) {
      System.out.println("local skeletons: " + skeletons + " (" + files.count() + " files)");
    }
    return generated > 0 ? 0 : 1;
  }
}

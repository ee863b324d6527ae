/*
 * Checks the skeleton generators chosen for remote interpreters. Over SSH it starts a real local
 * sshd and checks the generator3 command line. It then runs a refresh that writes skeletons into
 * the host's folder and pulls them back over SFTP. For Docker and Compose interpreters it points
 * the Docker server at a socket nothing listens on, so refreshing fails with an
 * InvalidSdkException whose cause asks for regeneration.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.docker.DockerCloudConfiguration;
import com.intellij.docker.DockerCloudType;
import com.intellij.docker.remote.DockerComposeCredentialsHolder;
import com.intellij.docker.remote.DockerComposeCredentialsType;
import com.intellij.docker.remote.DockerCredentialsHolder;
import com.intellij.docker.remote.DockerCredentialsType;
import com.intellij.python.docker.PyDockerComposeSkeletonGenerator;
import com.intellij.python.docker.PyDockerSkeletonGenerator;
import com.intellij.python.docker.RegenerateSkeletonsException;
import com.intellij.remoteServer.configuration.RemoteServer;
import com.intellij.remoteServer.configuration.RemoteServersManager;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import com.jetbrains.python.sdk.InvalidSdkException;
import com.jetbrains.python.sdk.PythonSdk;
import com.jetbrains.python.sdk.legacy.PythonSdkUtil;
import com.jetbrains.python.sdk.skeletons.PyLegacySkeletonGenerator;
import com.jetbrains.python.sdk.skeletons.PySkeletonRefresher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ProjectImpl;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Y3/Y4 remote skeletons: the registered generator factories build the generator's command line; over SSH it runs, in Docker the engine must answer. */
class RemoteSkeletonsTest {
  @TempDir Path dir;

  @Test
  void sshGeneratorRunsOnTheHostWithItsUploadedHelpersAndTheSkeletonsComeBack() throws Exception {
    // a virtual environment without packages keeps the interpreter's own sources to the standard library, which the generator leaves out
    Path venv = dir.resolve("venv");
    // Uses the python3 found on the PATH; inheritIO shows any venv error in the test output.
    assertEquals(0, new ProcessBuilder("python3", "-m", "venv", "--without-pip", venv.toString()).inheritIO().start().waitFor());
    String python = venv.resolve("bin/python").toString();
    // The sshd lives only inside this block, and close stops it even when an assertion fails.
    try (LocalSshd sshd = new LocalSshd(Files.createDirectories(dir.resolve("sshd")))) {
      String helpers = dir.resolve("remote-helpers").toString();
      PythonSdk sdk = sshd.sdk(python, helpers);
      String skeletons = dir.resolve("skeletons").toString();
      ProjectImpl project = ProjectImpl.open(Files.createDirectories(dir.resolve("project")));

      // createGenerator picks the generator class from the interpreter's credentials type; the
      // cast holds for every kind asserted in this class.
      PyLegacySkeletonGenerator generator = (PyLegacySkeletonGenerator)PySkeletonRefresher.createGenerator(project, null, sdk, skeletons);
      assertInstanceOf(PyRemoteSkeletonGenerator.class, generator);
      // The expected command starts with the remote interpreter, then the uploaded generator3
      // entry script, then -d and the local skeletons path.
      List<String> cmd = generator.commandBuilder().getCommandLine();
      assertEquals(python, cmd.get(0));
      assertTrue(cmd.get(1).endsWith("generator3/__main__.py"), cmd.toString());
      assertEquals(List.of("-d", skeletons), cmd.subList(2, 4));

      // The refresh runs the generator on the host and returns one result per module; posix must
      // be among those reported as generated.
      List<PyLegacySkeletonGenerator.GenerationResult> results = PySkeletonRefresher.refreshSkeletonsOfSdk(project, null, skeletons, sdk);
      assertTrue(results.stream().anyMatch(r -> "posix".equals(r.getModuleName()) && "GENERATED".equals(r.getGenerationStatus())), results.toString());
      // Because the sshd runs on this machine, the host's skeletons folder, derived from the
      // helpers path and the interpreter, can be read directly.
      Path remoteSkeletons = Path.of(PythonSdkUtil.getSkeletonsPath(helpers, python));
      assertTrue(Files.readString(remoteSkeletons.resolve("posix.py")).contains("def getcwd("), "written in the remote skeletons folder");
      assertFalse(((PyRemoteSkeletonGenerator)generator).exists("(built-in)"), "built-in modules have no binary to list");

      // the host's skeletons come back zipped over SFTP
      ((PyRemoteSkeletonGenerator)generator).refreshGeneratedSkeletons();
      assertTrue(Files.readString(Path.of(skeletons, "posix.py")).contains("def getcwd("));
    }
  }

  @Test
  void dockerAndComposeGeneratorsAskTheEngineAndMarkTheFailureForRegeneration() throws Exception {
    DockerCloudConfiguration configuration = new DockerCloudConfiguration();
    // Nothing creates docker.sock in the temporary folder, so no Docker engine answers at this
    // address.
    configuration.setApiUrl("unix://" + dir.resolve("docker.sock"));
    RemoteServersManager.getInstance().addServer(new RemoteServer<>("SkeletonsDocker", DockerCloudType.getInstance(), configuration));
    PyRemoteSdkAdditionalData data = new PyRemoteSdkAdditionalData("/usr/local/bin/python3");
    // The credentials name the server registered just above, plus the image to run.
    data.setCredentials(DockerCredentialsType.getInstance(), new DockerCredentialsHolder("SkeletonsDocker", "python:3.12-slim", null));
    data.setHelpersPath("/opt/.pycharm_helpers");
    PythonSdk sdk = new PythonSdk("Docker Python", "/usr/local/bin/python3");
    sdk.setSdkAdditionalData(data);
    ProjectImpl project = ProjectImpl.open(Files.createDirectories(dir.resolve("project")));

    PyLegacySkeletonGenerator generator = (PyLegacySkeletonGenerator)PySkeletonRefresher.createGenerator(project, null, sdk, dir.resolve("sk").toString());
    assertInstanceOf(PyDockerSkeletonGenerator.class, generator);
    // createGenerator succeeds without an engine; only the refresh fails, and it wraps a
    // RegenerateSkeletonsException.
    InvalidSdkException e = assertThrows(InvalidSdkException.class, () -> PySkeletonRefresher.refreshSkeletonsOfSdk(project, null, dir.resolve("sk").toString(), sdk));
    assertInstanceOf(RegenerateSkeletonsException.class, e.getCause());
    assertTrue(e.getMessage().contains("no engine answers"), e.getMessage());

    // a Compose service's generator: the same, through the registered Compose factory
    Path compose = Files.writeString(dir.resolve("compose.yaml"), "services:\n  web:\n    image: python:3.12\n");
    PyRemoteSdkAdditionalData composeData = new PyRemoteSdkAdditionalData("/usr/local/bin/python3");
    // The Compose credentials reuse the same unreachable server, list the compose file and name
    // the web service.
    composeData.setCredentials(DockerComposeCredentialsType.getInstance(), new DockerComposeCredentialsHolder("SkeletonsDocker", List.of(compose.toString()), "web"));
    composeData.setHelpersPath("/opt/.pycharm_helpers");
    PythonSdk composeSdk = new PythonSdk("Compose Python", "/usr/local/bin/python3");
    composeSdk.setSdkAdditionalData(composeData);
    assertInstanceOf(PyDockerComposeSkeletonGenerator.class, PySkeletonRefresher.createGenerator(project, null, composeSdk, dir.resolve("sk").toString()));
    InvalidSdkException composeError =
      assertThrows(InvalidSdkException.class, () -> PySkeletonRefresher.refreshSkeletonsOfSdk(project, null, dir.resolve("sk").toString(), composeSdk));
    assertInstanceOf(RegenerateSkeletonsException.class, composeError.getCause());
    assertTrue(composeError.getMessage().contains("no engine answers"), composeError.getMessage());
  }
}

/*
 * Tests project synchronization for SSH-based interpreters against one LocalSshd shared by the
 * class. Its "remote" side is a folder on this machine, so results are read straight from disk.
 * Each synchronizer is looked up by credentials type (plain SSH, a deployment server, a saved SSH
 * configuration) and checked for folder creation, path mapping and transfers both ways. The sync
 * job run as a command, the remote-copy manager and several failure paths are covered too. sync
 * turns the callback-based syncProject into a blocking call with a one-minute limit.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.remote.AuthType;
import com.intellij.remote.CredentialsType;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteCredentialsHolder;
import com.intellij.remote.SshConfigCredentialsHolder;
import com.intellij.remote.WebDeploymentCredentialsHolder;
import com.intellij.ssh.config.unified.SshConfig;
import com.intellij.ssh.config.unified.SshConfigManager;
import com.intellij.util.PathMappingSettings;
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil;
import com.jetbrains.plugins.remotesdk.SshConfigCredentialsType;
import com.jetbrains.plugins.remotesdk.WebDeploymentCredentialsType;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.python.remote.PyProjectSynchronizer;
import com.jetbrains.python.remote.PyProjectSynchronizerProvider;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import com.jetbrains.python.remote.PySyncCheckCreateIfPossible;
import com.jetbrains.python.remote.PythonSshInterpreterManager;
import com.jetbrains.python.remote.PySyncDirection;
import com.jetbrains.python.sdk.PythonSdk;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Launcher;
import standin.ProjectImpl;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** Y3 project sync: the registered synchronizer of an SSH interpreter creates the remote folder, maps paths and copies files over SFTP to a local sshd; the registered SSH interpreter manager copies remote results back. */
class SshProjectSyncTest {
  /**
   * Static, so the single sshd started before all tests keeps its keys and config for the whole
   * class.
   */
  @TempDir static Path sshdDir;
  private static LocalSshd sshd;

  /**
   * Fresh for each test: projectDir is the local project and remoteRoot the folder that plays the
   * remote host's file system.
   */
  @TempDir Path projectDir;
  @TempDir Path remoteRoot;

  @BeforeAll
  static void startSshd() throws Exception { sshd = new LocalSshd(sshdDir); }

  @AfterAll
  static void stopSshd() { if (sshd != null) sshd.close(); }

  /**
   * The system python3 on the shared sshd, with no helpers path.
   */
  private static PythonSdk sshSdk() { return sshd.sdk(null); }

  /**
   * syncProject reports success through the callback. get throws a TimeoutException if the
   * callback is not called within a minute. With no files named, the whole project is synced.
   */
  private static boolean sync(PyProjectSynchronizer synchronizer, Module module, PySyncDirection direction, String... files) throws Exception {
    CompletableFuture<Boolean> done = new CompletableFuture<>();
    synchronizer.syncProject(module, direction, done::complete, files);
    return done.get(1, TimeUnit.MINUTES);
  }

  @Test
  void projectIsMappedUploadedAndDownloadedKeepingTheLocalDatabase() throws Exception {
    Files.writeString(projectDir.resolve("main.py"), "print('local')\n");
    Files.createDirectories(projectDir.resolve("pkg"));
    Files.writeString(projectDir.resolve("pkg/util.py"), "X = 1\n");
    Files.writeString(projectDir.resolve("db.sqlite3"), "local data");
    ProjectImpl project = ProjectImpl.open(projectDir);
    Module module = ModuleManager.getInstance(project).getModules()[0];
    String remote = remoteRoot.resolve("copy").toString();
    String base = project.getBasePath();

    PyProjectSynchronizer synchronizer = PyProjectSynchronizerProvider.getSynchronizer(sshSdk());
    assertInstanceOf(PySshProjectSynchronizer.class, synchronizer);
    // A null answer means synchronization is available, and the create-if-possible check also
    // creates the missing remote folder.
    assertNull(synchronizer.checkSynchronizationAvailable(new PySyncCheckCreateIfPossible(module, remote)));
    assertTrue(Files.isDirectory(Path.of(remote)), "the helper created the remote folder");
    // Mapping swaps the project base path and the remote folder as prefixes; a path under neither
    // gives null.
    assertEquals(remote + "/pkg/util.py", synchronizer.mapFilePath(project, PySyncDirection.LOCAL_TO_REMOTE, base + "/pkg/util.py"));
    assertEquals(base + "/main.py", synchronizer.mapFilePath(project, PySyncDirection.REMOTE_TO_LOCAL, remote + "/main.py"));
    assertNull(synchronizer.mapFilePath(project, PySyncDirection.REMOTE_TO_LOCAL, "/elsewhere/main.py"));

    assertTrue(sync(synchronizer, module, PySyncDirection.LOCAL_TO_REMOTE));
    assertEquals("X = 1\n", Files.readString(Path.of(remote, "pkg/util.py")));

    // Both files change on the remote side, but the download brings back only main.py.
    Files.writeString(Path.of(remote, "main.py"), "print('remote')\n");
    Files.writeString(Path.of(remote, "db.sqlite3"), "remote data");
    assertTrue(sync(synchronizer, module, PySyncDirection.REMOTE_TO_LOCAL));
    assertEquals("print('remote')\n", Files.readString(projectDir.resolve("main.py")));
    assertEquals("local data", Files.readString(projectDir.resolve("db.sqlite3")), "a remote database never replaces the local one");
  }

  @Test
  void theSyncLineWithTheAgentsKeyUploadsAFileNamedInTheProjectAndEndsAtOnceOnAFailureEitherWay() throws Exception {
    // the agent at SSH_AUTH_SOCK (set for the tests) holds the key; the interpreter names none
    Path socket = Path.of(System.getenv("SSH_AUTH_SOCK"));
    // A socket file left from an earlier run is removed first so the agent can bind the path.
    Files.deleteIfExists(socket);
    // -D keeps the agent in the foreground, so destroy in the finally block stops it.
    Process agent = new ProcessBuilder("ssh-agent", "-D", "-a", socket.toString()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    try {
      // Waits up to about ten seconds for the agent to create its socket before the key is added.
      for (int i = 0; i < 100 && !Files.exists(socket); i++) Thread.sleep(100);
      assertEquals(0, new ProcessBuilder("ssh-add", sshd.dir.resolve("client").toString()).redirectErrorStream(true)
        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
      Files.createDirectories(projectDir.resolve("pkg"));
      Files.writeString(projectDir.resolve("pkg/util.py"), "X = 1\n");
      Files.writeString(projectDir.resolve("main.py"), "print(1)\n");
      // The interpreter is named as an ssh URL holding the user, host and port of the shared sshd,
      // followed by the interpreter path.
      String interpreter = "ssh://" + System.getProperty("user.name") + "@127.0.0.1:" + sshd.port + "/usr/bin/python3";
      Path remote = remoteRoot.resolve("by-agent");
      // Launcher.launch returns the job's exit code, 0 here. Only the named relative file is
      // uploaded, under the remote folder.
      assertEquals(0, Launcher.launch(projectDir, "sync", interpreter, List.of("--remote=" + remote, "pkg/util.py")));
      assertEquals("X = 1\n", Files.readString(remote.resolve("pkg/util.py")));
      assertFalse(Files.exists(remote.resolve("main.py")), "only the named file");

      // A remote plain file named taken, where the project has a folder, makes the upload fail.
      // Exit code 1 within 30 seconds shows that the failure ends the job rather than being waited
      // out.
      Files.writeString(remote.resolve("taken"), "a file where the project has a folder");
      Files.createDirectories(projectDir.resolve("taken"));
      Files.writeString(projectDir.resolve("taken/a.py"), "");
      long start = System.nanoTime();
      assertEquals(1, Launcher.launch(projectDir, "sync", interpreter, List.of("--remote=" + remote, "taken")));
      assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(30), "the failure is heard, not waited out");
      start = System.nanoTime();
      // --down with a remote path that does not exist checks the download direction's failure in
      // the same way.
      assertEquals(1, Launcher.launch(projectDir, "sync", interpreter, List.of("--remote=" + remote, "--down", remote + "/nope.py")));
      assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(30), "a failed download is heard too");
    }
    finally { agent.destroy(); }
  }

  @Test
  void aRemoteFolderThatCannotBeCreatedIsReported() throws Exception {
    ProjectImpl project = ProjectImpl.open(projectDir);
    Module module = ModuleManager.getInstance(project).getModules()[0];
    // The remote folder asked for lies under a plain file, so it cannot be created, and the error
    // must name the path.
    Path file = remoteRoot.resolve("file");
    Files.writeString(file, "");
    PyProjectSynchronizer synchronizer = PyProjectSynchronizerProvider.getSynchronizer(sshSdk());
    String error = synchronizer.checkSynchronizationAvailable(new PySyncCheckCreateIfPossible(module, file + "/sub"));
    assertNotNull(error);
    assertTrue(error.contains(file + "/sub"), error);
  }

  @Test
  void registeredManagerCopiesRemoteFilesToTheirLocalPlaces() throws Exception {
    Files.createDirectories(remoteRoot.resolve("out/sub"));
    Files.writeString(remoteRoot.resolve("out/sub/.coverage"), "data");
    PythonSdk sdk = sshSdk();
    PyRemoteSdkAdditionalData data = (PyRemoteSdkAdditionalData)sdk.getSdkAdditionalData();
    // The Factory's instance must be the registered implementation.
    PythonSshInterpreterManager manager = PythonSshInterpreterManager.Factory.getInstance();
    assertInstanceOf(PythonSshInterpreterManagerImpl.class, manager);
    Path local = projectDir.resolve("copied");
    // Each mapping pairs a local path with a remote one. The whole remote out folder, subfolders
    // included, is copied under local.
    manager.copyFromRemote(ProjectImpl.open(projectDir), data.getRemoteCredentials(null, false), data,
                           List.of(new PathMappingSettings.PathMapping(local.toString(), remoteRoot.resolve("out").toString())));
    Path copied = local.resolve("sub/.coverage");
    // the copy runs as a background task: wait until the whole file is there
    for (int i = 0; i < 100 && !(Files.exists(copied) && Files.size(copied) == 4); i++) Thread.sleep(100);
    assertEquals("data", Files.readString(copied));
  }

  @Test
  void aDeploymentServerInterpreterSyncsThroughItsServerAndAMissingServerIsReported() throws Exception {
    Files.writeString(projectDir.resolve("app.py"), "print(1)\n");
    ProjectImpl project = ProjectImpl.open(projectDir);
    Module module = ModuleManager.getInstance(project).getModules()[0];
    RemoteCredentials ssh = ((PyRemoteSdkAdditionalData)sshSdk().getSdkAdditionalData()).getRemoteCredentials(null, false);
    // The server is registered under the id server-1 with the display name staging, and gets the
    // shared sshd's credentials.
    WebServerConfig server = new WebServerConfig("server-1");
    server.setName("staging");
    RemoteSdkUtil.createFromRemoteCredentials(server, new RemoteCredentialsHolder(ssh));
    GroupedServersConfigManager.getInstance(project).addServer(server);

    // The holder names the server by both its id and its name.
    PyProjectSynchronizer synchronizer = PyProjectSynchronizerProvider.getSynchronizer(deploymentSdk(new WebDeploymentCredentialsHolder("server-1", "staging", ssh)));
    assertInstanceOf(PyWebDeploymentProjectSynchronizer.class, synchronizer);
    String remote = remoteRoot.resolve("staging").toString();
    assertNull(synchronizer.checkSynchronizationAvailable(new PySyncCheckCreateIfPossible(module, remote)));
    // A passed check makes this deployment server the project's default.
    assertEquals("staging", PublishConfig.getInstance(project).getDefaultServerOrGroupName());
    assertTrue(sync(synchronizer, module, PySyncDirection.LOCAL_TO_REMOTE));
    assertEquals("print(1)\n", Files.readString(Path.of(remote, "app.py")));

    // No server has the id server-2, so the check fails with an error naming the missing server.
    PyProjectSynchronizer missing = PyProjectSynchronizerProvider.getSynchronizer(deploymentSdk(new WebDeploymentCredentialsHolder("server-2", "gone", ssh)));
    String error = missing.checkSynchronizationAvailable(new PySyncCheckCreateIfPossible(module, remoteRoot.resolve("gone").toString()));
    assertNotNull(error);
    assertTrue(error.contains("gone"), error);
    // An empty server id fails as soon as the synchronizer is looked up.
    assertThrows(IllegalStateException.class, () -> PyProjectSynchronizerProvider.getSynchronizer(deploymentSdk(new WebDeploymentCredentialsHolder("", "nameless", ssh))));
  }

  private static PythonSdk deploymentSdk(WebDeploymentCredentialsHolder holder) {
    return remoteSdk("Deployment Python", WebDeploymentCredentialsType.getInstance(), holder);
  }

  /**
   * The type parameter ties the credentials object to its credentials type; the interpreter path
   * is always /usr/bin/python3.
   */
  private static <C> PythonSdk remoteSdk(String name, CredentialsType<C> type, C credentials) {
    PyRemoteSdkAdditionalData data = new PyRemoteSdkAdditionalData("/usr/bin/python3");
    data.setCredentials(type, credentials);
    PythonSdk sdk = new PythonSdk(name, "/usr/bin/python3");
    sdk.setSdkAdditionalData(data);
    return sdk;
  }

  /** An interpreter that reaches the test's sshd through a saved SSH configuration. */
  private PythonSdk sshConfigSdk() throws Exception {
    // Takes the host and user from the plain SSH interpreter's credentials and the port and client
    // key from the shared sshd. It registers the configuration so the interpreter can name it by
    // id.
    RemoteCredentials ssh = ((PyRemoteSdkAdditionalData)sshSdk().getSdkAdditionalData()).getRemoteCredentials(null, false);
    SshConfig config = new SshConfig(true);
    config.setHost(ssh.getHost());
    config.setPort(sshd.port);
    config.setUsername(ssh.getUserName());
    config.setAuthType(AuthType.KEY_PAIR);
    config.setKeyPath(sshd.dir.resolve("client").toString());
    SshConfigManager.getInstance(null).addConfig(config);
    return remoteSdk("SSH config Python", SshConfigCredentialsType.getInstance(), new SshConfigCredentialsHolder(config.getId()));
  }

  @Test
  void anSshConfigurationInterpreterSyncsThroughItsConfiguration() throws Exception {
    Files.writeString(projectDir.resolve("job.py"), "print(2)\n");
    ProjectImpl project = ProjectImpl.open(projectDir);
    Module module = ModuleManager.getInstance(project).getModules()[0];
    PythonSdk sdk = sshConfigSdk();

    PyProjectSynchronizer synchronizer = PyProjectSynchronizerProvider.getSynchronizer(sdk);
    assertInstanceOf(PySshConfigProjectSynchronizer.class, synchronizer);
    String remote = remoteRoot.resolve("by-config").toString();
    assertNull(synchronizer.checkSynchronizationAvailable(new PySyncCheckCreateIfPossible(module, remote)));
    assertTrue(sync(synchronizer, module, PySyncDirection.LOCAL_TO_REMOTE));
    assertEquals("print(2)\n", Files.readString(Path.of(remote, "job.py")));
  }

  @Test
  void aDownloadForAnInterpreterWhoseSshConfigurationIsGoneReportsFailure() throws Exception {
    ProjectImpl project = ProjectImpl.open(projectDir);
    Module module = ModuleManager.getInstance(project).getModules()[0];
    PythonSdk sdk = sshConfigSdk();
    // The check against a working configuration must pass first, so the project has its deployment
    // before the broken interpreter is tried.
    assertNull(PyProjectSynchronizerProvider.getSynchronizer(sdk)
                 .checkSynchronizationAvailable(new PySyncCheckCreateIfPossible(module, remoteRoot.resolve("by-config").toString())));

    // the project keeps its deployment; the interpreter names a configuration that no longer exists
    PythonSdk gone = remoteSdk("SSH config Python", SshConfigCredentialsType.getInstance(), new SshConfigCredentialsHolder("no-such-config"));
    // The download reports false through the callback instead of throwing or timing out.
    assertFalse(sync(PyProjectSynchronizerProvider.getSynchronizer(gone), module, PySyncDirection.REMOTE_TO_LOCAL));
  }
}

package com.intellij.python.remoteInterpreter;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.remote.AuthType;
import com.intellij.remote.RemoteCredentialsHolder;
import com.jetbrains.plugins.remotesdk.SshCredentialsType;
import com.jetbrains.python.remote.PyProjectSynchronizer;
import com.jetbrains.python.remote.PyProjectSynchronizerProvider;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import com.jetbrains.python.remote.PySyncCheckCreateIfPossible;
import com.jetbrains.python.remote.PySyncDirection;
import com.jetbrains.python.sdk.PythonSdk;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ProjectImpl;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** Y3 project sync: the registered synchronizer of an SSH interpreter creates the remote folder, maps paths and copies files over SFTP to a local sshd. */
class SshProjectSyncTest {
  @TempDir static Path sshdDir;
  private static Process sshd;
  private static int port;

  @TempDir Path projectDir;
  @TempDir Path remoteRoot;

  @BeforeAll
  static void startSshd() throws Exception {
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    for (String key : new String[]{"host", "client"}) {
      assertEquals(0, new ProcessBuilder("ssh-keygen", "-q", "-t", "ed25519", "-N", "", "-f", sshdDir.resolve(key).toString()).start().waitFor());
    }
    Files.copy(sshdDir.resolve("client.pub"), sshdDir.resolve("authorized_keys"));
    Files.writeString(sshdDir.resolve("sshd_config"), String.join("\n",
      "Port " + port, "ListenAddress 127.0.0.1", "HostKey " + sshdDir.resolve("host"), "AuthorizedKeysFile " + sshdDir.resolve("authorized_keys"),
      "StrictModes no", "UsePAM no", "PasswordAuthentication no", "PermitRootLogin prohibit-password", "PidFile " + sshdDir.resolve("sshd.pid"),
      "Subsystem sftp internal-sftp", ""));
    Files.createDirectories(Path.of("/run/sshd"));
    sshd = new ProcessBuilder("/usr/sbin/sshd", "-D", "-e", "-f", sshdDir.resolve("sshd_config").toString())
      .redirectErrorStream(true).redirectOutput(sshdDir.resolve("sshd.log").toFile()).start();
    for (int i = 0; i < 100; i++) {
      try (Socket ignored = new Socket("127.0.0.1", port)) { return; }
      catch (IOException e) { Thread.sleep(100); }
    }
    fail("sshd did not start: " + Files.readString(sshdDir.resolve("sshd.log")));
  }

  @AfterAll
  static void stopSshd() { if (sshd != null) sshd.destroy(); }

  private static PythonSdk sshSdk() {
    RemoteCredentialsHolder credentials = new RemoteCredentialsHolder();
    credentials.setHost("127.0.0.1");
    credentials.setPort(port);
    credentials.setUserName(System.getProperty("user.name"));
    credentials.setAuthType(AuthType.KEY_PAIR);
    credentials.setPrivateKeyFile(sshdDir.resolve("client").toString());
    PyRemoteSdkAdditionalData data = new PyRemoteSdkAdditionalData("/usr/bin/python3");
    data.setCredentials(SshCredentialsType.getInstance(), credentials);
    PythonSdk sdk = new PythonSdk("Remote Python 3", "/usr/bin/python3");
    sdk.setSdkAdditionalData(data);
    return sdk;
  }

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
    assertNull(synchronizer.checkSynchronizationAvailable(new PySyncCheckCreateIfPossible(module, remote)));
    assertTrue(Files.isDirectory(Path.of(remote)), "the helper created the remote folder");
    assertEquals(remote + "/pkg/util.py", synchronizer.mapFilePath(project, PySyncDirection.LOCAL_TO_REMOTE, base + "/pkg/util.py"));
    assertEquals(base + "/main.py", synchronizer.mapFilePath(project, PySyncDirection.REMOTE_TO_LOCAL, remote + "/main.py"));
    assertNull(synchronizer.mapFilePath(project, PySyncDirection.REMOTE_TO_LOCAL, "/elsewhere/main.py"));

    assertTrue(sync(synchronizer, module, PySyncDirection.LOCAL_TO_REMOTE));
    assertEquals("X = 1\n", Files.readString(Path.of(remote, "pkg/util.py")));

    Files.writeString(Path.of(remote, "main.py"), "print('remote')\n");
    Files.writeString(Path.of(remote, "db.sqlite3"), "remote data");
    assertTrue(sync(synchronizer, module, PySyncDirection.REMOTE_TO_LOCAL));
    assertEquals("print('remote')\n", Files.readString(projectDir.resolve("main.py")));
    assertEquals("local data", Files.readString(projectDir.resolve("db.sqlite3")), "a remote database never replaces the local one");
  }

  @Test
  void aRemoteFolderThatCannotBeCreatedIsReported() throws Exception {
    ProjectImpl project = ProjectImpl.open(projectDir);
    Module module = ModuleManager.getInstance(project).getModules()[0];
    Path file = remoteRoot.resolve("file");
    Files.writeString(file, "");
    PyProjectSynchronizer synchronizer = PyProjectSynchronizerProvider.getSynchronizer(sshSdk());
    String error = synchronizer.checkSynchronizationAvailable(new PySyncCheckCreateIfPossible(module, file + "/sub"));
    assertNotNull(error);
    assertTrue(error.contains(file + "/sub"), error);
  }
}

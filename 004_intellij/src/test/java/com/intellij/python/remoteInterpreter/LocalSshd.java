/*
 * Starts a real OpenSSH server on a loopback port with freshly generated host and client keys, and
 * waits until it accepts connections. It then builds SSH interpreter entries that log in with the
 * client key. The constructor must finish before sdk is used, since the port and key files come
 * from it. close stops the server process.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.remote.AuthType;
import com.intellij.remote.RemoteCredentialsHolder;
import com.jetbrains.plugins.remotesdk.SshCredentialsType;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import com.jetbrains.python.sdk.PythonSdk;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

/** An sshd of this machine on a free port, letting in the current user with a key of its own; and SSH interpreters on it. */
public final class LocalSshd implements AutoCloseable {
  public final Path dir;
  public final int port;
  private final Process process;

  public LocalSshd(Path dir) throws Exception {
    this.dir = dir;
    // Binding port 0 lets the system pick a free port; the port is read and released before sshd
    // binds it.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    for (String key : new String[]{"host", "client"}) {
      // -N with an empty argument writes keys without a passphrase, so neither sshd nor the client
      // has to ask for one.
      if (new ProcessBuilder("ssh-keygen", "-q", "-t", "ed25519", "-N", "", "-f", dir.resolve(key).toString()).start().waitFor() != 0) throw new IOException("ssh-keygen failed");
    }
    Files.copy(dir.resolve("client.pub"), dir.resolve("authorized_keys"));
    // a host key of an earlier server on this port must not stop the OpenSSH client
    new ProcessBuilder("ssh-keygen", "-R", "[127.0.0.1]:" + port).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
    // StrictModes no keeps sshd from rejecting the key files in the temporary folder because of
    // their permissions. internal-sftp serves the SFTP transfers that the sync and skeleton tests
    // rely on.
    Files.writeString(dir.resolve("sshd_config"), String.join("\n",
      "Port " + port, "ListenAddress 127.0.0.1", "HostKey " + dir.resolve("host"), "AuthorizedKeysFile " + dir.resolve("authorized_keys"),
      "StrictModes no", "UsePAM no", "PasswordAuthentication no", "PermitRootLogin prohibit-password", "PidFile " + dir.resolve("sshd.pid"),
      "Subsystem sftp internal-sftp", ""));
    Files.createDirectories(Path.of("/run/sshd"));
    // -D keeps sshd in the foreground, so this Process is the server itself and destroy stops it.
    // -e sends its log to stderr, which is redirected into sshd.log for the failure message below.
    process = new ProcessBuilder("/usr/sbin/sshd", "-D", "-e", "-f", dir.resolve("sshd_config").toString())
      .redirectErrorStream(true).redirectOutput(dir.resolve("sshd.log").toFile()).start();
    // Polls up to 100 times at 100 ms each, about ten seconds, and returns as soon as one
    // connection succeeds.
    for (int i = 0; i < 100; i++) {
      try (Socket ignored = new Socket("127.0.0.1", port)) { return; }
      catch (IOException e) { Thread.sleep(100); }
    }
    throw new IOException("sshd did not start: " + Files.readString(dir.resolve("sshd.log")));
  }

  /** An interpreter (the system's python3, or the one given) on this sshd, as the add-interpreter wizard keeps it. */
  PythonSdk sdk(String helpersPath) { return sdk("/usr/bin/python3", helpersPath); }

  /**
   * Logs in as the current user by key pair with the generated client key. helpersPath is passed
   * through as given, null included.
   */
  PythonSdk sdk(String interpreter, String helpersPath) {
    RemoteCredentialsHolder credentials = new RemoteCredentialsHolder();
    credentials.setHost("127.0.0.1");
    credentials.setPort(port);
    credentials.setUserName(System.getProperty("user.name"));
    credentials.setAuthType(AuthType.KEY_PAIR);
    credentials.setPrivateKeyFile(dir.resolve("client").toString());
    PyRemoteSdkAdditionalData data = new PyRemoteSdkAdditionalData(interpreter);
    data.setCredentials(SshCredentialsType.getInstance(), credentials);
    data.setHelpersPath(helpersPath);
    PythonSdk sdk = new PythonSdk("Remote Python 3", interpreter);
    sdk.setSdkAdditionalData(data);
    return sdk;
  }

  @Override
  public void close() { process.destroy(); }
}

/*
 * Creates an SSH-backed provider that exposes a local port to the remote interpreter through a
 * reverse tunnel. Each getRemoteSocket call runs under a cancellable progress task, asks the
 * remote side for a socket and opens a tunnel from its port to localhost:localPort. All calls
 * share one lazily opened SSH session, and each port is recorded. close marks the provider closed,
 * removes every recorded tunnel and closes the session. The session and the closed flag are
 * volatile and the port set is concurrent, so these calls may come from different threads.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.concurrency.ConcurrentCollectionFactory;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.util.Pair;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remote.RemoteSdkProperties;
import com.intellij.ssh.ConnectionBuilder;
import com.intellij.ssh.SshException;
import com.intellij.ssh.SshSession;
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @see PyRemoteSocketToLocalHostProvider
 */
public final class PyRemoteSocketToLocalHostProviderFactory {

  /**
   * Private constructor; the class is used only through its static factory method.
   */
  private PyRemoteSocketToLocalHostProviderFactory() {
  }

  @NotNull
  public static PyRemoteSocketToLocalHostProvider ssh(@NotNull ConnectionBuilder connectionBuilder,
                                                      @NotNull RemoteSdkProperties sdkProperties)
    throws RemoteSdkException {
    return new MyPyRemoteSocketToLocalHostProvider(connectionBuilder, sdkProperties);
  }

  private static class MyPyRemoteSocketToLocalHostProvider implements PyRemoteSocketToLocalHostProvider {

    private static final Logger LOG = Logger.getInstance(MyPyRemoteSocketToLocalHostProvider.class);

    private final ConnectionBuilder myConnectionBuilder;

    private final RemoteSdkProperties mySdkProperties;

    /**
     * A concurrent set lets close iterate over the ports while getRemoteSocket may still be adding
     * to them.
     */
    private final Set<Integer> myAllocatedPorts = ConcurrentCollectionFactory.createConcurrentSet();

    /**
     * Null until the first getRemoteSocket call connects; later calls reuse the same session.
     */
    private volatile @Nullable SshSession mySession;

    /**
     * Once set by close, no new tunnels are opened.
     */
    private volatile boolean isClosed = false;

    private MyPyRemoteSocketToLocalHostProvider(ConnectionBuilder connectionBuilder, RemoteSdkProperties sdkProperties) {
      myConnectionBuilder = connectionBuilder;
      mySdkProperties = sdkProperties;
    }

    @Override
    public @NotNull Pair<String, Integer> getRemoteSocket(int localPort) throws RemoteSdkException {
      final String title = PythonRemoteInterpreterBundle.message("ssh.connection.connecting.to.ssh.server",
                                                                 myConnectionBuilder.getUserHostPort());
      return ProgressManager.getInstance()
        .run(new Task.WithResult<Pair<String, Integer>, RemoteSdkException>(null, title, true) {

          @Override
          protected Pair<String, Integer> compute(@NotNull ProgressIndicator indicator) throws RemoteSdkException {
            return getRemoteSocketImpl(localPort);
          }
        });
    }

    private Pair<String, Integer> getRemoteSocketImpl(int localPort) throws RemoteSdkException {
      final Pair<String, Integer> remoteSocket =
        PySshInterpreterUtil.obtainRemoteSocket(myConnectionBuilder, mySdkProperties.getInterpreterPath());
      SshSession session = mySession;
      if (session == null) {
        mySession = session = myConnectionBuilder.connect();
      }
      if (!isClosed) {
        // After close, the socket is still returned but no tunnel is opened and no port is
        // recorded.
        session.addRemoteTunnel(remoteSocket.getSecond(), "localhost", localPort);
        myAllocatedPorts.add(remoteSocket.getSecond());
      }
      return remoteSocket;
    }

    @Override
    public void close() {
      isClosed = true;
      SshSession session = mySession;
      if (session != null) {
        // A failure on one port is logged and the loop moves on, with SshException logged at info
        // level and anything else at warn.
        for (int port : myAllocatedPorts) {
          try {
            session.removeRemoteTunnel(port);
          }
          catch (SshException err) {
            LOG.info("Failed to close a remote tunnel for port " + port + " in " + session + ": " + err);
          }
          catch (Throwable err) {
            // Some unchecked exception
            LOG.warn("Failed to close a remote tunnel for port " + port + " in " + session, err);
          }
        }
        try {
          // The session is closed even when some tunnel removals have failed.
          session.close();
        }
        catch (Throwable err) {
          LOG.warn("Failed to close the SSH session " + session, err);
        }
      }
    }
  }
}

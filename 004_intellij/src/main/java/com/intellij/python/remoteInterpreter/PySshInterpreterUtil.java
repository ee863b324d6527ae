/*
 * Finds a free TCP port on the remote host by running a Python one-liner with the given remote
 * interpreter over SSH and parsing what it prints. obtainRemoteSocket runs the process and waits
 * for it, then passes trimmed stdout to getSocketName. getSocketName strips the outer parentheses,
 * splits host from port and removes quotes around the host with unquote.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.util.Pair;
import com.intellij.remote.RemoteSdkException;
import com.intellij.ssh.ConnectionBuilder;
import com.intellij.ssh.RemoteCredentialsUtil;
import com.intellij.ssh.process.CapturingSshProcessHandler;
import com.intellij.ssh.process.SshExecProcess;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.VisibleForTesting;

public final class PySshInterpreterUtil {
  private static final String SINGLE_QUOTE = "'";
  private static final String DOUBLE_QUOTE = "\"";

  /**
   * Binding to port 0 lets the OS choose an unused port, and getsockname prints it as a ('host',
   * port) tuple. The socket is closed straight away, so the port is only known to be free at that
   * moment.
   */
  @NotNull
  private static final String FIND_FREE_PORT_COMMAND = "from __future__ import print_function; " +
                                                       "import socket; " +
                                                       "s = socket.socket(socket.AF_INET, socket.SOCK_STREAM); " +
                                                       "s.bind(('localhost', 0)); " +
                                                       "print(s.getsockname()); " +
                                                       "s.close()";

  @NotNull
  public static Pair<String, Integer> obtainRemoteSocket(@NotNull ConnectionBuilder connectionBuilder, @NotNull String interpreterPath) throws RemoteSdkException {
    Pair<String, Integer> socketName;
    try {
      GeneralCommandLine commandLine = new GeneralCommandLine(interpreterPath, "-c", FIND_FREE_PORT_COMMAND);
      SshExecProcess process = RemoteCredentialsUtil.processBuilder(connectionBuilder, commandLine)
        .withAllocatePty(false)
        .start();
      CapturingSshProcessHandler processHandler = new CapturingSshProcessHandler(process, null, commandLine.getCommandLineString());
      ProcessOutput output = processHandler.runProcess();
      socketName = getSocketName(output.getStdout().trim());
      // A null parse, for example from empty output, becomes an exception that carries both stdout
      // and stderr.
      if (socketName == null) {
        throw new RemoteSdkException(PythonRemoteInterpreterBundle.message("python.ssh.interpreter.couldn.t.obtain.remote.socket.from.output.stderr", 
                                                                           output.getStdout(), output.getStderr()));
      }
    }
    catch (RemoteSdkException e) {
      // Rethrown unchanged so the generic handler below does not wrap it a second time. Other
      // failures are wrapped with their message, including a NumberFormatException from a
      // non-numeric port.
      throw e;
    }
    catch (Exception e) {
      throw new RemoteSdkException(PythonRemoteInterpreterBundle.message("python.ssh.interpreter.error.obtaining.remote.socket", e.getMessage()), e);
    }
    return socketName;
  }

  /**
   * Parses a printed Python tuple of the form {@code ('host', port)}.
   */
  @Nullable
  @VisibleForTesting
  public static Pair<String, Integer> getSocketName(@NotNull String str) {
    if (str.length() > 1) {
      str = str.substring(1, str.length() - 1);
      String[] fields = str.split(",");

      return (fields.length == 2)? Pair.create(unquote(fields[0].trim()), Integer.parseInt(fields[1].trim())) : null;
    }
    return null;
  }

  @NotNull
  private static String unquote(@NotNull String s) {
    // Requiring a length above two leaves a lone quote, or an empty quoted string such as '',
    // unchanged.
    if (s.length() > 2) {
      if (s.startsWith(SINGLE_QUOTE) && s.endsWith(SINGLE_QUOTE)) {
        return s.substring(1, s.length() - 1);
      }
      if (s.startsWith(DOUBLE_QUOTE) && s.endsWith(DOUBLE_QUOTE)) {
        return s.substring(1, s.length() - 1);
      }
    }
    return s;
  }
}

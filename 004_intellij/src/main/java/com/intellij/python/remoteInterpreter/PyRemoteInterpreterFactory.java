/*
 * Creates and checks SDKs for Python interpreters reached over SSH. getSdkVersion opens an SSH
 * session through run, executes "<interpreter> -V", and accepts only output that begins with
 * "Python ". That version feeds getDefaultName, and createSdk stores the SFTP-style URL built by
 * url as both the SDK id and the SDK's home path. initSdk runs the same version check on an
 * existing SDK and marks its data valid only after the check succeeds.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.remote.MutableRemoteCredentials;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remote.RemoteSdkFactoryImpl;
import com.intellij.ssh.ConnectionBuilderKt;
import com.intellij.ssh.SshException;
import com.intellij.ssh.SshSession;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import com.jetbrains.python.sdk.PythonSdk;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.awt.Component;

/**
 * Makes SDKs of remote (SSH) Python interpreters: asks the interpreter on its host for its version, names the SDK after it
 * ("Remote Python 3.11.2 (sftp://user@host:22/usr/bin/python3)") and keeps that URL as the SDK's home path.
 */
public class PyRemoteInterpreterFactory extends RemoteSdkFactoryImpl<PyRemoteSdkAdditionalData> {
  /**
   * One shared instance, returned by getInstance.
   */
  private static final PyRemoteInterpreterFactory INSTANCE = new PyRemoteInterpreterFactory();

  public static @NotNull PyRemoteInterpreterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  protected String getSdkVersion(@Nullable Project project, @NotNull PyRemoteSdkAdditionalData data) throws RemoteSdkException {
    // Python 2 prints its version on stderr, so both streams are read.
    String out = run(project, data, data.getInterpreterPath() + " -V 2>&1").trim();
    // The whole reply, for example "Python 3.11.2", becomes the version string, so the default
    // name reads "Remote Python 3.11.2 (...)".
    if (!out.startsWith("Python ")) throw new RemoteSdkException("Not a Python interpreter: " + data.getInterpreterPath() + ": " + out);
    return out;
  }

  @Override
  protected String getDefaultName(@NotNull PyRemoteSdkAdditionalData data, @Nullable String version) {
    // With no version the name falls back to "Remote Python (...)".
    return "Remote " + (version != null ? version : "Python") + " (" + url(data) + ")";
  }

  @Override
  protected Sdk createSdk(@NotNull String name, @Nullable String version, @NotNull PyRemoteSdkAdditionalData data) {
    // The URL is written into the data as its SDK id before the SDK is built, so the id and the
    // home path are always the same string.
    data.setSdkId(url(data));
    PythonSdk sdk = new PythonSdk(name, data.getSdkId());
    sdk.setVersionString(version);
    sdk.setSdkAdditionalData(data);
    return sdk;
  }

  /** Checks that the interpreter still answers on its host and keeps the version it reports. */
  @Override
  public void initSdk(@NotNull Sdk sdk, @Nullable Project project, @Nullable Component ownerComponent) throws RemoteSdkException {
    // SDKs without remote Python data are rejected before any connection is made.
    if (!(sdk.getSdkAdditionalData() instanceof PyRemoteSdkAdditionalData data)) throw new RemoteSdkException("Not a remote interpreter: " + sdk.getName());
    String version = getSdkVersion(project, data);
    if (sdk instanceof PythonSdk pythonSdk) pythonSdk.setVersionString(version);
    // Reached only when getSdkVersion did not throw, so the data is marked valid only after the
    // host answered as Python.
    data.setValid(true);
  }

  private static String url(PyRemoteSdkAdditionalData data) {
    RemoteCredentials c = credentialsOrNull(data);
    String where = c instanceof MutableRemoteCredentials m ? m.getUserName() + "@" + m.getHost() + ":" + m.getPort() : c != null ? c.getHost() : "";
    return "sftp://" + where + data.getInterpreterPath();
  }

  private static RemoteCredentials credentialsOrNull(PyRemoteSdkAdditionalData data) {
    // Any failure to get credentials counts as none, so naming an SDK never throws.
    try { return data.getRemoteCredentials(null, false); }
    catch (Exception e) { return null; }
  }

  /** Runs the command on the interpreter's host (through sudo when the interpreter runs as root). */
  private static String run(@Nullable Project project, PyRemoteSdkAdditionalData data, String command) throws RemoteSdkException {
    // Credentials are fetched for the project here, so failures surface as exceptions rather than
    // as null. The session is closed when the command ends.
    try (SshSession session = ConnectionBuilderKt.connectionBuilder(data.getRemoteCredentials(project, true), project, true).connect()) {
      // sudo's -n flag makes it fail instead of waiting for a password, so the command can't stall
      // on a prompt.
      return session.exec((data.isRunAsRootViaSudo() ? "sudo -n " : "") + command);
    }
    catch (SshException | com.intellij.execution.ExecutionException e) {
      throw new RemoteSdkException(e.getMessage(), e);
    }
    catch (InterruptedException e) {
      // Restores the interrupt flag before the failure is reported as a RemoteSdkException.
      Thread.currentThread().interrupt();
      throw new RemoteSdkException(e.getMessage(), e);
    }
  }
}

// Stand-in host machinery (not rebuilt): synchronizes the project with an SSH interpreter's host as the host's "sync" steps do (check and create, map, upload or download).
package standin;

import com.intellij.openapi.module.ModuleManager;
import com.jetbrains.python.remote.PyProjectSynchronizerProvider;
import com.jetbrains.python.remote.PySyncCheckCreateIfPossible;
import com.jetbrains.python.remote.PySyncDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** `sync ssh://USER@HOST:PORT/INTERPRETER [--key=FILE] [--remote=PATH] [--down] [FILE...]`. */
public final class SyncKind implements LaunchKind {
  @Override
  public int launch(ProjectImpl project, String id, List<String> args) throws Exception {
    java.net.URI uri = java.net.URI.create(id);
    var credentials = com.jetbrains.python.sdk.legacy.PythonSdkUtil.sshCredentials(uri);
    String remote = null;
    boolean down = false;
    List<String> files = new ArrayList<>();
    for (String a : args) {
      if (a.startsWith("--key=")) { credentials.setAuthType(com.intellij.remote.AuthType.KEY_PAIR); credentials.setPrivateKeyFile(a.substring(6)); }
      else if (a.startsWith("--remote=")) remote = a.substring(9);
      else if (a.equals("--down")) down = true;
      else files.add(a);
    }
    var sdk = sshSdk(uri, credentials);
    var module = ModuleManager.getInstance(project).getModules()[0];

    var synchronizer = PyProjectSynchronizerProvider.getSynchronizer(sdk);
    if (synchronizer == null) { System.err.println("no project synchronizer for " + id); return 1; }
    System.out.println("synchronizer: " + synchronizer.getClass().getSimpleName());
    String error = synchronizer.checkSynchronizationAvailable(new PySyncCheckCreateIfPossible(module, remote));
    if (error != null) { System.err.println("sync not available: " + error); return 1; }
    String base = project.getBasePath();
    System.out.println("mapping: " + base + " -> " + synchronizer.mapFilePath(project, PySyncDirection.LOCAL_TO_REMOTE, base));
    // files to upload are named as the IDE names them: by local path, a relative name in the project (a download names server paths)
    if (!down) files.replaceAll(f -> java.nio.file.Path.of(base).resolve(f).toString());
    CompletableFuture<Boolean> done = new CompletableFuture<>();
    // the deployment's failures come as notifications (the synchronizer's callback hears of success only)
    project.getMessageBus().connect().subscribe(com.intellij.notification.Notifications.TOPIC, n -> {
      System.err.println(n.getTitle() + ": " + n.getContent());
      if (n.getType() == com.intellij.notification.NotificationType.ERROR) done.complete(false);
    });
    synchronizer.syncProject(module, down ? PySyncDirection.REMOTE_TO_LOCAL : PySyncDirection.LOCAL_TO_REMOTE, done::complete, files.toArray(new String[0]));
    boolean ok = done.get(2, TimeUnit.MINUTES);
    System.out.println((down ? "downloaded: " : "uploaded: ") + ok);
    return ok ? 0 : 1;
  }

  /** The interpreter at the URI's path on that host, as the Python plug-in keeps an SSH interpreter. */
  static com.jetbrains.python.sdk.PythonSdk sshSdk(java.net.URI uri, com.intellij.remote.RemoteCredentialsHolder credentials) {
    var data = new com.jetbrains.python.remote.PyRemoteSdkAdditionalData(uri.getPath());
    data.setCredentials(com.jetbrains.plugins.remotesdk.SshCredentialsType.getInstance(), credentials);
    var sdk = new com.jetbrains.python.sdk.PythonSdk("Remote Python " + credentials + uri.getPath(), uri.getPath());
    sdk.setSdkAdditionalData(data);
    return sdk;
  }
}

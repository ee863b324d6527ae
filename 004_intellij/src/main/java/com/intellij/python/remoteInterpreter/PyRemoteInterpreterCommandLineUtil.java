/*
 * Turns a local command line into the one a remote interpreter runs. Element 0 is replaced
 * outright by the remote interpreter path, and every later argument and the working directory go
 * through the path mapper.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.openapi.util.Pair;
import com.jetbrains.python.remote.PyRemotePathMapper;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds the command line a remote interpreter runs: the local interpreter path becomes the remote one, and every
 * argument and the working directory that a path mapping covers become remote paths.
 */
public final class PyRemoteInterpreterCommandLineUtil {
  private PyRemoteInterpreterCommandLineUtil() {
  }

  public static @NotNull Pair<String[], String> buildRemoteCommandLine(@NotNull PyRemotePathMapper pathMapper,
                                                                       String @NotNull [] command,
                                                                       @Nullable String workingDir,
                                                                       @NotNull String interpreterPath) {
    // The result always has the command's length; an empty command gives an empty array.
    String[] result = new String[command.length];
    for (int i = 0; i < command.length; i++) {
      // Element 0 is taken as the interpreter and is never mapped. For ["/usr/bin/python",
      // "/home/me/proj/main.py"] with /home/me/proj mapped to /srv/app and interpreterPath
      // "/opt/py/bin/python3", the result is ["/opt/py/bin/python3", "/srv/app/main.py"].
      result[i] = i == 0 ? interpreterPath : pathMapper.convertToRemote(command[i]);
    }
    // A null working directory stays null; it is never mapped.
    return Pair.create(result, workingDir != null ? pathMapper.convertToRemote(workingDir) : null);
  }
}

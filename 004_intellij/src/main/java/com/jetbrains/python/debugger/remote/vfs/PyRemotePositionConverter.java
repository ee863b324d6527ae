/*
 * Translates debugger positions in both directions between the IDE's files and the paths of a
 * remote Python process. The constructor copies the configuration's path mappings into its own
 * mapper as user-defined entries. convertToPython maps a file to its remote path.
 * convertFromPython maps a remote path back and, when no local file exists, falls back to a cached
 * remote-only file. Lines are 0-based in the IDE and 1-based on the Python side.
 */
package com.jetbrains.python.debugger.remote.vfs;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.PathMappingSettings;
import com.intellij.xdebugger.XDebuggerUtil;
import com.intellij.xdebugger.XSourcePosition;
import com.jetbrains.python.debugger.PyDebugProcess;
import com.jetbrains.python.debugger.PyPositionConverter;
import com.jetbrains.python.debugger.PySourcePosition;
import com.jetbrains.python.remote.PyRemotePathMapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Converts positions between the IDE and a remote debugged program through the configuration's path mappings: a remote file
 * with no local copy becomes a {@link PyRemoteDebugVirtualFile}.
 */
public class PyRemotePositionConverter implements PyPositionConverter {
  private final PyDebugProcess myDebugProcess;
  private final PyRemotePathMapper myPathMapper = new PyRemotePathMapper();
  /**
   * Holds one remote-only file per remote path, so repeated stops in the same unmapped file yield
   * the same VirtualFile. The concurrent map lets calls from several threads share the cache.
   */
  private final Map<String, PyRemoteDebugVirtualFile> myRemoteFiles = new ConcurrentHashMap<>();

  public PyRemotePositionConverter(PyDebugProcess debugProcess, PathMappingSettings mappingSettings) {
    myDebugProcess = debugProcess;
    for (PathMappingSettings.PathMapping m : mappingSettings.getPathMappings()) {
      myPathMapper.addMapping(m.getLocalRoot(), m.getRemoteRoot(), PyRemotePathMapper.PyPathMappingType.USER_DEFINED);
    }
  }

  public PyRemotePathMapper getPathMapper() { return myPathMapper; }

  /** The remote file and 1-based line of an IDE position. */
  @Override
  public PySourcePosition convertToPython(XSourcePosition position) {
    VirtualFile file = position.getFile();
    String path = file instanceof PyRemoteDebugVirtualFile remote ? remote.getRemotePath() : myPathMapper.convertToRemote(file.getPath());
    return new PySourcePosition(path, position.getLine() + 1);
  }

  /** The IDE position of a remote file and 1-based line. */
  @Override
  public XSourcePosition convertFromPython(PySourcePosition position, String frameName) {
    String local = myPathMapper.convertToLocal(position.getFile());
    VirtualFile file = LocalFileSystem.getInstance().findFileByPath(local);
    // If the mapped path has no local file, the remote path is wrapped once and cached.
    // computeIfAbsent keeps a single instance per path even when calls race.
    if (file == null) file = myRemoteFiles.computeIfAbsent(position.getFile(), p -> new PyRemoteDebugVirtualFile(p, myPathMapper));
    return XDebuggerUtil.getInstance().createPosition(file, position.getLine() - 1);
  }
}

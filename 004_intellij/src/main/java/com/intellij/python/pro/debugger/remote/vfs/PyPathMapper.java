/*
 * Builds local-to-remote path mappings for remote debugging by matching the ends of paths. getPath
 * splits a path into segments, and intersectFromEnd returns the trailing segments two paths share.
 * detectLocalPath lets the user pick a project file with the remote file's name. updateMapping
 * then derives a pair of roots through detectMapping and records it on the mapper as user-defined.
 */
package com.intellij.python.pro.debugger.remote.vfs;

import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.FilenameIndex;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.python.pro.debugger.remote.ui.PyMappingSimpleResolveDialog;
import com.intellij.util.ArrayUtilRt;
import com.intellij.util.PathMappingSettings;
import com.intellij.util.PathUtil;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.python.remote.PyRemotePathMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public abstract class PyPathMapper {
  /**
   * Group 1 is the drive with its colon and group 2 is the rest after the first separator, so
   * "C:\a\b.py" gives "C:" and "a\b.py".
   */
  public static final Pattern WINDOWS_VOLUME_NAME = Pattern.compile(("([A-Za-z]:)[/\\\\](.*)"));

  public static String @NotNull [] getPath(@NotNull String originalPath) {
    final ArrayList<String> pathList = new ArrayList<>();
    String path = originalPath;
    Matcher matcher = WINDOWS_VOLUME_NAME.matcher(path);
    //detect windows volume name
    if (matcher.matches()) {
      pathList.add(matcher.group(1));
      path = matcher.group(2);
    }

    // Both slash kinds split segments, so "/usr//lib/x.py" gives usr, lib and x.py.
    StringTokenizer st = new StringTokenizer(path, "/\\");
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      if (!token.isEmpty()) {
        pathList.add(token);
      }
    }

    return ArrayUtilRt.toStringArray(pathList);
  }

  public static String @NotNull [] intersectFromEnd(@NotNull String path1, @NotNull String path2, boolean isCaseSensitive) {
    return intersectFromEnd(getPath(path1), getPath(path2), isCaseSensitive);
  }

  public static String @NotNull [] intersectFromEnd(String[] str1cs, String[] str2cs, boolean isCaseSensitive) {
    int i = str1cs.length - 1;
    int j = str2cs.length - 1;
    // Walks both arrays backwards while segments match and returns the shared tail from the first
    // array, e.g. [a, b, c] and [x, b, c] give [b, c]; differing last segments give an empty
    // array.
    while (i > -1 && j > -1) {
      if (isCaseSensitive ? !str1cs[i].equals(str2cs[j]) : !str1cs[i].equalsIgnoreCase(str2cs[j])) {
        break;
      }
      i--;
      j--;
    }
    return Arrays.copyOfRange(str1cs, i + 1, str1cs.length);
  }

  public static boolean detectLocalPath(@NotNull Project project,
                                        @NotNull String remoteFilePath,
                                        @NotNull PyRemotePathMapper pathMapper) {
    // Candidates are indexed files in all scope whose name equals the remote path's last segment;
    // index access needs a read action.
    Collection<VirtualFile> candidates =
      ReadAction.compute(() -> FilenameIndex.getVirtualFilesByName(PathUtil.getFileName(remoteFilePath),
                                                                   GlobalSearchScope
                                                                     .allScope(project)));
    PyMappingSimpleResolveDialog dialog = new PyMappingSimpleResolveDialog(project, remoteFilePath, candidates);

    // Shows the dialog on the event thread and blocks until it closes, so callers may be on
    // another thread.
    UIUtil.invokeAndWaitIfNeeded((Runnable)() -> dialog.show());

    if (dialog.isOK()) {
      VirtualFile localFile = dialog.getSelectedFile();
      updateMapping(localFile, remoteFilePath, pathMapper);
      return true;
    }
    else {
      return false;
    }
  }

  public static void updateMapping(VirtualFile localFile, String remoteFilePath, PyRemotePathMapper pathMapper) {
    PathMappingSettings.PathMapping pathMapping = detectMapping(localFile.getPath(), remoteFilePath);
    pathMapper.addMapping(pathMapping.getLocalRoot(), pathMapping.getRemoteRoot(), PyRemotePathMapper.PyPathMappingType.USER_DEFINED);
  }

  public static @NotNull PathMappingSettings.PathMapping detectMapping(String localPath, String remotePath) {
    String local = FileUtil.toSystemIndependentName(localPath);
    String remote = FileUtil.toSystemIndependentName(remotePath);
    int idx = 1;
    int stable = 1;
    // idx counts matched characters from the end, and stable keeps the last count at which both
    // paths have a separator that is not their first character. For example,
    // "/home/u/proj/pkg/m.py" and "/srv/app/pkg/m.py" share "/pkg/m.py", so stable ends at 9 and
    // the roots are "/home/u/proj/" and "/srv/app/".
    while (idx < remote.length() && idx < local.length() &&
           local.charAt(local.length() - idx) == remote.charAt(remote.length() - idx)) {

      idx++;
      if (local.charAt(local.length() - idx) == '/' &&
          remote.charAt(remote.length() - idx) == '/' &&
          idx != local.length() && idx != remote.length()) {
        stable = idx;
      }
    }
    return new PathMappingSettings.PathMapping(
      getRoot(local, stable),
      getRoot(remote, stable));
  }

  private static String getRoot(String string, int stable) {
    // The root keeps its trailing separator; it is empty only for a path of at most one character,
    // since stable stays below each length.
    return stable < string.length() ? string.substring(0, string.length() - stable + 1) : "";
  }
}

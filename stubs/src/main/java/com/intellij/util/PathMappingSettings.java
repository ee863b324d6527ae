// Stand-in for the host IDE's API (not rebuilt): path mappings (local root to remote root); the longest matching root wins.
package com.intellij.util;

import java.util.ArrayList;
import java.util.List;

public class PathMappingSettings implements PathMapper {
  private List<PathMapping> myPathMappings = new ArrayList<>();

  public PathMappingSettings() {
  }

  public PathMappingSettings(List<PathMapping> mappings) { myPathMappings = new ArrayList<>(mappings); }

  public List<PathMapping> getPathMappings() { return myPathMappings; }
  public void setPathMappings(List<PathMapping> mappings) { myPathMappings = mappings == null ? new ArrayList<>() : new ArrayList<>(mappings); }
  public void add(PathMapping mapping) { myPathMappings.add(mapping); }
  public void addMapping(String local, String remote) { add(new PathMapping(local, remote)); }
  @Override public boolean isEmpty() { return myPathMappings.isEmpty(); }
  public void addAll(PathMappingSettings settings) { myPathMappings.addAll(settings.getPathMappings()); }
  /** Whether some mapping's local root holds the path. */
  public boolean canReplaceLocal(String localPath) { return !convert(localPath, true).equals(localPath) || myPathMappings.stream().anyMatch(m -> norm(m.getLocalRoot()).equals(norm(localPath))); }

  @Override
  public String convertToLocal(String remotePath) { return convert(remotePath, false); }

  @Override
  public String convertToRemote(String localPath) { return convert(localPath, true); }

  private String convert(String path, boolean toRemote) {
    String normalized = path.replace('\\', '/');
    PathMapping best = null;
    int bestLength = -1;
    for (PathMapping m : myPathMappings) {
      String from = norm(toRemote ? m.getLocalRoot() : m.getRemoteRoot());
      if (from.isEmpty()) continue;
      if ((normalized.equals(from) || normalized.startsWith(from + "/")) && from.length() > bestLength) {
        best = m;
        bestLength = from.length();
      }
    }
    if (best == null) return path;
    String to = norm(toRemote ? best.getRemoteRoot() : best.getLocalRoot());
    return to + normalized.substring(bestLength);
  }

  private static String norm(String root) {
    if (root == null) return "";
    String r = root.replace('\\', '/');
    return r.length() > 1 && r.endsWith("/") ? r.substring(0, r.length() - 1) : r;
  }

  public static class PathMapping {
    private String myLocalRoot;
    private String myRemoteRoot;

    public PathMapping() {
    }

    public PathMapping(String localRoot, String remoteRoot) {
      myLocalRoot = localRoot;
      myRemoteRoot = remoteRoot;
    }

    public String getLocalRoot() { return myLocalRoot; }
    public void setLocalRoot(String root) { myLocalRoot = root; }
    public String getRemoteRoot() { return myRemoteRoot; }
    public void setRemoteRoot(String root) { myRemoteRoot = root; }
    /** Whether the local path is the local root or lies under it. */
    public boolean canReplaceLocal(String localPath) {
      String root = norm(myLocalRoot), path = localPath == null ? "" : localPath.replace('\\', '/');
      return !root.isEmpty() && (path.equals(root) || path.startsWith(root.equals("/") ? "/" : root + "/"));
    }
    @Override public boolean equals(Object o) {
      return o instanceof PathMapping m && java.util.Objects.equals(myLocalRoot, m.myLocalRoot) && java.util.Objects.equals(myRemoteRoot, m.myRemoteRoot);
    }
    @Override public int hashCode() { return java.util.Objects.hash(myLocalRoot, myRemoteRoot); }
  }
}

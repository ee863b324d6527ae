// Stand-in for the Docker plug-in (host, not rebuilt): a set of container paths, each kept once and none inside another.
package com.intellij.docker.remote.run.common;

public final class PathsBuilder {
  private final java.util.TreeSet<String> myPaths = new java.util.TreeSet<>();
  public static PathsBuilder builder() { return new PathsBuilder(); }
  public PathsBuilder addPath(String path) { myPaths.add(path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path); return this; }
  /** The paths without those that lie inside another. */
  public java.util.List<String> build() {
    java.util.List<String> roots = new java.util.ArrayList<>();
    for (String p : myPaths) if (roots.stream().noneMatch(r -> p.startsWith(r.equals("/") ? "/" : r + "/"))) roots.add(p);
    return roots;
  }
}

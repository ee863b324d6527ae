// Stand-in for the Python plug-in (host, not rebuilt): generates binary-module skeletons of an interpreter.
package com.jetbrains.python.sdk.skeletons;

public abstract class PySkeletonGenerator {
  private final String mySkeletonsPath;
  protected final com.intellij.openapi.projectRoots.Sdk mySdk;
  protected final String myCurrentFolder;
  protected PySkeletonGenerator(String skeletonPath, com.intellij.openapi.projectRoots.Sdk pySdk, String currentFolder) { mySkeletonsPath = skeletonPath; mySdk = pySdk; myCurrentFolder = currentFolder; }
  public String getSkeletonsPath() { return mySkeletonsPath; }
}

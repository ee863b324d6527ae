// Stand-in for the host IDE's API (not rebuilt): a remote process's path mappings and the files to fetch back.
package com.intellij.remote;

import com.intellij.util.PathMappingSettings;

import java.util.List;

public interface ProcessControlWithMappings {
  PathMappingSettings getMappingSettings();

  List<com.intellij.openapi.util.Pair<String, String>> getFileMappings();
}

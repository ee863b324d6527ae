// Stand-in for the database plug-in (host, not rebuilt): the project's data sources by name (kept in memory).
package com.intellij.database.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DbUtil {
  private static final Key<Set<String>> NAMES = Key.create("standin.dataSourceNames");
  public static synchronized Set<String> getExistingDataSourceNames(Project project) {
    Set<String> names = project.getUserData(NAMES);
    if (names == null) project.putUserData(NAMES, names = ConcurrentHashMap.newKeySet());
    return names;
  }
}

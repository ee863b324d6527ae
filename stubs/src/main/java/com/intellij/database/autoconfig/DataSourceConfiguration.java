// Stand-in for the database plug-in (host, not rebuilt): the connection settings a framework's configuration gives.
package com.intellij.database.autoconfig;

import com.intellij.openapi.vfs.VirtualFile;

public interface DataSourceConfiguration {
  String getDatabase();
  String getHost();
  String getPort();
  String getUserName();
  String getPassword();
  VirtualFile getApplicationRoot();
}

// Stand-in for the database plug-in (host, not rebuilt): builds a data source (JDBC URL and user) from connection settings.
package com.intellij.database.autoconfig;

import com.intellij.database.Dbms;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;

import java.nio.file.Path;

public final class DataSourceConfigUtil {
  public static void buildDataSource(Dbms dbms, String name, String comment, PsiElement source, DataSourceConfiguration config, DataSourceDetector.Builder result) {
    result.add(new DataSourceDetector.DataSourceInfo(name, dbms, url(dbms, config), config.getUserName(), config.getPassword(), comment, source));
  }

  /** sqlite: the database file (relative to the application root); others: host, port and database name. */
  public static String url(Dbms dbms, DataSourceConfiguration config) {
    String db = config.getDatabase() == null ? "" : config.getDatabase();
    if (dbms == Dbms.SQLITE) {
      VirtualFile root = config.getApplicationRoot();
      Path p = Path.of(db);
      if (!p.isAbsolute() && root != null) p = Path.of(root.getPath()).resolve(db);
      return "jdbc:sqlite:" + p;
    }
    String host = config.getHost() == null || config.getHost().isEmpty() ? "localhost" : config.getHost();
    String port = config.getPort() == null || config.getPort().isEmpty() ? "" : ":" + config.getPort();
    if (dbms == Dbms.MSSQL) return "jdbc:sqlserver://" + host + port + ";database=" + db;
    if (dbms == Dbms.ORACLE) return "jdbc:oracle:thin:@" + host + port + ":" + db;
    return "jdbc:" + dbms.getJdbcName() + "://" + host + port + "/" + db;
  }
}

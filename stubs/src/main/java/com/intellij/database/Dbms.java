// Stand-in for the database plug-in (host, not rebuilt): database kinds, named as drivers and frameworks name them.
package com.intellij.database;

import java.util.List;
import java.util.Locale;

public final class Dbms {
  public static final Dbms UNKNOWN = new Dbms("UNKNOWN", "", List.of());
  public static final Dbms POSTGRES = new Dbms("POSTGRES", "postgresql", List.of("postgres", "postgresql", "postgresql_psycopg2", "postgis"));
  public static final Dbms MYSQL = new Dbms("MYSQL", "mysql", List.of("mysql"));
  public static final Dbms SQLITE = new Dbms("SQLITE", "sqlite", List.of("sqlite", "sqlite3"));
  public static final Dbms ORACLE = new Dbms("ORACLE", "oracle", List.of("oracle"));
  public static final Dbms MSSQL = new Dbms("MSSQL", "sqlserver", List.of("mssql", "sql_server", "sqlserver"));
  private static final List<Dbms> ALL = List.of(POSTGRES, MYSQL, SQLITE, ORACLE, MSSQL);
  private final String myName;
  private final String myJdbcName;
  private final List<String> myAliases;
  private Dbms(String name, String jdbcName, List<String> aliases) { myName = name; myJdbcName = jdbcName; myAliases = aliases; }
  public String getName() { return myName; }
  public String getJdbcName() { return myJdbcName; }
  /** The kind with that name (any case; the last dotted part counts, e.g. "postgresql" or "sqlite3"), or UNKNOWN. */
  public static Dbms fromString(String name) {
    if (name == null) return UNKNOWN;
    String n = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    for (Dbms d : ALL) if (d.myAliases.contains(n) || d.myName.equalsIgnoreCase(n)) return d;
    return UNKNOWN;
  }
  @Override public String toString() { return myName; }
}

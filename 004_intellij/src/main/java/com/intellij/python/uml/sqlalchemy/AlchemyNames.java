/*
 * Holds SQLAlchemy identifiers as string constants, marked @NonNls so they are not localized, for
 * the diagram code to compare against Python source text.
 */
package com.intellij.python.uml.sqlalchemy;

import org.jetbrains.annotations.NonNls;

public final class AlchemyNames {
  private AlchemyNames() {
  }

  @NonNls
  public static final String DECLARATIVE_BASE = "declarative_base";
  @NonNls
  public static final String SQLALCHEMY = "SQLAlchemy";
  @NonNls
  public static final String DECLARATIVE_BASE_LONG = "sqlalchemy.ext.declarative.declarative_base";

  @NonNls
  public static final String FOREIGN_KEY = "ForeignKey";
  @NonNls
  public static final String FOREIGN_KEY_LONG = "sqlalchemy.ForeignKey";

  @NonNls
  public static final String COLUMN = "Column";
  @NonNls
  public static final String TABLENAME = "__tablename__";
  @NonNls
  public static final String TABLE = "Table";
  @NonNls
  public static final String TABLE_UNDERSCORED = "__table__";

  /**
   * RELATIONSHIP and RELATION are checked against the last component of a callee name, so both
   * relationship(...) and orm.relationship(...) match.
   */
  @NonNls
  public static final String RELATIONSHIP = "relationship";
  @NonNls
  public static final String RELATION = "relation";
  @NonNls
  public static final String USELIST = "uselist";
  @NonNls
  public static final String BACKREF = "backref";
  @NonNls
  public static final String QUERY = "Query";
}

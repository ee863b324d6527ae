/*
 * Holds string constants for SQLAlchemy names, kept in one place so other code compares against
 * the same spellings. The outer class has short attribute, keyword, function and class names, and
 * the nested FQN class has dotted Python qualified names. Neither is meant to be instantiated.
 */
package com.intellij.python.pro.sqlalchemy;

public final class SQLAlchemyNames {
  public static final String STRATEGY = "strategy";
  public static final String DEFAULT_STRATEGY = "plain";
  public static final String GENERATIVE = "_generative";
  public static final String CLASS_ = "class_";
  public static final String SESSION = "session";
  public static final String SESSIONMAKER = "sessionmaker";
  public static final String HYBRID_PROPERTY = "hybrid_property";
  public static final String EXPRESSION = "expression";
  public static final String COMPARATOR = "comparator";
  /**
   * Both dunder attribute names appear on mapped classes; TABLE_ATTR matches
   * SQLAlchemyClassMembersProvider.TABLE.
   */
  public static final String TABLE_NAME_ATTR = "__tablename__";
  public static final String TABLE_ATTR = "__table__";
  public static final String TABLE = "Table";
  public static final String COLUMN = "Column";
  public static final String MAPPED = "Mapped";
  public static final String MAPPED_COLUMN = "mapped_column";
  public static final String PACKAGE_NAME = "sqlalchemy";

  /**
   * Fully qualified names, matched against resolved Python names; for example
   * DECLARATIVE_BASE_CLASS_STUB is compared for equality with a class's qualified name, while
   * MAPPER_PROPERTY is used as a superclass in an isSubclass check.
   */
  public static final class FQN {
    public static final String BASE_ENGINE = "sqlalchemy.engine.base.Engine";
    public static final String TL_ENGINE = "sqlalchemy.engine.threadlocal.TLEngine";
    public static final String MOCK_ENGINE = "sqlalchemy.engine.strategies.MockEngineStrategy.MockConnection";
    /**
     * The same short name GENERATIVE exists in two modules, the SQL expression one here and the
     * ORM query one below.
     */
    public static final String GENERATIVE = "sqlalchemy.sql.expression._generative";
    public static final String GENERATIVE_ORM = "sqlalchemy.orm.query._generative";
    public static final String DEFAULT_SESSION = "sqlalchemy.orm.session.Session";
    /**
     * Names the query method on Session; the Query class itself is QUERY_CLASS.
     */
    public static final String QUERY = "sqlalchemy.orm.session.Session.query";
    public static final String QUERY_CLASS = "sqlalchemy.orm.query.Query";
    /**
     * The underscored stub class, distinct from the public DECLARATIVE_BASE on the next line.
     */
    public static final String DECLARATIVE_BASE_CLASS_STUB = "sqlalchemy.orm.decl_api._DeclarativeBase";
    public static final String DECLARATIVE_BASE = "sqlalchemy.orm.decl_api.DeclarativeBase";
    public static final String MAPPED_AS_DATACLASS = "sqlalchemy.orm.decl_api.MappedAsDataclass";
    public static final String DEPRECATED_DECLARATIVE_BASE_DECL = "sqlalchemy.ext.declarative.declarative_base";
    public static final String DECLARATIVE_BASE_FUNC = "sqlalchemy.orm.decl_api.declarative_base";
    public static final String DECLARATIVE_META = "sqlalchemy.orm.decl_api.DeclarativeMeta";
    public static final String AS_DECLARATIVE = "sqlalchemy.orm.decl_api.as_declarative";
    public static final String CREATE_ENGINE = "sqlalchemy.engine.create_engine";
    /**
     * Points at the __init__ method, not at the sessionmaker class, unlike the short SESSIONMAKER
     * above.
     */
    public static final String SESSIONMAKER = "sqlalchemy.orm.session.sessionmaker.__init__";
    public static final String COLUMN = "sqlalchemy.sql.schema.Column";
    public static final String MAPPED = "sqlalchemy.orm.base.Mapped";
    public static final String MAPPED_COLUMN = "sqlalchemy.orm._orm_constructors.mapped_column";
    public static final String ALIASED = "sqlalchemy.orm.aliased";
    public static final String PROPERTIES_MAPPED_COLUMN = "sqlalchemy.orm.properties.MappedColumn";
    public static final String RELATIONSHIP = "sqlalchemy.orm.relationship";
    public static final String RELATION = "sqlalchemy.orm.relation";
    public static final String HYBRID_PROPERTY = "sqlalchemy.ext.hybrid.hybrid_property";
    public static final String MAPPER_PROPERTY = "sqlalchemy.orm.interfaces.MapperProperty";
    public static final String INSTRUMENTED_ATTRIBUTE = "sqlalchemy.orm.attributes.InstrumentedAttribute";
  }

  /**
   * Private so the constant holder cannot be instantiated.
   */
  private SQLAlchemyNames() {
  }
}

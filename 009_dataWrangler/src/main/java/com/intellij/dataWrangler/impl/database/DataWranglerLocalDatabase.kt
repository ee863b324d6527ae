/*
 * Describes a local database table to load and builds a query that selects all of its rows,
 * quoting the table name the way the DBMS expects.
 */
package com.intellij.dataWrangler.impl.database

import com.intellij.database.Dbms
import com.intellij.database.dataSource.LocalDataSource
import com.intellij.database.model.DasObject

/** A table of a local data source to load into the wrangler: the source, the query that reads it and the variable it becomes. */
class DataWranglerLocalDatabase(val localDataSource: LocalDataSource, val query: String, val tableName: String)

/** The query reading a whole table, its name quoted as the DBMS quotes identifiers. */
fun generateDataWranglerQueryForRequest(dbms: Dbms, table: DasObject): String {
  val name = when (dbms) {
    // Doubling the closing quote escapes it: a table named a`b becomes `a``b`.
    Dbms.MYSQL -> "`" + table.name.replace("`", "``") + "`"
    // Brackets close with ], so only ] is doubled: x]y becomes [x]]y].
    Dbms.MSSQL -> "[" + table.name.replace("]", "]]") + "]"
    else -> "\"" + table.name.replace("\"", "\"\"") + "\""
  }
  return "SELECT * FROM $name"
}

/*
 * Loads a local database table into a pandas data frame by running Python in a new console, for
 * SQLite sources only, and then opens the wrangler on that frame. The table's Python variable name
 * comes from pyIdentifier.
 */
@file:JvmName("DataWranglerPyDatabaseKt")
package com.intellij.dataWrangler.jupyterPython.database

import com.intellij.dataWrangler.impl.database.DataWranglerLocalDatabase
import com.intellij.dataWrangler.impl.view.DWMainPanel
import com.intellij.dataWrangler.jupyterPython.engine.openInDataWranglerPyConsole
import com.intellij.dataWrangler.jupyterPython.engine.pyIdentifier
import com.intellij.database.Dbms
import com.intellij.database.model.DasObject
import com.intellij.jupyter.core.jackson
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

/** The variable a table becomes in Python. */
fun getDWPyTableName(table: DasObject): String = pyIdentifier(table.name)

/** Reads the table's query into a pandas data frame in a Python console (SQLite sources, through Python's sqlite3) and opens the wrangler. */
suspend fun uploadTableToPython(project: Project, database: DataWranglerLocalDatabase): DWMainPanel? {
  val source = database.localDataSource
  // Both the SQLite DBMS and a jdbc:sqlite: URL are required, since the file path is cut from that
  // URL. Any other source logs a warning and returns null.
  if (source.dbms != Dbms.SQLITE || !source.url.startsWith("jdbc:sqlite:")) {
    Logger.getInstance("#com.intellij.dataWrangler.jupyterPython.database").warn("Data Wrangler reads SQLite data sources only: ${source.name}")
    return null
  }
  // Jackson writes the path as a JSON string literal, which Python also accepts as a string
  // literal, so quotes and backslashes stay escaped.
  val path = jackson.writeValueAsString(source.url.removePrefix("jdbc:sqlite:"))
  val query = jackson.writeValueAsString(database.query)
  // The generated code uses pd, which openInDataWranglerPyConsole imports before it runs this
  // code.
  return openInDataWranglerPyConsole(project, database.tableName,
    "import sqlite3\n${database.tableName} = pd.read_sql_query($query, sqlite3.connect($path))")
}

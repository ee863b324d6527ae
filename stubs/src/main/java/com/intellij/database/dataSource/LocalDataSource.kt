// Stand-in for the host IDE's database plug-in (not rebuilt): a data source configured on this machine (its JDBC URL and DBMS).
package com.intellij.database.dataSource

import com.intellij.database.Dbms
import com.intellij.database.psi.DbDataSource

class LocalDataSource(val name: String, val url: String, val dbms: Dbms)

object DataSourceFun {
  @JvmStatic fun getLocalDataSource(dataSource: DbDataSource): LocalDataSource? = dataSource.delegate
}

// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): finds the provider (an application service) registered for a table kind.
package com.intellij.scientific.tables.api

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.ExtensionPointName
import kotlin.reflect.KClass

abstract class TypeBasedTableDataProviderFactory(val type: DSTableDataType, private val providerClass: KClass<out DSTableDataProvider>) {
  fun getProvider(): DSTableDataProvider = ApplicationManager.getApplication().getService(providerClass.java)!!

  companion object {
    val EP_NAME: ExtensionPointName<TypeBasedTableDataProviderFactory> = ExtensionPointName.create("com.intellij.scientific.tables.tableDataProviderFactory")

    fun findProvider(type: DSTableDataType): DSTableDataProvider? = EP_NAME.extensionList.firstOrNull { it.type == type }?.getProvider()
  }
}

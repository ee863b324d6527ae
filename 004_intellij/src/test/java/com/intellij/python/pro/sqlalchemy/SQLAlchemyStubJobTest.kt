/*
 * Checks that the SQLAlchemy model stub type registered under Pythonid.customClassStubType writes
 * a stub and reads it back unchanged. The single() lookup fails unless exactly one such type is
 * registered. Each model is written with the concrete stub implementation but read through the
 * registered instance, so the two must agree on the stream layout.
 */
package com.intellij.python.pro.sqlalchemy

import com.intellij.psi.stubs.StubInputStream
import com.intellij.psi.stubs.StubOutputStream
import com.intellij.python.pro.sqlalchemy.stubs.SQLAlchemyModelClassStub
import com.intellij.python.pro.sqlalchemy.stubs.SQLAlchemyModelClassStubType
import com.jetbrains.python.psi.impl.stubs.PyCustomClassStubType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import standin.PluginRegistry
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** Y17: the registered SQLAlchemy model stub type writes a model's name and table and reads them back; a model without a table stays without one. */
class SQLAlchemyStubJobTest {
  @Test
  fun `model stubs round-trip through the registered stub type, a missing table name included`() {
    val type = PluginRegistry.get().extensions<PyCustomClassStubType<*>>("Pythonid.customClassStubType")
      .filterIsInstance<SQLAlchemyModelClassStubType>().single()
    // Address carries a null table, so the round trip must give back null rather than a table
    // name.
    for ((model, table) in listOf("User" to "users", "Address" to null)) {
      val bytes = ByteArrayOutputStream()
      SQLAlchemyModelClassStubType.SQLAlchemyModelClassStubImpl(model, table).serialize(StubOutputStream(bytes))
      val read: SQLAlchemyModelClassStub = type.deserializeStub(StubInputStream(ByteArrayInputStream(bytes.toByteArray())))!!
      assertEquals(model, read.modelName)
      if (table == null) assertNull(read.tableName) else assertEquals(table, read.tableName)
    }
  }
}

/*
 * Decides whether a Python class is an SQLAlchemy model and, if so, builds a stub holding its
 * class name and an optional table name. createStub tries __tablename__, then __table__, then
 * column definitions. serialize and deserializeStub must write and read the two names in the same
 * order. indexStub puts the class name into the key index. Every recognised SQLAlchemy name must
 * resolve through local imports to a qualified name containing "sqlalchemy".
 */
package com.intellij.python.pro.sqlalchemy.stubs

import com.intellij.psi.stubs.IndexSink
import com.intellij.psi.stubs.StubInputStream
import com.intellij.psi.stubs.StubOutputStream
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyKeywordArgument
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.PyStringLiteralExpression
import com.jetbrains.python.psi.PySubscriptionExpression
import com.jetbrains.python.psi.PyTargetExpression
import com.jetbrains.python.psi.impl.stubs.PyCustomClassStubType
import com.jetbrains.python.psi.resolve.PyResolveUtil
import com.jetbrains.python.psi.stubs.PyClassStub

/**
 * Custom class stub type for SQLAlchemy model classes.
 * Detects classes with __tablename__ or __table__ attributes, or column definitions.
 */
class SQLAlchemyModelClassStubType : PyCustomClassStubType<SQLAlchemyModelClassStub>() {

  override fun createStub(psi: PyClass): SQLAlchemyModelClassStub? {
    return SQLAlchemyModelClassStubImpl.createStub(psi)
  }

  override fun deserializeStub(stream: StubInputStream): SQLAlchemyModelClassStub? {
    // A missing model name makes the whole stub null, while a null table name is valid and mirrors
    // what serialize may write.
    val modelName = stream.readNameString() ?: return null
    val tableName = stream.readNameString()
    return SQLAlchemyModelClassStubImpl(modelName, tableName)
  }

  override fun indexStub(stub: PyClassStub, sink: IndexSink) {
    // Classes without this custom stub are skipped; only the class name is indexed, never the
    // table name.
    val modelStub = stub.getCustomStub(SQLAlchemyModelClassStub::class.java) ?: return
    sink.occurrence(SQLAlchemyModelClassStubKeyIndex.KEY, modelStub.modelName)
  }

  class SQLAlchemyModelClassStubImpl(
    override val modelName: String,
    override val tableName: String?
  ) : SQLAlchemyModelClassStub {

    override fun getTypeClass(): Class<SQLAlchemyModelClassStubType> {
      return SQLAlchemyModelClassStubType::class.java
    }

    /**
     * Order must match deserializeStub: model name first, then the nullable table name.
     */
    override fun serialize(stream: StubOutputStream) {
      stream.writeName(modelName)
      stream.writeName(tableName)
    }

    companion object {

      fun createStub(pyClass: PyClass): SQLAlchemyModelClassStub? {
        val className = pyClass.name ?: return null

        // A table name alone marks a model; for class User with __tablename__ = "users" the stub
        // is (User, users).
        val tableName = getTableNameFromClassAttributes(pyClass)
        if (tableName != null) {
          return SQLAlchemyModelClassStubImpl(className, tableName)
        }

        // If there are Column definitions, mark as model
        if (classContainsColumnDefinitions(pyClass)) {
          // Column-based models without a known table get a null table name; a class with neither
          // yields no stub.
          return SQLAlchemyModelClassStubImpl(className, null)
        }

        return null
      }

      fun getTableNameFromClassAttributes(pyClass: PyClass): String? {
        // __tablename__ is checked first, so when both attributes exist its string wins over the
        // __table__ declaration.
        return getTableNameFromTableNameAttribute(pyClass) ?: getTableNameFromTableAttribute(pyClass)
      }

      private fun getTableNameFromTableNameAttribute(pyClass: PyClass): String? {
        val tableNameAttr = pyClass.findClassAttribute("__tablename__", false, null)
        // Only a plain string literal counts; any other value gives null and falls through to the
        // __table__ lookup.
        return (tableNameAttr?.findAssignedValue() as? PyStringLiteralExpression)?.stringValue
      }

      private fun getTableNameFromTableAttribute(pyClass: PyClass): String? {
        val tableAttr = pyClass.findClassAttribute("__table__", false, null)
        val value = tableAttr?.findAssignedValue() ?: return null

        // Direct calls are read in place; a bare name is resolved locally to its assignments, and
        // the first assigned call that yields a table name is used.
        return when (value) {
          is PyCallExpression -> getTableNameFromTableDeclarationCall(value)
          is PyReferenceExpression -> {
            // __table__ -> Table("name", ...) pattern through variable
            PyResolveUtil.resolveLocally(value)
              .filterIsInstance<PyTargetExpression>()
              .mapNotNull { it.findAssignedValue() as? PyCallExpression }
              .firstNotNullOfOrNull { getTableNameFromTableDeclarationCall(it) }
          }
          else -> null
        }
      }

      private fun getTableNameFromTableDeclarationCall(callExpression: PyCallExpression): String? {
        val callee = callExpression.callee
        if (callee !is PyReferenceExpression) return null
        // The callee name only needs to contain "Table" and come from an sqlalchemy import;
        // anything else ends the lookup with null.
        if (callee.name?.contains("Table") != true || !importedFromSQLAlchemy(callee)) return null
        return getTableNameFromTableCreationCall(callExpression)
      }

      private fun getTableNameFromTableCreationCall(callExpression: PyCallExpression): String? {
        val firstArg = callExpression.arguments.firstOrNull()
        // Table("users", metadata) yields "users" from the first positional argument, and
        // Table(name="users") yields it from the keyword; any other first keyword argument is not
        // a string literal, so the result is null.
        val argValue = if (firstArg is PyKeywordArgument && firstArg.name == "name") {
          firstArg.valueExpression ?: firstArg
        }
        else {
          firstArg
        }
        return (argValue as? PyStringLiteralExpression)?.stringValue
      }

      private fun classContainsColumnDefinitions(pyClass: PyClass): Boolean {
        // Stops at the first attribute that is a Column or mapped_column call or is annotated
        // Mapped[...]; for id: Mapped[int] = mapped_column() the call check already returns true.
        for (attr in pyClass.classAttributes) {
          // = Column(...) or = mapped_column(...)
          val value = attr.findAssignedValue()
          if (value is PyCallExpression && isColumnDefinition(value)) {
            return true
          }

          // : Mapped[...]
          val annotationValue = attr.annotation?.value
          if (annotationValue is PySubscriptionExpression && isMappedAnnotation(annotationValue)) {
            return true
          }
        }
        return false
      }

      private fun isColumnDefinition(callExpression: PyCallExpression): Boolean {
        val callee = callExpression.callee
        if (callee !is PyReferenceExpression) return false
        val name = callee.name
        return (name == "Column" || name == "mapped_column") && importedFromSQLAlchemy(callee)
      }

      private fun isMappedAnnotation(annotation: PySubscriptionExpression): Boolean {
        val operand = annotation.operand
        return operand is PyReferenceExpression && operand.name == "Mapped" && importedFromSQLAlchemy(operand)
      }

      private fun importedFromSQLAlchemy(referenceExpression: PyReferenceExpression): Boolean {
        return referenceExpression.let {
          // True when any locally resolved import qualified name, such as sqlalchemy.orm.Mapped,
          // contains "sqlalchemy"; an empty result gives false.
          PyResolveUtil.resolveImportedElementQNameLocally(it).any {
            it.toString().contains("sqlalchemy")
          }
        }
      }
    }
  }
}

/*
 * Navigates from a string literal to the model class whose table name equals the literal's text
 * before the first dot, so "users.id" leads to the class mapped to "users". Model classes are
 * taken from the stub index over the project scope. Each class is checked by its stubbed table
 * name first and then by its class attributes, and the first match in index order is returned.
 */
package com.intellij.python.pro.sqlalchemy

import com.intellij.codeInsight.navigation.actions.GotoDeclarationHandlerBase
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.search.ProjectScope
import com.intellij.psi.util.elementType
import com.intellij.python.pro.sqlalchemy.stubs.SQLAlchemyModelClassStub
import com.intellij.python.pro.sqlalchemy.stubs.SQLAlchemyModelClassStubKeyIndex
import com.intellij.python.pro.sqlalchemy.stubs.SQLAlchemyModelClassStubType
import com.jetbrains.python.PyTokenTypes
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyStringLiteralExpression

class SQLAlchemyGoToDeclarationHandler : GotoDeclarationHandlerBase() {
  public override fun getGotoDeclarationTarget(sourceElement: PsiElement?, editor: Editor?): PsiElement? {
    val isInsideStringLiteral = isInsideStringLiteral(sourceElement)
    if (!isInsideStringLiteral) return null
    // The quoted token's parent has to be the literal expression, since only that expression
    // exposes the unquoted stringValue.
    val stringLiteral = sourceElement!!.parent as? PyStringLiteralExpression ?: return null
    // "users.id" becomes "users"; a value such as ".id" leaves an empty name, which returns null
    // instead of searching.
    val modelName = stringLiteral.stringValue.substringBefore(".").takeUnless { it.isEmpty() } ?: return null
    val project = sourceElement.project
    val targetModelClass = findTargetClass(project, modelName)
    return targetModelClass
  }

  private fun isInsideStringLiteral(sourceElement: PsiElement?): Boolean {
    if (sourceElement == null) return false
    // Only single-quoted and triple-quoted string tokens count; any other string token type gives
    // no navigation.
    return sourceElement.elementType == PyTokenTypes.SINGLE_QUOTED_STRING || sourceElement.elementType == PyTokenTypes.TRIPLE_QUOTED_STRING
  }

  private fun findTargetClass(project: Project, modelName: String): PyClass? {
    val scope = ProjectScope.getProjectScope(project)
    val classes = SQLAlchemyModelClassStubKeyIndex.findAll(project, scope)
    for (clazz in classes) {
      // The stub is null when the class has no stub, for example when its file is loaded as a full
      // tree.
      val stub = clazz.stub?.getCustomStub(SQLAlchemyModelClassStub::class.java)
      if (stub?.tableName == modelName) return clazz
      // The attribute-based fallback still finds classes whose stub is missing or does not match.
      val tableName = SQLAlchemyModelClassStubType.SQLAlchemyModelClassStubImpl.getTableNameFromClassAttributes(clazz)
      if (tableName == modelName) return clazz
    }
    return null
  }
}

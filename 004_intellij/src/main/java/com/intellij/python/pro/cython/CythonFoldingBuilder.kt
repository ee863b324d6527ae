/*
 * Adapts Python code folding to Cython by overriding the hooks the Python folding builder consults
 * to decide which element types count as functions, classes, imports and language-specific
 * foldable blocks. Two token sets in the companion hold the Cython block and import types that
 * these hooks test against.
 */
package com.intellij.python.pro.cython

import com.intellij.lang.ASTNode
import com.intellij.psi.tree.IElementType
import com.intellij.psi.tree.TokenSet
import com.intellij.python.pro.cython.psi.elementTypes.CythonElementTypes
import com.jetbrains.python.PyElementTypes
import com.jetbrains.python.PythonFoldingBuilder

class CythonFoldingBuilder : PythonFoldingBuilder() {
  override fun isFunction(elementType: IElementType?): Boolean {
    // Only the Cython function declaration type matches here; no Python function declaration type
    // is accepted.
    return elementType === CythonElementTypes.FUNCTION_DECLARATION
  }

  override fun isClass(elementType: IElementType?): Boolean {
    return elementType === CythonElementTypes.CLASS_DECLARATION || elementType === PyElementTypes.CLASS_DECLARATION
  }

  override fun isImport(node: ASTNode): Boolean = IMPORT_STATEMENTS.contains(node.elementType)

  override fun isLanguageSpecificFoldableBlock(elementType: IElementType): Boolean = CYTHON_FOLDABLE_BLOCKS.contains(elementType)

  override fun checkFoldBlocks(statementList: ASTNode, parentType: IElementType): Boolean {
    // Statement lists whose parent is a struct, union, enum, cdef block, property or fused-type
    // declaration fold without the parent class's checks.
    if (CYTHON_FOLDABLE_BLOCKS.contains(parentType)) {
      return true
    }
    return super.checkFoldBlocks(statementList, parentType)
  }

  companion object {
    val CYTHON_FOLDABLE_BLOCKS: TokenSet = TokenSet.create(CythonElementTypes.STRUCT_OR_UNION_DECLARATION, CythonElementTypes.ENUM_DECLARATION,
                                                           CythonElementTypes.CDEF_BLOCK, CythonElementTypes.PROPERTY_DECLARATION,
                                                           CythonElementTypes.FUSED_TYPE_DECLARATION)
    /**
     * Merges every Python import statement type with the two Cython cimport forms, so cimport
     * statements fold as imports.
     */
    private val IMPORT_STATEMENTS = TokenSet.create(*PyElementTypes.IMPORT_STATEMENTS.types, CythonElementTypes.CIMPORT_STATEMENT,
                                                    CythonElementTypes.FROM_CIMPORT_STATEMENT)
  }
}

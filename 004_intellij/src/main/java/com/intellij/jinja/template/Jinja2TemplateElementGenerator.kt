package com.intellij.jinja.template

import com.intellij.jinja.Jinja2FileType
import com.intellij.jinja.Jinja2Language
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes
import com.intellij.lang.ASTNode
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiManager
import com.intellij.psi.SingleRootFileViewProvider
import com.intellij.testFramework.LightVirtualFile

/**
 * Makes template nodes by parsing a small template.
 */
class Jinja2TemplateElementGenerator(private val project: Project) {
  companion object {
    fun getInstance(project: Project): Jinja2TemplateElementGenerator = Jinja2TemplateElementGenerator(project)
  }

  /** A name (the loop name of a for tag) spelled as given. */
  fun createNameIdentifier(name: String): ASTNode = find(parse("{% for $name in x %}"), Jinja2TemplateElementTypes.NAMED_EXPRESSION)

  /** A tag name spelled as given. */
  fun createTagName(name: String): ASTNode = find(parse("{% $name %}"), Jinja2TemplateElementTypes.TAG_NAME)

  private fun parse(text: String): ASTNode {
    val file = LightVirtualFile("dummy.jinja2", Jinja2FileType.INSTANCE, text)
    val psi = SingleRootFileViewProvider(PsiManager.getInstance(project), file, Jinja2Language.INSTANCE, text).getPsi(Jinja2Language.INSTANCE)
    return psi?.node ?: error("can't parse $text")
  }

  private fun find(node: ASTNode, type: com.intellij.psi.tree.IElementType): ASTNode {
    if (node.elementType == type) return node
    var child = node.firstChildNode
    while (child != null) {
      runCatching { find(child, type) }.getOrNull()?.let { return it }
      child = child.treeNext
    }
    error("no $type")
  }
}

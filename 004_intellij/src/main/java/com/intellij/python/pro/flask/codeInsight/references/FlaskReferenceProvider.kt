/*
 * Adds one reference to the first argument of a render_template call when that argument is a
 * string literal, and resolves the reference to a template file. Resolution searches the module's
 * template folders from TemplatesService in order. Only when there are none does it fall back to a
 * templates folder next to the calling file. The first folder that holds the relative path wins.
 */
package com.intellij.python.pro.flask.codeInsight.references

import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceProvider
import com.intellij.template.lang.core.templateLanguages.TemplatesService
import com.intellij.util.IncorrectOperationException
import com.intellij.util.ProcessingContext
import com.jetbrains.python.psi.PyArgumentList
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyStringLiteralExpression

/**
 * References from the template name that `render_template(...)` is called with to the template file: looked up in the module's
 * template folders, else in the `templates` folder beside the calling file.
 */
class FlaskReferenceProvider : PsiReferenceProvider() {
  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
    val literal = element as? PyStringLiteralExpression ?: return PsiReference.EMPTY_ARRAY
    val call = (literal.parent as? PyArgumentList)?.parent as? PyCallExpression ?: return PsiReference.EMPTY_ARRAY
    // Only the first positional argument of a call named render_template qualifies; other strings
    // get no reference.
    if (call.callee?.name != "render_template" || call.arguments.firstOrNull() != literal) return PsiReference.EMPTY_ARRAY
    return arrayOf(TemplateReference(literal))
  }

  private class TemplateReference(private val literal: PyStringLiteralExpression) : PsiReference {
    override fun getElement(): PsiElement = literal
    /**
     * The range covers the string's value inside the quotes, and the canonical text is that
     * unquoted value.
     */
    override fun getRangeInElement(): TextRange = literal.stringValueTextRange
    override fun getCanonicalText(): String = literal.stringValue
    override fun isSoft(): Boolean = false
    override fun isReferenceTo(element: PsiElement): Boolean = element == resolve()
    /**
     * Rename and rebind always throw IncorrectOperationException, so the literal is never
     * rewritten through this reference.
     */
    override fun handleElementRename(newElementName: String): PsiElement = throw IncorrectOperationException("read-only")
    override fun bindToElement(element: PsiElement): PsiElement = throw IncorrectOperationException("read-only")

    override fun resolve(): PsiElement? {
      val name = literal.stringValue
      val module = ModuleUtilCore.findModuleForPsiElement(literal)
      val folders: List<VirtualFile> = module?.let { TemplatesService.getInstance(it).templateFolders }.orEmpty().ifEmpty {
        // Example: app/views.py calling render_template("admin/index.html") in a module without
        // template folders resolves to app/templates/admin/index.html.
        listOfNotNull(literal.containingFile.virtualFile?.parent?.findChild("templates"))
      }
      val file = folders.firstNotNullOfOrNull { it.findFileByRelativePath(name) } ?: return null
      return PsiManager.getInstance(literal.project).findFile(file)
    }
  }
}

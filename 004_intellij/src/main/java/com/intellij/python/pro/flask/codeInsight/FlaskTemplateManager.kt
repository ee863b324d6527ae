/*
 * Finds usages of a template by scanning files on disk. templateNames turns the template's path
 * into the names it can be rendered by. Every .py file under the project base path, outside
 * /.venv/, is then parsed. Its string literals are kept when their value is one of those names and
 * isRenderTemplateName accepts them.
 */
package com.intellij.python.pro.flask.codeInsight

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.util.PsiTreeUtil
import com.jetbrains.python.psi.PyArgumentList
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyStringLiteralExpression
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.extension
import kotlin.io.path.isRegularFile

/**
 * Finds where Flask renders a template: the `render_template("name", ...)` calls of the project's Python files whose template name is the
 * template's path below a `templates` folder.
 */
object FlaskTemplateManager {
  @JvmStatic
  fun findTemplateReferences(template: PsiFile): List<PyStringLiteralExpression> {
    val names = templateNames(template)
    // A template outside any templates folder, or a project without a base path, has no
    // references.
    if (names.isEmpty()) return emptyList()
    val base = template.project.basePath ?: return emptyList()
    val psiManager = PsiManager.getInstance(template.project)
    val files = Files.walk(Path.of(base)).use { paths ->
      paths.filter { it.isRegularFile() && it.extension == "py" && !it.toString().contains("/.venv/") }.toList()
    }
    return files.flatMap { path ->
      val vFile = com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByPath(path.toString()) ?: return@flatMap emptyList()
      val file = psiManager.findFile(vFile) ?: return@flatMap emptyList()
      PsiTreeUtil.findChildrenOfType(file, PyStringLiteralExpression::class.java).filter { it.stringValue in names && isRenderTemplateName(it) }
    }
  }

  /** The names a template is rendered by: its path below each `templates` folder above it. */
  private fun templateNames(template: PsiFile): Set<String> {
    val path = template.virtualFile?.path ?: return emptySet()
    val parts = path.split('/')
    // Example: /p/app/templates/admin/index.html gives {admin/index.html}, while
    // /p/templates/x/templates/a.html gives both x/templates/a.html and a.html.
    return parts.indices.filter { parts[it] == "templates" }.map { parts.drop(it + 1).joinToString("/") }.filter { it.isNotEmpty() }.toSet()
  }

  private fun isRenderTemplateName(literal: PsiElement): Boolean {
    // The literal must sit directly in the call's argument list and be its first argument, so a
    // keyword argument does not match.
    val call = (literal.parent as? PyArgumentList)?.parent as? PyCallExpression ?: return false
    return call.callee?.name == "render_template" && call.arguments.firstOrNull() == literal
  }
}

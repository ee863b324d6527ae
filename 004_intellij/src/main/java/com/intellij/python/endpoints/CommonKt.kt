/*
 * Helpers for Python endpoint support: they resolve smart pointers to PSI elements, check whether
 * a package is installed in any module's Python SDK, format URL paths and find their shared tail,
 * and read string arguments from call expressions.
 */
package com.intellij.python.endpoints

import com.intellij.microservices.url.UrlPath
import com.intellij.openapi.Disposable
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import com.jetbrains.python.packaging.management.PythonPackageManager
import com.jetbrains.python.packaging.management.getInstalledPackageSnapshot
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyDecorator
import com.jetbrains.python.psi.PyStringLiteralExpression
import com.jetbrains.python.psi.PyUtil
import com.jetbrains.python.sdk.getPythonSdk

/**
 * Null when the pointer itself is null or no longer resolves to an element.
 */
fun SmartPsiElementPointer<PsiElement>?.getNavigationElement(): PsiElement? {
  return this?.element
}
/**
 * A decorator is replaced by its target; every other element passes through unchanged.
 */
fun SmartPsiElementPointer<PsiElement>?.getDocumentationElement(): PsiElement? =
  getNavigationElement().let { if (it is PyDecorator) it.target else it }

/**
 * Checks the Python SDKs of all modules, skipping disposed SDKs.
 */
fun Project.packageInstalledForAnyModule(packageName: String): Boolean {
  // Modules without a Python SDK are dropped, and any stops at the first SDK whose snapshot
  // contains the package; a project with no modules gives false.
  return ModuleManager.getInstance(this)
    .modules
    .asSequence()
    .mapNotNull { it.getPythonSdk() }
    .filterNot { it is Disposable && Disposer.isDisposed(it) }
    .any { PythonPackageManager.forSdk(this, it).getInstalledPackageSnapshot(packageName) != null }
}

fun UrlPath.toStringWithLeadingSlash() = "/" + getPresentation(UrlPath.FULL_PATH_VARIABLE_PRESENTATION)

/**
 * Needs a non-empty collection, since reduce throws on empty. For example, "/api/users" and
 * "/v2/users" share "/users", giving "users"; "/user" and "/superuser" share "user" with no slash,
 * giving "".
 */
fun Collection<UrlPath>.getCommonSuffixPath(): String =
  map { it.toStringWithLeadingSlash() }
    .reduce { common, path -> common.commonSuffixWith(path) }
    .substringAfter("/", "")

/**
 * With no index, only the keyword is looked up; otherwise the positional or keyword argument is
 * used only if it is a string literal, else null.
 */
fun PyCallExpression.resolveStringArgument(index: Int? = null, keyword: String): String? =
  if (index == null) {
    PyUtil.getKeywordArgumentString(this, keyword)
  }
  else {
    getArgument(index, keyword, PyStringLiteralExpression::class.java)?.stringValue
  }

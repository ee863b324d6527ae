/*
 * Decides whether a Python target or call creates a Flask router, and whether that router is a
 * root app or a blueprint. smartResolve works from an already inferred type. dumbResolve looks
 * only at the call's callee, so it needs no type inference.
 */
package com.intellij.python.pro.flask.endpoints

import com.intellij.python.endpoints.Router
import com.intellij.python.endpoints.RouterResolver
import com.intellij.python.endpoints.toPsiFileAnchor
import com.intellij.python.pro.flask.FlaskFQNamesProvider
import com.jetbrains.python.nameResolver.NameResolverTools
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyTargetExpression
import com.jetbrains.python.psi.PyUtil
import com.jetbrains.python.psi.types.PyClassType
import com.jetbrains.python.psi.types.PyType

internal object FlaskRouterResolver : RouterResolver {
  override fun smartResolve(
    pyTargetExpression: PyTargetExpression,
    type: PyType?,
  ): Router? {
    val typeClassQualifiedName = (type as? PyClassType)?.classQName
    // Class names in FLASK_CLASS give a root router and names in BLUEPRINT give a non-root one. A
    // null type, a type that is not a class, or any other class gives null, and then no router is
    // built.
    val isRoot = when (typeClassQualifiedName) {
      in FlaskFQNamesProvider.FLASK_CLASS.names -> true
      in FlaskFQNamesProvider.BLUEPRINT.names -> false
      else -> null
    }
    // This path reads no url_prefix. For example, a Blueprint-typed variable created with
    // url_prefix="/api" still gets "" here.
    val mountPath = ""
    return isRoot?.let { Router(defaultMountPath = mountPath, root = isRoot, psiFileAnchor = pyTargetExpression.toPsiFileAnchor()) }
  }

  override fun dumbResolve(pyCallExpression: PyCallExpression): Router? = when {
    NameResolverTools.isCalleeShortCut(pyCallExpression, FlaskFQNamesProvider.FLASK_CLASS) -> Router(
      root = true,
      psiFileAnchor = pyCallExpression.toPsiFileAnchor())
    // A Blueprint call takes its url_prefix keyword string as the mount path, or "" when none is
    // found. The fields left out in both branches take Router's defaults.
    NameResolverTools.isCalleeShortCut(pyCallExpression, FlaskFQNamesProvider.BLUEPRINT) -> Router(
      defaultMountPath = PyUtil.getKeywordArgumentString(pyCallExpression, "url_prefix").orEmpty(),
      psiFileAnchor = pyCallExpression.toPsiFileAnchor())
    else -> null
  }
}

/*
 * Recognises FastAPI applications and APIRouter instances as routers, either from the inferred
 * type of an assignment target or from the callee of a constructor call. An application becomes a
 * root router; an APIRouter becomes a non-root one.
 */
package com.intellij.python.pro.fastapi.endpoints

import com.intellij.python.endpoints.Router
import com.intellij.python.endpoints.RouterResolver
import com.intellij.python.endpoints.toPsiFileAnchor
import com.intellij.python.pro.fastapi.FastApiFQNamesProvider.API_ROUTER
import com.intellij.python.pro.fastapi.FastApiFQNamesProvider.FASTAPI
import com.jetbrains.python.nameResolver.NameResolverTools
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyTargetExpression
import com.jetbrains.python.psi.PyUtil
import com.jetbrains.python.psi.types.PyClassType
import com.jetbrains.python.psi.types.PyType

object FastApiRouterResolver: RouterResolver {
  override fun smartResolve(pyTargetExpression: PyTargetExpression, type: PyType?): Router? {
    val classQName = (type as? PyClassType)?.classQName
    // Gives true for FASTAPI class names and false for API_ROUTER names. It gives null for any
    // other or missing type, which ends resolution with no router.
    val root = when (classQName) {
      in FASTAPI.names -> true
      in API_ROUTER.names -> false
      else -> null
    }
    return root?.let {
      // Only the type is examined here, so the prefix is always empty, even for an APIRouter.
      Router(
        prefixPath = "",
        root = root,
        psiFileAnchor = pyTargetExpression.toPsiFileAnchor(),
      )
    }
  }

  override fun dumbResolve(pyCallExpression: PyCallExpression): Router? {
    // FASTAPI is tested first, and a match yields a root router.
    if (NameResolverTools.isCalleeShortCut(pyCallExpression, FASTAPI)) {
      return Router(
        root = true,
        psiFileAnchor = pyCallExpression.toPsiFileAnchor()
      )
    }
    if (NameResolverTools.isCalleeShortCut(pyCallExpression, API_ROUTER)) {
      // APIRouter(prefix="/items") gives "/items"; with no usable prefix keyword the prefix is
      // empty.
      val prefix = PyUtil.getKeywordArgumentString(pyCallExpression, "prefix") ?: ""
      return Router(
        prefixPath = prefix,
        psiFileAnchor = pyCallExpression.toPsiFileAnchor()
      )
    }
    return null
  }


}

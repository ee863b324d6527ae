/*
 * Collects FastAPI routing facts for the object identified by an ObjectUID: route decorators
 * become HTTP handlers, and include_router and mount calls become router attachments that point at
 * another known variable. The base visitor drives visitPyCallExpression and visitPyDecorator, and
 * every path records into the shared builder. A referenced router or app is looked up only by the
 * first component of its name in the constructor's variables map. Anything missing from that map,
 * or without an objectUID, is silently skipped.
 */
package com.intellij.python.pro.fastapi.endpoints

import com.intellij.microservices.url.UrlConstants
import com.intellij.python.endpoints.HttpHandler
import com.intellij.python.endpoints.ObjectUID
import com.intellij.python.endpoints.RouterAttachment
import com.intellij.python.endpoints.Variable
import com.intellij.python.endpoints.VariablesCallsVisitor
import com.intellij.python.endpoints.resolveStringArgument
import com.intellij.python.endpoints.toPsiFileAnchor
import com.intellij.python.pro.fastapi.FastApiFQNamesProvider
import com.jetbrains.python.nameResolver.NameResolverTools
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyDecorator
import com.jetbrains.python.psi.PyElement
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.PySequenceExpression
import com.jetbrains.python.psi.impl.PyPsiUtils
import java.util.Locale

class FastApiVariablesCallsVisitor(variables: Map<String, Variable>) : VariablesCallsVisitor(variables) {

  /**
   * Handles include_router. For app.include_router(api.router, prefix="/v1") the lookup key is
   * "api", objectContext is "router" and the prefix is "/v1". The prefix is empty when no prefix
   * keyword resolves.
   */
  private fun onIncludeRouter(objectUID: ObjectUID, node: PyCallExpression) {
    val router = node.getArgument(0, "router", PyReferenceExpression::class.java) ?: return
    val name = router.asQualifiedName() ?: return
    val variable = variables[name.firstComponent] ?: return
    val refObjectUID = variable.objectUID ?: return

    val prefix = node.resolveStringArgument(keyword = "prefix") ?: ""

    val attachment = RouterAttachment(
      definitionAnchor = router.toPsiFileAnchor(),
      referenceAnchor = router.toPsiFileAnchor(),
      urlPathPrefix = prefix,
      objectUID = refObjectUID,
      objectContext = name.removeHead(1).toString(),
    )

    builder.addAttachment(objectUID, attachment)
  }


  /**
   * Handles mount. The mounted object is the second positional or app argument, either a reference
   * itself or a call whose first or app argument is a reference. For example, mount("/sub",
   * sub_app) attaches sub_app under "/sub".
   */
  private fun onMountApp(objectUID: ObjectUID, node: PyCallExpression) {
    val mountedObject = node.getArgument(1, "app", PyElement::class.java) ?: return
    val app = mountedObject as? PyReferenceExpression
              ?: (mountedObject as? PyCallExpression)
                ?.getArgument(0, "app", PyReferenceExpression::class.java)
              ?: return
    val name = app.asQualifiedName() ?: return
    val variable = variables[name.firstComponent] ?: return
    val refObjectUID = variable.objectUID ?: return

    val path = node.resolveStringArgument(0, "path") ?: ""

    val attachment = RouterAttachment(
      definitionAnchor = app.toPsiFileAnchor(),
      referenceAnchor = app.toPsiFileAnchor(),
      urlPathPrefix = path,
      objectUID = refObjectUID,
      objectContext = name.removeHead(1).toString()
    )

    builder.addAttachment(objectUID, attachment)
  }


  /**
   * A decorator whose path argument does not resolve to a string produces no handler.
   */
  private fun onHttpHandler(objectUID: ObjectUID, node: PyDecorator, httpMethods: List<String>) {
    val path = node.resolveStringArgument(0, "path") ?: return
    val httpHandler = HttpHandler(path, httpMethods, node.toPsiFileAnchor())

    builder.addHttpHandler(objectUID, httpHandler)
  }

  override fun visitPyCallExpression(node: PyCallExpression, objectUID: ObjectUID) {
    when {
      NameResolverTools.isCalleeShortCut(node, FastApiFQNamesProvider.INCLUDE_ROUTER) -> onIncludeRouter(objectUID, node)
      NameResolverTools.isCalleeShortCut(node, FastApiFQNamesProvider.MOUNT) -> onMountApp(objectUID, node)
    }
  }

  override fun visitPyDecorator(node: PyDecorator, objectUID: ObjectUID) {
    val callee = node.callee ?: return
    val methodName = callee.name ?: return

    // For api_route the methods keyword supplies the list: non-string items are dropped, and the
    // list is empty when the keyword is absent or not a sequence. Otherwise the decorator name
    // must itself be an HTTP method, so get gives [GET]; any other name returns early.
    val httpMethods =
      if (methodName in FastApiFQNamesProvider.API_ROUTE.names) {
        (node.getKeywordArgument("methods") as? PySequenceExpression)
          ?.elements
          ?.mapNotNull { PyPsiUtils.strValue(it) }
        ?: emptyList()
      }
      else {
        methodName
          .uppercase(Locale.ROOT)
          .takeIf { it in UrlConstants.HTTP_METHODS }
          ?.let(::listOf)
      } ?: return

    onHttpHandler(objectUID, node, httpMethods)
  }
}

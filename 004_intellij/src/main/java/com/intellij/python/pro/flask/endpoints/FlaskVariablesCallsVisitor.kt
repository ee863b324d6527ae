/*
 * Finds the Flask routing constructs inside a tracked object's scope and records them with the
 * inherited builder under that object's `ObjectUID`. Python calls are matched against the
 * register-blueprint and add-url-rule names, and decorators against the endpoint, route and
 * HTTP-method names. A blueprint registration becomes a `RouterAttachment`. It points back to the
 * object that the blueprint variable holds, looked up in the `variables` map. Routes and URL rules
 * become `HttpHandler`s, and endpoint decorators become named references. If a required argument
 * can't be resolved, each handler returns and records nothing.
 */
package com.intellij.python.pro.flask.endpoints

import com.intellij.microservices.url.UrlConstants
import com.intellij.python.endpoints.HttpHandler
import com.intellij.python.endpoints.ObjectUID
import com.intellij.python.endpoints.RouterAttachment
import com.intellij.python.endpoints.Variable
import com.intellij.python.endpoints.VariablesCallsVisitor
import com.intellij.python.endpoints.resolveStringArgument
import com.intellij.python.endpoints.toPsiFileAnchor
import com.intellij.python.pro.flask.FlaskFQNamesProvider
import com.jetbrains.python.nameResolver.NameResolverTools
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyDecorator
import com.jetbrains.python.psi.PyReferenceExpression

class FlaskVariablesCallsVisitor(variables: Map<String, Variable>) : VariablesCallsVisitor(variables) {
  override fun visitPyCallExpression(node: PyCallExpression, objectUID: ObjectUID) {
    when {
      NameResolverTools.isCalleeShortCut(node, FlaskFQNamesProvider.REGISTER_BLUEPRINT) -> {
        onRegisterBlueprint(objectUID, node)
      }
      NameResolverTools.isCalleeShortCut(node, FlaskFQNamesProvider.ADD_URL_RULE) -> {
        onAddUrlRule(objectUID, node)
      }
    }
  }

  private fun onRegisterBlueprint(objectUID: ObjectUID, node: PyCallExpression) {
    // The blueprint must be a plain reference, passed first or as `blueprint=`. An inline
    // expression such as a constructor call is skipped.
    val blueprint = node.getArgument(0, "blueprint", PyReferenceExpression::class.java) ?: return
    val refName = blueprint.asQualifiedName() ?: return
    // For `app.register_blueprint(bp.api)`, `bp` is looked up among the known variables and `api`
    // becomes the context string. A name that isn't a known variable records nothing.
    val refObjectUID = variables[refName.firstComponent]?.objectUID ?: return
    val refObjectContext = refName.removeHead(1).toString()
    // If there is no resolvable `url_prefix`, the attachment gets an empty prefix.
    val prefix = node.resolveStringArgument(keyword = "url_prefix") ?: ""

    val routerAttachment = RouterAttachment(node.toPsiFileAnchor(), blueprint.toPsiFileAnchor(), prefix, refObjectUID, refObjectContext)
    builder.addAttachment(objectUID, routerAttachment)
  }

  override fun visitPyDecorator(node: PyDecorator, objectUID: ObjectUID) {
    when {
      NameResolverTools.isCalleeShortCut(node, FlaskFQNamesProvider.ENDPOINT) -> {
        onEndpoint(objectUID, node)
      }
      NameResolverTools.isCalleeShortCut(node, FlaskFQNamesProvider.ROUTE) -> {
        // Takes the methods from the `methods=` keyword, or defaults to GET.
        onRoute(objectUID, node, RuleOptions(node).methods())
      }
      else -> {
        // Decorators named after an HTTP method, e.g. @app.get("/path"), on non-async functions
        if (node.target?.isAsync != false) return
        // For example, `@bp.post` yields "POST". A callee name that isn't an HTTP method is
        // ignored.
        val httpMethod = node.callee?.name?.uppercase()?.takeIf { it in UrlConstants.HTTP_METHODS } ?: return
        onRoute(objectUID, node, listOf(httpMethod))
      }
    }
  }

  private fun onRoute(objectUID: ObjectUID, node: PyDecorator, httpMethods: List<String>) {
    // The rule is the first positional argument or `rule=`. If it is not a resolvable string, no
    // handler is added.
    val rule = node.resolveStringArgument(0, "rule") ?: return

    val anchor = node.toPsiFileAnchor()
    val httpHandler = HttpHandler(rule, httpMethods, anchor)

    builder.addHttpHandler(objectUID, httpHandler)
  }

  private fun onEndpoint(objectUID: ObjectUID, node: PyDecorator) {
    val endpoint = node.resolveStringArgument(0, "endpoint") ?: return
    val target = node.target ?: return

    // Maps the endpoint name to the decorated function.
    builder.addNamedReference(objectUID, endpoint, target.toPsiFileAnchor())
  }

  private fun onAddUrlRule(objectUID: ObjectUID, node: PyCallExpression) {
    val rule = node.resolveStringArgument(0, "rule") ?: return

    val viewFunc = node.getArgument(2, "view_func", PyReferenceExpression::class.java)
    // If no endpoint is given, it falls back to the view function's name. For example,
    // `add_url_rule("/x", view_func=index)` gets the endpoint "index". With neither, it stays
    // null.
    val endpoint = node.resolveStringArgument(1, "endpoint") ?: viewFunc?.name
    val httpMethods = RuleOptions(node).methods()

    // This handler anchors to the call itself and optionally to the view function, not to a
    // decorator.
    val httpHandler = HttpHandler(node.toPsiFileAnchor(), viewFunc?.toPsiFileAnchor(), endpoint, rule, httpMethods)

    builder.addHttpHandler(objectUID, httpHandler)
  }
}

/*
 * Collects a Python file's top-level variables and functions as candidate Flask apps, and keeps
 * only those whose type, or whose return type for a function, is Flask or a subclass of it.
 */
package com.intellij.python.pro.flask.runServer

import com.intellij.python.pro.flask.FlaskFQNamesProvider
import com.jetbrains.python.extensions.inherits
import com.jetbrains.python.extensions.isNameMatches
import com.jetbrains.python.psi.PyCallable
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyFunction
import com.jetbrains.python.psi.types.PyClassType
import com.jetbrains.python.psi.types.TypeEvalContext

private fun isTargetResolvesToFlask(target: FlaskAppTarget, context: TypeEvalContext): Boolean {
  // A target whose pointer no longer resolves is rejected.
  val element = target.element ?: return false
  // Functions are judged by their return type, so a factory returning a Flask instance counts; any
  // type that is not a class type is rejected.
  val type = (if (element is PyFunction) context.getReturnType(element as PyCallable) else context.getType(element)) as? PyClassType ?: return false
  val pyClass = type.pyClass
  return FlaskFQNamesProvider.FLASK_CLASS.isNameMatches(pyClass) || pyClass.inherits(context, FlaskFQNamesProvider.FLASK_CLASS)
}

fun PyFile.getFlaskApps(context: TypeEvalContext): List<FlaskAppTarget> {
  val targets = mutableListOf<FlaskAppTarget>()
  for (target in topLevelAttributes) {
    val name = target.name ?: continue
    // Only these names are marked auto-detectable; every other named attribute is still a
    // candidate.
    val autoDetectable = name in setOf("app", "application")
    targets.add(FlaskAppTarget(autoDetectable, name, target))
  }

  for (func in topLevelFunctions) {
    val name = func.name ?: continue
    val autoDetectable = name in setOf("create_app", "make_app")
    targets.add(FlaskAppTarget(autoDetectable, name, func))
  }

  // The result lists attributes first, then functions, each in the order the file gives.
  return targets.filter { isTargetResolvesToFlask(it, context) }
}

/*
 * Finds the module-level variable that holds a FastAPI application and lists the class names that
 * count as an app or router. The plain lookup compares each attribute's callee name with two fixed
 * spellings. The resolve variant runs type evaluation only when that finds nothing.
 */
package com.intellij.python.pro.fastapi

import com.intellij.psi.util.QualifiedName
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyTargetExpression
import com.jetbrains.python.psi.types.TypeEvalContext

val fastApiRouteNames = listOf("fastapi.applications.FastAPI",
                               "fastapi.routing.APIRouter"
)

/**
 * Only these two spellings match, so a callee imported under an alias is missed here and left to
 * the type-based fallback.
 */
private val fastApiQNames = listOf(QualifiedName.fromComponents("FastAPI"),
                                   QualifiedName.fromComponents("fastapi", "FastAPI")
)

fun PyFile.findFastApiApplication(): PyTargetExpression? = topLevelAttributes.firstOrNull {
  it.calleeName in fastApiQNames
}

// Falls back to matching top-level attributes by their inferred type name
fun PyFile.findFastApiApplicationWithResolve(): PyTargetExpression? = findFastApiApplication() ?: run {
  val context = TypeEvalContext.userInitiated(project, this)
  val fastApiNames = fastApiQNames.map { it.toString() }
  topLevelAttributes.firstOrNull {
    // A null type gives a null name, which is never in the list, so attributes of unknown type are
    // skipped.
    context.getType(it)?.name.let { it in fastApiNames }
  }
}

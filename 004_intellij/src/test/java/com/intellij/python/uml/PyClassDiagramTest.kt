package com.intellij.python.uml

import com.intellij.diagram.DiagramProvider
import com.intellij.openapi.project.Project
import com.jetbrains.python.psi.PyClass
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.DiagramKind
import standin.ProjectImpl
import java.lang.reflect.Proxy
import java.nio.file.Path

class PyClassDiagramTest {
  @TempDir lateinit var dir: Path

  /** A class as the parser would give it: a name in module `shapes`, its bases. */
  private fun pyClass(project: Project, name: String, vararg bases: PyClass): PyClass =
    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PyClass::class.java)) { proxy, m, args ->
      when (m.name) {
        "getName" -> name
        "getQualifiedName" -> "shapes.$name"
        "getProject" -> project
        "isValid" -> true
        "getSuperClasses" -> arrayOf(*bases)
        "getAncestorClasses" -> bases.flatMap { listOf(it) + it.getAncestorClasses(null) }
        "equals" -> proxy === args[0]
        "hashCode" -> System.identityHashCode(proxy)
        "toString" -> name
        else -> when {
          m.returnType.isArray -> java.lang.reflect.Array.newInstance(m.returnType.componentType, 0)
          m.returnType == List::class.java -> emptyList<Any>()
          m.returnType == Boolean::class.javaPrimitiveType -> false
          else -> null
        }
      }
    } as PyClass

  @Test
  fun `Y10 class diagram shows the class, its ancestors and the subclass edges`() {
    val project = ProjectImpl.open(dir)
    val shape = pyClass(project, "Shape")
    val polygon = pyClass(project, "Polygon", shape)
    val square = pyClass(project, "Square", polygon)

    val provider = DiagramProvider.findByID<PyClass>("Python")!!
    val model = provider.createDataModel(project, square, null, null)
    model.refreshDataModel()

    assertEquals("""
      diagram Python (Python Class Diagram): 3 nodes, 2 edges
        edge Polygon -> Shape (REALIZATION)
        edge Square -> Polygon (REALIZATION)
        node shapes.Polygon
        node shapes.Shape
        node shapes.Square
    """.trimIndent(), DiagramKind.describe(provider, model).lines().let { l -> (listOf(l[0]) + l.drop(1).filter { it.isNotBlank() }.sorted()).joinToString("\n") })
  }
}

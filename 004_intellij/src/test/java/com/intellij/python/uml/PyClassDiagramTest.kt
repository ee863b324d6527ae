/*
 * Launches the "Python" class diagram on a Cython file and checks the printed node list. It
 * asserts the node and edge counts and each class's line with the methods shown after the colon.
 */
package com.intellij.python.uml

import com.intellij.scientific.py.tables.launch
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class PyClassDiagramTest {
  @TempDir lateinit var dir: Path

  // A .py file's classes are the host's to parse; Cython's own parser builds classes (PyClass) from a .pyx file, so the diagram is drawn
  // from those. Base classes are Python expressions (the host's), so no subclass edges are drawn here.
  @Test
  fun `Y10 class diagram of a file shows its classes and their members`() {
    // Only the methods of each class are printed. The fields `scale` and `sides` appear on no node
    // line.
    Files.writeString(dir.resolve("shapes.pyx"), """
      cdef class Shape:
          cdef public double scale
          cpdef double area(self):
              return 0

      cdef class Polygon(Shape):
          cdef int sides

      cdef class Square(Polygon):
          cpdef double area(self):
              return self.side ** 2
          cpdef double diagonal(self, double factor):
              return 0
    """.trimIndent() + "\n")
    val (code, out) = launch(dir, "diagram", "Python", "shapes.pyx")
    assertEquals(0, code)
    val lines = out.trim().lines()
    assertEquals("diagram Python (Python Class Diagram): 3 nodes, 0 edges", lines[0])
    // Square lists its own `area` next to `diagonal`, while Polygon declares no methods and prints
    // a bare name.
    assertEquals(listOf("  node Polygon", "  node Shape: area(self)", "  node Square: area(self), diagonal(self, double factor)"), lines.drop(1).sorted())
  }
}

package com.intellij.python.uml

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path

class PyClassDiagramTest {
  @TempDir lateinit var dir: Path

  @Test
  fun `Y10 class diagram of a file shows its classes, their members and the subclass edges`() {
    Files.writeString(dir.resolve("shapes.py"), """
      class Shape:
          def area(self):
              return 0

      class Polygon(Shape):
          sides = 0

      class Square(Polygon):
          def area(self):
              return self.side ** 2
    """.trimIndent() + "\n")
    val out = ByteArrayOutputStream()
    val old = System.out
    System.setOut(PrintStream(out, true))
    try {
      assertEquals(0, Launcher.launch(dir, "diagram", "Python", listOf("shapes.py")))
    }
    finally {
      System.setOut(old)
    }
    val lines = out.toString().trim().lines()
    assertEquals("diagram Python (Python Class Diagram): 3 nodes, 2 edges", lines[0])
    assertEquals(listOf("  edge Polygon -> Shape (REALIZATION)", "  edge Square -> Polygon (REALIZATION)",
                        "  node Polygon: sides", "  node Shape: area(self)", "  node Square: area(self)"), lines.drop(1).sorted())
  }
}

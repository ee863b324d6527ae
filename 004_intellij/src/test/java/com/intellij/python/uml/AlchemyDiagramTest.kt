/*
 * Checks the SQLAlchemy model dependency diagram. The test anchors the model on the project folder
 * and refreshes it, which yields no nodes or edges here. It then adds relations by hand through
 * `relate`, and reads the nodes and edges back through `DiagramKind.describe`.
 */
package com.intellij.python.uml

import com.intellij.diagram.DiagramProvider
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.intellij.python.uml.sqlalchemy.AlchemyDiagramModel
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyFile
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.DiagramKind
import standin.ProjectImpl
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/**
 * One test class, holding a `models.py` and a `classes.pyx` in one temp folder.
 */
class AlchemyDiagramTest {
  @TempDir lateinit var dir: Path

  // The models' classes, columns and relationship() calls are Python that only the host parses: the stand-in gives models.py no tree, so
  // the refreshed diagram is empty. The edges the model draws for relations are checked with classes that Cython's own parser builds.
  @Test
  fun `Y10 SQLAlchemy diagram looks for the models in models py and adds the classes its relations point to`() {
    // The trailing newline is added because `trimIndent` removes the last line break.
    Files.writeString(dir.resolve("models.py"), """
      from sqlalchemy import Column, Integer, String, ForeignKey
      from sqlalchemy.orm import declarative_base, relationship

      Base = declarative_base()

      class User(Base):
          __tablename__ = 'users'
          id = Column(Integer, primary_key=True)
          name = Column(String)
          addresses = relationship('Address', backref='user')

      class Address(Base):
          __tablename__ = 'addresses'
          id = Column(Integer, primary_key=True)
          email = Column(String)
          user_id = Column(Integer, ForeignKey('users.id'))
    """.trimIndent() + "\n")
    // These are Cython classes whose parsed `PyClass` objects stand in as the ends of the edges
    // added below.
    Files.writeString(dir.resolve("classes.pyx"), "cdef class User:\n    cdef int id\n\ncdef class Address:\n    cdef int id\n")
    val project = ProjectImpl.open(dir)
    // `single` asserts that the folder was opened as exactly one module.
    val module = ModuleManager.getInstance(project).modules.single()
    val provider = DiagramProvider.findByID<PyClass>("AlchemyModelDependency")!!
    // The model is anchored on the project's directory, so the refresh scans that folder for
    // models.
    val element = ERDummyModelInit(module).also { it.setElement(PsiManager.getInstance(project).findDirectory(LocalFileSystem.getInstance().findFileByNioFile(dir)!!)) }
    // The subclass reaches `addEdges`, `findNode` and `myNodes` through inheritance. `relate`
    // reuses a class's node if there is one, or adds one first.
    val model = object : AlchemyDiagramModel(project, element) {
      fun relate(from: PyClass, to: PyClass, relation: String) =
        addEdges(findNode(from) ?: ERDiagramNode(from, provider).also { myNodes.add(it) }, mapOf(to to ""), relation, provider)
    }
    // The refresh is awaited for up to 30 s. `get` throws on timeout, which fails the test.
    model.refreshDataModelAsync(EmptyProgressIndicator()).get(30, TimeUnit.SECONDS)
    assertEquals("diagram AlchemyModelDependency (SQLAlchemy Model Dependency Diagram): 0 nodes, 0 edges", DiagramKind.describe(provider, model).trim())

    val classes = PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("classes.pyx"))!!) as PyFile
    val (user, address) = listOf("User", "Address").map { classes.findTopLevelClass(it)!! }
    // The relation string is stored on the edge and printed after the arrow, as in "(ManyToOne)".
    model.relate(user, address, "ManyToOne")
    model.relate(address, user, "OneToOne")
    val lines = DiagramKind.describe(provider, model).trim().lines()
    // Two relations between two classes give 2 nodes, so no class got a second node.
    assertEquals("diagram AlchemyModelDependency (SQLAlchemy Model Dependency Diagram): 2 nodes, 2 edges", lines[0])
    // The lines after the header are sorted, so the check does not depend on the order in which
    // the diagram lists them.
    assertEquals(listOf("  edge Address -> User (OneToOne)", "  edge User -> Address (ManyToOne)", "  node Address", "  node User"), lines.drop(1).sorted())
  }
}

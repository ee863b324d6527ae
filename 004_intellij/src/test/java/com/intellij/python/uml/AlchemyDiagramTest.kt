package com.intellij.python.uml

import com.intellij.diagram.DiagramProvider
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.jetbrains.python.psi.PyClass
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.DiagramKind
import standin.ProjectImpl
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

class AlchemyDiagramTest {
  @TempDir lateinit var dir: Path

  @Test
  fun `Y10 SQLAlchemy diagram shows the models of models py, their columns and relations`() {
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
    val project = ProjectImpl.open(dir)
    val module = ModuleManager.getInstance(project).modules.single()
    val provider = DiagramProvider.findByID<PyClass>("AlchemyModelDependency")!!
    val element = ERDummyModelInit(module).also { it.setElement(PsiManager.getInstance(project).findDirectory(LocalFileSystem.getInstance().findFileByNioFile(dir)!!)) }
    val model = provider.createDataModel(project, element, null, null)
    model.refreshDataModelAsync(EmptyProgressIndicator()).get(30, TimeUnit.SECONDS)
    val lines = DiagramKind.describe(provider, model).trim().lines()
    assertEquals("diagram AlchemyModelDependency (SQLAlchemy Model Dependency Diagram): 2 nodes, 1 edges", lines[0])
    assertEquals(listOf("  edge User -> Address (ManyToOne)", "  node Address: email, id, user_id", "  node User: Address, id, name"),
                 lines.drop(1).sorted())
  }
}

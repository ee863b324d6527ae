/*
 * Opens a .pyx file in a ProjectImpl project and queries PySpecificHasher directly on PSI nodes
 * found by type. It checks assignment hashes, node costs, an import's children, string-literal
 * hashing under DISTINGUISH_LITERALS, and function equality under DISTINGUISH_VARIABLES. The
 * settings object is the one returned by getInstance, and the test changes its flags in place, so
 * each assertion depends on the flags set just before it.
 */
package com.intellij.python.pro.duplocator

import com.intellij.dupLocator.treeHash.FragmentsCollector
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.intellij.psi.util.PsiTreeUtil
import com.jetbrains.python.psi.PyAssignmentStatement
import com.jetbrains.python.psi.PyFunction
import com.jetbrains.python.psi.PyImportStatementBase
import com.jetbrains.python.psi.PyStatementList
import com.jetbrains.python.psi.PyStringLiteralExpression
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.nio.file.Files
import java.nio.file.Path

/**
 * Y19: Python duplicate hashing. A .py file's tree is the host's to parse, so the hashing of whole files isn't followed here; the part's
 * rules are checked on the nodes that Cython's own parser builds: assignments, statement lists, imports and string literals.
 */
class PyDuplicateHashingTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `assignments hash alike, blocks and imports weigh nothing, imports have no children, strings hash by value`() {
    // The two assignments differ in type, name and value yet must hash alike. "a.h" and 'a.h' are
    // the same value in different quotes, "b.h" a different one, and the last two blocks both
    // declare k(int) with an unnamed parameter.
    Files.writeString(dir.resolve("m.pyx"), """
      |cimport os
      |cdef int s = 1
      |cdef double t = w
      |cdef extern from "a.h":
      |    int f()
      |cdef extern from 'a.h':
      |    int g()
      |cdef extern from "b.h":
      |    int h()
      |cdef extern from "c.h":
      |    int k(int)
      |cdef extern from "d.h":
      |    int k(int)
      |""".trimMargin())
    val project = ProjectImpl.open(dir)
    val file = PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("m.pyx"))!!)!!
    val settings = PyDuplocatorSettings.getInstance()
    // The collector drops every fragment, so only the direct queries below matter.
    val hasher = PySpecificHasher(settings, FragmentsCollector { _, _, _ -> }, false)

    // The destructuring takes the first two assignments and fails if there are fewer.
    val (first, second) = PsiTreeUtil.findChildrenOfType(file, PyAssignmentStatement::class.java).toList()
    assertEquals(hasher.getNodeHash(first), hasher.getNodeHash(second))
    val import = PsiTreeUtil.findChildOfType(file, PyImportStatementBase::class.java)!!
    assertEquals(0, hasher.getNodeCost(import))
    assertEquals(emptyList<Any>(), hasher.getNodeChildren(import))
    assertEquals(0, hasher.getNodeCost(PsiTreeUtil.findChildOfType(file, PyStatementList::class.java)!!))
    assertEquals(1, hasher.getNodeCost(first))

    // The literals come in document order: "a.h", 'a.h', "b.h"; "c.h" and "d.h" are left out.
    val (a, a2, b) = PsiTreeUtil.findChildrenOfType(file, PyStringLiteralExpression::class.java).toList()
    settings.DISTINGUISH_LITERALS = true
    assertEquals(hasher.getNodeHash(a), hasher.getNodeHash(a2))
    assertNotEquals(hasher.getNodeHash(a), hasher.getNodeHash(b))
    settings.DISTINGUISH_LITERALS = false
    // With DISTINGUISH_LITERALS off, a literal hashes to 0 whatever its text.
    assertEquals(0, hasher.getNodeHash(b))
    // Turned back on for the checks that follow.
    settings.DISTINGUISH_LITERALS = true

    // functions whose parameters have no name (a type alone) compare by their names
    val (k, k2) = PsiTreeUtil.findChildrenOfType(file, PyFunction::class.java).toList().takeLast(2)
    // takeLast(2) picks the two k(int) declarations and skips f, g and h.
    settings.DISTINGUISH_VARIABLES = true
    assertTrue(hasher.areNodesEqual(k, k2))
    // The flag is left off afterwards on the shared settings instance.
    settings.DISTINGUISH_VARIABLES = false
  }
}

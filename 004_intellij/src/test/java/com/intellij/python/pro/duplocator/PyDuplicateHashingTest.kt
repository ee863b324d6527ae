package com.intellij.python.pro.duplocator

import com.intellij.dupLocator.treeHash.FragmentsCollector
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.intellij.python.pro.launchPypro
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.nio.file.Files
import java.nio.file.Path

/** Y19: Python duplicate hashing: two functions with the same body give that body one hash; imports and names as the settings say. */
class PyDuplicateHashingTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `equal bodies hash alike`() {
    Files.writeString(dir.resolve("m.py"), """
      |import os
      |
      |def area(w, h):
      |    s = w * h
      |    return s + 1
      |
      |
      |def volume(w, h):
      |    s = w * h
      |    return s + 1
      |
      |
      |def other(w, h):
      |    s = w - h
      |    return s + 2
      |""".trimMargin())
    launchPypro(dir, "file", "m.py")
    val project = ProjectImpl.open(dir)
    val file = PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("m.py"))!!)!!
    val settings = PyDuplocatorSettings.getInstance()
    settings.DISCARD_COST = 3
    val fragments = mutableMapOf<Int, MutableList<String>>()
    val collector = FragmentsCollector { hash, _, fragment -> fragments.getOrPut(hash) { mutableListOf() }.add(fragment.toString()) }
    PySpecificHasher(settings, collector, false).visitNode(file)
    val duplicates = fragments.values.filter { it.size > 1 }
    assertTrue(duplicates.any { list -> list.size == 2 && list.all { it.contains("s = w * h") } }, fragments.toString())
    assertTrue(fragments.values.flatten().none { it.contains("import os") }, "imports are not hashed")
    assertTrue(fragments.values.filter { list -> list.any { it == "s = w - h" || it == "s + 2" } }.all { list -> list.none { it.contains("w * h") || it == "s + 1" } },
               "a body with another operator and literal is no duplicate\n$fragments")
  }
}

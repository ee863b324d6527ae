/*
 * Lays out a minimal Pyramid package beside a setup.py and runs the "file" job on setup.py three
 * times. Without egg-info the inspection message appears. Once shop.egg-info exists it is gone.
 * After views.py is removed the folder no longer counts as a Pyramid project, so nothing is
 * reported even with the egg-info deleted again.
 */
package com.intellij.python.pyramid

import com.intellij.scientific.py.tables.launch
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** Y21: the setup inspection asks for "setup.py develop" in a Pyramid project that has no egg-info, and only there. */
class PyramidSetupInspectionTest {
  @TempDir
  lateinit var root: Path

  @Test
  fun `a Pyramid project without egg-info is reported until it has one`() {
    val dir = Files.createDirectories(root.resolve("shop"))
    for (d in listOf("shop/static", "shop/templates")) Files.createDirectories(dir.resolve(d))
    for (f in listOf("development.ini", "shop/__init__.py", "shop/views.py")) Files.writeString(dir.resolve(f), "")
    Files.writeString(dir.resolve("setup.py"), "from setuptools import setup\nsetup(name='shop')\n")
    val message = "PyramidSetup 1:1 The Pyramid project is not installed for development"
    assertTrue(launch(dir, "file", "setup.py").second.contains(message))
    Files.createDirectories(dir.resolve("shop.egg-info"))
    assertFalse(launch(dir, "file", "setup.py").second.contains(message), "installed for development")
    Files.delete(dir.resolve("shop/views.py"))
    Files.delete(dir.resolve("shop.egg-info"))
    assertFalse(launch(dir, "file", "setup.py").second.contains(message), "no views: no Pyramid project")
  }
}

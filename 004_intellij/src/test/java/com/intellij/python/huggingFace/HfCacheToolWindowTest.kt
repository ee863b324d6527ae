/*
 * Tests that the Hugging Face cache tool window shows what is on disk and follows the
 * interpreter's packages, using a project opened through ProjectImpl. The first test builds a
 * cache of repository folders, each with one blob and some snapshot folders, and checks the
 * panel's table rows and summary. The second makes a shell script act as the project's
 * interpreter, with its package list read from pip.txt. It then checks that the window's
 * availability tracks whether huggingface-hub is listed after a package reload. Both tests depend
 * on files and on the user.home property, so the order of their setup steps matters.
 */
package com.intellij.python.huggingFace

import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.python.huggingFace.cacheManager.ui.HfCacheViewPanel
import com.intellij.python.huggingFace.cacheManager.ui.hfHubCacheDir
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import com.intellij.openapi.module.ModuleManager
import com.jetbrains.python.packaging.management.PythonPackageManager
import com.jetbrains.python.sdk.getPythonSdk
import org.junit.jupiter.api.Assertions.assertTrue
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.PosixFilePermissions

class HfCacheToolWindowTest {
  /**
   * JUnit gives each test a fresh directory, so the repositories of one test never appear in the
   * other.
   */
  @TempDir lateinit var dir: Path

  /**
   * Builds one cache entry with blobBytes zero bytes in blobs/b1 and one empty folder per revision
   * (rev0, rev1, ...) under snapshots.
   */
  private fun repo(cache: Path, name: String, blobBytes: Int, revisions: Int) {
    Files.createDirectories(cache.resolve("$name/blobs"))
    Files.write(cache.resolve("$name/blobs/b1"), ByteArray(blobBytes))
    repeat(revisions) { Files.createDirectories(cache.resolve("$name/snapshots/rev$it")) }
  }

  @Test
  fun `Y9 cache tool window lists the cached repositories, largest first`() {
    // With HF_HOME in the given map, the cache directory resolves to HF_HOME/hub, as the next
    // assertion pins.
    val cache = hfHubCacheDir(mapOf("HF_HOME" to dir.resolve("hf").toString()))
    assertEquals(dir.resolve("hf/hub"), cache)
    // 1500 bytes and 2 snapshot folders give the row "2" and "1.5 kB" (1500 / 1000, decimal
    // units), so this larger repository is expected first.
    repo(cache, "models--bert--tiny", 1500, 2)
    repo(cache, "datasets--squad", 20, 1)
    // A ".locks" folder beside the repositories must not become a row; only two rows are expected.
    Files.createDirectories(cache.resolve(".locks"))

    val home = System.getProperty("user.home")
    // The expected summary path shows the window reads the cache from .cache/huggingface/hub under
    // user.home, which is pointed at the temp directory here.
    System.setProperty("user.home", dir.toString())
    try {
      val project = ProjectImpl.open(dir.resolve("project").also { Files.createDirectories(it) })
      Files.createDirectories(dir.resolve(".cache/huggingface"))
      // After the move, rows can only come from the user.home location, because the HF_HOME
      // location no longer exists.
      Files.move(cache, dir.resolve(".cache/huggingface/hub"))
      val window = ToolWindowManager.getInstance(project).getToolWindow("HuggingFaceCacheManager")!!
      assertEquals("Hugging Face", window.stripeTitle)
      window.show()
      // single() fails unless the window holds exactly one content.
      val panel = window.contentManager.contents.single().component as HfCacheViewPanel
      // Reads columns 0 to 3 of each row as text. For example, the folder "models--bert--tiny"
      // becomes the kind "model" and the name "bert/tiny".
      val rows = (0 until panel.tableModel.rowCount).map { r -> (0 until 4).map { panel.tableModel.getValueAt(r, it).toString() } }
      assertEquals(listOf(listOf("model", "bert/tiny", "2", "1.5 kB"), listOf("dataset", "squad", "1", "20 B")), rows)
      assertEquals("2 cached repositories, 1.5 kB, in " + dir.resolve(".cache/huggingface/hub"), panel.summaryText)
    }
    finally {
      // Restores user.home even when an assertion fails, so later tests in the same JVM see the
      // real home.
      System.setProperty("user.home", home)
    }
  }

  /**
   * Polls every 50 ms for up to 20 s and returns quietly on timeout, leaving the caller's next
   * assertion to report the failure.
   */
  private fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < end) Thread.sleep(50)
  }

  @Test
  fun `Y9 the tool window is available while the interpreter has huggingface_hub`() {
    // an interpreter whose pip lists the packages written in pip.txt
    val python = dir.resolve(".venv/bin/python")
    // The script sits under .venv/bin in the project directory. The test later expects the only
    // module to have a Python SDK.
    Files.createDirectories(python.parent)
    // Whatever arguments it gets, the script prints the pip.txt beside it, so every package
    // listing sees that file's current text.
    Files.writeString(python, "#!/bin/sh\ncat \"$(dirname \"$0\")/pip.txt\"\n")
    // Needs the execute bits, so this test runs only on a POSIX file system.
    Files.setPosixFilePermissions(python, PosixFilePermissions.fromString("rwxr-xr-x"))
    Files.writeString(python.resolveSibling("pip.txt"), "huggingface-hub==0.24.0\nnumpy==2.0.0\n")

    val project = ProjectImpl.open(dir)
    val window = ToolWindowManager.getInstance(project).getToolWindow("HuggingFaceCacheManager")!!
    // Availability is polled rather than read once, since it may settle only after the project
    // opens.
    waitFor { window.isAvailable }
    assertTrue(window.isAvailable)

    Files.writeString(python.resolveSibling("pip.txt"), "numpy==2.0.0\n")
    val sdk = ModuleManager.getInstance(project).modules.single().getPythonSdk()!!
    // The reload makes the package manager read the shortened list, after which availability is
    // expected to turn false.
    PythonPackageManager.forSdk(project, sdk).reloadPackages()
    waitFor { !window.isAvailable }
    assertEquals(false, window.isAvailable)
  }
}

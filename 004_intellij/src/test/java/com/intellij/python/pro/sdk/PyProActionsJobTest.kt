/*
 * Runs two Python actions through launch and checks what they leave behind. The rescan test counts
 * PythonSdkUpdater's updated interpreters before the action and polls until the count grows,
 * because the refresh completes after the action returns. The survey test checks that the action
 * is enabled but shows no survey, and that isSuitableToShow is false for a project opened on the
 * same folder.
 */
package com.intellij.python.pro.sdk

import com.intellij.scientific.py.tables.launch
import com.jetbrains.python.sdk.PythonSdkUpdater
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** Y19: the rescan action refreshes the module's interpreter; the web survey asks nobody while its licence gate refuses. */
class PyProActionsJobTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `rescan refreshes the interpreter of the selected file's module`() {
    Files.writeString(dir.resolve("app.py"), "print(1)\n")
    val before = PythonSdkUpdater.getUpdated().size
    val (_, out) = launch(dir, "action", "RescanPythonModulesAndPackages", "app.py")
    assertTrue(out.contains("action RescanPythonModulesAndPackages: enabled=true"), out)
    // Polls every 50 ms for up to 20 seconds; if the count never grows, the assertion after the
    // loop fails.
    val deadline = System.currentTimeMillis() + 20_000
    while (PythonSdkUpdater.getUpdated().size == before && System.currentTimeMillis() < deadline) Thread.sleep(50)
    assertTrue(PythonSdkUpdater.getUpdated().size > before, "the interpreter was rescanned")
  }

  @Test
  fun `the web survey stays behind its licence gate`() {
    val survey = com.intellij.python.pro.statistics.PythonWebFeedbackSurvey()
    val (_, out) = launch(dir, "action", "PythonShowWebSurvey")
    assertTrue(out.contains("action PythonShowWebSurvey: enabled=true"), out)
    assertFalse(out.contains("Tell us about web development"), out)
    assertFalse(survey.isSuitableToShow(standin.ProjectImpl.open(dir)), "no licence, no professional product, past the last day")
  }
}

/*
 * Runs Python scripts through the "plots" launcher kind and checks what reaches the plots tool
 * window. The private `launch` writes a script into a fresh temp folder and hands it to the shared
 * launcher. One test loads a matplotlib script from resources and checks the tab count, the image
 * sizes and the screenshot width. The other two call `send` from `display_sender` directly. One
 * sends an HTML plot. The other sends an unknown message type and an image that cannot be decoded,
 * which are refused and reported as errors.
 */
package com.intellij.python.scientific

import com.intellij.scientific.py.tables.launch
import java.nio.file.Files
import java.nio.file.Path
import javax.imageio.ImageIO
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Job Y5: matplotlib figures of a script reach the registered display handler through the built-in server and show in the plots tool window. */
class PlotsTest {
  /**
   * Writes `text` as `script` in a new temp folder, then starts the "plots" kind on it with `args`
   * passed on unchanged.
   */
  private fun launch(script: String, text: String, vararg args: String): Pair<Int, String> {
    val dir = Files.createTempDirectory("plots")
    Files.writeString(dir.resolve(script), text)
    // `dir` is a `Path`, so this call resolves to the shared `launch` helper, not to this
    // overload.
    return launch(dir, "plots", script, *args)
  }

  @Test
  fun `figures shown by a script become tabs of the plots tool window`() {
    val shot = Files.createTempFile("plots", ".png")
    val (code, out) = launch("plot.py", javaClass.getResource("/plots/plot.py")!!.readText(), "--screenshot", shot.toString())
    assertEquals(0, code)
    assertTrue(out.contains("python exited with 0"), out)
    // The tabs are listed in order: the count first, then one line per plot with its kind and
    // size.
    assertTrue(out.contains("plots: 2\nplot 1: image 640x480\nplot 2: image 640x480\n"), out)
    // The screenshot shows the whole tool window, so its width is 900 even though each figure is
    // 640 wide.
    assertEquals(900, ImageIO.read(shot.toFile()).width)
  }

  @Test
  fun `an html plot (plotly) opens in the embedded browser of its interactive editor`() {
    val script = """
      import os, sys
      sys.path.insert(0, [p for p in os.environ['PYTHONPATH'].split(os.pathsep) if p.endswith('pycharm_display')][0])
      from display_sender import send
      print('reply:', send('pycharm-plotly-image', {'html_string': '<html><body><h1>interactive plot</h1></body></html>'}))
    """.trimIndent()
    val (code, out) = launch("html.py", script)
    assertEquals(0, code)
    assertTrue(out.contains("reply: shown"), out)
    // The HTML string has 51 characters, for example 6 for `<html>`, 16 for the heading text and 7
    // for `</html>`.
    assertTrue(out.contains("plots: 1\nplot 1: html 51 characters\n"), out)
  }

  @Test
  fun `a message no handler takes and an image that can't be read are errors the user sees`() {
    val script = """
      import os, sys
      sys.path.insert(0, [p for p in os.environ['PYTHONPATH'].split(os.pathsep) if p.endswith('pycharm_display')][0])
      from display_sender import send
      print('reply:', send('no-such-plot', {}))
      print('reply:', send('pycharm-matplotlib', {'plot_index': 1, 'image_base64': 'bm8gaW1hZ2U=', 'html_string': ''}))
    """.trimIndent()
    val (code, out) = launch("bad.py", script)
    assertEquals(0, code)
    assertTrue(out.contains("[ERROR] Can't show the plot: No plots of type 'no-such-plot' can be shown"), out)
    assertTrue(out.contains("[ERROR] Can't show the plot: Couldn't decode image"), out)
    // Each refused message replies with "refused", so two sends give exactly two replies.
    assertEquals(2, Regex("reply: refused").findAll(out).count(), out)
    // Neither message added a plot.
    assertTrue(out.contains("plots: 0"), out)
  }
}

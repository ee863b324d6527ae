/*
 * Runs a script through the "dataview" launcher kind and reads back the printed tables. `tables`
 * splits the output into one block per table, and each test checks the data-frame rows after
 * slicing, sorting, filtering or opening in an editor. The other tests check that an undefined
 * name, a failing expression, or a value that is not a table exits with code 1 and prints an
 * error.
 */
package com.intellij.scientific.py.tables

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Job Y6: a data frame in the data viewer (the registered panel factory), sliced, sorted and filtered through the pandas provider. */
class DataViewerTest {
  /**
   * All tests except the last share one folder holding `frames.py`, created once per test
   * instance.
   */
  private val dir = project("frames/frames.py")

  /**
   * Splits the output at each "\ntable " header and keeps each table's non-blank lines. The part
   * before the first header is dropped.
   */
  private fun tables(out: String) = out.split("\ntable ").drop(1).map { it.lines().filter { l -> l.isNotBlank() } }

  @Test
  fun `data frame is shown, sliced, sorted and filtered`() {
    val (code, out) = launch(dir, "dataview", "frames.py", "df", "--slice", "df[df.age > 26]", "--sort", "age:desc", "--filter", "score > 2")
    assertEquals(0, code)
    // The "\n" is prepended so that a table at the very start of the output also matches the
    // "\ntable " separator.
    val (whole, sliced, sorted, filtered) = tables("\n" + out)
    assertEquals(listOf(" | name | age | score", "0 | ann | 31 | 1.50", "1 | bob | 25 | NaN"), whole.subList(1, 4))
    assertTrue(whole[0].endsWith("4 rows x 3 cols"), whole[0])
    // `drop(2)` skips the title and the header line. Keeping age > 26 leaves ann (31) and cid
    // (47), while bob (25) is dropped.
    assertEquals(listOf("0 | ann | 31 | 1.50", "2 | cid | 47 | 3.25"), sliced.drop(2))
    // Sorting age descending puts 47 before 31, which shows the sort applies to the sliced rows.
    assertEquals(listOf("2 | cid | 47 | 3.25", "0 | ann | 31 | 1.50"), sorted.drop(2))
    // Of the sliced rows, only cid's score 3.25 is above 2.
    assertEquals(listOf("2 | cid | 47 | 3.25"), filtered.drop(2))
  }

  @Test
  fun `open in editor shows the viewed variable in a data view editor`() {
    val (code, out) = launch(dir, "dataview", "frames.py", "df", "--slice", "df[df.age > 26]", "--open-in-editor")
    assertEquals(0, code)
    // The default "" makes a missing editor line yield an empty string, so the next assertion
    // fails and prints `out`.
    val editor = out.substringAfter("editor DataViewFileEditor for df\n", "")
    // The editor shows all 4 rows of `df`, not the slice passed on the command line.
    assertTrue(editor.startsWith("table df: 4 rows x 3 cols\n | name | age | score\n0 | ann | 31 | 1.50\n"), out)
  }

  @Test
  fun `a name the script doesn't define, or a slice or filter that fails, is an error the user sees`() {
    val (code, out) = launch(dir, "dataview", "frames.py", "nope")
    assertEquals(1, code)
    assertTrue(out.contains("error: NameError: name 'nope' is not defined"), out)
    val (code2, out2) = launch(dir, "dataview", "frames.py", "df", "--slice", "df[df.nope > 1]")
    // An unknown attribute inside the slice expression fails with exit code 1, just as an unknown
    // name does.
    assertEquals(1, code2)
    assertTrue(out2.contains("error: AttributeError"), out2)
    val (code3, out3) = launch(dir, "dataview", "frames.py", "df", "--filter", "nope > 2")
    assertEquals(1, code3)
    assertTrue(out3.contains("error: KeyError: 'nope'"), out3)
  }

  @Test
  fun `a value that is no table is refused`() {
    // A separate project is used here, holding only a string variable.
    val (code, out) = launch(project("s.py", "x = 'text'\n"), "dataview", "s.py", "x")
    assertEquals(1, code)
    assertTrue(out.contains("error: str is not supported by the data viewer"), out)
  }
}

/*
 * Writes a small Chameleon page template into a temporary folder, runs the "file" job on it
 * through launch, and checks the printed token stream, highlight keys, element tree and error
 * messages. launch returns the exit code and the full output. Every assertion passes that output
 * as its message, so a failure shows everything that was printed.
 */
package com.intellij.python.pyramid

import com.intellij.scientific.py.tables.launch
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** Y21: a .pt file is lexed (template text, TAL attributes, substitutions, code blocks), parsed into its template nodes, and highlighted. */
class ChameleonFileJobTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `lexes, parses and highlights a Chameleon template`() {
    // The ${'$'} escapes put a literal dollar sign into the Kotlin raw string, and trimMargin
    // strips each line up to its bar. The fourth line's substitution is left without its closing
    // brace, which the last assertion expects to see reported.
    Files.writeString(dir.resolve("page.pt"), """
      |<body tal:define="title 'Home'; count len(items)">
      |  <li tal:repeat="item items">${'$'}{item.name}</li>
      |  <?python x = count + 1 ?>
      |  <p>${'$'}{title</p>
      |</body>
      |""".trimMargin())
    val (code, out) = launch(dir, "file", "page.pt")
    assertEquals(0, code, out)
    assertTrue(out.contains("file page.pt: type Chameleon"), out)
    assertTrue(out.contains("  TAL_STATEMENT 'tal:'\n  TAL_STATEMENT_NAME 'define'\n  EQ '='\n  ATTR_START_DELIM '\"'\n  Py:IDENTIFIER 'title'"), out)
    assertTrue(out.contains("  Py:INTEGER_LITERAL '1'\n  Py:SPACE ' '\n  Py:STATEMENT_BREAK ''\n  PYTHON_TAG_END '?>'"), "the code block's statement ends before ?>\n$out")
    // Highlighting prints each token's text attribute key in brackets after it, for example
    // [XML_TAG] on the TAL statement name and [PY.STRING] on the quoted string.
    assertTrue(out.contains("  TAL_STATEMENT_NAME 'define' [XML_TAG]") && out.contains("  Py:SINGLE_QUOTED_STRING ''Home'' [PY.STRING]"), out)
    // the Python inside the attributes is the host's to parse: the stand-in leaves it as error elements in the template's own nodes
    assertTrue(out.contains("        ChameleonDefine:CHAMELEON_DEFINE\n          PsiErrorElement:Python syntax is parsed by the host\n            PsiElement(Py:IDENTIFIER) 'title'"), out)
    assertTrue(out.contains("ChameleonRepeat:CHAMELEON_REPEAT") && out.contains("ChameleonSubstitution:SUBSTITUTION")
               && out.contains("ChameleonCodeBlock:CODE_BLOCK\n      PsiElement(PYTHON_TAG_START) '<?python'"), out)
    assertTrue(out.contains("} expected"), "an unclosed substitution is reported\n$out")
  }
}

/*
 * Runs the command-line file job on .jinja2 templates written to a temporary folder and checks its
 * text report. The report covers the file type, tokens, the PSI tree, loop-variable resolution,
 * syntax errors, breakpoint lines and the formatted text. Each test writes one template, launches
 * the job, requires exit code 0 and searches the output for exact fragments. The indentation and
 * line breaks inside those fragments are therefore part of what is expected.
 */
package com.intellij.jinja

import com.intellij.scientific.py.tables.launch
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** Y22: a .jinja2 file is opened through its file type: lexed, parsed into tag PSI, its loop variable resolved, breakpoint lines found, formatted. */
class Jinja2FileJobTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `lexes and parses a template into tags`() {
    Files.writeString(dir.resolve("page.jinja2"), """
      |{% extends "base.html" %}
      |{# a comment #}
      |{% macro row(item, cls='odd') -%}
      |  <td class="{{ cls }}">{{ item.name | upper }}</td>
      |{%- endmacro %}
      |{% for user in users %}{{ row(user) }} {{ loop.index }}{% endfor %}
      |{{ broken
      |""".trimMargin())
    val (code, out) = launch(dir, "file", "page.jinja2")
    assertEquals(0, code, out)
    assertTrue(out.contains("file page.jinja2: type Jinja2"), out)
    assertTrue(out.contains("TAG_END_TRIM '-%}'") && out.contains("TAG_START_TRIM '{%-'") && out.contains("DJANGO_COMMENT '{# a comment #}'"), out)
    assertTrue(out.contains("      Jinja2MacroTag\n        Jinja2TagNameImpl(TAG_NAME)\n          PsiElement(ID) 'macro'\n        DjangoNamedExpression\n"), out)
    assertTrue(out.contains("Jinja2MacroParameter(MACRO_PARAMETER)\n          DjangoNamedExpression\n            PsiElement(ID) 'cls'\n          PsiElement(EQ) '='"), out)
    assertTrue(out.contains("      DjangoForTag\n        Jinja2TagNameImpl(TAG_NAME)\n          PsiElement(ID) 'for'\n        DjangoNamedExpression\n"), out)
    assertTrue(out.contains("Jinja2ElementImpl(FILTER)") && out.contains("Jinja2FunctionCall(FUNCTION_CALL)"), out)
    assertTrue(out.contains("'loop' -> DjangoForTag at 6:4"), "the loop variable refers to its for tag\n$out")
    assertTrue(out.contains("8:1 }} expected"), out)
    assertTrue(out.contains("jinja2-line: lines [1, 3, 4, 5, 6, 7]"), "no breakpoint on the comment line\n$out")
  }

  @Test
  fun `parses tag arguments and tells open blocks from closed ones`() {
    Files.writeString(dir.resolve("tags.jinja2"), """
      |{% for a in b %}{% for c in d %}{% set s %}t{% endset %}{% endfor %}{{ loop }}{% endfor %}
      |{% for u in users if not u.hidden %}{{ u }}{% endfor %}
      |{% if x not in ys %}a{% endif %}
      |""".trimMargin())
    val (code, out) = launch(dir, "file", "tags.jinja2")
    assertEquals(0, code, out)
    assertTrue(out.contains("1:72 'loop' -> DjangoForTag at 1:4"), "the loop variable refers to the open outer for tag\n$out")
    assertTrue(out.contains("        PsiElement(IN) 'in'\n        Jinja2VariableReferenceImpl(VARIABLE_REFERENCE)\n          PsiElement(ID) 'users'\n" +
                            "        PsiElement(KEYWORD) 'if'\n        Jinja2ElementImpl(PREFIX_EXPRESSION)\n"), "the filter follows the loop's container\n$out")
    assertTrue(out.contains("== errors\n== "), "no errors\n$out")
  }

  @Test
  fun `formats a template through its HTML data tree`() {
    Files.writeString(dir.resolve("list.jinja2"), "<ul class=\"{{ cls }} list\">\n{% for u in users %}\n<li>{{u.name}}</li>\n   {% if u.admin %}\n<b>admin</b>\n" +
                                                   "{% else %}\n  <i>user</i>\n      {% endif %}\n{% endfor %}\n</ul>\n")
    val (code, out) = launch(dir, "file", "list.jinja2")
    assertEquals(0, code, out)
    // The formatted section runs from its header to the next header beginning with ==. Only lines
    // prefixed with two spaces and a bar are template text, and that prefix is removed before
    // comparing.
    val formatted = out.substringAfter("== formatted\n").substringBefore("== ")
      .lines().filter { it.startsWith("  |") }.joinToString("\n") { it.removePrefix("  |") }.trimEnd()
    // Expected layout: HTML and template tags indent together by four spaces per level, else and
    // endif align with their if, and {{u.name}} gains inner spaces.
    assertEquals("<ul class=\"{{ cls }} list\">\n    {% for u in users %}\n        <li>{{ u.name }}</li>\n        {% if u.admin %}\n            <b>admin</b>\n" +
                 "        {% else %}\n            <i>user</i>\n        {% endif %}\n    {% endfor %}\n</ul>", formatted)
  }
}

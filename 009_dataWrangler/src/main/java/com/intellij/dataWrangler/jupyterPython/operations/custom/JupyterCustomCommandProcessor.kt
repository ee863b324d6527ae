/*
 * Parses custom operation files with two regular expressions and writes them from FunctionInfo
 * through render. parse yields one info per top-level def, generateCustomCommand writes a new file
 * holding only the rendered function, and updateCustomCommand swaps a function's signature and
 * docstring for the rendered head while leaving its body.
 */
package com.intellij.dataWrangler.jupyterPython.operations.custom

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.readText
import kotlin.io.path.writeText

/**
 * Reads and writes custom operation files: Python files whose top-level functions take the table first.
 * A function's docstring holds its description (first line) and "@name:", "@label:", "@details:" lines; an
 * argument's label is an "@arg NAME: label" line. Types and defaults come from the signature; a table column is typed 'column'.
 */
object JupyterCustomCommandProcessor {
  /**
   * Matches only defs at column 0, hence top-level ones; the parameter list runs to the first
   * closing parenthesis and may span lines, and the colon must end its line.
   */
  private val DEF = Regex("""(?m)^def\s+(\w+)\s*\(([^)]*)\)\s*(?:->[^:]*)?:[ \t]*\n""")
  private val PY_TYPES = setOf("int", "float", "bool", "str")
  /**
   * Without multiline mode ^ anchors at the start of the text after the signature, so only a
   * docstring on the very next indented line counts.
   */
  private val DOC = Regex("""^[ \t]+(?:\"\"\"|''')(.*?)(?:\"\"\"|''')""", RegexOption.DOT_MATCHES_ALL)

  fun parse(file: VirtualFile, text: String): List<JupyterCustomCommandInfo> = DEF.findAll(text).map { m ->
    val doc = DOC.find(text.substring(m.range.last + 1))?.groupValues?.get(1)?.lines()?.map { it.trim() }.orEmpty()
    fun tag(name: String) = doc.firstOrNull { it.startsWith("@$name:") }?.substringAfter(":")?.trim()
    val args = m.groupValues[2].split(',').map { it.trim() }.filter { it.isNotEmpty() }.map { a ->
      val id = a.substringBefore('=').substringBefore(':').trim()
      // Type is the text between the colon and any =, unquoted, so "col: 'column' = 'city'" gives
      // type column and raw default 'city', whose quotes parseType strips later.
      val type = a.substringBefore('=').substringAfter(':', "").trim().removeSurrounding("'").removeSurrounding("\"").ifEmpty { null }
      val def = a.substringAfter('=', "").trim().ifEmpty { null }
      val label = doc.firstOrNull { it.startsWith("@arg $id:") }?.substringAfter(":")?.trim()
      JupyterCustomCommandInfo.ArgInfo(id, label, type, def)
    }
    JupyterCustomCommandInfo(file, JupyterCustomCommandInfo.FunctionInfo(m.groupValues[1], tag("name"),
      doc.firstOrNull { it.isNotEmpty() && !it.startsWith("@") } ?: "", tag("label"), tag("details"), args))
  }.toList()

  /** The Python text of a function: signature, docstring and a body that returns the table unchanged. */
  fun render(func: JupyterCustomCommandInfo.FunctionInfo): String {
    // A function without arguments still gets a df table argument; only built-in types stay bare,
    // others are quoted so Python does not look up a name such as column.
    val args = (listOf(func.args.firstOrNull() ?: JupyterCustomCommandInfo.ArgInfo("df", null, null, null)) + func.args.drop(1)).joinToString(", ") { a ->
      a.id + (a.type?.takeIf { it.isNotBlank() }?.let { if (it in PY_TYPES) ": $it" else ": '$it'" } ?: "") + (a.def?.takeIf { it.isNotBlank() }?.let { " = $it" } ?: "")
    }
    val doc = buildList {
      add(func.description)
      func.displayName?.takeIf { it.isNotBlank() }?.let { add("@name: $it") }
      func.label?.takeIf { it.isNotBlank() }?.let { add("@label: $it") }
      func.details?.takeIf { it.isNotBlank() }?.let { add("@details: $it") }
      func.args.drop(1).forEach { a -> a.displayName?.takeIf { it.isNotBlank() }?.let { add("@arg ${a.id}: $it") } }
    }
    // The description is always the docstring's first line and the closing quotes stand on their
    // own line, followed by a body returning the table argument.
    return "def ${func.id}($args):\n    \"\"\"" + doc.joinToString("\n    ") + "\n    \"\"\"\n    return ${func.args.firstOrNull()?.id ?: "df"}\n"
  }

  /** Writes a new file with the function into the custom operations folder; returns where the function stands. */
  fun generateCustomCommand(project: Project, fileName: String, func: JupyterCustomCommandInfo.FunctionInfo): Pair<TextRange, JupyterCustomCommandInfo>? {
    val root = JupyterCustomCommandFactories.getInstance().ensureRoot() ?: return null
    val path = root.toNioPath().resolve(fileName)
    if (Files.exists(path)) return null
    val text = render(func)
    path.writeText(text)
    // The refreshing lookup makes the just-written file visible; the range spans the whole text
    // because the file holds only this function.
    val file = root.fileSystem.refreshAndFindFileByPath(path.toString()) ?: return null
    return TextRange(0, text.length) to JupyterCustomCommandInfo(file, func)
  }

  /** Replaces the function's signature and docstring in its file, keeping its body; null when it is no longer there. */
  fun updateCustomCommand(project: Project, factory: JupyterCustomCommandFactory, func: JupyterCustomCommandInfo.FunctionInfo): TextRange? {
    val path: Path = factory.info.file.toNioPath()
    val text = path.readText()
    // Searches by the function's old id in the text read from disk, so a renamed function still
    // replaces its original signature.
    val m = DEF.findAll(text).firstOrNull { it.groupValues[1] == factory.info.func.id } ?: return null
    var end = m.range.last + 1
    // A docstring directly after the signature is included in the replaced span, with one
    // following newline, so it is dropped rather than kept under the new one.
    DOC.find(text.substring(end))?.takeIf { it.range.first == 0 }?.let { end += it.range.last + 1; if (text.getOrNull(end) == '\n') end++ }
    // The rendered text before the return line is the new signature and docstring, ending in a
    // newline.
    val head = render(func).substringBefore("    return ")
    val newText = text.substring(0, m.range.first) + head + text.substring(end)
    path.writeText(newText)
    factory.info.file.refresh(false, false)
    return TextRange(m.range.first, m.range.first + head.length)
  }
}

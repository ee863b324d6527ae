/*
 * Lists the Hugging Face hub cache on disk and shows it as a table. hfHubCacheDir picks the folder
 * from the environment, and scanHfCache turns each repository folder into an HfCachedRepo.
 * HfCacheViewPanel keeps the scanned list in repos, which its table model reads row by row.
 * refresh rescans, rewrites the summary line and tells the table that its data changed; it runs
 * once on construction and again on every press of the button.
 */
package com.intellij.python.huggingFace.cacheManager.ui

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.python.huggingFace.HuggingFaceProBundle
import java.awt.BorderLayout
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.table.AbstractTableModel
import kotlin.io.path.isDirectory
import kotlin.io.path.isRegularFile
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name

/** One repository in the Hugging Face hub cache: a "models--org--name" folder, its snapshots and the size of its blobs. */
data class HfCachedRepo(val type: String, val repoId: String, val revisions: Int, val sizeBytes: Long, val path: Path)

/** The hub cache folder: HF_HUB_CACHE, else HF_HOME/hub, else ~/.cache/huggingface/hub. */
fun hfHubCacheDir(env: Map<String, String> = System.getenv()): Path =
  env["HF_HUB_CACHE"]?.let { Path.of(it) }
  ?: env["HF_HOME"]?.let { Path.of(it, "hub") }
  ?: Path.of(System.getProperty("user.home"), ".cache", "huggingface", "hub")

/** The cached repositories, largest first; folders that are not "type--owner--name" are skipped. */
fun scanHfCache(cacheDir: Path): List<HfCachedRepo> {
  // A missing cache folder, or a path that is a file, gives an empty list rather than an error.
  if (!cacheDir.isDirectory()) return emptyList()
  return cacheDir.listDirectoryEntries().filter { it.isDirectory() }.mapNotNull { dir ->
    val parts = dir.name.split("--")
    // Example: "datasets--org--name" splits to [datasets, org, name] and passes. "models" alone
    // has one part, and any first part outside the three types fails, so both are skipped.
    if (parts.size < 2 || parts[0] !in setOf("models", "datasets", "spaces")) return@mapNotNull null
    val blobs = dir.resolve("blobs")
    val size = if (blobs.isDirectory()) Files.walk(blobs).use { s -> s.filter { it.isRegularFile() }.mapToLong { Files.size(it) }.sum() } else 0L
    val snapshots = dir.resolve("snapshots")
    val revisions = if (snapshots.isDirectory()) snapshots.listDirectoryEntries().size else 0
    // removeSuffix turns "models" into "model", and the remaining parts join with '/':
    // models--google--bert becomes type model, repoId google/bert.
    HfCachedRepo(parts[0].removeSuffix("s"), parts.drop(1).joinToString("/"), revisions, size, dir)
  }.sortedByDescending { it.sizeBytes }
}

/** The Hugging Face cache manager: the cached models, datasets and spaces with their revisions and sizes. */
class HfCacheViewPanel(private val project: Project, private val cacheDir: Path = hfHubCacheDir()) : JPanel(BorderLayout()) {
  private var repos: List<HfCachedRepo> = emptyList()
  private val summary = JLabel()
  private val columns = listOf("column.type", "column.repo", "column.revisions", "column.size").map { HuggingFaceProBundle.message("cacheToolWindow.$it") }
  val tableModel: AbstractTableModel = object : AbstractTableModel() {
    override fun getRowCount() = repos.size
    override fun getColumnCount() = columns.size
    override fun getColumnName(column: Int) = columns[column]
    override fun getValueAt(row: Int, column: Int): Any = repos[row].let {
      when (column) { 0 -> it.type; 1 -> it.repoId; 2 -> it.revisions; else -> StringUtil.formatFileSize(it.sizeBytes) }
    }
  }

  /**
   * The property initializers above run before this block, so refresh finds repos, summary and the
   * model ready.
   */
  init {
    add(summary, BorderLayout.NORTH)
    add(JScrollPane(JTable(tableModel)), BorderLayout.CENTER)
    add(JButton(HuggingFaceProBundle.message("cacheToolWindow.refresh")).apply { addActionListener { refresh() } }, BorderLayout.SOUTH)
    refresh()
  }

  fun refresh() {
    repos = scanHfCache(cacheDir)
    summary.text = HuggingFaceProBundle.message("cacheToolWindow.summary", repos.size, StringUtil.formatFileSize(repos.sumOf { it.sizeBytes }), cacheDir.toString())
    // This makes the JTable re-query the row count and every cell; without it the view would keep
    // showing the old rows.
    tableModel.fireTableDataChanged()
  }

  val summaryText: String get() = summary.text
}

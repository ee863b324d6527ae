package com.intellij.python.pro.flask.stubs

import com.intellij.ide.highlighter.HtmlFileType
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.psi.XmlRecursiveElementWalkingVisitor
import com.intellij.psi.xml.XmlTag
import com.intellij.python.pro.flask.configuration.getFlaskConfiguration
import com.intellij.util.indexing.DataIndexer
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileContent
import com.intellij.util.indexing.ID
import com.intellij.util.indexing.ScalarIndexExtension
import com.intellij.util.io.EnumeratorStringDescriptor
import com.intellij.util.io.KeyDescriptor

/**
 * An index of the `name` attributes of `<input>` tags in HTML files of Flask-enabled modules, so that
 * possible request.form keys can be suggested to the user.
 */
class FlaskRequestFormKeyIndex : ScalarIndexExtension<String>() {
  /**
   * Requests key-hash to file tracking from the platform, with keys as the input names.
   */
  override fun traceKeyHashToVirtualFileMapping(): Boolean = true

  override fun getName(): ID<String, Void?> = NAME
  override fun getInputFilter(): FileBasedIndex.InputFilter = FileBasedIndex.InputFilter { file ->
    // The file must be a .html file.
    return@InputFilter file.fileType === HtmlFileType.INSTANCE
  }

  override fun dependsOnFileContent(): Boolean = true

  override fun getIndexer(): DataIndexer<String, Void?, FileContent> {
    return DataIndexer { inputData ->
      val map = mutableMapOf<String, Void?>()

      // The same module, project content and Flask-enabled checks as the `g` index apply, so HTML
      // in other modules adds no keys.
      val module = ModuleUtilCore.findModuleForPsiElement(inputData.psiFile) ?: return@DataIndexer map
      val file = inputData.psiFile.virtualFile
      if (!ProjectFileIndex.getInstance(module.project).isInContent(file)) {
        return@DataIndexer map
      }

      if (!getFlaskConfiguration(module).isFlaskEnabled(false)) {
        return@DataIndexer map
      }

      // Take the HTML PSI of the file.
      val realHtml = inputData.psiFile.viewProvider.getPsi(HtmlFileType.INSTANCE.language)
      if (null != realHtml) {
        realHtml.accept(object : XmlRecursiveElementWalkingVisitor() {
          override fun visitXmlTag(tag: XmlTag) {

            // Grab an `<input>` tag and capture the `key` from `<input name="key"/>`, inserting the
            // value of the key into the index.
            if ("input".equals(tag.name, ignoreCase = true)) {
              val name = tag.getAttribute("name")?.value
              // Missing, empty or whitespace-only names are skipped; other names are stored as
              // written, without trimming.
              if (null != name && !name.isBlank()) {
                map[name] = null
              }
            }
            // Calling super keeps the walk going into nested tags.
            super.visitXmlTag(tag)
          }
        })
      }
      map
    }
  }

  override fun getVersion(): Int {
    // Increment the version whenever anything about the index changes and needs to force reindexing
    // to happen.
    return 1
  }

  override fun getKeyDescriptor(): KeyDescriptor<String> = EnumeratorStringDescriptor.INSTANCE

  companion object {
    val NAME: ID<String, Void?> = ID.create("Py.flask.request.form.key")

    fun getAllKeys(project: Project): Collection<String> {
      // Keys may come from files no longer matching the checks until they are reindexed, and each
      // key appears once however many files use it.
      return FileBasedIndex.getInstance().getAllKeys(NAME, project)
    }
  }
}

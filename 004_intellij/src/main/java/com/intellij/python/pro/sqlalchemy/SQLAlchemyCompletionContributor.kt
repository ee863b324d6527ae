/*
 * Offers SQLAlchemy model classes as basic-completion items wherever
 * SQLAlchemyCompletionUtil.PSI_PATTERN matches. The provider reads the model classes from the stub
 * index over the project scope, skips repeated qualified names, and adds each class with a raised
 * priority. Rendering is deferred to an expensive renderer, so the canonical import path, icon and
 * tail text are worked out only when an item is drawn. The insert handler depends on the token
 * under the caret: completing inside a string appends the closing quote, and completing a bare
 * identifier adds an import.
 */
package com.intellij.python.pro.sqlalchemy

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionProvider
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.completion.CompletionType
import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.PrioritizedLookupElement
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.codeInsight.lookup.LookupElementPresentation
import com.intellij.codeInsight.lookup.LookupElementRenderer
import com.intellij.openapi.project.DumbAware
import com.intellij.psi.PsiElement
import com.intellij.psi.search.ProjectScope
import com.intellij.psi.util.elementType
import com.intellij.python.pro.sqlalchemy.stubs.SQLAlchemyModelClassStubKeyIndex
import com.intellij.util.ProcessingContext
import com.jetbrains.python.PyTokenTypes
import com.jetbrains.python.codeInsight.completion.PyImportableNameCompletionContributor
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyPlainStringElement
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.psi.resolve.QualifiedNameFinder

class SQLAlchemyCompletionContributor : CompletionContributor(), DumbAware {
  init {
    // Only basic completion is extended, so smart completion never reaches this provider.
    extend(CompletionType.BASIC, SQLAlchemyCompletionUtil.PSI_PATTERN, SQLAlchemyCompletionProvider())
  }

  private class SQLAlchemyCompletionProvider : CompletionProvider<CompletionParameters>() {
    override fun addCompletions(parameters: CompletionParameters, context: ProcessingContext, result: CompletionResultSet) {
      val project = parameters.position.project
      // Project scope limits the search to the project's own files, so model classes from
      // libraries are not offered.
      val classes = SQLAlchemyModelClassStubKeyIndex.findAll(project, ProjectScope.getProjectScope(project))
      // Holds the qualified names already offered, so two indexed classes with the same qualified
      // name yield one item.
      val suggestedClassesNames = mutableSetOf<String>()
      val originalFile = parameters.originalFile
      val currentElement = parameters.position
      for (clazz in classes) {
        // Nameless classes are skipped because createLookupElement needs the name; a class whose
        // qualified name is null is still offered but is never recorded for deduplication.
        if (clazz.qualifiedName in suggestedClassesNames || clazz.name == null) continue
        val lookupElement = createLookupElement(clazz, originalFile, currentElement)
        clazz.qualifiedName?.let { suggestedClassesNames.add(it) }
        // A priority of 5.0 ranks these items above entries added with the default priority of 0.
        result.addElement(PrioritizedLookupElement.withPriority(lookupElement, 5.0))
      }
    }

    private fun createLookupElement(
      clazz: PyClass,
      originalFile: PsiElement,
      currentElement: PsiElement,
    ): LookupElement {
      // The name check in addCompletions means the name is not null here.
      val clazzName = clazz.name!!
      var builder = LookupElementBuilder.createWithSmartPointer(clazzName, clazz)
        .withExpensiveRenderer(object : LookupElementRenderer<LookupElement>() {
          override fun renderElement(element: LookupElement, presentation: LookupElementPresentation) {
            val path = QualifiedNameFinder.findCanonicalImportPath(clazz, originalFile)
            // When no import path is found, the presentation keeps its defaults and shows only the
            // lookup string.
            if (path != null) {
              presentation.icon = clazz.getIcon(0)
              presentation.typeText = path.toString()
              presentation.itemText = element.lookupString
              presentation.setTailText(PythonProBundle.message("python.sqlalchemy.model.completion.tail.text"), true)
            }
          }
        })
      // A null handler from getInsertHandler leaves the default insertion with no extra edits.
      builder = builder.withInsertHandler(getInsertHandler(currentElement))
      return builder
    }

    private fun getInsertHandler(currentElement: PsiElement): InsertHandler<LookupElement>? {
      return when {
        // after completion insert the closing quote
        currentElement is PyPlainStringElement -> {
          InsertHandler { context, _ ->
            val closingQuote = if (currentElement.text.endsWith("'") || currentElement.text.endsWith("\"")) "" else currentElement.quote
            context.document.insertString(context.tailOffset, closingQuote)
            // The caret is moved past the inserted quote, so typing continues after the literal.
            context.editor.caretModel.moveToOffset(context.tailOffset)
          }
        }
        // after completion add an import
        currentElement.elementType == PyTokenTypes.IDENTIFIER -> {
          // tailOffset - 1 points at the last character of the inserted name, which is the element
          // the import helper anchors to.
          InsertHandler { context, item ->
            PyImportableNameCompletionContributor.addImportForLookupElement(context, item, context.tailOffset - 1)
          }
        }
        else -> {
          null
        }
      }
    }

  }
}

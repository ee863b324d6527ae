// Stand-in for the Python plug-in (host, not rebuilt): completion of names that need an import; accepting one adds the import.
package com.jetbrains.python.codeInsight.completion;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.util.QualifiedName;
import com.jetbrains.python.codeInsight.imports.AddImportHelper;
import com.jetbrains.python.extensions.PyExtensionsKt;

public class PyImportableNameCompletionContributor extends CompletionContributor {
  /** Adds "from MODULE import NAME" for the element the lookup stands for, unless it is in the file itself. */
  public static void addImportForLookupElement(InsertionContext context, LookupElement item, int tailOffset) {
    if (!(item.getObject() instanceof PsiNamedElement named) || named.getName() == null) return;
    var file = named.getContainingFile();
    if (file == null || file.equals(context.getFile())) return;
    QualifiedName module = PyExtensionsKt.getQName(file);
    if (module == null) return;
    AddImportHelper.addOrUpdateFromImportStatement(context.getFile(), module.toString(), named.getName(), null,
                                                   AddImportHelper.ImportPriority.PROJECT, null);
  }
}

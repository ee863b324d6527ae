/*
 * Collects completion entries for the variables visible inside a Flask template. It first requires
 * the flask package to resolve from the template, then gathers the keyword arguments of each call
 * whose string literal refers to the template. Last it adds Flask's own globals, taken from
 * flask's init module: request, session, g, the Flask class's config attribute, url_for and
 * get_flashed_messages.
 */
package com.intellij.python.pro.flask.codeInsight;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.QualifiedName;
import com.intellij.python.pro.flask.FlaskFQNamesProvider;
import com.intellij.template.lang.core.templateLanguages.TemplateContextProvider;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.python.psi.PyCallExpression;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyKeywordArgument;
import com.jetbrains.python.psi.PyPsiFacade;
import com.jetbrains.python.psi.PyStringLiteralExpression;
import com.jetbrains.python.psi.PyTargetExpression;
import com.jetbrains.python.psi.PyUtil;
import com.jetbrains.python.psi.resolve.PyResolveImportUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public final class FlaskTemplateContextProvider implements TemplateContextProvider {
  @Override
  public Collection<LookupElement> getTemplateContext(@NotNull PsiFile template) {
    final PsiElement flaskModule = ContainerUtil.getFirstItem(
      PyResolveImportUtil.resolveQualifiedName(QualifiedName.fromDottedString("flask"), PyResolveImportUtil.fromFoothold(template)));
    if (flaskModule == null) {
      // Without a resolvable flask package the template gets no Flask context, so null is returned
      // before any reference search.
      return null;
    }

    final List<LookupElement> result = new ArrayList<>();

    final List<PyStringLiteralExpression> references = FlaskTemplateManager.findTemplateReferences(template);
    if (references.isEmpty()) {
      // A template that no Python code references gets no context, even though the Flask globals
      // would still exist.
      return null;
    }
    for (PyStringLiteralExpression reference : references) {
      final PyCallExpression call = PsiTreeUtil.getParentOfType(reference, PyCallExpression.class);
      // The references are expected to sit inside a call, such as render_template('page.html',
      // user=u).
      assert call != null;
      for (PyExpression arg : call.getArguments()) {
        if (arg instanceof PyKeywordArgument) {
          final PyKeywordArgument keywordArgument = (PyKeywordArgument)arg;
          final String keyword = keywordArgument.getKeyword();
          final PsiElement value = keywordArgument.getValueExpression();
          if (keyword != null && value != null) {
            // For render_template('page.html', user=u) this adds a lookup named user that points
            // at the keyword argument. A keyword repeated across several calls adds one entry per
            // call.
            result.add(LookupElementBuilder.create(keywordArgument, keyword));
          }
        }
      }
    }

    // flask may resolve to a package directory or to a single module; for a directory its
    // __init__.py is used, and any other result skips all the globals below.
    final PyFile flaskInit = flaskModule instanceof PsiDirectory ? PyUtil.as(((PsiDirectory)flaskModule).findFile("__init__.py"), PyFile.class)
                                                                 : PyUtil.as(flaskModule, PyFile.class);
    if (flaskInit != null) {
      addFlaskVariable(result, flaskInit, "request");
      addFlaskVariable(result, flaskInit, "session");
      addFlaskVariable(result, flaskInit, "g");

      final PyPsiFacade facade = PyPsiFacade.getInstance(flaskInit.getProject());
      // FLASK_CLASS may list several qualified names; the first one that resolves from the
      // template is used.
      final Optional<PyClass> flask = Arrays.stream(FlaskFQNamesProvider.FLASK_CLASS.getNames())
        .map(className -> facade.createClassByQName(className, template))
        .filter(Objects::nonNull)
        .findFirst();

      if (flask.isPresent()) {
        // false keeps the search to attributes declared in that class, without looking at its
        // ancestors.
        final PyTargetExpression config = flask.get().findInstanceAttribute("config", false);
        if (config != null) {
          result.add(LookupElementBuilder.createWithIcon(config));
        }
      }

      addFlaskVariable(result, flaskInit, "url_for");
      addFlaskVariable(result, flaskInit, "get_flashed_messages");
    }

    return result;
  }

  private static void addFlaskVariable(List<LookupElement> result, PyFile flaskInit, String varName) {
    // Names that are missing or do not resolve to a named element are skipped without adding an
    // entry.
    final PsiElement element = flaskInit.getElementNamed(varName);
    if (element instanceof PsiNamedElement) {
      result.add(LookupElementBuilder.createWithIcon(((PsiNamedElement)element)));
    }
  }
}

/*
 * For each XML-based file in a Pyramid project, which includes HTML templates, scans every project
 * file named views.py for string literals whose value ends with the template's file name. If any
 * match, one gutter marker covering the whole file is added. Clicking it lists those literals,
 * each labelled by its enclosing function and its directory and file. The same literals also fill
 * the Go to Related menu. getRenderers is public and rescans all views.py files on each call.
 */
package com.intellij.python.pyramid.annotator;

import com.intellij.codeInsight.daemon.DefaultGutterIconNavigationHandler;
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider;
import com.intellij.navigation.GotoRelatedItem;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.FilenameIndex;
import com.intellij.psi.search.ProjectScope;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlFile;
import com.intellij.python.pyramid.PyramidNames;
import com.intellij.python.pyramid.project.PyramidUtils;
import com.intellij.util.ConstantFunction;
import com.jetbrains.python.PythonFileType;
import com.jetbrains.python.PythonProBundle;
import com.jetbrains.python.codeInsight.PyElementListCellRenderer;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyRecursiveElementVisitor;
import com.jetbrains.python.psi.PyStringLiteralExpression;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ListCellRenderer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adds an icon to the template line marker bar on each HTML template. The icon can be clicked and will
 * show the view (or views) that use it.
 */
public final class PyramidTemplateLineMarkerProvider extends RelatedItemLineMarkerProvider {

  /**
   * Both labels are resolved once, when the class loads.
   */
  private static final @NlsContexts.Tooltip String SELECT_VIEW_TOOLTIP = PythonProBundle.message("pyramid.select.view.tooltip");
  private static final @NlsContexts.Label String VIEWS_GROUP = PythonProBundle.message("pyramid.views.group");

  @Override
  protected void collectNavigationMarkers(@NotNull PsiElement element,
                                          @NotNull Collection<? super RelatedItemLineMarkerInfo<?>> result) {
    collectLineMarkersForElement(result, element);
  }


  private static void collectLineMarkersForElement(Collection<? super RelatedItemLineMarkerInfo<?>> result, PsiElement element) {
    // Any non-XML element returns at once, so the views.py scan runs only for file-level XML
    // elements.
    if (!(element instanceof XmlFile) || !PyramidUtils.isPyramidProject(element)) {
      return;
    }

    XmlFile file = (XmlFile) element;
    final RelatedItemLineMarkerInfo<XmlFile> info = createLineMarker(file);
    if (info != null) {
      result.add(info);
    }
  }

  @Nullable
  private static RelatedItemLineMarkerInfo<XmlFile> createLineMarker(XmlFile file) {
    Set<PyStringLiteralExpression> result = getRenderers(file);

    // An empty set means no views.py literal names this template, so no marker is created.
    if (!result.isEmpty()) {
      // The marker anchors on the file and spans its whole text range, using the Python file icon.
      return new RelatedItemLineMarkerInfo<XmlFile>(
        file, file.getTextRange(), PythonFileType.INSTANCE.getIcon(), new ConstantFunction<>(SELECT_VIEW_TOOLTIP),
        new DefaultGutterIconNavigationHandler<>(result, SELECT_VIEW_TOOLTIP) {
          @Override
          protected ListCellRenderer createListCellRenderer() {
            return new PyElementListCellRenderer() {
              @Override
              public String getElementText(final PsiElement element) {
                // Labels each list entry with its view name rather than the literal text.
                final String name = getReferenceViewName(element);
                return name != null ? name : super.getElementText(element);
              }
            };
          }
        },
        GutterIconRenderer.Alignment.RIGHT,
        () -> GotoRelatedItem.createItems(result, VIEWS_GROUP)
      );
    }
    return null;
  }

  public static Set<PyStringLiteralExpression> getRenderers(PsiFile file) {
    Set<PyStringLiteralExpression> result = new HashSet<>();
    Project project = file.getProject();
    // Lookup is by exact file name within project scope, so library files and view modules with
    // other names are never scanned.
    PsiFile[] files = FilenameIndex.getFilesByName(project, PyramidNames.VIEWS_DOT_PY, ProjectScope.getProjectScope(project));
    for (final PsiFile viewsFile : files) {
      if (viewsFile instanceof PyFile) {
        final PyRecursiveElementVisitor visitor = new PyRecursiveElementVisitor() {
          @Override
          public void visitPyStringLiteralExpression(@NotNull PyStringLiteralExpression node) {
            final String value = node.getStringValue();
            // This is a plain suffix match with no path separator required. A template index.html
            // matches 'templates/index.html' and also 'myindex.html'. Any string literal in the
            // file qualifies, not only renderer arguments.
            if (value.endsWith(file.getName())) {
              result.add(node);
            }
          }
        };
        // accept walks the whole file tree, calling the override for every string literal. Matches
        // from all views.py files gather into one set.
        viewsFile.accept(visitor);
      }
    }
    return result;
  }

  private static String getReferenceViewName(PsiElement usage) {
    final PsiFile file = usage.getContainingFile();
    String name = file.getName();
    // Prefixes the parent directory name using the platform separator, for example mypkg/views.py.
    final PsiDirectory directory = file.getParent();
    if (directory != null) {
      name = directory.getName() + File.separator + name;
    }

    // If the literal sits inside a function, the bundle message combines the function name with
    // that path. A module-level literal keeps just the path.
    final PyFunction func = PsiTreeUtil.getParentOfType(usage, PyFunction.class);
    if (func != null) {
      name = PythonProBundle.message("pyramid.reference.view.name", func.getName(), name);
    }
    return name;
  }
}

/*
 * For each function in a Pyramid project decorated with view_config, whether bare or as
 * view.view_config, that has a string renderer argument, resolves that string to a file. It then
 * puts a gutter marker on the function name that navigates to the file. The path is first tried as
 * the project name, a separator and the renderer value, under the project base directory.
 * Otherwise it is tried relative to each template folder of the function's module, and the first
 * hit wins.
 */
package com.intellij.python.pyramid.annotator;

import com.google.common.collect.Lists;
import com.intellij.codeInsight.daemon.DefaultGutterIconNavigationHandler;
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider;
import com.intellij.icons.AllIcons;
import com.intellij.navigation.GotoRelatedItem;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.QualifiedName;
import com.intellij.python.pyramid.PyramidNames;
import com.intellij.python.pyramid.project.PyramidUtils;
import com.intellij.template.lang.core.templateLanguages.TemplatesService;
import com.intellij.util.ConstantFunction;
import com.jetbrains.python.PythonProBundle;
import com.jetbrains.python.psi.PyDecorator;
import com.jetbrains.python.psi.PyDecoratorList;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyStringLiteralExpression;

import java.io.File;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Adds an icon to the view line marker bar next to each view. See
 * {@link PyramidTemplateLineMarkerProvider} for the line marker on templates.
 */
final class PyramidViewLineMarkerProvider extends RelatedItemLineMarkerProvider {

  private static final @NlsContexts.Tooltip String GOTO_TEMPLATE_TOOLTIP = PythonProBundle.message("pyramid.goto.template.tooltip");
  private static final @NlsContexts.Label String VIEWS_GROUP = PythonProBundle.message("pyramid.views.group");

  @Override
  protected void collectNavigationMarkers(@NotNull PsiElement element, @NotNull Collection<? super RelatedItemLineMarkerInfo<?>> result) {
    collectLineMarkersForElement(result, element);
  }

  public static void collectLineMarkersForElement(Collection<? super RelatedItemLineMarkerInfo<?>> result, PsiElement element) {
    if (element instanceof PyFunction) {

      final PyFunction function = (PyFunction) element;
      // The project check runs only after the cheap type test has passed, so non-functions never
      // reach it.
      if (!PyramidUtils.isPyramidProject(element)) {
        return;
      }
      final PyDecoratorList decoratorList = function.getDecoratorList();
      if (decoratorList == null) {
        return;
      }

      // For the line marker to appear, the @view_config decorator should include an `renderer` argument
      for (PyDecorator decorator : decoratorList.getDecorators()) {
        // Decorators whose name cannot be resolved to a qualified name are skipped.
        final QualifiedName qualifiedName = decorator.getQualifiedName();
        if (qualifiedName == null) {
          continue;
        }
        // Matching compares whole components. For example, view_config and view.view_config match,
        // but pyramid.view.view_config, with three components, does not.
        if (qualifiedName.matches(PyramidNames.VIEW_CONFIG) || qualifiedName.matches(new String[]{PyramidNames.VIEW, PyramidNames.VIEW_CONFIG})) {

          final PyStringLiteralExpression argument =
            decorator.getArgument(1, "renderer", PyStringLiteralExpression.class);
          if (argument == null) {
            return;
          }
          final Project project = element.getProject();
          final String filePath = argument.getStringValue();
          // For example, a project named shop with renderer templates/home.pt looks for
          // shop/templates/home.pt under the base directory.
          VirtualFile virtualFile = project.getBaseDir().findFileByRelativePath(project.getName() + File.separator + filePath);

          if (virtualFile == null) {
            // The dir path is not formed like [project]/path. Instead it is relative to the directory
            // where the templates exists.
            final Module module = ModuleUtilCore.findModuleForPsiElement(element);
            // Folders are tried in the order returned, and the loop stops at the first folder that
            // contains the path.
            List<VirtualFile> folders = TemplatesService.getInstance(module).getTemplateFolders();
            for (VirtualFile folder : folders) {
              virtualFile = folder.findFileByRelativePath(filePath);
              if (virtualFile != null) {
                break;
              }
            }
          }
          // A path that resolves nowhere gives no marker.
          if (virtualFile == null) {
            return;
          }

          final PsiManager psiManager = PsiManager.getInstance(project);
          PsiFile file = psiManager.findFile(virtualFile);
          // The file must have a PSI file to navigate to.
          if (file == null) {
            return;
          }
          // The marker anchors on the function's name identifier, so the icon appears on the def
          // line. A function without an identifier gets no marker.
          final PsiElement identifier = function.getNameIdentifier();
          if (identifier != null) {
            final RelatedItemLineMarkerInfo<PsiElement> info = new RelatedItemLineMarkerInfo<>(
              identifier, identifier.getTextRange(), AllIcons.FileTypes.Html,
              new ConstantFunction<>(GOTO_TEMPLATE_TOOLTIP),
              new DefaultGutterIconNavigationHandler<>(Lists.newArrayList(file), GOTO_TEMPLATE_TOOLTIP),
              GutterIconRenderer.Alignment.RIGHT,
              () -> GotoRelatedItem.createItems(Lists.newArrayList(file), VIEWS_GROUP)
            );
            // The loop does not break here, so each further matching decorator with a resolvable
            // renderer adds its own marker.
            result.add(info);
          }
        }
      }
    }
  }
}

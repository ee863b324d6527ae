// Stand-in for the host IDE's API (not rebuilt): "go to" handlers: one target is navigated to, several are offered in a list popup, none shows the not-found hint.
package com.intellij.codeInsight.navigation;

import com.intellij.codeInsight.hint.HintManager;
import com.intellij.codeInsight.hint.HintUtil;
import com.intellij.navigation.NavigationItem;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.ui.popup.PopupStep;
import com.intellij.openapi.ui.popup.util.BaseListPopupStep;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.ui.SimpleColoredText;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.ui.awt.RelativePoint;

import java.awt.Point;
import java.util.Arrays;
import java.util.List;

public abstract class GotoTargetHandler {
  /**
   * invoke never reads this key here, while the IDE's handler records it as a used feature when it
   * is not null.
   */
  protected String getFeatureUsedKey() { return null; }
  protected abstract GotoData getSourceAndTargetElements(Editor editor, PsiFile file);
  protected abstract String getChooserTitle(PsiElement sourceElement, String name, int length, boolean finished);
  protected String getNotFoundMessage(Project project, Editor editor, PsiFile file) { return "No targets found"; }

  public void invoke(Project project, Editor editor, PsiFile file) {
    GotoData data = getSourceAndTargetElements(editor, file);
    if (data == null) return;
    PsiElement[] targets = data.targets;
    if (targets.length == 0) {
      RelativePoint at = new RelativePoint(editor == null ? null : editor.getContentComponent(), new Point());
      HintManager.getInstance().showHint(HintUtil.createInformationLabel(
        new SimpleColoredText(getNotFoundMessage(project, editor, file), SimpleTextAttributes.REGULAR_ATTRIBUTES), null), at, 0, 2000);
    }
    else if (targets.length == 1) {
      navigate(targets[0]);
    }
    else {
      String title = getChooserTitle(data.source, data.source instanceof NavigationItem n ? n.getName() : null, targets.length, true);
      // The list offers only the targets and leaves out the data's additionalActions, while the
      // IDE's chooser adds them as extra entries.
      BaseListPopupStep<PsiElement> step = new BaseListPopupStep<>(title, Arrays.asList(targets)) {
        @Override public String getTextFor(PsiElement value) { return value instanceof NavigationItem n ? n.getName() : value.getText(); }
        @Override public PopupStep<?> onChosen(PsiElement value, boolean finalChoice) { navigate(value); return FINAL_CHOICE; }
      };
      JBPopupFactory.getInstance().createListPopup(step).show(new RelativePoint(editor == null ? null : editor.getContentComponent(), new Point()));
    }
  }

  protected static void navigate(PsiElement target) {
    if (target instanceof Navigatable n && n.canNavigate()) n.navigate(true);
  }

  public static class GotoData {
    public final PsiElement source;
    public final PsiElement[] targets;
    public final List<AdditionalAction> additionalActions;
    public GotoData(PsiElement source, PsiElement[] targets, List<AdditionalAction> additionalActions) {
      this.source = source;
      this.targets = targets;
      this.additionalActions = additionalActions;
    }
  }

  public interface AdditionalAction {
    String getText();
    javax.swing.Icon getIcon();
    void execute();
  }
}

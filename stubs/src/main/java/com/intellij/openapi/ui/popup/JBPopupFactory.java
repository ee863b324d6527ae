// Stand-in for the host IDE's API (not rebuilt): creates popups; a list popup is a Swing popup menu whose items call the step's onChosen.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.ui.popup.util.BaseListPopupStep;
import com.intellij.ui.awt.RelativePoint;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import java.awt.GraphicsEnvironment;
import java.util.List;

public class JBPopupFactory {
  private static final JBPopupFactory INSTANCE = new JBPopupFactory();
  public enum ActionSelectionAid { NUMBERING, ALPHA_NUMBERING, SPEEDSEARCH, MNEMONICS }
  /** A balloon with a message; showing it prints the message (error stream) and keeps it as the last balloon shown. */
  public BalloonBuilder createHtmlTextBalloonBuilder(String htmlContent, com.intellij.openapi.ui.MessageType type, javax.swing.event.HyperlinkListener listener) {
    // The HTML is only stored and printed, with the type in that line and the listener unused; the
    // IDE's balloon is a window that shows the HTML with clickable links.
    return () -> new Balloon() {
      @Override public void show(com.intellij.ui.awt.RelativePoint target, Position position) {
        ourLastBalloonText = htmlContent;
        System.err.println("balloon (" + type + "): " + htmlContent);
      }
      @Override public String getText() { return htmlContent; }
    };
  }

  private static volatile String ourLastBalloonText;

  /** The text of the balloon shown last. */
  public static String getLastBalloonText() { return ourLastBalloonText; }

  /** Where a popup for an action goes: under the event's component, else the screen's origin. */
  public com.intellij.ui.awt.RelativePoint guessBestPopupLocation(com.intellij.openapi.actionSystem.AnAction action, com.intellij.openapi.actionSystem.AnActionEvent e) {
    Object c = e.getDataContext().getData("contextComponent");
    return c instanceof java.awt.Component comp ? new com.intellij.ui.awt.RelativePoint(comp, new java.awt.Point(0, comp.getHeight()))
                                                : new com.intellij.ui.awt.RelativePoint((java.awt.Component)null, new java.awt.Point(0, 0));
  }

  public static JBPopupFactory getInstance() { return INSTANCE; }

  /** Where a popup for the data context goes: under its context component, else the screen's origin. */
  public RelativePoint guessBestPopupLocation(DataContext dataContext) {
    Object c = dataContext.getData(com.intellij.openapi.actionSystem.PlatformCoreDataKeys.CONTEXT_COMPONENT);
    return c instanceof java.awt.Component comp ? new RelativePoint(comp, new java.awt.Point(0, comp.getHeight()))
                                                : new RelativePoint((java.awt.Component)null, new java.awt.Point(0, 0));
  }

  public ListPopup createListPopup(ListPopupStep<?> step) { return new MenuPopup<>(step); }

  public ListPopup createActionGroupPopup(String title, ActionGroup group, DataContext context, ActionSelectionAid aid, boolean showDisabledActions) {
    // The aid and showDisabledActions are ignored and no action is updated, so every child shows
    // its template text; the IDE's popup updates each action, hides disabled ones unless asked,
    // and adds numbering or mnemonics.
    List<AnAction> actions = List.of(group.getChildren(null));
    return new MenuPopup<>(new BaseListPopupStep<AnAction>(title, actions) {
      @Override public String getTextFor(AnAction value) { return value.getTemplatePresentation().getText(); }
      @Override public javax.swing.Icon getIconFor(AnAction value) { return value.getTemplatePresentation().getIcon(); }
      @Override public PopupStep<?> onChosen(AnAction value, boolean finalChoice) {
        value.actionPerformed(AnActionEvent.createFromDataContext(ActionPlaces.UNKNOWN, new Presentation(), context));
        return FINAL_CHOICE;
      }
    });
  }

  /** A list popup shown as a Swing popup menu. */
  public static final class MenuPopup<T> implements ListPopup {
    private final ListPopupStep<T> myStep;
    private JPopupMenu myMenu;
    MenuPopup(ListPopupStep<T> step) { myStep = step; }
    @Override public ListPopupStep<?> getListStep() { return myStep; }
    /** Chooses a value as a click on its item would. */
    public void choose(T value) { myStep.onChosen(value, true); }
    @Override public void show(RelativePoint point) {
      if (GraphicsEnvironment.isHeadless() || point.getComponent() == null) return;
      myMenu = new JPopupMenu(myStep.getTitle());
      for (T v : myStep.getValues()) {
        JMenuItem item = new JMenuItem(myStep.getTextFor(v), myStep.getIconFor(v));
        item.setEnabled(myStep.isSelectable(v));
        item.addActionListener(e -> choose(v));
        myMenu.add(item);
      }
      myMenu.show(point.getComponent(), point.getPoint().x, point.getPoint().y);
    }
    @Override public void cancel() { if (myMenu != null) myMenu.setVisible(false); myStep.canceled(); }
    @Override public boolean isVisible() { return myMenu != null && myMenu.isVisible(); }
  }

  public ComponentPopupBuilder createComponentPopupBuilder(javax.swing.JComponent content, javax.swing.JComponent preferableFocusComponent) {
    return new ComponentPopupBuilder(content, preferableFocusComponent);
  }
}

// Stand-in for the host IDE's API (not rebuilt): the full tool window interface the platform's implementations have.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowAnchor;
import com.intellij.openapi.wm.ToolWindowContentUiType;
import com.intellij.openapi.wm.ToolWindowType;
import com.intellij.openapi.wm.impl.InternalDecorator;
import com.intellij.ui.content.ContentManager;
import com.intellij.ui.content.ContentManagerListener;
import com.intellij.util.ui.StatusText;

import javax.swing.Icon;
import javax.swing.JComponent;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.function.Supplier;

public interface ToolWindowEx extends ToolWindow {
  /** The icon and the extra gear actions of a tool window's header. */
  final class ToolWindowDecoration {
    private final Icon myIcon;
    private final ActionGroup myActionGroup;
    public ToolWindowDecoration(Icon icon, ActionGroup actionGroup) { myIcon = icon; myActionGroup = actionGroup; }
    public Icon getIcon() { return myIcon; }
    public ActionGroup getActionGroup() { return myActionGroup; }
  }

  @Override
  default void activate(Runnable runnable) {
    activate(runnable, true, true);
  }

  void activate(Runnable runnable, boolean autoFocusContents, boolean forced);
  boolean isDisposed();
  JComponent getComponent();
  ContentManager getContentManagerIfCreated();
  InternalDecorator getDecorator();
  ToolWindowDecoration getDecoration();
  StatusText getEmptyText();
  ToolWindowAnchor getAnchor();
  void setAnchor(ToolWindowAnchor anchor, Runnable runnable);
  boolean canCloseContents();
  boolean isSplitMode();
  void setSplitMode(boolean split, Runnable runnable);
  ActionCallback getReady(Object requestor);
  boolean isActive();
  void remove();
  boolean isAutoHide();
  void setAutoHide(boolean value);
  ToolWindowType getType();
  void setType(ToolWindowType type, Runnable runnable);
  ToolWindowType getInternalType();
  Supplier<String> getStripeTitleProvider();
  void setStripeTitleProvider(Supplier<String> title);
  void setAvailable(boolean value, Runnable runnable);
  void setContentUiType(ToolWindowContentUiType type, Runnable runnable);
  void setDefaultContentUiType(ToolWindowContentUiType type);
  ToolWindowContentUiType getContentUiType();
  void installWatcher(ContentManager contentManager);
  void addContentManagerListener(ContentManagerListener listener);
  void setDefaultState(ToolWindowAnchor anchor, ToolWindowType type, Rectangle floatingBounds);
  void setToHideOnEmptyContent(boolean hideOnEmpty);
  boolean isShowStripeButton();
  void setShowStripeButton(boolean value);
  void showContentPopup(InputEvent inputEvent);
  void setTitleActions(List<? extends AnAction> actions);
  void stretchWidth(int value);
  void stretchHeight(int value);
  void setAdditionalGearActions(ActionGroup additionalGearActions);
  void setTabActions(AnAction... actions);
  void setTabDoubleClickActions(List<AnAction> actions);
}

// Stand-in for the host IDE's API (not rebuilt): action events.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.awt.event.InputEvent;

public class AnActionEvent {
  private final DataContext myDataContext;
  private final Presentation myPresentation;
  private final String myPlace;
  private final InputEvent myInputEvent;

  public AnActionEvent(@Nullable InputEvent inputEvent, @NotNull DataContext dataContext, @NotNull String place,
                       @NotNull Presentation presentation, @Nullable ActionManager actionManager, int modifiers) {
    myInputEvent = inputEvent;
    myDataContext = dataContext;
    myPlace = place;
    myPresentation = presentation;
  }

  public static @NotNull AnActionEvent createFromDataContext(@NotNull String place, @Nullable Presentation presentation,
                                                             @NotNull DataContext dataContext) {
    return new AnActionEvent(null, dataContext, place, presentation == null ? new Presentation() : presentation, ActionManager.getInstance(), 0);
  }

  public static @NotNull AnActionEvent createEvent(@NotNull DataContext dataContext, @Nullable Presentation presentation, @NotNull String place,
                                                  @NotNull ActionUiKind uiKind, @Nullable InputEvent event) {
    // The uiKind argument is ignored: getUiKind always gives NONE and the isFrom checks false,
    // while the platform reports where the event came from.
    return new AnActionEvent(event, dataContext, place, presentation == null ? new Presentation() : presentation, ActionManager.getInstance(), 0);
  }

  public static @NotNull AnActionEvent createFromAnAction(@NotNull AnAction action, @Nullable InputEvent event, @NotNull String place,
                                                          @NotNull DataContext dataContext) {
    return new AnActionEvent(event, dataContext, place, action.getTemplatePresentation().clone(), ActionManager.getInstance(), 0);
  }

  public @Nullable Project getProject() {
    return getData(CommonDataKeys.PROJECT);
  }

  public <T> @Nullable T getData(@NotNull DataKey<T> key) {
    return key.getData(myDataContext);
  }

  public <T> @NotNull T getRequiredData(@NotNull DataKey<T> key) {
    T t = getData(key);
    if (t == null) throw new IllegalStateException("Required data missing: " + key);
    return t;
  }

  public @NotNull DataContext getDataContext() {
    return myDataContext;
  }

  public @NotNull Presentation getPresentation() {
    return myPresentation;
  }

  public @NotNull String getPlace() {
    return myPlace;
  }

  public @Nullable InputEvent getInputEvent() {
    return myInputEvent;
  }

  public int getModifiers() {
    // The constructor's modifiers are ignored; this gives the input event's extended modifiers, or
    // 0 without one, while the platform returns those passed in.
    return myInputEvent == null ? 0 : myInputEvent.getModifiersEx();
  }

  public @NotNull ActionManager getActionManager() {
    return ActionManager.getInstance();
  }

  public boolean isFromActionToolbar() {
    return false;
  }

  public boolean isFromContextMenu() {
    return false;
  }

  public @NotNull ActionUiKind getUiKind() {
    return ActionUiKind.NONE;
  }
}

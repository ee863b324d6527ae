// Stand-in for the host IDE's API (not rebuilt): one part of a fragmented run-configuration editor: a component that reads and writes some settings.
package com.intellij.execution.ui;

import com.intellij.openapi.options.SettingsEditor;
import com.intellij.ui.components.JBCheckBox;
import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

public class SettingsEditorFragment<Settings, C extends JComponent> extends SettingsEditor<Settings> {
  private final String myId, myName, myGroup;
  private C myComponent;
  private final SettingsEditorFragmentType myType;
  private final BiConsumer<Settings, C> myReset, myApply;
  private final Predicate<Settings> myInitialSelection;
  private String myHint, myActionHint;
  private boolean mySelected = true;

  public SettingsEditorFragment(String id, String name, String group, C component, SettingsEditorFragmentType type,
                                BiConsumer<Settings, C> reset, BiConsumer<Settings, C> apply,
                                Predicate<Settings> initialSelection) {
    myId = id;
    myName = name;
    myGroup = group;
    myComponent = component;
    myType = type;
    myReset = reset;
    myApply = apply;
    myInitialSelection = initialSelection;
  }

  /** A check box fragment whose state is a boolean setting. */
  public static <S> SettingsEditorFragment<S, JBCheckBox> createTag(String id, String name, String group, Predicate<S> getter,
                                                                    BiConsumer<S, Boolean> setter) {
    JBCheckBox box = new JBCheckBox(name);
    return new SettingsEditorFragment<>(id, name, group, box, SettingsEditorFragmentType.TAG,
                                        (s, c) -> c.setSelected(getter.test(s)), (s, c) -> setter.accept(s, c.isSelected()), getter);
  }

  public String getId() { return myId; }
  public String getName() { return myName; }
  public String getGroup() { return myGroup; }
  public SettingsEditorFragmentType getType() { return myType; }
  public String getHint() { return myHint; }
  public void setHint(String hint) { myHint = hint; }
  public String getActionHint() { return myActionHint; }
  public void setActionHint(String hint) { myActionHint = hint; }
  public boolean isSelected() { return mySelected; }
  /**
   * This stub only stores the flag; the platform also shows or hides the fragment's component.
   */
  public void setSelected(boolean selected) { mySelected = selected; }
  public boolean isInitiallyVisible(Settings s) { return myInitialSelection == null || myInitialSelection.test(s); }
  public C component() { return myComponent; }
  protected void setComponent(C component) { myComponent = component; }

  @Override
  protected void resetEditorFrom(@NotNull Settings s) {
    if (myReset != null) myReset.accept(s, myComponent);
  }

  @Override
  protected void applyEditorTo(@NotNull Settings s) {
    if (myApply != null) myApply.accept(s, myComponent);
  }

  @Override
  protected @NotNull JComponent createEditor() { return myComponent; }
}

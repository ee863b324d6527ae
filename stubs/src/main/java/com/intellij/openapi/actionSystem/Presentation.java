// Stand-in for the host IDE's API (not rebuilt): action presentations.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;
import java.util.function.Supplier;

public final class Presentation extends UserDataHolderBase implements Cloneable {
  private Supplier<String> myText = () -> null;
  private Supplier<String> myDescription = () -> null;
  private Icon myIcon;
  private boolean myEnabled = true;
  private boolean myVisible = true;

  public Presentation() {
  }

  public Presentation(@Nullable String text) {
    setText(text);
  }

  public @Nullable String getText() {
    return myText.get();
  }

  public void setText(@Nullable String text) {
    myText = () -> text;
  }

  public void setText(@NotNull Supplier<String> text) {
    myText = text;
  }

  /**
   * mayContainMnemonic is ignored and the text is kept as given, where the platform strips the
   * mnemonic marker and records the mnemonic.
   */
  public void setText(@Nullable String text, boolean mayContainMnemonic) {
    setText(text);
  }

  public @Nullable String getDescription() {
    return myDescription.get();
  }

  public void setDescription(@Nullable String description) {
    myDescription = () -> description;
  }

  public void setDescription(@NotNull Supplier<String> description) {
    myDescription = description;
  }

  public @Nullable Icon getIcon() {
    return myIcon;
  }

  public void setIcon(@Nullable Icon icon) {
    myIcon = icon;
  }

  public boolean isEnabled() {
    return myEnabled;
  }

  public void setEnabled(boolean enabled) {
    myEnabled = enabled;
  }

  public boolean isVisible() {
    return myVisible;
  }

  public void setVisible(boolean visible) {
    myVisible = visible;
  }

  public boolean isEnabledAndVisible() {
    return myEnabled && myVisible;
  }

  public void setEnabledAndVisible(boolean value) {
    myEnabled = value;
    myVisible = value;
  }

  public <T> @Nullable T getClientProperty(@NotNull Key<T> key) {
    return getUserData(key);
  }

  public <T> void putClientProperty(@NotNull Key<T> key, @Nullable T value) {
    T old = getUserData(key);
    putUserData(key, value);
    myChangeSupport.firePropertyChange(key.toString(), old, value);
  }

  private final java.beans.PropertyChangeSupport myChangeSupport = new java.beans.PropertyChangeSupport(this);

  /** Hears changes of the client properties (named by their keys). */
  public void addPropertyChangeListener(@NotNull java.beans.PropertyChangeListener listener) {
    myChangeSupport.addPropertyChangeListener(listener);
  }

  /**
   * The hovered and selected icons are not copied, unlike the platform's copyFrom.
   */
  public void copyFrom(@NotNull Presentation presentation) {
    myText = presentation.myText;
    myDescription = presentation.myDescription;
    myIcon = presentation.myIcon;
    myEnabled = presentation.myEnabled;
    myVisible = presentation.myVisible;
  }

  @Override
  public @NotNull Presentation clone() {
    Presentation p = new Presentation();
    p.copyFrom(this);
    return p;
  }

  private Icon myHoveredIcon;
  private Icon mySelectedIcon;

  public @Nullable Icon getHoveredIcon() { return myHoveredIcon; }

  public void setHoveredIcon(@Nullable Icon icon) { myHoveredIcon = icon; }

  public @Nullable Icon getSelectedIcon() { return mySelectedIcon; }

  public void setSelectedIcon(@Nullable Icon icon) { mySelectedIcon = icon; }
}

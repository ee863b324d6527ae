// Stand-in for the host IDE's API (not rebuilt): modality states (no modal dialogs block the stand-in).
package com.intellij.openapi.application;

import org.jetbrains.annotations.NotNull;

import java.awt.Component;

public class ModalityState {
  private static final ModalityState NON_MODAL = new ModalityState("NON_MODAL");
  private static final ModalityState ANY = new ModalityState("ANY");
  private final String myName;

  private ModalityState(String name) {
    myName = name;
  }

  public static @NotNull ModalityState nonModal() {
    return NON_MODAL;
  }

  public static @NotNull ModalityState any() {
    return ANY;
  }

  public static @NotNull ModalityState defaultModalityState() {
    return NON_MODAL;
  }

  /**
   * Always non-modal here, unlike the platform, which reflects any open modal dialog.
   */
  public static @NotNull ModalityState current() {
    return NON_MODAL;
  }

  public static @NotNull ModalityState stateForComponent(@NotNull Component component) {
    return NON_MODAL;
  }

  public boolean dominates(@NotNull ModalityState anotherState) {
    return false;
  }

  @Override
  public String toString() {
    return myName;
  }
}

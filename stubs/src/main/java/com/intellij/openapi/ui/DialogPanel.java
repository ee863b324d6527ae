// Stand-in for the host IDE's API (not rebuilt): a panel built by the UI DSL.
package com.intellij.openapi.ui;

import javax.swing.JPanel;
import java.awt.LayoutManager;

public class DialogPanel extends JPanel {
  public DialogPanel() { }

  public DialogPanel(LayoutManager layout) { super(layout); }

  private final java.util.List<Runnable> myAppliers = new java.util.ArrayList<>();
  private final java.util.List<java.util.function.Supplier<ValidationInfo>> myValidators = new java.util.ArrayList<>();

  /** Registers what [apply] writes back to the bound properties. */
  public void registerApplier(Runnable applier) { myAppliers.add(applier); }

  public void registerValidator(java.util.function.Supplier<ValidationInfo> validator) { myValidators.add(validator); }

  /** The failed checks of the bound fields. */
  public java.util.List<ValidationInfo> validateAll() {
    java.util.List<ValidationInfo> result = new java.util.ArrayList<>();
    for (java.util.function.Supplier<ValidationInfo> v : myValidators) { ValidationInfo info = v.get(); if (info != null) result.add(info); }
    return result;
  }

  /** Writes the fields' values back to the properties they are bound to. */
  public void apply() { for (Runnable r : myAppliers) r.run(); }
}

package com.intellij.ide.remote.proxy;

/** A notice a remote session shows in its panels: its text and whether it is an error. */
public class NotificationModel {
  public final String text;
  public final boolean error;

  public NotificationModel(String text, boolean error) {
    this.text = text;
    this.error = error;
  }
}

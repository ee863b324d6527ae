// Stand-in for the host IDE's API (not rebuilt): localization annotations.
package com.intellij.openapi.util;

import java.lang.annotation.*;

public final class NlsContexts {
  private NlsContexts() {
  }


  @Retention(RetentionPolicy.CLASS)
  public @interface Button {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface ConfigurableName {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface DetailedDescription {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface DialogMessage {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface DialogTitle {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface Label {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface NotificationContent {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface NotificationSubtitle {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface NotificationTitle {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface ParsingError {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface PopupTitle {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface Tooltip {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface Command {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface StatusText {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface StatusBarText {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface TabTitle {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface ListItem {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface Checkbox {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface ProgressTitle {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface ProgressText {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface ProgressDetails {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface PopupContent {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface HintText {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface Separator {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface Columns {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface ColumnName {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface BorderTitle {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface LinkLabel {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface RadioButton {
  }
}

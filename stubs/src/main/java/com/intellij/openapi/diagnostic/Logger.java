// Stand-in for the host IDE's API (not rebuilt): logging, written to stderr.
package com.intellij.openapi.diagnostic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Logger {
  /**
   * One switch for every category; the IDE enables debug and trace per category.
   */
  private static final boolean DEBUG = Boolean.getBoolean("standin.debug");
  private final String myName;

  protected Logger(@NotNull String name) {
    myName = name;
  }

  public static @NotNull Logger getInstance(@NotNull String category) {
    return new Logger(category);
  }

  public static @NotNull Logger getInstance(@NotNull Class<?> cl) {
    return new Logger("#" + cl.getName());
  }

  private void log(String level, @Nullable String message, @Nullable Throwable t) {
    System.err.println(level + " - " + myName + " - " + (message == null ? "" : message));
    if (t != null) t.printStackTrace(System.err);
  }

  public boolean isDebugEnabled() {
    return DEBUG;
  }

  public boolean isTraceEnabled() {
    return DEBUG;
  }

  public void trace(@Nullable String message) {
    if (DEBUG) log("TRACE", message, null);
  }

  public void trace(@Nullable Throwable t) {
    if (DEBUG) log("TRACE", null, t);
  }

  public void debug(@Nullable String message) {
    if (DEBUG) log("DEBUG", message, null);
  }

  public void debug(@Nullable Throwable t) {
    if (DEBUG) log("DEBUG", null, t);
  }

  public void debug(@Nullable String message, @Nullable Throwable t) {
    if (DEBUG) log("DEBUG", message, t);
  }

  public void debug(String message, Object @NotNull ... details) {
    if (DEBUG) log("DEBUG", message + java.util.Arrays.toString(details), null);
  }

  public void info(@Nullable String message) {
    log("INFO", message, null);
  }

  public void info(@Nullable Throwable t) {
    log("INFO", null, t);
  }

  public void info(@Nullable String message, @Nullable Throwable t) {
    log("INFO", message, t);
  }

  public void warn(@Nullable String message) {
    log("WARN", message, null);
  }

  public void warn(@Nullable Throwable t) {
    log("WARN", null, t);
  }

  public void warn(@Nullable String message, @Nullable Throwable t) {
    log("WARN", message, t);
  }

  public void error(@Nullable String message) {
    log("ERROR", message, null);
  }

  public void error(@Nullable Throwable t) {
    log("ERROR", null, t);
  }

  public void error(@Nullable String message, @Nullable Throwable t) {
    log("ERROR", message, t);
  }

  public void error(@Nullable String message, String @NotNull ... details) {
    log("ERROR", message + (details.length == 0 ? "" : " " + String.join("\n", details)), null);
  }

  public void error(@Nullable String message, @Nullable Throwable t, String @NotNull ... details) {
    log("ERROR", message + (details.length == 0 ? "" : " " + String.join("\n", details)), t);
  }

  /** Logs an error when the value is false; returns the value. */
  public boolean assertTrue(boolean value) {
    if (!value) error("Assertion failed");
    return value;
  }
}

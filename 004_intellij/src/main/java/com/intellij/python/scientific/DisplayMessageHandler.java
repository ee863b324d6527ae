/*
 * Pairs the name of a display message type with a factory that turns a JSON plot message into a
 * Figure for a project.
 */
package com.intellij.python.scientific;

import com.google.gson.JsonObject;
import com.intellij.openapi.project.Project;
import com.intellij.python.scientific.figures.Figure;

import org.jetbrains.annotations.NotNull;

public interface DisplayMessageHandler {
  String getApplicableMessageType();

  Figure createFigure(@NotNull JsonObject plotService, @NotNull Project project);
}

// Stand-in for the host IDE's API (not rebuilt): command-line parameter lists.
package com.intellij.execution.configurations;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ParametersList implements Cloneable {
  private final List<String> myParameters = new ArrayList<>();

  public void add(@NotNull String parameter) {
    myParameters.add(parameter);
  }

  public void add(@NotNull String name, @NotNull String value) {
    myParameters.add(name);
    myParameters.add(value);
  }

  public void addAll(String @NotNull ... parameters) {
    addAll(List.of(parameters));
  }

  public void addAll(@NotNull Collection<String> parameters) {
    myParameters.addAll(parameters);
  }

  public void prepend(@NotNull String parameter) {
    myParameters.add(0, parameter);
  }

  public void addAt(int index, @NotNull String parameter) {
    myParameters.add(index, parameter);
  }

  public void addParametersString(@NotNull String parameters) {
    for (String p : parameters.trim().split("\\s+")) {
      if (!p.isEmpty()) myParameters.add(p);
    }
  }

  public boolean hasParameter(@NotNull String parameter) {
    return myParameters.contains(parameter);
  }

  public void clearAll() {
    myParameters.clear();
  }

  public @NotNull List<String> getList() {
    return new ArrayList<>(myParameters);
  }

  public String @NotNull [] getArray() {
    return myParameters.toArray(new String[0]);
  }

  public @NotNull List<String> getParameters() {
    return getList();
  }

  public @NotNull String getParametersString() {
    return String.join(" ", myParameters);
  }

  @Override
  public @NotNull ParametersList clone() {
    ParametersList copy = new ParametersList();
    copy.myParameters.addAll(myParameters);
    return copy;
  }

  @Override
  public String toString() {
    return myParameters.toString();
  }
}

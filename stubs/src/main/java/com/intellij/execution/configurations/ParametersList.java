// Stand-in for the host IDE's API (not rebuilt): command-line parameter lists.
package com.intellij.execution.configurations;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ParametersList implements Cloneable {
  private final List<String> myParameters = new ArrayList<>();
  private final List<ParamsGroup> myGroups = new ArrayList<>();

  public int getParametersCount() { return myParameters.size(); }
  public String get(int index) { return myParameters.get(index); }
  public void set(int index, @NotNull String parameter) { myParameters.set(index, parameter); }

  public @NotNull ParamsGroup addParamsGroup(@NotNull String groupId) {
    ParamsGroup group = new ParamsGroup(groupId);
    myGroups.add(group);
    return group;
  }

  public @org.jetbrains.annotations.Nullable ParamsGroup getParamsGroup(@NotNull String groupId) {
    for (ParamsGroup group : myGroups) if (group.getId().equals(groupId)) return group;
    return null;
  }

  public @NotNull List<ParamsGroup> getParamsGroups() {
    return myGroups;
  }

  /** The parameters, then each group's in order. */
  private List<String> all() {
    List<String> all = new ArrayList<>(myParameters);
    for (ParamsGroup group : myGroups) all.addAll(group.getParameters());
    return all;
  }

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

  /** The words of a command-line string (quotes group words). */
  public static String @NotNull [] parse(@NotNull String parameters) { return com.intellij.util.execution.ParametersListUtil.parse(parameters).toArray(String[]::new); }

  public void addParametersString(@NotNull String parameters) {
    // Splits at whitespace only, so quotes don't group words, unlike IntelliJ, which parses quoted
    // words as parse does.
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
    return all();
  }

  public String @NotNull [] getArray() {
    return all().toArray(new String[0]);
  }

  public @NotNull List<String> getParameters() {
    return getList();
  }

  public @NotNull String getParametersString() {
    return String.join(" ", all());
  }

  @Override
  public @NotNull ParametersList clone() {
    // Copies only the plain parameters, so the copy has no groups, unlike IntelliJ, whose clone
    // copies the groups too.
    ParametersList copy = new ParametersList();
    copy.myParameters.addAll(myParameters);
    return copy;
  }

  @Override
  public String toString() {
    return all().toString();
  }
}

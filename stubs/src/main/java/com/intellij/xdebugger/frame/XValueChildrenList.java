// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger.frame;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XValueChildrenList {
  public static final XValueChildrenList EMPTY = new XValueChildrenList(Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
  private final List<String> myNames;
  private final List<XValue> myValues;
  private final List<XValueGroup> myTopGroups;

  public XValueChildrenList() {
    this(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
  }

  private XValueChildrenList(List<String> names, List<XValue> values, List<XValueGroup> topGroups) {
    myNames = names;
    myValues = values;
    myTopGroups = topGroups;
  }

  public void add(@NotNull String name, @NotNull XValue value) {
    myNames.add(name);
    myValues.add(value);
  }

  public void add(@NotNull XNamedValue value) {
    add(value.getName(), value);
  }

  public void addTopGroup(@NotNull XValueGroup group) {
    myTopGroups.add(group);
  }

  public int size() {
    return myValues.size();
  }

  public @NotNull String getName(int i) {
    return myNames.get(i);
  }

  public @NotNull XValue getValue(int i) {
    return myValues.get(i);
  }

  public @NotNull List<XValueGroup> getTopGroups() {
    return myTopGroups;
  }
}

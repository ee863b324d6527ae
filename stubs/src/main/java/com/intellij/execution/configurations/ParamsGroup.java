// Stand-in for the host IDE's API (not rebuilt): a named group of command-line parameters.
package com.intellij.execution.configurations;

import java.util.List;

public final class ParamsGroup {
  private final String myId;
  private final ParametersList myList = new ParametersList();

  public ParamsGroup(String id) { myId = id; }

  public String getId() { return myId; }
  public void addParameter(String parameter) { myList.add(parameter); }
  public void addParameterAt(int index, String parameter) { myList.addAt(index, parameter); }
  public void addParameters(String... parameters) { myList.addAll(parameters); }
  public void addParameters(List<String> parameters) { myList.addAll(parameters); }
  public void addParametersString(String parameters) { if (parameters != null) myList.addAll(com.intellij.util.execution.ParametersListUtil.parse(parameters)); }
  public List<String> getParameters() { return myList.getList(); }
  public ParametersList getParametersList() { return myList; }
}

// Stand-in for the Python plug-in (host, not rebuilt): a version relation of a requirement.
package com.jetbrains.python.packaging.requirement;

public enum PyRequirementRelation {
  LT("<"), LTE("<="), GT(">"), GTE(">="), EQ("=="), NE("!="), COMPATIBLE("~=");
  private final String myText;

  PyRequirementRelation(String text) { myText = text; }

  public String getPresentableText() { return myText; }
}

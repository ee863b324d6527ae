// Stand-in for the Python plug-in (host, not rebuilt): a type made of given members (for objects templates create).
package com.jetbrains.python;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.codeInsight.PyCustomMember;
import com.jetbrains.python.psi.types.PyType;

import java.util.List;

public class PySyntheticType implements PyType {
  private final String myName;
  private final PsiElement myOwner;
  private final List<PyCustomMember> myMembers;

  public PySyntheticType(String name, PsiElement owner, PyCustomMember... members) {
    myName = name;
    myOwner = owner;
    myMembers = List.of(members);
  }

  @Override public String getName() { return myName; }
  public PsiElement getOwner() { return myOwner; }
  public List<PyCustomMember> getMembers() { return myMembers; }
}

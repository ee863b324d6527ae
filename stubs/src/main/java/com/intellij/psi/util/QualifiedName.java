// Stand-in for the host IDE's API (not rebuilt): dotted qualified names.
package com.intellij.psi.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class QualifiedName implements Comparable<QualifiedName> {
  private final List<String> myComponents;
  private QualifiedName(List<String> components) { myComponents = List.copyOf(components); }
  public static QualifiedName fromComponents(Collection<String> components) { return new QualifiedName(new ArrayList<>(components)); }
  public static QualifiedName fromComponents(String... components) { return new QualifiedName(Arrays.asList(components)); }
  public static QualifiedName fromDottedString(String refName) { return refName.isEmpty() ? new QualifiedName(List.of()) : new QualifiedName(Arrays.asList(refName.split("\\.", -1))); }
  public List<String> getComponents() { return myComponents; }
  public int getComponentCount() { return myComponents.size(); }
  public String getFirstComponent() { return myComponents.isEmpty() ? null : myComponents.get(0); }
  public String getLastComponent() { return myComponents.isEmpty() ? null : myComponents.get(myComponents.size() - 1); }
  public QualifiedName append(String name) { List<String> l = new ArrayList<>(myComponents); l.add(name); return new QualifiedName(l); }
  public QualifiedName append(QualifiedName qn) { List<String> l = new ArrayList<>(myComponents); l.addAll(qn.myComponents); return new QualifiedName(l); }
  public QualifiedName removeLastComponent() { return removeTail(1); }
  public QualifiedName removeTail(int n) { return new QualifiedName(myComponents.subList(0, Math.max(0, myComponents.size() - n))); }
  public QualifiedName removeHead(int n) { return new QualifiedName(myComponents.subList(Math.min(n, myComponents.size()), myComponents.size())); }
  public boolean matchesPrefix(QualifiedName prefix) { return myComponents.size() >= prefix.myComponents.size() && myComponents.subList(0, prefix.myComponents.size()).equals(prefix.myComponents); }
  public boolean matches(String... components) { return myComponents.equals(java.util.Arrays.asList(components)); }
  public boolean endsWith(String suffix) { return suffix.equals(getLastComponent()); }
  public String join(String sep) { return String.join(sep, myComponents); }
  @Override public int compareTo(QualifiedName o) { return toString().compareTo(o.toString()); }
  @Override public boolean equals(Object o) { return o instanceof QualifiedName q && q.myComponents.equals(myComponents); }
  @Override public int hashCode() { return myComponents.hashCode(); }
  @Override public String toString() { return String.join(".", myComponents); }
}

// Stand-in for the Python plug-in (host, not rebuilt): a known decorator: its qualified name and what it makes of the function (a property, a class method, ...).
package com.jetbrains.python.psi;

import com.intellij.psi.util.QualifiedName;

public final class PyKnownDecorator {
  private final QualifiedName myQualifiedName;
  private final boolean myProperty, myClassMethod, myStaticMethod, myAbstract;

  private PyKnownDecorator(QualifiedName name, boolean property, boolean classMethod, boolean staticMethod, boolean isAbstract) {
    myQualifiedName = name;
    myProperty = property;
    myClassMethod = classMethod;
    myStaticMethod = staticMethod;
    myAbstract = isAbstract;
  }

  public QualifiedName getQualifiedName() { return myQualifiedName; }
  public boolean isProperty() { return myProperty; }
  public boolean isClassMethod() { return myClassMethod; }
  public boolean isStaticMethod() { return myStaticMethod; }
  public boolean isAbstract() { return myAbstract; }

  public static final class Builder {
    private final QualifiedName myName;
    private boolean myProperty, myClassMethod, myStaticMethod, myAbstract;

    public Builder(String qualifiedName) { myName = QualifiedName.fromDottedString(qualifiedName); }

    public Builder setProperty() { myProperty = true; return this; }
    public Builder setClassMethod() { myClassMethod = true; return this; }
    public Builder setStaticMethod() { myStaticMethod = true; return this; }
    public Builder setAbstract() { myAbstract = true; return this; }

    public PyKnownDecorator build() { return new PyKnownDecorator(myName, myProperty, myClassMethod, myStaticMethod, myAbstract); }
  }
}

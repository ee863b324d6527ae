// Stand-in for the Python plug-in (host, not rebuilt): makes Python PSI from text (parsed from a scratch file by the stand-in's parser).
package com.jetbrains.python.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.PsiTreeUtil;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class PyElementGenerator {
  private final Project myProject;

  private PyElementGenerator(Project project) { myProject = project; }

  /**
   * This makes a new generator on every call; PyCharm returns the project's service.
   */
  public static PyElementGenerator getInstance(Project project) { return new PyElementGenerator(project); }

  /** The first element of the class in the text parsed as a Python file. */
  public <T extends PsiElement> T createFromText(LanguageLevel level, Class<T> aClass, String text) {
    PsiFile file = parse(text);
    T found = PsiTreeUtil.findChildOfType(file, aClass);
    if (found == null) throw new IllegalArgumentException("No " + aClass.getSimpleName() + " in: " + text);
    return found;
  }

  /** A plain or dotted name is its reference expression (the only Python the stand-in knows); other text goes to the parser, which builds none. */
  public PyExpression createExpressionFromText(LanguageLevel level, String text) {
    if (text.matches("[A-Za-z_]\\w*(\\.[A-Za-z_]\\w*)*")) return createReference(text);
    return createFromText(level, PyExpression.class, text);
  }

  /** The reference expression of a dotted name, each qualifier its own reference, as nodes over the text of a file of its own. */
  private PyExpression createReference(String name) {
    var definition = new com.jetbrains.python.PythonParserDefinition();
    var root = new com.intellij.psi.impl.source.tree.FileElement(definition.getFileNodeType(), name, definition);
    com.intellij.psi.impl.source.tree.CompositeElement reference = null;
    for (String part : name.split("\\.")) {
      var next = new com.intellij.psi.impl.source.tree.CompositeElement(com.jetbrains.python.PyElementTypes.REFERENCE_EXPRESSION);
      if (reference != null) {
        next.rawAddChild(reference);
        next.rawAddChild(new com.intellij.psi.impl.source.tree.LeafElement(com.jetbrains.python.PyTokenTypes.DOT, 1));
      }
      next.rawAddChild(new com.intellij.psi.impl.source.tree.LeafElement(com.jetbrains.python.PyTokenTypes.IDENTIFIER, part.length()));
      reference = next;
    }
    root.rawAddChild(reference);
    com.intellij.psi.impl.source.tree.FileElement.layOut(root, 0);
    root.setPsi(parse(name));
    return (PyExpression)reference.getPsi();
  }

  private PsiFile parse(String text) {
    try {
      // Each call writes a real temporary file, deleted only when the JVM exits, and finds it
      // through the local file system; PyCharm builds an in-memory dummy file instead.
      Path tmp = Files.createTempFile("generated", ".py");
      tmp.toFile().deleteOnExit();
      Files.writeString(tmp, text);
      return PsiManager.getInstance(myProject).findFile(LocalFileSystem.getInstance().findFileByPath(tmp.toString()));
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public PyStringLiteralExpression createStringLiteralFromString(String unescaped) {
    return createFromText(LanguageLevel.getDefault(), PyStringLiteralExpression.class, "'" + unescaped.replace("\\", "\\\\").replace("'", "\\'") + "'");
  }

  public PyCallExpression createCallExpression(LanguageLevel level, String functionName) {
    return createFromText(level, PyCallExpression.class, functionName + "()");
  }

  public PsiElement createNewLine() { return createFromText(LanguageLevel.getDefault(), com.intellij.psi.PsiWhiteSpace.class, " \n\n "); }

  public PyNamedParameter createParameter(String name) {
    return createFromText(LanguageLevel.getDefault(), PyNamedParameter.class, "def f(" + name + "): pass");
  }
}

/*
 * Supplies what the SQLAlchemy diagram shows inside each class node and decides which modules the
 * diagram is offered for. getModule accepts the module from the context only when its Python SDK
 * has SQLAlchemy installed. getElements turns a class's attributes into name-to-type pairs, read
 * from Column(...), __table__ = Table(...) and relationship(...) assignments. Only PyClass objects
 * are accepted as nodes.
 */
package com.intellij.python.uml.sqlalchemy;

import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.psi.util.QualifiedName;
import com.intellij.python.uml.ERUmlElementManager;
import com.intellij.util.SmartList;
import com.jetbrains.python.packaging.management.PythonPackageManager;
import com.jetbrains.python.packaging.management.PythonPackageManagerExt;
import com.jetbrains.python.psi.PyCallExpression;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyStringLiteralExpression;
import com.jetbrains.python.psi.PyTargetExpression;
import com.jetbrains.python.sdk.legacy.PythonSdkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AlchemyUmlElementManager extends ERUmlElementManager {

  // Only modules whose Python SDK has SQLAlchemy installed qualify
  @Override
  protected @Nullable Module getModule(DataContext context) {
    Module module = PlatformCoreDataKeys.MODULE.getData(context);
    Project project = CommonDataKeys.PROJECT.getData(context);
    final Sdk sdk = PythonSdkUtil.findPythonSdk(module);

    if (sdk != null) {
      assert project != null;
      PythonPackageManager manager = PythonPackageManager.Companion.forSdk(project, sdk);
      boolean isInstalled = PythonPackageManagerExt.hasInstalledPackageSnapshot(manager, "SQLAlchemy", null);
      if (isInstalled) {
        return module;
      }
    }
    return null;
  }

  @Override
  protected List<Map.Entry<String, String>> getElements(PyClass aClass) {
    // Keys are field names, so a later attribute with the same name replaces an earlier one, and
    // the HashMap gives the entries no fixed order.
    Map<String, String> result = new HashMap<>();

    List<PyTargetExpression> classAttributes = aClass.getClassAttributes();
    for (PyTargetExpression expression : classAttributes) {
      String fieldName = expression.getName();
      PyExpression callee = expression.findAssignedValue();
      QualifiedName calleeName = expression.getCalleeName();
      if (callee instanceof PyCallExpression && calleeName != null) {
        // For example, `id = Column(sa.Integer, primary_key=True)` gives the entry id → Integer.
        if (fieldName != null && "Column".equals(calleeName.getLastComponent())) {
          addFieldFromColumn(result, fieldName, (PyCallExpression) callee);
        } else if ("Table".equals(calleeName.getLastComponent()) && "__table__".equals(fieldName)) {
          for (PyExpression argument : ((PyCallExpression)callee).getArguments()) {
            if (argument instanceof PyCallExpression) {
              PyStringLiteralExpression columnArgument =
                ((PyCallExpression)argument).getArgument(0, PyStringLiteralExpression.class);

              if (columnArgument != null) {
                fieldName = columnArgument.getStringValue();
                PyExpression type = ((PyCallExpression)argument).getArgument(1, PyExpression.class);
                if (type != null) {
                  QualifiedName qualifiedName = QualifiedName.fromDottedString(type.getText());
                  String typeName = qualifiedName.getLastComponent();

                  result.put(fieldName, typeName);
                }
              }
            }
          }
        }
        else if (calleeName.matches("relationship")) {
          PyStringLiteralExpression name =
            ((PyCallExpression)callee).getArgument(0, PyStringLiteralExpression.class);

          if (name != null) {
            result.put(name.getStringValue(), "relationship");
          }
        }
      }
    }

    return new SmartList<>(result.entrySet());
  }


  private static void addFieldFromColumn(final @NotNull Map<String, String> result,
                                         final @NotNull String fieldName,
                                         final @NotNull PyCallExpression callExpression) {
    // Only the first argument counts, and its text is split at dots. For example, sa.String gives
    // String, while sa.String(50) gives String(50).
    PyExpression columnArgument = callExpression.getArgument(0, PyExpression.class);

    if (columnArgument != null) {
      QualifiedName qualifiedName = QualifiedName.fromDottedString(columnArgument.getText());
      String typeName = qualifiedName.getLastComponent();

      result.put(fieldName, typeName);
    }
  }

  @Override
  public boolean isAcceptableAsNode(@Nullable Object element) {
    return element instanceof PyClass;
  }
}

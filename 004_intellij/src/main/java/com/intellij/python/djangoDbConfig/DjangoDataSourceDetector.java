/*
 * Finds the databases declared in a Django project's settings module and offers them as IDE data
 * sources. For each module it locates the settings file and reads the value assigned to DATABASES.
 * Each dict entry whose value is also a dict literal has its ENGINE string mapped to a Dbms. Each
 * such entry is passed to DataSourceConfigUtil together with a configuration object that evaluates
 * the entry's other keys when they are asked for. Project-wide collection makes names unique
 * against existing data sources, while per-module collection keeps the plain names; isRelevantFile
 * limits the detector to each module's settings file.
 */
package com.intellij.python.djangoDbConfig;

import com.intellij.database.Dbms;
import com.intellij.database.autoconfig.DataSourceConfigUtil;
import com.intellij.database.autoconfig.DataSourceDetector;
import com.intellij.database.util.DbUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.python.django.util.DjangoUtil;
import com.intellij.util.text.UniqueNameGenerator;
import com.jetbrains.django.codeInsight.DjangoSettingsPy;
import com.jetbrains.python.psi.PyDictLiteralExpression;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyKeyValueExpression;
import com.jetbrains.python.psi.PyTargetExpression;
import com.jetbrains.python.psi.PyUtil;
import com.jetbrains.python.psi.impl.PyPathEvaluator;
import com.jetbrains.python.psi.impl.PyPsiUtils;

import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class DjangoDataSourceDetector extends DataSourceDetector {
  @Override
  public void collectDataSources(@NotNull Project project,
                                 @NotNull final Builder result) {
    // Scans every module of the project and asks for unique names, so repeated scans do not clash
    // with data sources that already exist.
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      collectDataSourcesInner(module, result, true);
    }
  }

  @Override
  public void collectDataSources(@NotNull Module module,
                                 @NotNull Builder result,
                                 boolean onTheFly) {
    // The onTheFly flag is not used, and names are not deduplicated on this per-module path.
    collectDataSourcesInner(module, result, false);
  }

  private static void collectDataSourcesInner(Module module, final Builder result, boolean uniqueNames) {
    final PyFile settingsPy = DjangoSettingsPy.getSettingsFile(module);
    // A module without a Django settings file contributes nothing.
    if (settingsPy == null) return;
    final PyTargetExpression databasePyTerminology = PyPsiUtils.getAttribute(settingsPy, "DATABASES");
    // The set of existing names is read once per module, before any entry is processed.
    final Set<String> existingDataSourceNames = DbUtil.getExistingDataSourceNames(module.getProject());
    if (databasePyTerminology != null) {
      final PyExpression expression = databasePyTerminology.findAssignedValue();
      // Only a dict literal is understood, so a DATABASES value built any other way yields no data
      // sources.
      if (expression instanceof PyDictLiteralExpression) {
        PyKeyValueExpression[] entries = ((PyDictLiteralExpression)expression).getElements();
        for (PyKeyValueExpression dictElement : entries) {
          // The dict key becomes the name suffix, so the key 'default' gives "Django default".
          final String name = "Django " + PyPsiUtils.strValue(dictElement.getKey());
          // If "Django default" is already among the existing names, the generator returns a
          // different name derived from it.
          final String dsName = uniqueNames ? UniqueNameGenerator.generateUniqueName(name, existingDataSourceNames) : name;
          createDataSource(dsName, dictElement.getValue(), result);
        }
      }
    }
  }

  private static void createDataSource(String name, PyExpression valueExpr, Builder result) {
    if (!(valueExpr instanceof PyDictLiteralExpression)) {
      return;
    }
    final Map<String, PyExpression> map = PyUtil.dictValue((PyDictLiteralExpression)valueExpr);
    // ENGINE may be absent, which gives null here; guessDbms maps null to UNKNOWN.
    String engine = PyPsiUtils.strValue(map.get("ENGINE"));

    final Dbms dbms = guessDbms(engine);
    if (dbms == Dbms.UNKNOWN) {
      // don't offer an unknown data source
      return;
    }

    // The project root is handed to the configuration, which reports it as the application root.
    PsiDirectory root = DjangoUtil.getProjectRoot(valueExpr);
    final PyDataSourceConfiguration config = new PyDataSourceConfiguration(root) {
      @Override
      public String getOption(String key) {
        // Each option is evaluated from the entry's own dict at the moment it is requested, not
        // when the configuration is built.
        return PyPathEvaluator.evaluatePath(map.get(key));
      }
    };

    DataSourceConfigUtil.buildDataSource(dbms, name, "Django", valueExpr, config, result);
  }

  @NotNull
  private static Dbms guessDbms(String pyProductName) {
    // A missing or non-string engine makes the entry be skipped by the caller.
    if (pyProductName == null) return Dbms.UNKNOWN;

    // strip Django's backend package prefix to get the bare engine name
    pyProductName = StringUtil.trimStart(pyProductName, "django.db.backends.");

    // For example, "django.db.backends.postgresql" becomes "postgresql" before lookup, and an
    // engine without that prefix is passed through unchanged.
    return Dbms.fromString(pyProductName);
  }

  @Override
  public boolean isRelevantFile(@NotNull PsiFile file) {
    PyPsiUtils.assertValid(file);
    Module m = ModuleUtilCore.findModuleForPsiElement(file);
    // Returns true only for the settings file of the module that holds the file, and false for
    // files outside any module.
    return m != null && Comparing.equal(file.getVirtualFile(), DjangoUtil.getSettingsFile(m));
  }
}

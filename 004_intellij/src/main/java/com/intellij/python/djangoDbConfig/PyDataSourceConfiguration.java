/*
 * Adapts named options to DataSourceConfiguration. Each connection getter reads one fixed key
 * (NAME, HOST, PORT, USER or PASSWORD) through the abstract getOption, so a subclass decides where
 * the values come from. The directory passed in is reported as the application root.
 */
package com.intellij.python.djangoDbConfig;

import com.intellij.database.autoconfig.DataSourceConfiguration;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;

import org.jetbrains.annotations.Nullable;

/**
 * Data source configuration whose connection settings are read from named options.
 */
public abstract class PyDataSourceConfiguration implements DataSourceConfiguration {
  private final PsiDirectory myRoot;

  public PyDataSourceConfiguration(PsiDirectory virtualFile) {
    myRoot = virtualFile;
  }

  @Override
  public String getDatabase() {
    return getOption("NAME");
  }

  @Override
  public String getHost() {
    return getOption("HOST");
  }

  @Override
  public String getPort() {
    return getOption("PORT");
  }

  @Override
  public String getUserName() {
    return getOption("USER");
  }

  @Override
  public String getPassword() {
    return getOption("PASSWORD");
  }

  @Nullable
  public abstract String getOption(String name);

  @Override
  public VirtualFile getApplicationRoot() {
    // With no root directory there is no application root, so null is returned.
    return myRoot == null ? null : myRoot.getVirtualFile();
  }
}

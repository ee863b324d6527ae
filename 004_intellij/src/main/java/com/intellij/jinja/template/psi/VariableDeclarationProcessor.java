/*
 * A callback fed each variable a declaring tag reports, with its name, its declaring element and
 * the tag.
 */
package com.intellij.jinja.template.psi;

import com.intellij.psi.PsiElement;

/**
 * Takes the variables that tags declare; returns false to stop.
 */
public interface VariableDeclarationProcessor {
  boolean processVariableDeclaration(String name, PsiElement declaration, VariableDeclaringTag tag);
}

// Stand-in for the host IDE's API (not rebuilt): what is blocked while indexes are updated.
package com.intellij.openapi.project;

public enum DumbModeBlockedFunctionality {
  GotoTarget, Other, FindUsages, GotoDeclaration, CodeCompletion, RefactoringDialog
}

// Stand-in for the microservices plug-in (host, not rebuilt): how a web framework writes URL paths.
package com.intellij.microservices.url;

import com.intellij.microservices.url.references.UrlPathContext;
import com.intellij.microservices.url.references.UrlPksParser;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PartiallyKnownString;

public abstract class FrameworkUrlPathSpecification {
  public abstract UrlPksParser getParser();
  public abstract UrlPathContext getUrlPathContext(PsiElement declaration);
  public UrlPath parsePath(String str) {
    return getParser().parseUrlPath(new PartiallyKnownString(str, null, TextRange.allOf(str))).getUrlPath();
  }
}

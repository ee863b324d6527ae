/*
 * Makes XML code in Chameleon files accept the tal, metal and i18n namespace prefixes even when
 * nothing declares them. A declaration that the default XML handling finds takes priority. If none
 * is found and a tag context is present, any of the three prefixes gets a declaration that holds
 * only its name.
 */
package com.intellij.python.pyramid.templates.highlighting;

import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.xml.SchemaPrefix;
import com.intellij.psi.xml.XmlTag;
import com.intellij.python.pyramid.templates.file.ChameleonFileViewProvider;
import com.intellij.xml.DefaultXmlExtension;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

public final class ChameleonXmlExtension extends DefaultXmlExtension {
  @NonNls private static final String PREFIX_TAL = "tal";
  @NonNls private static final String PREFIX_METAL = "metal";
  @NonNls private static final String PREFIX_I18N = "i18n";

  @Override
  public SchemaPrefix getPrefixDeclaration(@Nullable final XmlTag context, final String namespacePrefix) {
    // A real xmlns declaration found by the default lookup always wins over the built-in prefixes.
    final SchemaPrefix prefix = super.getPrefixDeclaration(context, namespacePrefix);
    if (prefix != null) return prefix;
    // Without a tag there is nothing to resolve against, so even the three built-in prefixes give
    // null.
    if (context == null) return null;

    // The comparison is case-sensitive, so "TAL" or "Metal" fall through to null; the other two
    // SchemaPrefix arguments are passed as null.
    if (namespacePrefix.equals(PREFIX_TAL) || namespacePrefix.equals(PREFIX_METAL) || namespacePrefix.equals(PREFIX_I18N)) {
      return new SchemaPrefix(null, null, namespacePrefix);
    }
    return null;
  }

  @Override
  public boolean isAvailable(PsiFile file) {
    // The extension applies only to files whose view provider is ChameleonFileViewProvider.
    return file.getViewProvider() instanceof ChameleonFileViewProvider;
  }
}

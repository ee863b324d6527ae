/*
 * Tells the diagram framework which groups of rows a node can show. There is a single fields
 * category, and an item belongs to it only when it is a Map.Entry, which is the form
 * ERUmlElementManager uses for node rows.
 */
package com.intellij.python.uml;

import com.intellij.diagram.AbstractDiagramNodeContentManager;
import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramCategory;
import com.intellij.icons.AllIcons;
import com.intellij.uml.utils.DiagramBundle;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ERUmlCategoryManager extends AbstractDiagramNodeContentManager {
  public static final @NotNull DiagramCategory FIELDS =
    new DiagramCategory(DiagramBundle.messagePointer("category.name.fields"), AllIcons.Nodes.Field);

  private static final DiagramCategory @NotNull [] CATEGORIES = new DiagramCategory[]{
    FIELDS,
  };

  @Override
  public DiagramCategory @NotNull [] getContentCategories() {
    return CATEGORIES;
  }

  @Override
  public boolean isInCategory(@Nullable Object nodeElement,
                              @Nullable Object item,
                              @NotNull DiagramCategory category,
                              @Nullable DiagramBuilder builder) {
    // Any other category yields false, and so does any item that is not a Map.Entry, so no other
    // kind of item is placed in any category.
    if (FIELDS.equals(category)) {
      return item instanceof Map.Entry;
    }
    return false;
  }
}

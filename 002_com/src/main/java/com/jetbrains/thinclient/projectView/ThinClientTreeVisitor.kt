/*
 * Supplies GenericTreeVisitor with parent lookups from the pane model's items, so an id missing
 * from the model gives a null parent.
 */
package com.jetbrains.thinclient.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.thinclient.toolWindow.GenericTreeVisitor

class ThinClientTreeVisitor(model: RdProjectViewAsyncPane, id: Int) : GenericTreeVisitor(id, { model.items[it]?.parentId })

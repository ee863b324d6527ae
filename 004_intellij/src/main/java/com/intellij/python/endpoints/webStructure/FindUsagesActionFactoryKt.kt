/*
 * Find icon shown on the find-usages action, its popup and its hint.
 */
@file:JvmName("FindUsagesActionFactoryKt")

package com.intellij.python.endpoints.webStructure

import com.intellij.icons.AllIcons
import javax.swing.Icon

internal val FIND_USAGES_ACTION_ICON: Icon = AllIcons.Actions.Find

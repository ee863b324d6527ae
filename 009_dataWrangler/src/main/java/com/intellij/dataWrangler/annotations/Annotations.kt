/*
 * Declares annotations and two interfaces that describe operation parameters for the wrangler
 * editor: what kind a parameter is, where its allowed values come from, its label, and how a
 * column parameter relates to the table. The annotations are kept at runtime so that reflection
 * can read them.
 */
package com.intellij.dataWrangler.annotations

import kotlin.reflect.KClass

/** Marks a String parameter as a column of the table; its values come from the table's column names. */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class DWTableColumn

/** Declares an annotation as a narrower kind of another parameter annotation. */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class DWParameterType(val extends: KClass<out Annotation>)

/** Names the class that lists the values a parameter may take. */
@Target(AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class ValuesProvider(val value: KClass<out DWValuesProvider<*>>)

/** The kind of the items of a collection parameter (e.g. DWTableColumn). */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class DWCollectionItemType(val value: KClass<out Annotation>)

/** How a column parameter relates to the table: it names an existing column, or a new one. */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class DWColumnIntent(val value: ColumnIntent)

/**
 * REFERENCE means the column must already exist, and NEW means the step creates it.
 */
enum class ColumnIntent { REFERENCE, NEW }

/** The label of a parameter in the editor. */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class CommandParameterName(val value: String)

/** A value with its own label in choosers (enum constants). */
interface DisplayName {
  /**
   * Gives the label a chooser shows in place of the value's own name.
   */
  fun getDisplayName(): String
}

/** Lists the values a parameter may take in a context (e.g. the numeric columns of the table). */
interface DWValuesProvider<C> {
  /**
   * Returns the allowed values as strings for the given context; the provider class named in
   * ValuesProvider supplies them.
   */
  fun getValues(context: C): List<String>
}

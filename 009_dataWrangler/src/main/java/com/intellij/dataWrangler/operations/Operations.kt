/*
 * Declares the engine-neutral contracts: a factory, typed by its parameters P and context C,
 * describes its parameters through MetaStruct and FieldType and builds DataWranglerCommand
 * objects; a TransformationStep pairs a factory with chosen parameters; and a CodePreviewProvider
 * renders a list of commands into code for a context.
 */
package com.intellij.dataWrangler.operations

import kotlin.reflect.KClass

/** One operation offered by an engine (drop column, group by, ...): builds commands from its parameters. */
interface CommandFactory<P : Any, C> {
  val id: String
  val commandName: String
  val description: String?
  val parametersMetaType: MetaStruct<P>
  fun createCommand(parameters: P): DataWranglerCommand<C>
}

/** A configured operation, as shown in the step list. */
interface DataWranglerCommand<C> {
  val commandLabel: String
  val description: String?
}

/** A step of a session: a factory with the parameters the user chose. */
open class TransformationStep<C, P : Any>(val factory: CommandFactory<P, C>?, val parameters: P) {
  /**
   * A step without a factory throws IllegalStateException here.
   */
  open fun createCommand(): DataWranglerCommand<C> = checkNotNull(factory).createCommand(parameters)
}

/** Turns commands into the code that applies them to the context's table. */
interface CodePreviewProvider<C> {
  suspend fun getTransformationCode(context: C, commands: List<DataWranglerCommand<C>>): String
}

/** Describes a parameters class: its fields by key, so editors can read and write them. */
interface MetaStruct<P : Any> {
  val name: String
  val kClass: KClass<P>
  val fields: Map<String, FieldType<P, *>>
  fun create(): P
}

/** One field of a parameters class. */
interface FieldType<P, T : Any> {
  val id: String
  val displayName: String
  val valueClass: KClass<T>
  fun get(owner: P): T?
  fun set(owner: P, value: T?)
}

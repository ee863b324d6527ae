/*
 * Wraps a JavaBeans PropertyDescriptor. listOf introspects a class and keeps only properties that
 * have both a getter and a setter, and the other methods read straight from the descriptor.
 */
package com.jetbrains.codeWithMe.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** A bean property of a response class: its name, type, getter and setter. */
final class Property {
  private final PropertyDescriptor descriptor;

  private Property(PropertyDescriptor descriptor) {
    this.descriptor = descriptor;
  }

  /** The readable and writable properties of [type]. */
  static List<Property> listOf(long key, Class<?> type) {
    try {
      // Stopping introspection at Object leaves out getClass, which would otherwise show up as a
      // read-only class property.
      BeanInfo info = Introspector.getBeanInfo(type, Object.class);
      List<Property> result = new ArrayList<>();
      for (PropertyDescriptor d : info.getPropertyDescriptors()) {
        // Read-only and write-only properties are skipped. For example, a bean with getA, setA and
        // getB yields only a.
        if (d.getReadMethod() != null && d.getWriteMethod() != null) result.add(new Property(d));
      }
      return result;
    }
    catch (IntrospectionException e) {
      // The checked introspection error is rethrown unchecked, so callers need no throws clause.
      throw new IllegalStateException(e);
    }
  }

  /**
   * None of these accessors uses its key argument.
   */
  String getName(long key) {
    return descriptor.getName();
  }

  Class<?> getType(long key) {
    return descriptor.getPropertyType();
  }

  Method getGetter(long key) {
    return descriptor.getReadMethod();
  }

  Method getSetter(long key) {
    return descriptor.getWriteMethod();
  }
}

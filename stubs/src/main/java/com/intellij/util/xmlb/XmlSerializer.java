// Stand-in for the host IDE's API (not rebuilt): stores a bean's properties (getter/setter pairs; lists of beans) as XML and reads them back.
package com.intellij.util.xmlb;

import org.jdom.Element;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public final class XmlSerializer {
  private XmlSerializer() {
  }

  public static Element serialize(Object bean) {
    Element element = new Element(bean.getClass().getSimpleName());
    try {
      for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
        // Only read-write bean properties are stored here; the IDE's serializer also takes public
        // fields.
        if (p.getReadMethod() == null || p.getWriteMethod() == null) continue;
        Object value = p.getReadMethod().invoke(bean);
        Element option = new Element("option").setAttribute("name", p.getName());
        if (value instanceof List<?> list) {
          Element listElement = new Element("list");
          for (Object item : list) listElement.addContent(serialize(item));
          option.addContent(listElement);
        }
        else if (value != null) option.setAttribute("value", value.toString());
        element.addContent(option);
      }
    }
    catch (Exception e) {
      throw new IllegalStateException("can't serialize " + bean, e);
    }
    return element;
  }

  /** Writes the bean's options into an existing element. */
  public static void serializeInto(Object bean, Element element) {
    for (Object option : new ArrayList<>(serialize(bean).getChildren())) element.addContent((Element)((Element)option).clone());
  }

  public static <T> T deserialize(Element element, Class<T> beanClass) {
    try {
      T bean = beanClass.getDeclaredConstructor().newInstance();
      for (PropertyDescriptor p : Introspector.getBeanInfo(beanClass, Object.class).getPropertyDescriptors()) {
        if (p.getWriteMethod() == null) continue;
        for (Object o : element.getChildren("option")) {
          Element option = (Element)o;
          if (!p.getName().equals(option.getAttributeValue("name"))) continue;
          Class<?> type = p.getPropertyType();
          if (List.class.isAssignableFrom(type)) {
            Class<?> itemClass = (Class<?>)((ParameterizedType)p.getWriteMethod().getGenericParameterTypes()[0]).getActualTypeArguments()[0];
            List<Object> items = new ArrayList<>();
            Element list = option.getChild("list");
            if (list != null) for (Object item : list.getChildren()) items.add(deserialize((Element)item, itemClass));
            p.getWriteMethod().invoke(bean, items);
          }
          else {
            String v = option.getAttributeValue("value");
            // Only String, int and boolean values are converted here; any other type gives null
            // and, if primitive, is left unset, while the IDE's serializer also reads types such
            // as longs and enums.
            Object value = v == null ? null : type == String.class ? v : type == int.class || type == Integer.class ? Integer.valueOf(v)
                                                                         : type == boolean.class || type == Boolean.class ? Boolean.valueOf(v) : null;
            if (value != null || !type.isPrimitive()) p.getWriteMethod().invoke(bean, value);
          }
        }
      }
      return bean;
    }
    catch (Exception e) {
      throw new IllegalStateException("can't read " + beanClass.getName(), e);
    }
  }
}

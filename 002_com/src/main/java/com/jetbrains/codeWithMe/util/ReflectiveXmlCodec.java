/*
 * Converts between Java objects and a small XML form using reflection. parseXml parses the text
 * with a builder borrowed from a shared cache. deserializeElement then maps each element name to a
 * class, either a simple-type name or a class in the given package, creates an instance and fills
 * each property from the matching child element through its setter, recursing into nested objects
 * and collections. serializeObject goes the other way through getters, writing an element for the
 * class and one for each non-null property that the ValueFormatter accepts. Simple values pass
 * through parseValue or valueToString plus XmlEscapes. Texts built at run time come from
 * decryptString, whose per-call keys are XOR-derived from the caller's long key.
 */
package com.jetbrains.codeWithMe.util;

import com.jetbrains.ls.DateFormats;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class ReflectiveXmlCodec {
  /**
   * Holds the DocumentBuilder used by parseXml, which borrows it with acquire and gives it back
   * with release.
   */
  private static final CachedValue<DocumentBuilder> documentBuilderCache;
  /**
   * Maps a class's simple name to the class. It lets deserializeElement resolve element names such
   * as "int" or "Date" without a package prefix, and its values define which types are simple.
   */
  private static final Map<String, Class<?>> SIMPLE_TYPES;
  /**
   * Raw table filled by the static initializer. decryptString reads one entry per index.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazily filled cache, parallel to encryptedStrings. An entry stays null until decryptString
   * first decodes that index.
   */
  private static final String[] decryptedStrings;

  static {
    long key = 0x34ebb9677a4bL ^ 0x5c5a441d7259L;
    String[] table = new String[13];
    int count = 0;
    // the string table is stored as two packed batches of length-prefixed chunks
    String packed = "";
    int packedLength = "".length();
    int chunkLength = '\u001a';
    int position = -1;
    int salt = 67;
    boolean lastBatch = false;
    int[] mask = {117, 14, 95, 30, 25, 75, 64};
    // Each pass takes one chunk and XORs every char with salt ^ mask[j % 7], so the mask repeats
    // every 7 chars. It then stores the interned result and reads the next chunk's length from the
    // char that follows. When the first batch runs out, the loop switches to the second batch with
    // salt 4 and an initial length of '4', and it stops once that batch is exhausted too.
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      for (int j = 0; j < chars.length; j++) {
        // Example: for the char at j = 9 the mask entry is mask[2] = 95, so in the first batch the
        // char is XORed with 67 ^ 95 = 28.
        chars[j] = (char) (chars[j] ^ (salt ^ mask[j % 7]));
      }
      table[count++] = new String(chars).intern();
      // position now points at the length char of the next chunk. The next pass's position++ skips
      // over that char before the substring is taken.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastBatch) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '4';
      position = -1;
      salt = 4;
      lastBatch = true;
    }
    encryptedStrings = table;
    // Same size as the table, because decryptString indexes both arrays with one index.
    decryptedStrings = new String[13];
    documentBuilderCache = new CachedValue<>(key, 1, new DocumentBuilderSupplier());
    // Collectors.toMap throws on duplicate keys. That cannot happen here, because every primitive
    // and its wrapper have distinct simple names, for example "long" and "Long".
    SIMPLE_TYPES = Stream.of(new Class<?>[]{String.class, long.class, Long.class, int.class,
            Integer.class, short.class, Short.class, float.class, Float.class,
            double.class, Double.class, byte.class, Byte.class, boolean.class,
            Boolean.class, Date.class})
            .collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
  }

  /**
   * Deserializes with a package name taken from the decoded table. The key is first re-derived by
   * XOR for parseXml.
   */
  public static Object fromXml(long key, String xml) {
    return parseXml(xml, decryptString(170128860 + (char) -8159, -170259930 - -(char) -2574, (int) key),
            key ^ 0x528bd152176dL);
  }

  /**
   * The key argument only derives the keys for the cache, the handle and the root element. Every
   * checked or unchecked failure, whether parsing, class lookup, instantiation or setter
   * invocation, reaches the caller as a RuntimeException that wraps the cause.
   */
  public static Object parseXml(String xml, String packageName, long key) {
    long acquireKey = key ^ 0x518deab3d5daL;
    long builderKey = key ^ 0x5707f11587e6L;
    long releaseKey = key ^ 0x7960b8d04bfcL;
    long rootKey = key ^ 0x2b07f5116693L;
    try {
      // The builder is borrowed only for the parse itself and is not held during the reflective
      // walk.
      ParserHandle handle = documentBuilderCache.acquire(acquireKey);
      Document document;
      try {
        document = ((DocumentBuilder) handle.get(builderKey)).parse(new InputSource(new StringReader(xml)));
      } finally {
        // Releasing in finally returns the builder to the cache even when parse throws on
        // malformed XML.
        handle.release(releaseKey);
      }
      return deserializeElement(document.getDocumentElement(), packageName, rootKey);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Element names select the class to build, and child element names select the properties. A
   * property with no matching child keeps whatever value the new instance already had.
   */
  private static Object deserializeElement(Element element, String packageName, long key) throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
    long simpleTypeKey = key ^ 0x1176fdd82aa0L;
    long textKey = key ^ 0x23e37e83529aL;
    long parseKey = key ^ 0xcc3a17ab160L;
    long propertiesKey = key ^ 0x3e101c6ab38dL;
    long nameKey = key ^ 0x1a859acca7b4L;
    long collectionKey = key ^ 0x7bb9699d0245L;
    long childKey = key ^ 0L;
    long typeKey = key ^ 0x66044f237133L;
    long setterKey = key ^ 0x74f48e79ccabL;
    String nodeName = element.getNodeName();
    Class<?> type;
    // Simple-type names are checked first, so an element named "String" is never looked up in the
    // package.
    if (SIMPLE_TYPES.containsKey(nodeName)) {
      type = SIMPLE_TYPES.get(nodeName);
    } else {
      // Any other name is resolved as packageName joined with the element name. An unknown name
      // fails with ClassNotFoundException.
      type = Class.forName(prefixWith(nodeName, packageName));
    }
    // A simple element such as <int>5</int> is unescaped and parsed directly, giving the Integer
    // 5.
    if (isSimpleType(type, simpleTypeKey)) {
      return parseValue(convertString(element.getTextContent(), textKey), parseKey, type);
    }
    // This needs an accessible no-argument constructor. Otherwise InstantiationException or
    // IllegalAccessException is thrown.
    Object instance = type.newInstance();
    for (Property property : Property.listOf(propertiesKey, type)) {
      Node match = null;
      // Only the first child with the property's name is used, and any later duplicates are
      // ignored.
      for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
        if (child.getNodeName().equals(property.getName(nameKey))) {
          match = child;
          break;
        }
      }
      if (match == null) {
        continue;
      }
      Object value;
      // Every element child of the property element becomes one item, so text nodes such as
      // whitespace between items are skipped. The setter receives an ArrayList regardless of the
      // declared collection type.
      if (isCollectionType(collectionKey, property)) {
        List<Object> items = new ArrayList<>();
        for (Node child = match.getFirstChild(); child != null; child = child.getNextSibling()) {
          if (child instanceof Element) {
            items.add(deserializeElement((Element) child, packageName, childKey));
          }
        }
        value = items;
      } else if (isSimpleType(property.getType(typeKey), simpleTypeKey)) {
        String text = convertString(match.getTextContent(), textKey);
        value = parseValue(text, parseKey, property.getType(typeKey));
      } else {
        // A nested object needs a child node. The first child node is taken as the element of the
        // nested object.
        if (match.getChildNodes().item(0) == null) {
          throw new RuntimeException(decryptString(778555800 - 11670, 778555800 + 11802, (int) key) + match);
        }
        value = deserializeElement((Element) match.getChildNodes().item(0), packageName, childKey);
      }
      // The setter must accept the built value. For example, a List is accepted only if the
      // parameter type is assignable from ArrayList.
      property.getSetter(setterKey).invoke(instance, value);
    }
    return instance;
  }

  /**
   * Serializes with ValueFormatter.DEFAULT after re-deriving the key.
   */
  public static String objectToString(long key, Object object) {
    return formatValue(object, ValueFormatter.DEFAULT, key ^ 0x2204cb21376dL);
  }

  /**
   * The valueFormatter decides, property by property, what gets written.
   */
  public static String formatValue(Object value, ValueFormatter valueFormatter, long key) {
    return serializeObject(value, key ^ 0x5c4f287e0fc2L, valueFormatter);
  }

  /**
   * The output mirrors what deserializeElement reads. An element is named after the object's
   * class, with one child element per written property, and collection items are written as whole
   * objects inside the property element. A null object fails at getClass and is rethrown wrapped.
   */
  private static String serializeObject(Object object, long key, ValueFormatter valueFormatter) {
    long simpleTypeKey = key ^ 0x6fe994888a57L;
    long formatKey = key ^ 0x6e880f67a0beL;
    long escapeKey = key ^ 0x7a503881f797L;
    long propertiesKey = key ^ 0x408f753a137aL;
    long getterKey = key ^ 0x604494bbff1eL;
    long nameKey = key ^ 0x641af39c0743L;
    long collectionKey = key ^ 0x52600cda2b2L;
    long childKey = key ^ 0L;
    long typeKey = key ^ 0x189b2673d1c4L;
    try {
      StringBuilder builder = new StringBuilder();
      Class<?> type = object.getClass();
      String name = substringAfterLast(type.getName());
      builder.append("").append(name).append("");
      // Simple objects, including enums and Dates, are written as escaped text with no property
      // children.
      if (isSimpleType(object.getClass(), simpleTypeKey)) {
        builder.append(normalizeString(valueToString(object, formatKey), escapeKey));
      } else {
        for (Property property : Property.listOf(propertiesKey, type)) {
          // Skipped properties never appear in the output, so on reading they keep their
          // constructor defaults.
          if (!valueFormatter.accepts(property)) {
            continue;
          }
          // Getter failures, such as InvocationTargetException, end serialization with the
          // RuntimeException below.
          Object value = property.getGetter(getterKey).invoke(object, new Object[0]);
          // null values and class references are not written
          if (value == null || value instanceof Class) {
            continue;
          }
          builder.append("").append(property.getName(nameKey)).append("");
          // The check uses the declared property type, so the value is cast to Collection and each
          // item is written with its own class name.
          if (isCollectionType(collectionKey, property)) {
            for (Object item : (Collection<?>) value) {
              builder.append(serializeObject(item, childKey, valueFormatter));
            }
          } else if (isSimpleType(property.getType(typeKey), simpleTypeKey)) {
            builder.append(normalizeString(valueToString(value, formatKey), escapeKey));
          } else {
            builder.append(serializeObject(value, childKey, valueFormatter));
          }
          // The property element is closed with a decoded text, followed by the property name.
          builder.append(decryptString(1194834120 - (char) -19502, -1194834120 - -(char) -27367, (int) key))
                  .append(property.getName(nameKey)).append("");
        }
      }
      // The class element is closed after all properties, again with a decoded text followed by
      // the name.
      builder.append(decryptString(1194834120 - (char) -19503, 1194834120 - (char) -26858, (int) key))
              .append(name).append("");
      return builder.toString();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Decides by the declared property type, not by the runtime value.
   */
  private static boolean isCollectionType(long key, Property property) {
    long typeKey = key ^ 0x1dbd26be7376L;
    return Collection.class.isAssignableFrom(property.getType(typeKey));
  }

  private static String substringAfterLast(String substring) {
    return substring.substring(substring.lastIndexOf("") + 1);
  }

  private static String prefixWith(String substring, String prefix) {
    return prefix + "" + substring;
  }

  /**
   * Enums count as simple because parseValue handles them with Enum.valueOf. The key argument is
   * not used.
   */
  private static boolean isSimpleType(Class<?> type, long key) {
    if (type.isEnum()) {
      return true;
    }
    return SIMPLE_TYPES.containsValue(type);
  }

  /**
   * Dates use the shared DateFormats instance, so the text can be read back by parseValue. Enums
   * produce their toString, which parseValue reads as a constant name.
   */
  private static String valueToString(@NotNull Object value, long key) {
    if (value instanceof Date) {
      return DateFormats.get().format(value);
    }
    return value.toString();
  }

  /**
   * Types are tested in a fixed order, and primitives and wrappers parse identically. A null value
   * for String returns null. The numeric parsers throw NumberFormatException on bad text, such as
   * "12a" for int.
   */
  @SuppressWarnings("unchecked")
  public static Object parseValue(String value, long key, Class type) {
    if (String.class.equals(type)) {
      return value;
    }
    // The text must equal a constant name exactly, otherwise IllegalArgumentException is thrown.
    if (type.isEnum()) {
      return Enum.valueOf(type, value);
    }
    if (long.class.equals(type) || Long.class.equals(type)) {
      return Long.parseLong(value);
    }
    if (int.class.equals(type) || Integer.class.equals(type)) {
      return Integer.parseInt(value);
    }
    if (short.class.equals(type) || Short.class.equals(type)) {
      return Short.parseShort(value);
    }
    if (float.class.equals(type) || Float.class.equals(type)) {
      return Float.parseFloat(value);
    }
    if (double.class.equals(type) || Double.class.equals(type)) {
      return Double.parseDouble(value);
    }
    if (byte.class.equals(type) || Byte.class.equals(type)) {
      return Byte.parseByte(value);
    }
    // Any text other than "true", in any case, yields false rather than an error, so "yes" parses
    // as false.
    if (boolean.class.equals(type) || Boolean.class.equals(type)) {
      return Boolean.parseBoolean(value);
    }
    // A ParseException is swallowed so that the failure is reported as one RuntimeException
    // carrying the value.
    if (Date.class.equals(type)) {
      try {
        return DateFormats.get().parse(value);
      } catch (ParseException e) {
        // reported by the exception below
      }
      throw new RuntimeException(decryptString(-1893961500 - -(char) -23421, 1893961500 - (char) -5613, (int) key)
              + value + "");
    }
    // Types outside the supported set fail with the type name and the value in the message.
    String name = type.getName();
    throw new RuntimeException(decryptString(-1893961500 - -(char) -23422, -1893830430 + -(char) -1619, (int) key)
            + name + decryptString(-1893961500 - -(char) -23423, 1893961500 - (char) -2017, (int) key) + value);
  }

  /**
   * Reverses XML escaping on element text. Null stays null, for example for a node with no text
   * content.
   */
  private static String convertString(String input, long key) {
    long textKey = key ^ 0x312bf5826dcbL;
    if (input == null) {
      return null;
    }
    return XmlEscapes.UNESCAPER.translate(input, textKey);
  }

  /**
   * Escapes text for XML before it is written, and null stays null.
   */
  public static String normalizeString(String input, long key) {
    long textKey = key ^ 0x2dd5468606a2L;
    if (input == null) {
      return null;
    }
    return XmlEscapes.ESCAPER.translate(input, textKey);
  }

  /**
   * Works on raw text by string search rather than XML parsing. The first attempt uses a decoded
   * tag name.
   */
  public static String findResponseText(long key, String s1) {
    long extractKey = key ^ 0x35f21312214L;
    String result = extractBetween(extractKey, s1,
            decryptString(1067827290 - (char) -19315, 1067827290 - (char) -17800, (int) key));
    if (result != null) {
      return result;
    }

    // fall back to the tag named after the only String field of AbstractResponse
    String tag = null;
    // If AbstractResponse declares two or more String fields, the fallback tag would be ambiguous,
    // so null is returned. Requiring exactly one also avoids depending on the unspecified order of
    // getDeclaredFields.
    for (Field field : AbstractResponse.class.getDeclaredFields()) {
      if (String.class.equals(field.getType())) {
        if (tag != null) {
          return null;
        }
        tag = field.getName();
      }
    }
    if (tag == null) {
      return null;
    }

    return extractBetween(extractKey, s1, tag);
  }

  /**
   * Reads the text between the tags named after the ResponseCode field of AbstractResponse.
   */
  public static ResponseCode findResponseCode(String s1, long key) {
    long extractKey = key ^ 0x544fde9c19ccL;
    try {
      // The first ResponseCode-typed field that reflection returns decides the tag.
      for (Field field : AbstractResponse.class.getDeclaredFields()) {
        if (ResponseCode.class.equals(field.getType())) {
          String s = extractBetween(extractKey, s1, field.getName());
          if (s == null) {
            return null;
          }
          return ResponseCode.valueOf(s);
        }
      }
      return null;
    } catch (Throwable ignore) {
      return null;
    }
  }

  /**
   * Builds a parser with comments dropped. The features named by decoded texts are switched on or
   * off, and both XInclude processing and entity-reference expansion are disabled.
   */
  private static DocumentBuilder createDocumentBuilder(long key) {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newDefaultInstance();
    dbf.setIgnoringComments(true); // skip comments
    dbf.setIgnoringElementContentWhitespace(true); // ignore whitespace

    try {
      dbf.setFeature(decryptString(-1450158480 - 31242, -1450158480 + -(char) -21837, (int) key), true);
      dbf.setFeature(decryptString(-1450158480 - 31241, 1450158480 + 31889, (int) key), false);
      dbf.setFeature(decryptString(-1450158480 - 31244, -1450158480 + -(char) -11134, (int) key), false);
      dbf.setFeature(decryptString(-1450158480 - 31243, -1450158480 + -(char) -14289, (int) key), true);
      dbf.setFeature(decryptString(-1450158480 - 31246, 1450158480 + (char) -22969, (int) key), false);

      dbf.setXIncludeAware(false);
      dbf.setExpandEntityReferences(false);
      return dbf.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Returns the text between the first opening tag and the first closing tag found after it, or
   * null if either is missing. Nesting is not tracked, so an inner tag of the same name ends the
   * match early.
   */
  private static String extractBetween(long key, String s1, String str2) {
    String openTag = "" + str2 + "";
    int openTagPos = s1.indexOf(openTag);
    if (openTagPos >= 0) {
      // The search for the closing tag starts after the opening tag, so a closing tag that appears
      // earlier in the string is ignored.
      int closeTagPos = s1.indexOf(decryptString(513007980 + 18545, 513007980 + 11052, (int) key) + str2 + "",
              openTagPos + openTag.length());
      // indexOf returns -1 when the closing tag is missing, which fails this test.
      if (closeTagPos > openTagPos) {
        return s1.substring(openTagPos + openTag.length(), closeTagPos);
      }
    }
    return null;
  }

  /**
   * Decodes and caches the table entry chosen by value and key. The salt and key together give the
   * starting keystream bytes. Each index is decoded once, and later calls return the cached
   * string.
   */
  private static String decryptString(int value, int salt, int key) {
    // The index comes from XOR of value, key and a fixed constant, keeping the low 16 bits. It
    // must land in the 13-entry table.
    int index = (value ^ key ^ 0xffffec58) & 0xffff;

    if (decryptedStrings[index] == null) {
      char[] charArray = encryptedStrings[index].toCharArray();
      int seed;
      // The low byte of the entry's first char picks a seed through a 256-entry substitution.
      // Bytes 0 to 254 are listed, and 255 falls to the default.
      switch (charArray[0] & 0xFF) {
        case 0: seed = 222; break;
        case 1: seed = 230; break;
        case 2: seed = 18; break;
        case 3: seed = 178; break;
        case 4: seed = 152; break;
        case 5: seed = 129; break;
        case 6: seed = 179; break;
        case 7: seed = 11; break;
        case 8: seed = 10; break;
        case 9: seed = 23; break;
        case 10: seed = 143; break;
        case 11: seed = 158; break;
        case 12: seed = 51; break;
        case 13: seed = 123; break;
        case 14: seed = 237; break;
        case 15: seed = 53; break;
        case 16: seed = 108; break;
        case 17: seed = 2; break;
        case 18: seed = 169; break;
        case 19: seed = 40; break;
        case 20: seed = 89; break;
        case 21: seed = 105; break;
        case 22: seed = 76; break;
        case 23: seed = 115; break;
        case 24: seed = 176; break;
        case 25: seed = 5; break;
        case 26: seed = 182; break;
        case 27: seed = 103; break;
        case 28: seed = 68; break;
        case 29: seed = 44; break;
        case 30: seed = 58; break;
        case 31: seed = 97; break;
        case 32: seed = 162; break;
        case 33: seed = 243; break;
        case 34: seed = 137; break;
        case 35: seed = 80; break;
        case 36: seed = 6; break;
        case 37: seed = 251; break;
        case 38: seed = 26; break;
        case 39: seed = 139; break;
        case 40: seed = 207; break;
        case 41: seed = 30; break;
        case 42: seed = 195; break;
        case 43: seed = 73; break;
        case 44: seed = 62; break;
        case 45: seed = 186; break;
        case 46: seed = 116; break;
        case 47: seed = 210; break;
        case 48: seed = 144; break;
        case 49: seed = 112; break;
        case 50: seed = 181; break;
        case 51: seed = 65; break;
        case 52: seed = 173; break;
        case 53: seed = 145; break;
        case 54: seed = 238; break;
        case 55: seed = 201; break;
        case 56: seed = 231; break;
        case 57: seed = 114; break;
        case 58: seed = 110; break;
        case 59: seed = 14; break;
        case 60: seed = 200; break;
        case 61: seed = 150; break;
        case 62: seed = 13; break;
        case 63: seed = 149; break;
        case 64: seed = 147; break;
        case 65: seed = 84; break;
        case 66: seed = 245; break;
        case 67: seed = 240; break;
        case 68: seed = 247; break;
        case 69: seed = 85; break;
        case 70: seed = 47; break;
        case 71: seed = 117; break;
        case 72: seed = 72; break;
        case 73: seed = 164; break;
        case 74: seed = 177; break;
        case 75: seed = 225; break;
        case 76: seed = 193; break;
        case 77: seed = 39; break;
        case 78: seed = 88; break;
        case 79: seed = 82; break;
        case 80: seed = 146; break;
        case 81: seed = 211; break;
        case 82: seed = 100; break;
        case 83: seed = 184; break;
        case 84: seed = 21; break;
        case 85: seed = 188; break;
        case 86: seed = 156; break;
        case 87: seed = 172; break;
        case 88: seed = 157; break;
        case 89: seed = 148; break;
        case 90: seed = 67; break;
        case 91: seed = 154; break;
        case 92: seed = 59; break;
        case 93: seed = 198; break;
        case 94: seed = 20; break;
        case 95: seed = 235; break;
        case 96: seed = 185; break;
        case 97: seed = 78; break;
        case 98: seed = 239; break;
        case 99: seed = 81; break;
        case 100: seed = 192; break;
        case 101: seed = 187; break;
        case 102: seed = 160; break;
        case 103: seed = 101; break;
        case 104: seed = 111; break;
        case 105: seed = 125; break;
        case 106: seed = 61; break;
        case 107: seed = 79; break;
        case 108: seed = 215; break;
        case 109: seed = 17; break;
        case 110: seed = 218; break;
        case 111: seed = 232; break;
        case 112: seed = 136; break;
        case 113: seed = 48; break;
        case 114: seed = 205; break;
        case 115: seed = 69; break;
        case 116: seed = 252; break;
        case 117: seed = 166; break;
        case 118: seed = 133; break;
        case 119: seed = 161; break;
        case 120: seed = 127; break;
        case 121: seed = 228; break;
        case 122: seed = 229; break;
        case 123: seed = 119; break;
        case 124: seed = 99; break;
        case 125: seed = 87; break;
        case 126: seed = 4; break;
        case 127: seed = 54; break;
        case 128: seed = 236; break;
        case 129: seed = 217; break;
        case 130: seed = 96; break;
        case 131: seed = 121; break;
        case 132: seed = 171; break;
        case 133: seed = 107; break;
        case 134: seed = 22; break;
        case 135: seed = 42; break;
        case 136: seed = 214; break;
        case 137: seed = 191; break;
        case 138: seed = 126; break;
        case 139: seed = 180; break;
        case 140: seed = 241; break;
        case 141: seed = 249; break;
        case 142: seed = 244; break;
        case 143: seed = 221; break;
        case 144: seed = 132; break;
        case 145: seed = 208; break;
        case 146: seed = 202; break;
        case 147: seed = 223; break;
        case 148: seed = 36; break;
        case 149: seed = 120; break;
        case 150: seed = 227; break;
        case 151: seed = 190; break;
        case 152: seed = 94; break;
        case 153: seed = 209; break;
        case 154: seed = 90; break;
        case 155: seed = 92; break;
        case 156: seed = 102; break;
        case 157: seed = 34; break;
        case 158: seed = 246; break;
        case 159: seed = 248; break;
        case 160: seed = 250; break;
        case 161: seed = 70; break;
        case 162: seed = 138; break;
        case 163: seed = 104; break;
        case 164: seed = 242; break;
        case 165: seed = 66; break;
        case 166: seed = 27; break;
        case 167: seed = 38; break;
        case 168: seed = 199; break;
        case 169: seed = 151; break;
        case 170: seed = 130; break;
        case 171: seed = 212; break;
        case 172: seed = 75; break;
        case 173: seed = 175; break;
        case 174: seed = 32; break;
        case 175: seed = 155; break;
        case 176: seed = 24; break;
        case 177: seed = 63; break;
        case 178: seed = 253; break;
        case 179: seed = 31; break;
        case 180: seed = 128; break;
        case 181: seed = 165; break;
        case 182: seed = 203; break;
        case 183: seed = 37; break;
        case 184: seed = 167; break;
        case 185: seed = 95; break;
        case 186: seed = 220; break;
        case 187: seed = 49; break;
        case 188: seed = 183; break;
        case 189: seed = 91; break;
        case 190: seed = 189; break;
        case 191: seed = 43; break;
        case 192: seed = 109; break;
        case 193: seed = 33; break;
        case 194: seed = 196; break;
        case 195: seed = 159; break;
        case 196: seed = 74; break;
        case 197: seed = 254; break;
        case 198: seed = 226; break;
        case 199: seed = 197; break;
        case 200: seed = 35; break;
        case 201: seed = 206; break;
        case 202: seed = 174; break;
        case 203: seed = 106; break;
        case 204: seed = 204; break;
        case 205: seed = 98; break;
        case 206: seed = 52; break;
        case 207: seed = 77; break;
        case 208: seed = 25; break;
        case 209: seed = 118; break;
        case 210: seed = 93; break;
        case 211: seed = 86; break;
        case 212: seed = 28; break;
        case 213: seed = 7; break;
        case 214: seed = 234; break;
        case 215: seed = 16; break;
        case 216: seed = 113; break;
        case 217: seed = 255; break;
        case 218: seed = 3; break;
        case 219: seed = 19; break;
        case 220: seed = 141; break;
        case 221: seed = 131; break;
        case 222: seed = 170; break;
        case 223: seed = 29; break;
        case 224: seed = 168; break;
        case 225: seed = 45; break;
        case 226: seed = 142; break;
        case 227: seed = 46; break;
        case 228: seed = 219; break;
        case 229: seed = 12; break;
        case 230: seed = 135; break;
        case 231: seed = 83; break;
        case 232: seed = 41; break;
        case 233: seed = 1; break;
        case 234: seed = 163; break;
        case 235: seed = 55; break;
        case 236: seed = 124; break;
        case 237: seed = 60; break;
        case 238: seed = 153; break;
        case 239: seed = 213; break;
        case 240: seed = 216; break;
        case 241: seed = 50; break;
        case 242: seed = 0; break;
        case 243: seed = 71; break;
        case 244: seed = 15; break;
        case 245: seed = 224; break;
        case 246: seed = 57; break;
        case 247: seed = 8; break;
        case 248: seed = 233; break;
        case 249: seed = 140; break;
        case 250: seed = 9; break;
        case 251: seed = 134; break;
        case 252: seed = 56; break;
        case 253: seed = 122; break;
        case 254: seed = 64; break;
        default: seed = 194;
      }

      // Two 8-bit keys come from the low and high bytes of salt ^ key, each reduced by the seed
      // modulo 256. For example, a low byte of 16 with seed 20 gives 16 - 20 = -4, which becomes
      // 252.
      int mixed = salt ^ key;
      int i1 = (mixed & 255) - seed;
      if (i1 < 0) i1 += 256;
      int i2 = ((mixed & 65535) >>> 8) - seed;
      if (i2 < 0) i2 += 256;

      // Even positions use i1 and odd positions use i2, so the two interleaved streams advance
      // independently.
      for (int i = 0; i < charArray.length; i++) {
        if ((i % 2) == 0) {
          charArray[i] ^= i1;
          // After each char, its key is rotated right by 3 within 8 bits and XORed with the
          // decoded char. For example, i1 = 1 rotates to 32. Each char's key therefore depends on
          // the decoded char before it in the same stream.
          i1 = ((i1 >>> 3) | (i1 << 5)) ^ charArray[i];
          i1 &= 255;
        } else {
          charArray[i] ^= i2;
          i2 = ((i2 >>> 3) | (i2 << 5)) ^ charArray[i];
          i2 &= 255;
        }
      }
      // Interning lets callers share the same String instance as other equal interned strings.
      decryptedStrings[index] = (new String(charArray)).intern();
    }
    return decryptedStrings[index];
  }
}

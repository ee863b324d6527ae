/*
 * Implements Thrift's TBase once for all profiler messages by reflection. Each subclass only
 * returns its field list, and every read, write, copy, comparison and printout walks that list,
 * reaching the public field whose name matches through getField. write emits the non-null fields
 * in list order; read matches incoming fields by id and type and skips the rest, so unknown fields
 * in the data are ignored. Types nest: lists, maps and structs carry their inner types, and
 * writeValue and readValue recurse through them.
 */
package com.intellij.python.profiler;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Base of the messages of profiler.thrift (resources beside this package): each message lists its fields as the schema gives them
 * (id, name, type), keeps them in public fields of the same names and is read and written with any Thrift protocol.
 */
public abstract class ThriftStruct<T extends ThriftStruct<T>> implements TBase<T, ThriftStruct.Field> {
  /** A value type of the schema: a base type, a struct, a list (elem) or a map (key to elem). */
  public record Type(byte ttype, Class<?> struct, Type elem, Type key) {
    /**
     * The base types are shared constants; clear tells them apart by identity, so schema entries
     * must use these instances.
     */
    public static final Type I32 = new Type(TType.I32, null, null, null);
    public static final Type DOUBLE = new Type(TType.DOUBLE, null, null, null);
    public static final Type STRING = new Type(TType.STRING, null, null, null);

    public static Type struct(Class<?> c) { return new Type(TType.STRUCT, c, null, null); }

    public static Type list(Type elem) { return new Type(TType.LIST, null, elem, null); }

    /**
     * The value type goes in elem and the key type in key, so lists and maps both take their
     * element type from elem.
     */
    public static Type map(Type key, Type value) { return new Type(TType.MAP, null, value, key); }
  }

  public record Field(short id, String name, Type type) implements TFieldIdEnum {
    /**
     * Lets subclasses write ids as int literals; the id is narrowed to short.
     */
    public Field(int id, String name, Type type) { this((short)id, name, type); }

    @Override
    public short getThriftFieldId() { return id; }

    @Override
    public String getFieldName() { return name; }
  }

  protected abstract Field[] fields();

  @Override
  public Field fieldForId(int fieldId) {
    // A linear scan; an unknown id gives null, which read treats as a field to skip.
    for (Field f : fields()) if (f.id == fieldId) return f;
    return null;
  }

  /**
   * A primitive field is boxed when read, so it always counts as set, even at 0.
   */
  @Override
  public boolean isSet(Field field) { return getFieldValue(field) != null; }

  @Override
  public Object getFieldValue(Field field) {
    try {
      // getField finds only public fields, so message fields must be public; a missing name
      // becomes an IllegalStateException.
      return getClass().getField(field.name).get(this);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public void setFieldValue(Field field, Object value) {
    try {
      java.lang.reflect.Field f = getClass().getField(field.name);
      // A null is never stored into a primitive field, since Field.set rejects it; the old value
      // stays.
      if (value != null || !f.getType().isPrimitive()) f.set(this, value);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public T deepCopy() {
    try {
      T copy = (T)getClass().getConstructor().newInstance();
      // Copies by writing this struct to binary bytes and reading them into a new instance made
      // with the public no-arg constructor, so nested structs, lists and maps come out as new
      // objects.
      new TDeserializer(new TBinaryProtocol.Factory()).deserialize(copy, new TSerializer(new TBinaryProtocol.Factory()).serialize(this));
      return copy;
    }
    catch (ReflectiveOperationException | TException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public void clear() {
    for (Field f : fields()) {
      // Primitive fields reset to 0 and all others to null; a plain null would leave primitives as
      // they were.
      setFieldValue(f, f.type == Type.I32 ? Integer.valueOf(0) : f.type == Type.DOUBLE ? Double.valueOf(0) : null);
    }
  }

  @Override
  public int compareTo(T other) { return toString().compareTo(other.toString()); }

  @Override
  public void write(TProtocol out) throws TException {
    out.writeStructBegin(new TStruct(getClass().getSimpleName()));
    for (Field f : fields()) {
      Object value = getFieldValue(f);
      // Null fields are left out, so a reader treats them as absent and keeps its own default.
      if (value == null) continue;
      out.writeFieldBegin(new TField(f.name, f.type.ttype, f.id));
      writeValue(out, f.type, value);
      out.writeFieldEnd();
    }
    // The stop marker ends the field list for the reader.
    out.writeFieldStop();
    out.writeStructEnd();
  }

  @Override
  public void read(TProtocol in) throws TException {
    in.readStructBegin();
    while (true) {
      TField field = in.readFieldBegin();
      // A STOP field ends the struct; other fields may arrive in any order.
      if (field.type == TType.STOP) break;
      Field f = fieldForId(field.id);
      // An unknown id, or a type different from the schema's, is skipped whole, nested content
      // included, so reading stays aligned with the stream.
      if (f == null || f.type.ttype != field.type) TProtocolUtil.skip(in, field.type);
      else setFieldValue(f, readValue(in, f.type));
      in.readFieldEnd();
    }
    in.readStructEnd();
  }

  private static void writeValue(TProtocol out, Type type, Object value) throws TException {
    switch (type.ttype) {
      // Each value must have the Java type that matches its schema type, e.g. Integer for I32, or
      // the cast throws.
      case TType.I32 -> out.writeI32((Integer)value);
      case TType.DOUBLE -> out.writeDouble((Double)value);
      case TType.STRING -> out.writeString((String)value);
      case TType.STRUCT -> ((ThriftStruct<?>)value).write(out);
      case TType.LIST -> {
        List<?> list = (List<?>)value;
        // The list header carries the schema's element type and the size, so the reader knows how
        // many elements follow.
        out.writeListBegin(new TList(type.elem.ttype, list.size()));
        for (Object e : list) writeValue(out, type.elem, e);
        out.writeListEnd();
      }
      case TType.MAP -> {
        Map<?, ?> map = (Map<?, ?>)value;
        out.writeMapBegin(new TMap(type.key.ttype, type.elem.ttype, map.size()));
        for (Map.Entry<?, ?> e : map.entrySet()) {
          writeValue(out, type.key, e.getKey());
          writeValue(out, type.elem, e.getValue());
        }
        out.writeMapEnd();
      }
      // Only the six types above are supported; any other throws.
      default -> throw new IllegalStateException("type " + type.ttype);
    }
  }

  private static Object readValue(TProtocol in, Type type) throws TException {
    switch (type.ttype) {
      case TType.I32: return in.readI32();
      case TType.DOUBLE: return in.readDouble();
      case TType.STRING: return in.readString();
      case TType.STRUCT:
        try {
          ThriftStruct<?> struct = (ThriftStruct<?>)type.struct.getConstructor().newInstance();
          struct.read(in);
          return struct;
        }
        catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
      case TType.LIST: {
        TList header = in.readListBegin();
        // The initial capacity is capped at 1024 so a large declared size is not allocated up
        // front; the list still grows to hold every element.
        List<Object> list = new ArrayList<>(Math.min(header.size, 1024));
        for (int i = 0; i < header.size; i++) list.add(readValue(in, type.elem));
        in.readListEnd();
        return list;
      }
      case TType.MAP: {
        TMap header = in.readMapBegin();
        Map<Object, Object> map = new HashMap<>();
        // Each key is read before its value, matching the order writeValue uses.
        for (int i = 0; i < header.size; i++) map.put(readValue(in, type.key), readValue(in, type.elem));
        in.readMapEnd();
        return map;
      }
      default: throw new IllegalStateException("type " + type.ttype);
    }
  }

  @Override
  public boolean equals(Object o) {
    // Only an object of the exact same class can be equal, and then every listed field must match.
    if (o == null || o.getClass() != getClass()) return false;
    for (Field f : fields()) {
      if (!Objects.equals(getFieldValue(f), ((ThriftStruct<?>)o).getFieldValue(f))) return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int h = 0;
    // Combines field hashes in list order, so equal structs have equal hashes.
    for (Field f : fields()) h = 31 * h + Objects.hashCode(getFieldValue(f));
    return h;
  }

  @Override
  public String toString() {
    StringBuilder b = new StringBuilder(getClass().getSimpleName()).append('(');
    for (Field f : fields()) {
      Object value = getFieldValue(f);
      // A comma precedes every field but the first, e.g. "CallTreeStat(name:f, count:2)".
      if (value != null) b.append(b.charAt(b.length() - 1) == '(' ? "" : ", ").append(f.name).append(':').append(value);
    }
    return b.append(')').toString();
  }
}

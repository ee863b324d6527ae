package app.reflect;

import com.intellij.ide.z.t.ui;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

// Resolves classes, fields and methods from encoded keys, caches the results, and packs argument arrays.
public class ReflectCache {

    private static final Object[] cache;
    private static final String[] decoded;
    private static final long baseKey = ui.a(-4186101078418323085L, -3092773975630186690L, null).a(197527706183L);
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    private static Class resolveClass(long key, long key1) {
        // The slot is taken from loadString; each slot starts as a String and is swapped for its
        // resolved object on first use, so the instanceof test tells a resolved entry from a
        // pending one.
        int index = loadString(key, key1);
        Object entry = cache[index];
        if (!(entry instanceof String)) {
            return (Class) entry;
        }

        String name = decoded[index];
        Class type;
        try {
            // Class.forName uses the caller's class loader and initialises the class. Any failure
            // is rethrown unchecked with only the message text, dropping the original cause and
            // its stack.
            type = Class.forName(name);
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
        // The write is not synchronised; two threads may both resolve the same slot, but they
        // store the same Class, so the last write wins harmlessly.
        cache[index] = type;
        return type;
    }

    /**
     * Matches on both name and exact type, so a field with the right name but a different declared
     * type is skipped. Returns null when none matches, including when the class declares no
     * fields.
     */
    private static Field findDeclaredField(Class type, String fieldName, Class fieldType) {
        Field[] fields = type.getDeclaredFields();
        int i = 0;
        while (true) {
            if (i >= fields.length) {
                return null;
            }
            Field field = fields[i];
            // Class objects are compared by identity, which only holds when both come from the
            // same class loader.
            if (field.getName().equals(fieldName) && field.getType() == fieldType) {
                return field;
            }
            i++;
        }
    }

    /**
     * Searches the type and then its interfaces depth first, in declaration order; superclasses
     * are not visited here, the callers walk those.
     */
    private static Field findField(Class type, String fieldName, Class fieldType) {
        Field field = findDeclaredField(type, fieldName, fieldType);
        if (field != null) {
            return field;
        }

        Class[] interfaces = type.getInterfaces();
        if (interfaces != null) {
            int i = 0;
            while (i < interfaces.length) {
                // Recursion follows superinterfaces, so a field inherited through several
                // interface levels is still found.
                field = findField(interfaces[i], fieldName, fieldType);
                if (field != null) {
                    return field;
                }
                i++;
            }
        }
        return null;
    }

    // The spec holds the owner class key, the field name and the field type key, separated by '\b'.
    public static Field resolveField(long key, long key1) {
        int index = loadString(key, key1);
        Object entry = cache[index];
        if (!(entry instanceof String)) {
            return (Field) entry;
        }

        String spec = decoded[index];
        int sep = spec.indexOf('\b');
        // The owner and field type keys are written in base 36, so "ZZ" parses to 1295. The second
        // key half passed is always 0 for these nested lookups.
        Class targetType = resolveClass(Long.parseLong(spec.substring(0, sep), 36), 0L);

        int nameStart = sep + 1;
        // The name ends at the second '\b'; everything after it is the field type key, with no
        // trailing separator, unlike method specs.
        sep = spec.indexOf('\b', nameStart);
        String fieldName = spec.substring(nameStart, sep);

        int typeStart = sep + 1;
        Class fieldType = resolveClass(Long.parseLong(spec.substring(typeStart), 36), 0L);

        Field field;
        Class superType = targetType;
        // Each step checks the declared fields of the current type, then its interfaces, then
        // moves to the superclass, so a field declared nearer the target hides one further up.
        while (true) {
            field = findDeclaredField(superType, fieldName, fieldType);
            if (field != null) {
                break;
            }

            Class[] interfaces = superType.getInterfaces();
            if (interfaces != null) {
                int i = 0;
                while (true) {
                    if (i >= interfaces.length) {
                        break;
                    }
                    field = findField(interfaces[i], fieldName, fieldType);
                    if (field != null) {
                        break;
                    }
                    i++;
                }
                if (field != null) {
                    break;
                }
            }

            // The check runs after the current type was searched, so java.lang.Object's own fields
            // are still tried before the failure is reported.
            if (superType.getName().equals("java.lang.Object")) {
                StringBuffer sb = new StringBuffer();
                sb.append("NoSuchFieldException in ")
                        .append(targetType.getName())
                        .append(' ')
                        .append(fieldType.getName())
                        .append(' ')
                        .append(fieldName);
                throw new RuntimeException(sb.toString());
            }

            superType = superType.getSuperclass();
            if (superType == null) {
                // A type with no superclass that is not java.lang.Object continues from the class
                // this key resolves to, so the walk still reaches the check above.
                superType = resolveClass(2019519114861702L, 0L);
            }
        }
        cache[index] = field;
        return field;
    }

    private static Method findDeclaredMethod(
            Class type,
            String methodName,
            Class returnType,
            int paramCount,
            Class[] paramTypes
    ) {
        // getDeclaredMethods skips inherited methods, so callers must walk supertypes themselves.
        Method[] methods = type.getDeclaredMethods();
        int i = 0;
        while (true) {
            if (i >= methods.length) {
                return null;
            }

            Method method = methods[i];
            // The return type is part of the match, which lets two methods that differ only in
            // return type be told apart.
            if (method.getName().equals(methodName) && method.getReturnType() == returnType) {
                Class[] actual = method.getParameterTypes();
                // Parameter types must match exactly and in order; a subtype or a boxed form does
                // not count as a match.
                if (actual.length == paramCount) {
                    int j = 0;
                    while (true) {
                        if (j >= paramCount) {
                            return method;
                        }
                        if (actual[j] != paramTypes[j]) {
                            break;
                        }
                        j++;
                    }
                }
            }
            i++;
        }
    }

    /**
     * Like findField, this checks the type and then its interfaces depth first, and returns null
     * if nothing matches.
     */
    private static Method findMethod(
            Class type,
            String methodName,
            Class returnType,
            int paramCount,
            Class[] paramTypes
    ) {
        Method method = findDeclaredMethod(type, methodName, returnType, paramCount, paramTypes);
        if (method != null) {
            return method;
        }

        Class[] interfaces = type.getInterfaces();
        if (interfaces != null) {
            int i = 0;
            while (i < interfaces.length) {
                method = findMethod(interfaces[i], methodName, returnType, paramCount, paramTypes);
                if (method != null) {
                    return method;
                }
                i++;
            }
        }
        return null;
    }

    // The spec holds the owner class key, the method name, the parameter type keys and the return type key,
    // each followed by '\b'.
    public static Method resolveMethod(long key, long key1) {
        int index = loadString(key, key1);
        Object entry = cache[index];
        if (!(entry instanceof String)) {
            return (Method) entry;
        }

        String spec = decoded[index];
        int sep = spec.indexOf('\b');
        Class targetType = resolveClass(Long.parseLong(spec.substring(0, sep), 36), 0L);

        int nameStart = sep + 1;
        sep = spec.indexOf('\b', nameStart);
        String methodName = spec.substring(nameStart, sep);

        // The do/while counts every '\b' after the name, so count is one per remaining segment:
        // the parameter keys plus the return type key. A spec with two parameters has three
        // segments, so count is 3 and paramTypes gets length 2.
        int count = -1;
        int scan = sep;
        do {
            count++;
            scan++;
        } while ((scan = spec.indexOf('\b', scan)) > -1);

        // If no segment follows the name, count is 0 and this size is -1, which throws
        // NegativeArraySizeException; every method spec needs at least the return type segment.
        Class[] paramTypes = new Class[count - 1];
        int segmentStart = sep + 1;
        int length = 0;
        Class returnType = null;
        while (length < count) {
            // Every segment, the last one included, must end with '\b'; without the trailing
            // separator indexOf returns -1 and substring throws.
            int segmentEnd = spec.indexOf('\b', segmentStart);
            String segment = spec.substring(segmentStart, segmentEnd);
            // Each segment is parsed as a base-36 key and resolved in turn, so after the loop
            // returnType holds the last segment's class; only the earlier segments are kept as
            // parameter types.
            returnType = resolveClass(Long.parseLong(segment, 36), 0L);
            if (length < paramTypes.length) {
                paramTypes[length] = returnType;
            }
            segmentStart = segmentEnd + 1;
            length++;
        }

        Method method;
        int paramCount = paramTypes.length;
        Class superType = targetType;
        while (true) {
            // The first pass looks only at declared methods up the superclass chain, so a class
            // method always wins over an interface method with the same signature.
            method = findDeclaredMethod(superType, methodName, returnType, paramCount, paramTypes);
            if (method != null) {
                break;
            }
            if (superType.getName().equals("java.lang.Object")) {
                break;
            }
            superType = superType.getSuperclass();
            if (superType == null) {
                // The return value is dropped here and the search stops; it only reaches this line
                // when a type has no superclass but is not java.lang.Object, such as an interface
                // or a primitive.
                resolveClass(2019519114861702L, 0L);
                break;
            }
        }
        // Only a found method is cached; a failed lookup keeps the String entry, so a later call
        // retries and throws again.
        if (method != null) {
            cache[index] = method;
            return method;
        }

        // The second pass restarts at the target type and checks each type's interfaces, and their
        // superinterfaces through findMethod, before stepping to the superclass.
        superType = targetType;
        while (true) {
            Class[] interfaces = superType.getInterfaces();
            if (interfaces != null) {
                int interfaceIndex = 0;
                while (true) {
                    if (interfaceIndex >= interfaces.length) {
                        break;
                    }
                    method = findMethod(interfaces[interfaceIndex], methodName, returnType, paramCount, paramTypes);
                    if (method != null) {
                        break;
                    }
                    interfaceIndex++;
                }
                if (method != null) {
                    break;
                }
            }

            if (superType.getName().equals("java.lang.Object")) {
                break;
            }

            superType = superType.getSuperclass();
            if (superType == null) {
                // A type with no superclass that is not java.lang.Object continues the walk from
                // the class this key resolves to; the loop ends only on java.lang.Object or a
                // match.
                superType = resolveClass(2019519114861702L, 0L);
            }
        }

        if (method != null) {
            cache[index] = method;
            return method;
        }

        // The message lists owner, return type, name and parameters, such as
        // "NoSuchMethodException in A R m(P1, P2)".
        StringBuffer sb = new StringBuffer();
        sb.append("NoSuchMethodException in ")
                .append(targetType.getName())
                .append(' ')
                .append(returnType.getName())
                .append(' ')
                .append(methodName)
                .append('(');
        int i = 0;
        while (i < paramCount) {
            sb.append(paramTypes[i].getName());
            i++;
            if (i < paramCount) {
                sb.append(", ");
            }
        }
        sb.append(')');
        throw new RuntimeException(sb.toString());
    }

    /**
     * Each overload boxes primitives in the order given, so the array lines up with the parameter
     * order of the reflective call that uses it.
     */
    public static Object[] packArgs() {
        return new Object[0];
    }

    public static Object[] packArgs(long value) {
        // Boxing goes through the constructors, so each call makes a new wrapper object rather
        // than a cached one.
        return new Object[]{new Long(value)};
    }

    public static Object[] packArgs(Object value, long number) {
        return new Object[]{value, new Long(number)};
    }

    public static Object[] packArgs(Object value, Object other) {
        return new Object[]{value, other};
    }

    public static Object[] packArgs(Object value) {
        return new Object[]{value};
    }

    public static Object[] packArgs(boolean value) {
        return new Object[]{new Boolean(value)};
    }

    public static Object[] packArgs(Object value, long number, Object other) {
        return new Object[]{value, new Long(number), other};
    }

    public static Object[] packArgs(int value) {
        return new Object[]{new Integer(value)};
    }

    public static Object[] packArgs(boolean first, boolean second, boolean third, int fourth) {
        return new Object[]{
                new Boolean(first),
                new Boolean(second),
                new Boolean(third),
                new Integer(fourth)
        };
    }

    public static Object[] packArgs(Object value, int number) {
        return new Object[]{value, new Integer(number)};
    }

    public static Object[] packArgs(Object value, long number, long number2, Object other) {
        return new Object[]{value, new Long(number), new Long(number2), other};
    }

    public static Object[] packArgs(int value, Object other) {
        return new Object[]{new Integer(value), other};
    }

    public static Object[] packArgs(boolean first, boolean second) {
        return new Object[]{new Boolean(first), new Boolean(second)};
    }

    public static Object[] packArgs(long value, Object other) {
        return new Object[]{new Long(value), other};
    }

    public static Object[] packArgs(Object value, Object other, Object third) {
        return new Object[]{value, other, third};
    }

    public static Object[] packArgs(Object a, Object b, Object c, Object d) {
        return new Object[]{a, b, c, d};
    }

    public static Object[] packArgs(int a, int b) {
        return new Object[]{new Integer(a), new Integer(b)};
    }

    public static Object[] packArgs(Object a, int b, Object c) {
        return new Object[]{a, new Integer(b), c};
    }

    public static Object[] packArgs(
            Object a,
            Object b,
            Object c,
            Object d,
            Object e,
            Object f
    ) {
        return new Object[]{a, b, c, d, e, f};
    }

    public static Object[] packArgs(Object value, boolean flag) {
        return new Object[]{value, new Boolean(flag)};
    }

    // Decodes the string at the slot picked by index and key2, caching the result.
    private static String decryptString(int index, int key1, int key2) {
        // Only the low 16 bits survive, so the slot is in 0..65535 and the string arrays must hold
        // at least as many entries as any slot reached.
        int slot = (index ^ key2 ^ 32373) & 65535;
        if (decodedStrings[slot] == null) {
            // chars[0] is read before anything else, so an empty encoded string throws
            // ArrayIndexOutOfBoundsException.
            char[] chars = encodedStrings[slot].toCharArray();
            int seed1;
            // Only the low byte of the first char picks the seed; the switch covers 0 to 254 and
            // any other value falls to the default.
            switch (chars[0] & 255) {
                case 0:
                    seed1 = 234;
                    break;
                case 1:
                    seed1 = 61;
                    break;
                case 2:
                    seed1 = 189;
                    break;
                case 3:
                    seed1 = 103;
                    break;
                case 4:
                    seed1 = 161;
                    break;
                case 5:
                    seed1 = 139;
                    break;
                case 6:
                    seed1 = 12;
                    break;
                case 7:
                    seed1 = 220;
                    break;
                case 8:
                    seed1 = 203;
                    break;
                case 9:
                    seed1 = 14;
                    break;
                case 10:
                    seed1 = 239;
                    break;
                case 11:
                    seed1 = 186;
                    break;
                case 12:
                    seed1 = 177;
                    break;
                case 13:
                    seed1 = 252;
                    break;
                case 14:
                    seed1 = 22;
                    break;
                case 15:
                    seed1 = 195;
                    break;
                case 16:
                    seed1 = 26;
                    break;
                case 17:
                    seed1 = 54;
                    break;
                case 18:
                    seed1 = 143;
                    break;
                case 19:
                    seed1 = 154;
                    break;
                case 20:
                    seed1 = 182;
                    break;
                case 21:
                    seed1 = 238;
                    break;
                case 22:
                    seed1 = 84;
                    break;
                case 23:
                    seed1 = 242;
                    break;
                case 24:
                    seed1 = 15;
                    break;
                case 25:
                    seed1 = 44;
                    break;
                case 26:
                    seed1 = 144;
                    break;
                case 27:
                    seed1 = 135;
                    break;
                case 28:
                    seed1 = 28;
                    break;
                case 29:
                    seed1 = 152;
                    break;
                case 30:
                    seed1 = 251;
                    break;
                case 31:
                    seed1 = 171;
                    break;
                case 32:
                    seed1 = 119;
                    break;
                case 33:
                    seed1 = 201;
                    break;
                case 34:
                    seed1 = 167;
                    break;
                case 35:
                    seed1 = 127;
                    break;
                case 36:
                    seed1 = 235;
                    break;
                case 37:
                    seed1 = 157;
                    break;
                case 38:
                    seed1 = 13;
                    break;
                case 39:
                    seed1 = 45;
                    break;
                case 40:
                    seed1 = 118;
                    break;
                case 41:
                    seed1 = 120;
                    break;
                case 42:
                    seed1 = 133;
                    break;
                case 43:
                    seed1 = 62;
                    break;
                case 44:
                    seed1 = 179;
                    break;
                case 45:
                    seed1 = 228;
                    break;
                case 46:
                    seed1 = 112;
                    break;
                case 47:
                    seed1 = 31;
                    break;
                case 48:
                    seed1 = 105;
                    break;
                case 49:
                    seed1 = 165;
                    break;
                case 50:
                    seed1 = 117;
                    break;
                case 51:
                    seed1 = 248;
                    break;
                case 52:
                    seed1 = 75;
                    break;
                case 53:
                    seed1 = 96;
                    break;
                case 54:
                    seed1 = 159;
                    break;
                case 55:
                    seed1 = 214;
                    break;
                case 56:
                    seed1 = 223;
                    break;
                case 57:
                    seed1 = 149;
                    break;
                case 58:
                    seed1 = 172;
                    break;
                case 59:
                    seed1 = 226;
                    break;
                case 60:
                    seed1 = 59;
                    break;
                case 61:
                    seed1 = 68;
                    break;
                case 62:
                    seed1 = 233;
                    break;
                case 63:
                    seed1 = 49;
                    break;
                case 64:
                    seed1 = 2;
                    break;
                case 65:
                    seed1 = 221;
                    break;
                case 66:
                    seed1 = 94;
                    break;
                case 67:
                    seed1 = 151;
                    break;
                case 68:
                    seed1 = 173;
                    break;
                case 69:
                    seed1 = 16;
                    break;
                case 70:
                    seed1 = 73;
                    break;
                case 71:
                    seed1 = 88;
                    break;
                case 72:
                    seed1 = 101;
                    break;
                case 73:
                    seed1 = 114;
                    break;
                case 74:
                    seed1 = 200;
                    break;
                case 75:
                    seed1 = 109;
                    break;
                case 76:
                    seed1 = 52;
                    break;
                case 77:
                    seed1 = 36;
                    break;
                case 78:
                    seed1 = 237;
                    break;
                case 79:
                    seed1 = 197;
                    break;
                case 80:
                    seed1 = 74;
                    break;
                case 81:
                    seed1 = 82;
                    break;
                case 82:
                    seed1 = 29;
                    break;
                case 83:
                    seed1 = 218;
                    break;
                case 84:
                    seed1 = 130;
                    break;
                case 85:
                    seed1 = 106;
                    break;
                case 86:
                    seed1 = 17;
                    break;
                case 87:
                    seed1 = 64;
                    break;
                case 88:
                    seed1 = 134;
                    break;
                case 89:
                    seed1 = 40;
                    break;
                case 90:
                    seed1 = 155;
                    break;
                case 91:
                    seed1 = 230;
                    break;
                case 92:
                    seed1 = 222;
                    break;
                case 93:
                    seed1 = 145;
                    break;
                case 94:
                    seed1 = 27;
                    break;
                case 95:
                    seed1 = 185;
                    break;
                case 96:
                    seed1 = 245;
                    break;
                case 97:
                    seed1 = 243;
                    break;
                case 98:
                    seed1 = 192;
                    break;
                case 99:
                    seed1 = 184;
                    break;
                case 100:
                    seed1 = 20;
                    break;
                case 101:
                    seed1 = 4;
                    break;
                case 102:
                    seed1 = 207;
                    break;
                case 103:
                    seed1 = 126;
                    break;
                case 104:
                    seed1 = 241;
                    break;
                case 105:
                    seed1 = 147;
                    break;
                case 106:
                    seed1 = 56;
                    break;
                case 107:
                    seed1 = 66;
                    break;
                case 108:
                    seed1 = 37;
                    break;
                case 109:
                    seed1 = 202;
                    break;
                case 110:
                    seed1 = 65;
                    break;
                case 111:
                    seed1 = 246;
                    break;
                case 112:
                    seed1 = 196;
                    break;
                case 113:
                    seed1 = 87;
                    break;
                case 114:
                    seed1 = 249;
                    break;
                case 115:
                    seed1 = 176;
                    break;
                case 116:
                    seed1 = 146;
                    break;
                case 117:
                    seed1 = 35;
                    break;
                case 118:
                    seed1 = 100;
                    break;
                case 119:
                    seed1 = 204;
                    break;
                case 120:
                    seed1 = 41;
                    break;
                case 121:
                    seed1 = 53;
                    break;
                case 122:
                    seed1 = 39;
                    break;
                case 123:
                    seed1 = 129;
                    break;
                case 124:
                    seed1 = 124;
                    break;
                case 125:
                    seed1 = 86;
                    break;
                case 126:
                    seed1 = 93;
                    break;
                case 127:
                    seed1 = 7;
                    break;
                case 128:
                    seed1 = 170;
                    break;
                case 129:
                    seed1 = 104;
                    break;
                case 130:
                    seed1 = 77;
                    break;
                case 131:
                    seed1 = 253;
                    break;
                case 132:
                    seed1 = 97;
                    break;
                case 133:
                    seed1 = 213;
                    break;
                case 134:
                    seed1 = 102;
                    break;
                case 135:
                    seed1 = 5;
                    break;
                case 136:
                    seed1 = 183;
                    break;
                case 137:
                    seed1 = 89;
                    break;
                case 138:
                    seed1 = 123;
                    break;
                case 139:
                    seed1 = 191;
                    break;
                case 140:
                    seed1 = 198;
                    break;
                case 141:
                    seed1 = 58;
                    break;
                case 142:
                    seed1 = 166;
                    break;
                case 143:
                    seed1 = 140;
                    break;
                case 144:
                    seed1 = 158;
                    break;
                case 145:
                    seed1 = 121;
                    break;
                case 146:
                    seed1 = 71;
                    break;
                case 147:
                    seed1 = 55;
                    break;
                case 148:
                    seed1 = 43;
                    break;
                case 149:
                    seed1 = 206;
                    break;
                case 150:
                    seed1 = 10;
                    break;
                case 151:
                    seed1 = 11;
                    break;
                case 152:
                    seed1 = 208;
                    break;
                case 153:
                    seed1 = 142;
                    break;
                case 154:
                    seed1 = 162;
                    break;
                case 155:
                    seed1 = 227;
                    break;
                case 156:
                    seed1 = 141;
                    break;
                case 157:
                    seed1 = 9;
                    break;
                case 158:
                    seed1 = 113;
                    break;
                case 159:
                    seed1 = 210;
                    break;
                case 160:
                    seed1 = 18;
                    break;
                case 161:
                    seed1 = 50;
                    break;
                case 162:
                    seed1 = 163;
                    break;
                case 163:
                    seed1 = 32;
                    break;
                case 164:
                    seed1 = 30;
                    break;
                case 165:
                    seed1 = 187;
                    break;
                case 166:
                    seed1 = 92;
                    break;
                case 167:
                    seed1 = 57;
                    break;
                case 168:
                    seed1 = 85;
                    break;
                case 169:
                    seed1 = 244;
                    break;
                case 170:
                    seed1 = 38;
                    break;
                case 171:
                    seed1 = 80;
                    break;
                case 172:
                    seed1 = 98;
                    break;
                case 173:
                    seed1 = 232;
                    break;
                case 174:
                    seed1 = 42;
                    break;
                case 175:
                    seed1 = 125;
                    break;
                case 176:
                    seed1 = 19;
                    break;
                case 177:
                    seed1 = 3;
                    break;
                case 178:
                    seed1 = 225;
                    break;
                case 179:
                    seed1 = 212;
                    break;
                case 180:
                    seed1 = 8;
                    break;
                case 181:
                    seed1 = 175;
                    break;
                case 182:
                    seed1 = 211;
                    break;
                case 183:
                    seed1 = 209;
                    break;
                case 184:
                    seed1 = 181;
                    break;
                case 185:
                    seed1 = 255;
                    break;
                case 186:
                    seed1 = 219;
                    break;
                case 187:
                    seed1 = 138;
                    break;
                case 188:
                    seed1 = 107;
                    break;
                case 189:
                    seed1 = 60;
                    break;
                case 190:
                    seed1 = 168;
                    break;
                case 191:
                    seed1 = 122;
                    break;
                case 192:
                    seed1 = 148;
                    break;
                case 193:
                    seed1 = 48;
                    break;
                case 194:
                    seed1 = 34;
                    break;
                case 195:
                    seed1 = 254;
                    break;
                case 196:
                    seed1 = 224;
                    break;
                case 197:
                    seed1 = 111;
                    break;
                case 198:
                    seed1 = 21;
                    break;
                case 199:
                    seed1 = 99;
                    break;
                case 200:
                    seed1 = 240;
                    break;
                case 201:
                    seed1 = 72;
                    break;
                case 202:
                    seed1 = 6;
                    break;
                case 203:
                    seed1 = 231;
                    break;
                case 204:
                    seed1 = 91;
                    break;
                case 205:
                    seed1 = 247;
                    break;
                case 206:
                    seed1 = 128;
                    break;
                case 207:
                    seed1 = 81;
                    break;
                case 208:
                    seed1 = 236;
                    break;
                case 209:
                    seed1 = 116;
                    break;
                case 210:
                    seed1 = 69;
                    break;
                case 211:
                    seed1 = 190;
                    break;
                case 212:
                    seed1 = 110;
                    break;
                case 213:
                    seed1 = 136;
                    break;
                case 214:
                    seed1 = 46;
                    break;
                case 215:
                    seed1 = 67;
                    break;
                case 216:
                    seed1 = 76;
                    break;
                case 217:
                    seed1 = 217;
                    break;
                case 218:
                    seed1 = 79;
                    break;
                case 219:
                    seed1 = 169;
                    break;
                case 220:
                    seed1 = 156;
                    break;
                case 221:
                    seed1 = 199;
                    break;
                case 222:
                    seed1 = 0;
                    break;
                case 223:
                    seed1 = 215;
                    break;
                case 224:
                    seed1 = 153;
                    break;
                case 225:
                    seed1 = 164;
                    break;
                case 226:
                    seed1 = 178;
                    break;
                case 227:
                    seed1 = 229;
                    break;
                case 228:
                    seed1 = 23;
                    break;
                case 229:
                    seed1 = 174;
                    break;
                case 230:
                    seed1 = 70;
                    break;
                case 231:
                    seed1 = 90;
                    break;
                case 232:
                    seed1 = 115;
                    break;
                case 233:
                    seed1 = 24;
                    break;
                case 234:
                    seed1 = 95;
                    break;
                case 235:
                    seed1 = 137;
                    break;
                case 236:
                    seed1 = 180;
                    break;
                case 237:
                    seed1 = 250;
                    break;
                case 238:
                    seed1 = 194;
                    break;
                case 239:
                    seed1 = 51;
                    break;
                case 240:
                    seed1 = 63;
                    break;
                case 241:
                    seed1 = 131;
                    break;
                case 242:
                    seed1 = 150;
                    break;
                case 243:
                    seed1 = 33;
                    break;
                case 244:
                    seed1 = 25;
                    break;
                case 245:
                    seed1 = 216;
                    break;
                case 246:
                    seed1 = 1;
                    break;
                case 247:
                    seed1 = 132;
                    break;
                case 248:
                    seed1 = 193;
                    break;
                case 249:
                    seed1 = 47;
                    break;
                case 250:
                    seed1 = 205;
                    break;
                case 251:
                    seed1 = 188;
                    break;
                case 252:
                    seed1 = 83;
                    break;
                case 253:
                    seed1 = 78;
                    break;
                case 254:
                    seed1 = 160;
                    break;
                default:
                    seed1 = 108;
                    break;
            }
            int seed2 = seed1;

            int k;
            // The even mask starts from the low byte of key1 ^ key2 and the odd mask from the next
            // byte, each less the seed and brought back into 0..255. With a low byte of 5 and a
            // seed of 10, 5 - 10 = -5 becomes 251.
            int evenMask = ((k = key1 ^ key2) & 255) - seed2;
            if (evenMask < 0) {
                evenMask += 256;
            }

            int oddMask = ((k & 65535) >>> 8) - seed2;
            if (oddMask < 0) {
                oddMask += 256;
            }

            // Even and odd positions use separate masks, each rolled with the decoded char.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenMask);
                    // Each mask is rolled using the already decoded char, so each position depends
                    // on all earlier positions of the same parity and the chars must be decoded
                    // strictly in order.
                    evenMask = ((chars[i] ^ (evenMask << 5 | evenMask >>> 3)) & 255);
                } else {
                    chars[i] = (char) (chars[i] ^ oddMask);
                    oddMask = ((chars[i] ^ (oddMask << 5 | oddMask >>> 3)) & 255);
                }
            }
            // Interning makes equal decoded strings share one instance; the result is cached per
            // slot, so later calls with the same slot return it without decoding again, even if
            // they pass different keys.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }
}

/*
 * Turns numbered table slots into reflective Class, Field and Method objects, and replaces each
 * slot's pending String with the resolved object on first use. Each public lookup first maps its
 * pair of long keys to a slot through loadString. Field and method specs are strings with segments
 * split by '\b'; their owner and type segments are base-36 keys that go back through resolveClass
 * before the superclass chain and the interfaces are searched for an exact match. At class load
 * the static block allocates the tables and initCache fills them, calling decryptString to turn
 * entries of encodedStrings into text cached in decodedStrings. The packArgs overloads box
 * primitives into fresh Object[] argument arrays of fixed shape.
 */
package app.reflect;

import com.intellij.ide.z.t.ui;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

// Resolves classes, fields and methods from encoded keys, caches the results, and packs argument arrays.
public class ReflectCache {

    /**
     * Shared slot table of 639 entries, indexed by the value loadString returns. A slot starts as
     * the String initCache wrote there, or as a primitive Class for slots 2, 4, 5 and 12, and the
     * resolve methods overwrite it with the Class, Field or Method they find, so the instanceof
     * String test is what tells a pending slot from a resolved one. Writes are unsynchronized: two
     * threads resolving the same slot at once each do the lookup, and the later write stays.
     */
    private static final Object[] cache;
    /**
     * Runs parallel to cache with the same 639 indexes: resolveClass reads a class name here, and
     * resolveField and resolveMethod read their '\b'-separated spec here, whenever the matching
     * cache slot still holds a String. initCache writes it at slots 2, 4, 5 and 12, next to the
     * primitive Class objects it places in cache.
     */
    private static final String[] decoded;
    /**
     * Fixed once during class initialization by a call chain on ui. Because this initializer
     * appears above the static block, Java runs it first, so the value is ready when the static
     * block hands it to initCache, where it is XORed into the per-run key.
     */
    private static final long baseKey = ui.a(-4186101078418323085L, -3092773975630186690L, null).a(197527706183L);
    /**
     * Source table for decryptString, addressed by a 16-bit slot from 0 to 65535; every entry that
     * gets decoded must be non-empty, because its first char is read to choose the starting seed.
     */
    private static final String[] encodedStrings;
    /**
     * Decoded-text cache parallel to encodedStrings: a null entry means the slot has not been
     * decoded yet, and once filled the entry is returned unchanged on every later call for that
     * slot.
     */
    private static final String[] decodedStrings;

    /**
     * Turns a key pair into a Class through the shared slot table, and every field and method spec
     * resolves its owner and type segments through here, passing a base-36 number parsed from the
     * spec as key and 0 as key1. A cached Class comes back without touching any name; otherwise
     * the name is loaded with Class.forName, which uses the defining loader of ReflectCache and
     * runs the loaded class's static initialization.
     */
    private static Class resolveClass(long key, long key1) {
        // The index must fall in 0..638, the length of cache and decoded; anything outside it
        // makes the array reads below throw ArrayIndexOutOfBoundsException.
        int index = loadString(key, key1);
        Object entry = cache[index];
        // Any non-String entry counts as already resolved, which is how the slots seeded with
        // boolean.class, long.class, int.class and void.class come back at once: Class.forName
        // cannot load primitive names, so those slots must never reach the lookup below. A null
        // entry is not a String either and would come back as a null Class.
        if (!(entry instanceof String)) {
            return (Class) entry;
        }

        String name = decoded[index];
        Class type;
        try {
            // Checked failures such as ClassNotFoundException are caught below; linkage errors and
            // ExceptionInInitializerError are Errors, not Exceptions, so they propagate unchanged
            // and the slot keeps its String.
            type = Class.forName(name);
        } catch (Exception e) {
            // Only the exception's toString text survives in the unchecked wrapper; the caught
            // exception is not attached as the cause, so its stack trace is lost. The slot still
            // holds its String afterwards, so the next call tries the load again.
            throw new RuntimeException(e.toString());
        }
        // Storing the Class over the String means every later call for this slot returns at the
        // instanceof check above without any name lookup.
        cache[index] = type;
        return type;
    }

    /**
     * Linear scan of only the fields declared directly on type, private and static ones included
     * but inherited ones not; it returns the first match, or null when nothing matches, including
     * when type declares no fields at all.
     */
    private static Field findDeclaredField(Class type, String fieldName, Class fieldType) {
        Field[] fields = type.getDeclaredFields();
        int i = 0;
        while (true) {
            if (i >= fields.length) {
                return null;
            }
            Field field = fields[i];
            // Name and type must both agree, and the type test is identity on Class objects, so a
            // field declared as Integer never matches a requested int, and a field typed with a
            // subclass never matches a requested supertype.
            if (field.getName().equals(fieldName) && field.getType() == fieldType) {
                return field;
            }
            i++;
        }
    }

    /**
     * Depth-first search used for interfaces: the type's own declared fields first, then each
     * superinterface in declaration order, each one fully explored through its own superinterfaces
     * before the next sibling. It returns null when no branch matches; an interface reachable
     * along two paths is simply searched twice.
     */
    private static Field findField(Class type, String fieldName, Class fieldType) {
        Field field = findDeclaredField(type, fieldName, fieldType);
        // A field declared on the type itself wins over any same-named, same-typed constant in its
        // superinterfaces, because the recursion below only runs after this check fails.
        if (field != null) {
            return field;
        }

        // For a type with no superinterfaces getInterfaces gives an empty array, the loop does not
        // run, and this branch of the search ends at null.
        Class[] interfaces = type.getInterfaces();
        if (interfaces != null) {
            int i = 0;
            while (i < interfaces.length) {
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
        // Same slot protocol as resolveClass: a non-String entry is the cached Field, otherwise
        // decoded at the same index holds the spec. Example: the spec k, '\b', count, '\b', z
        // gives owner key Long.parseLong("k", 36) = 20, field name count and type key
        // Long.parseLong("z", 36) = 35, and both keys then go through resolveClass with key1 0.
        int index = loadString(key, key1);
        Object entry = cache[index];
        if (!(entry instanceof String)) {
            return (Field) entry;
        }

        String spec = decoded[index];
        // The first '\b' ends the owner segment; a spec with no '\b' gives -1 here and
        // substring(0, -1) throws StringIndexOutOfBoundsException, so a field spec must hold
        // exactly two separators.
        int sep = spec.indexOf('\b');
        // Owner segments are base-36 text, so digits and letters in either case are accepted and
        // "10" means 36; an empty segment or one with any other character makes parseLong throw
        // NumberFormatException before any class is looked up.
        Class targetType = resolveClass(Long.parseLong(spec.substring(0, sep), 36), 0L);

        int nameStart = sep + 1;
        sep = spec.indexOf('\b', nameStart);
        // The name is everything between the first and second '\b', taken verbatim and later
        // compared with equals, so it is case-sensitive and cannot itself contain '\b'.
        String fieldName = spec.substring(nameStart, sep);

        int typeStart = sep + 1;
        // Unlike a method spec, the field type segment runs to the end of the string with no
        // trailing separator; a trailing '\b' would become part of the base-36 text and fail to
        // parse.
        Class fieldType = resolveClass(Long.parseLong(spec.substring(typeStart), 36), 0L);

        Field field;
        Class superType = targetType;
        while (true) {
            field = findDeclaredField(superType, fieldName, fieldType);
            if (field != null) {
                break;
            }

            // Interfaces are searched one level at a time through findField; the inner break
            // leaves only the interface loop, and the check after it carries a hit out of the
            // outer walk.
            Class[] interfaces = superType.getInterfaces();
            if (interfaces != null) {
                int i = 0;
                while (true) {
                    if (i >= interfaces.length) {
                        break;
                    }
                    // findField explores this interface's superinterfaces completely before the
                    // loop moves to the next sibling interface.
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

            // The Object test comes after Object's own declared fields and interfaces have been
            // searched, so Object is still checked before giving up; it compares the class name as
            // a string, so a class named java.lang.Object ends the walk whatever loader it came
            // from.
            if (superType.getName().equals("java.lang.Object")) {
                StringBuffer sb = new StringBuffer();
                sb.append("NoSuchFieldException in ")
                        .append(targetType.getName())
                        .append(' ')
                        .append(fieldType.getName())
                        .append(' ')
                        .append(fieldName);
                // The failure is an unchecked RuntimeException whose text starts with
                // NoSuchFieldException and lists owner name, field type name and field name, for
                // example "NoSuchFieldException in a.B int count". Nothing is cached, so every
                // later call repeats the full walk.
                throw new RuntimeException(sb.toString());
            }

            // The walk only moves to the superclass after every check at the current level has
            // failed.
            superType = superType.getSuperclass();
            // getSuperclass returns null for interfaces, primitive types and void; rather than
            // ending the walk, it continues from the class that the fixed key 2019519114861702
            // resolves to through the slot table.
            if (superType == null) {
                superType = resolveClass(2019519114861702L, 0L);
            }
        }
        // Only a found field is stored, replacing the spec String so the next call returns it at
        // the cache check. The Field is kept as getDeclaredFields returned it; nothing here
        // changes its accessibility.
        cache[index] = field;
        return field;
    }

    /**
     * Linear scan of the methods declared directly on type, private and static ones included,
     * inherited ones not. A method matches when its name is equal, its return type is the
     * identical Class and its parameter list has exactly paramCount entries that match paramTypes
     * position by position, by identity. The first match in getDeclaredMethods order is returned,
     * an order the platform does not specify; null means no match.
     */
    private static Method findDeclaredMethod(
            Class type,
            String methodName,
            Class returnType,
            int paramCount,
            Class[] paramTypes
    ) {
        Method[] methods = type.getDeclaredMethods();
        int i = 0;
        while (true) {
            if (i >= methods.length) {
                return null;
            }

            Method method = methods[i];
            // The return type is part of the match, so a covariant override and its bridge method,
            // which share name and parameters but differ in return type, are told apart here.
            if (method.getName().equals(methodName) && method.getReturnType() == returnType) {
                Class[] actual = method.getParameterTypes();
                // paramCount must not exceed paramTypes.length, since the inner loop reads
                // paramTypes[j] for every j below it; resolveMethod passes the array's own length.
                // With paramCount 0 the inner loop returns at once, matching a no-argument method.
                if (actual.length == paramCount) {
                    int j = 0;
                    while (true) {
                        if (j >= paramCount) {
                            return method;
                        }
                        // A mismatch at any position breaks only the inner loop; control falls to
                        // the i++ below and the scan continues with the next declared method.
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
     * Interface search for resolveMethod's second pass: the type's own declared methods first,
     * then each superinterface depth-first in declaration order. It never visits a superclass, so
     * on a class it checks only that class and its interfaces; resolveMethod walks the superclass
     * chain itself.
     */
    private static Method findMethod(
            Class type,
            String methodName,
            Class returnType,
            int paramCount,
            Class[] paramTypes
    ) {
        // A method the interface declares itself is preferred over one from its superinterfaces.
        Method method = findDeclaredMethod(type, methodName, returnType, paramCount, paramTypes);
        if (method != null) {
            return method;
        }

        // An interface with no superinterfaces yields an empty array, so that branch ends at null
        // and the caller's loop moves on to the next sibling interface.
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
        // Same slot protocol as resolveField: a cached Method comes straight back, otherwise the
        // spec held in decoded at this index is parsed below.
        int index = loadString(key, key1);
        Object entry = cache[index];
        if (!(entry instanceof String)) {
            return (Method) entry;
        }

        String spec = decoded[index];
        int sep = spec.indexOf('\b');
        // The owner segment is parsed as base 36 and resolved through resolveClass, so an owner
        // class that cannot be loaded fails there with a RuntimeException before any method search
        // starts.
        Class targetType = resolveClass(Long.parseLong(spec.substring(0, sep), 36), 0L);

        int nameStart = sep + 1;
        sep = spec.indexOf('\b', nameStart);
        String methodName = spec.substring(nameStart, sep);

        // Counts the '\b' separators after the name, which equals the number of type segments.
        // Trace for a, m, p, q, r each followed by '\b': sep points at the '\b' after m; count 0
        // finds the one after p, count 1 finds the one after q, count 2 finds the one after r, and
        // count 3 searches past it and gets -1, so count ends at 3 for p, q and r.
        int count = -1;
        int scan = sep;
        do {
            count++;
            scan++;
        } while ((scan = spec.indexOf('\b', scan)) > -1);

        // Every segment but the last is a parameter, so the trace above gives two parameter types.
        // The spec must carry at least one type segment after the name: with none, count is 0 and
        // new Class[-1] throws NegativeArraySizeException.
        Class[] paramTypes = new Class[count - 1];
        int segmentStart = sep + 1;
        int length = 0;
        Class returnType = null;
        // Segments are resolved in order; returnType is overwritten on every pass, so after the
        // loop it holds the last segment, while the first count - 1 resolved classes are also
        // copied into paramTypes. For p, q, r this gives paramTypes {p, q} and return type r. A
        // segment that cannot be parsed or loaded aborts the whole resolution.
        while (length < count) {
            int segmentEnd = spec.indexOf('\b', segmentStart);
            String segment = spec.substring(segmentStart, segmentEnd);
            returnType = resolveClass(Long.parseLong(segment, 36), 0L);
            if (length < paramTypes.length) {
                paramTypes[length] = returnType;
            }
            segmentStart = segmentEnd + 1;
            length++;
        }

        Method method;
        int paramCount = paramTypes.length;
        // First pass: the owner and its superclasses, declared methods only, so a method declared
        // on any class in the chain beats every interface declaration, interface default methods
        // included.
        Class superType = targetType;
        while (true) {
            method = findDeclaredMethod(superType, methodName, returnType, paramCount, paramTypes);
            if (method != null) {
                break;
            }
            // Object itself is searched before this pass ends; unlike resolveField, reaching
            // Object here ends the pass without throwing, so the interface pass still gets its
            // turn.
            if (superType.getName().equals("java.lang.Object")) {
                break;
            }
            superType = superType.getSuperclass();
            if (superType == null) {
                // It only reaches this line when a type has no superclass but is not
                // java.lang.Object, such as an interface or a primitive; the walk continues from
                // the class this key resolves to.
                superType = resolveClass(2019519114861702L, 0L);
            }
        }
        // Caching only on success leaves the spec String in place after a failure, so the next
        // call repeats both passes from the start.
        if (method != null) {
            cache[index] = method;
            return method;
        }

        // Second pass: restarts at the owner and walks the same superclass chain, this time
        // searching each level's interfaces and their superinterfaces through findMethod, which is
        // where abstract interface methods and default methods are found.
        superType = targetType;
        while (true) {
            Class[] interfaces = superType.getInterfaces();
            if (interfaces != null) {
                int interfaceIndex = 0;
                while (true) {
                    if (interfaceIndex >= interfaces.length) {
                        break;
                    }
                    // Interfaces are tried in getInterfaces order for each class, starting at the
                    // owner, so when two interfaces declare the same signature, the one listed
                    // first on the lowest class in the chain wins.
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

            // Reaching Object ends this pass as well; when neither pass found a method, control
            // falls through to the exception below.
            if (superType.getName().equals("java.lang.Object")) {
                break;
            }

            superType = superType.getSuperclass();
            if (superType == null) {
                superType = resolveClass(2019519114861702L, 0L);
            }
        }

        if (method != null) {
            cache[index] = method;
            return method;
        }

        // The message names the owner, return type, method name and parameter list, for example
        // "NoSuchMethodException in a.B void run(int, java.lang.String)", and is thrown inside an
        // unchecked RuntimeException rather than the checked reflective exception.
        StringBuffer sb = new StringBuffer();
        sb.append("NoSuchMethodException in ")
                .append(targetType.getName())
                .append(' ')
                .append(returnType.getName())
                .append(' ')
                .append(methodName)
                .append('(');
        // A separator is added only between names: with two parameters the loop appends int, then
        // a comma and space, then java.lang.String; with none the parentheses stay empty.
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
     * Each call allocates a fresh zero-length array, so a caller can hold on to the result without
     * sharing it with other callers.
     */
    public static Object[] packArgs() {
        return new Object[0];
    }

    /** The empty argument array under the name some callers use for it. */
    public static Object[] resolveMethod() {
        // Delegates to packArgs(), so this also hands back a new empty array on every call.
        return packArgs();
    }

    /**
     * new Long always creates a distinct instance, unlike autoboxing, so two arrays packed from
     * the same value never share their Long object.
     */
    public static Object[] packArgs(long value) {
        return new Object[]{new Long(value)};
    }

    /**
     * Array order follows parameter order: the object first, then the boxed long.
     */
    public static Object[] packArgs(Object value, long number) {
        return new Object[]{value, new Long(number)};
    }

    public static Object[] packArgs(Object value, Object other) {
        // The all-Object overloads just place their parameters into a new array in parameter
        // order; null arguments stay as null entries and are not checked.
        return new Object[]{value, other};
    }

    public static Object[] packArgs(Object value) {
        return new Object[]{value};
    }

    /**
     * new Boolean creates an instance distinct from Boolean.TRUE and Boolean.FALSE, so it compares
     * equal to those constants with equals but not with ==.
     */
    public static Object[] packArgs(boolean value) {
        return new Object[]{new Boolean(value)};
    }

    public static Object[] packArgs(Object value, long number, Object other) {
        return new Object[]{value, new Long(number), other};
    }

    public static Object[] packArgs(int value) {
        return new Object[]{new Integer(value)};
    }

    /**
     * Three Booleans and an Integer, each a fresh instance, placed in parameter order for targets
     * taking exactly that shape.
     */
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

    /**
     * The two longs are boxed separately into fresh Long objects between the leading and trailing
     * object, keeping parameter order.
     */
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

    /**
     * Each int gets its own fresh Integer, in parameter order.
     */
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

    public static Object[] packArgs(Object value, long number, boolean flag) {
        // Here the long and boolean are autoboxed, which the language does through Long.valueOf
        // and Boolean.valueOf, so small longs and both booleans may come back as shared cached
        // instances rather than the fresh ones the overloads calling new produce.
        return new Object[]{value, number, flag};
    }

    public static Object[] packArgs(Object a, Object b, Object c, long number, boolean flag) {
        // Same autoboxing as the overload above; the three objects come first, then the boxed
        // long, then the boxed boolean.
        return new Object[]{a, b, c, number, flag};
    }

    public static Object[] packArgs(long value, boolean flag) {
        // The long gets a fresh Long while the flag becomes the shared Boolean.TRUE or
        // Boolean.FALSE returned by Boolean.valueOf.
        return new Object[]{new Long(value), Boolean.valueOf(flag)};
    }

    public static Object[] packArgs(boolean flag, long number, Object value) {
        return new Object[]{Boolean.valueOf(flag), new Long(number), value};
    }

    public static Object[] packArgs(Object a, Object b, Object c, Object d, Object e) {
        return new Object[]{a, b, c, d, e};
    }

    public static Object[] packArgs(Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        return new Object[]{a, b, c, d, e, f, g};
    }

    public static Object[] packArgs(Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object h) {
        return new Object[]{a, b, c, d, e, f, g, h};
    }

    public static Object[] packArgs(Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object h, Object i) {
        return new Object[]{a, b, c, d, e, f, g, h, i};
    }

    /** Packs any number of arguments in order (primitives boxed), for the callers whose argument types no fixed overload takes. */
    public static Object[] packAll(Object... values) {
        // Varargs hand over the array the call site built: separate arguments arrive in a new
        // array, but a caller passing an existing Object[] gets that same array back, so later
        // writes by either side show up on the other. A single null typed as Object[] comes back
        // as null.
        return values;
    }

    // Decodes the string at the slot picked by index and key2, caching the result.
    private static String decryptString(int index, int key1, int key2) {
        // The slot is index XOR key2 XOR 32373, keeping the low 16 bits, so it always lies in
        // 0..65535. Because initCache passes the same key2 to every call, XOR with key2 and 32373
        // is one-to-one, and indexes whose low 16 bits differ always land in different slots.
        // Example: low bits 5 with key2 0 give 5 ^ 32373 = 32368.
        int slot = (index ^ key2 ^ 32373) & 65535;
        // Decoding runs once per slot; later calls return the cached text without looking at key1,
        // so only the key1 of the first call for a slot shapes the result.
        if (decodedStrings[slot] == null) {
            // The encoded entry must be non-empty, because chars[0] is read next to choose the
            // seed; an empty entry would throw ArrayIndexOutOfBoundsException.
            char[] chars = encodedStrings[slot].toCharArray();
            int seed1;
            // The low byte of the first char picks the starting seed from this table; chars[0] &
            // 255 lies in 0..255, so the cases cover 0 to 254 and the default serves only 255.
            // Position 0 is still decoded with the even mask in the loop below, so that char is
            // both selector and part of the output.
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
                // Only the value 255 can reach this default branch.
                default:
                    seed1 = 108;
                    break;
            }
            // seed2 is a plain copy of the chosen seed, and both masks below subtract it.
            int seed2 = seed1;

            int k;
            // The even mask starts from the low byte of key1 ^ key2 minus the seed, wrapped into
            // 0..255 by adding 256 when negative. Example: low byte 10 with seed 234 gives 10 -
            // 234 = -224, plus 256 is 32. The XOR is kept in k for the odd mask below.
            int evenMask = ((k = key1 ^ key2) & 255) - seed2;
            if (evenMask < 0) {
                evenMask += 256;
            }

            // The odd mask uses bits 8 to 15 of the same XOR, minus the same seed and wrapped the
            // same way: for k = 0x1234 that byte is 0x12 = 18, so seed 10 gives 8 and seed 30
            // gives 18 - 30 + 256 = 244.
            int oddMask = ((k & 65535) >>> 8) - seed2;
            if (oddMask < 0) {
                oddMask += 256;
            }

            // Even and odd positions use separate masks, each rolled with the decoded char.
            for (int i = 0; i < chars.length; i++) {
                // Positions 0, 2, 4 and so on use and update evenMask, positions 1, 3, 5 use
                // oddMask, so each parity carries its own chain and a changed char affects only
                // later chars of the same parity.
                if (i % 2 == 0) {
                    // The mask never exceeds 255, so only the low byte of each char changes and
                    // the high byte passes through untouched.
                    chars[i] = (char) (chars[i] ^ evenMask);
                    // The next mask is the decoded char XORed with the old mask rotated left by
                    // five bits within a byte, since (m << 5 | m >>> 3) & 255 is that rotation.
                    // Example: mask 32 rotates to 4, and a decoded 'a' (97) gives 97 ^ 4 = 101 as
                    // the next even mask. Feeding decoded chars back forces strict left-to-right
                    // processing.
                    evenMask = ((chars[i] ^ (evenMask << 5 | evenMask >>> 3)) & 255);
                } else {
                    chars[i] = (char) (chars[i] ^ oddMask);
                    oddMask = ((chars[i] ^ (oddMask << 5 | oddMask >>> 3)) & 255);
                }
            }
            // Interning makes equal decoded texts share one String instance across the program;
            // storing it makes the null check above skip decoding on later calls for this slot.
            decodedStrings[slot] = new String(chars).intern();
        }
        // No locking here: two threads decoding the same slot at once both compute and store, and
        // each returns whatever the slot holds when it reads it back.
        return decodedStrings[slot];
    }

    // The packed tables are empty (hidden strings, see README): the keys are never derived, nothing is decoded.
    static {
        // Allocation must come before initCache, which writes cache and decoded and, through
        // decryptString, reads encodedStrings and decodedStrings; baseKey is already set because
        // its initializer appears earlier in the class. The size 639 matches the highest slot
        // initCache writes, 638.
        cache = new Object[639];
        decoded = new String[639];
        // Sized 65536 so that every 16-bit slot decryptString can compute is a valid index.
        encodedStrings = new String[65536];
        decodedStrings = new String[65536];
        // Any exception thrown from here fails class initialization, after which every later use
        // of ReflectCache raises NoClassDefFoundError.
        initCache(baseKey);
    }

    // Derives the slot of a key pair (hidden strings: signature only).
    private static int loadString(long key, long key1) {
        throw new IllegalStateException("hidden strings: keyed lookup is not available");
    }

	// Fills the table with decoded names; primitive slots hold the type and its decoded name.
	private static void initCache(long encSeed) {
		// The per-run key is a second value from ui XORed with the key passed in, then narrowed by
		// the (int) casts below to its low 32 bits; decryptString only uses its low 16 bits, for
		// the slot and for the two masks.
		long decSeed = ui.a(-3092773975495805124L, -6851520418903292392L, null).a(201713550413902L) ^ encSeed;
		// Each call passes an index of 1846252020 plus an offset, and a per-entry key1. 1846252020
		// & 65535 is 37364, so for offset 25144 the low 16 bits of index are 62508, the value
		// XORed into the slot; key1 only shapes the two starting masks.
		cache[0] = decryptString(1846252020 + 25144, 1846252020 - 3659, (int) decSeed);
		cache[1] = decryptString(1846252020 + 25145, 1846252020 + 17839, (int) decSeed);
		// Primitive slots hold the Class itself in cache, so resolveClass returns it at the cache
		// check without Class.forName, which cannot load primitive types; the decoded text for the
		// slot goes into decoded instead of cache.
		cache[2] = boolean.class;
		decoded[2] = decryptString(1846252020 + 25146, -1846252020 - 17142, (int) decSeed);
		cache[3] = decryptString(1846252020 + 25147, -1846252020 - 4786, (int) decSeed);
		// long.class is seeded like boolean.class: cache keeps the Class object, decoded keeps the
		// text.
		cache[4] = long.class;
		decoded[4] = decryptString(1846252020 + 25140, 1846252020 + 7379, (int) decSeed);
		cache[5] = int.class;
		decoded[5] = decryptString(1846252020 + 25141, 1846252020 + 2264, (int) decSeed);
		cache[6] = decryptString(1846252020 + 25142, 1846252020 - 1929, (int) decSeed);
		cache[7] = decryptString(1846252020 + 25143, 1846252020 + 26839, (int) decSeed);
		cache[8] = decryptString(1846252020 + 25136, -1846252020 - 27178, (int) decSeed);
		cache[9] = decryptString(1846252020 + 25137, -1846252020 - 9687, (int) decSeed);
		cache[10] = decryptString(1846252020 + 25138, 1846252020 - 2722, (int) decSeed);
		cache[11] = decryptString(1846252020 + 25139, -1846252020 - 22430, (int) decSeed);
		// void.class is seeded the same way, so a method spec whose last segment maps to this slot
		// matches void methods by identity in findDeclaredMethod.
		cache[12] = void.class;
		decoded[12] = decryptString(1846252020 + 25132, -1846252020 - -62, (int) decSeed);
		cache[13] = decryptString(1846252020 + 25133, 1846252020 + 9533, (int) decSeed);
		cache[14] = decryptString(1846252020 + 25134, 1846252020 + 12029, (int) decSeed);
		cache[15] = decryptString(1846252020 + 25135, -1846252020 - 9631, (int) decSeed);
		// Offsets come in groups of four that rise by one with the slot, while the groups step
		// around: slots 12 to 15 used 25132 to 25135 and slots 16 to 19 use 25160 to 25163. A new
		// entry needs an offset no other entry uses, or it would share a decodedStrings slot and
		// receive that entry's text.
		cache[16] = decryptString(1846252020 + 25160, -1846252020 - 25604, (int) decSeed);
		cache[17] = decryptString(1846252020 + 25161, -1846252020 - 17362, (int) decSeed);
		cache[18] = decryptString(1846252020 + 25162, 1846252020 + 13226, (int) decSeed);
		cache[19] = decryptString(1846252020 + 25163, 1846252020 + 24916, (int) decSeed);
		cache[20] = decryptString(1846252020 + 25156, -1846252020 - -758, (int) decSeed);
		cache[21] = decryptString(1846252020 + 25157, 1846252020 + 20621, (int) decSeed);
		cache[22] = decryptString(1846252020 + 25158, -1846252020 - 23747, (int) decSeed);
		cache[23] = decryptString(1846252020 + 25159, -1846252020 - 11317, (int) decSeed);
		cache[24] = decryptString(1846252020 + 25152, -1846252020 - 5229, (int) decSeed);
		cache[25] = decryptString(1846252020 + 25153, 1846252020 + 21897, (int) decSeed);
		cache[26] = decryptString(1846252020 + 25154, 1846252020 - 2766, (int) decSeed);
		cache[27] = decryptString(1846252020 + 25155, 1846252020 + 13510, (int) decSeed);
		cache[28] = decryptString(1846252020 + 25148, 1846252020 + 633, (int) decSeed);
		cache[29] = decryptString(1846252020 + 25149, -1846252020 - 14040, (int) decSeed);
		cache[30] = decryptString(1846252020 + 25150, -1846252020 - 9588, (int) decSeed);
		cache[31] = decryptString(1846252020 + 25151, 1846252020 + 21608, (int) decSeed);
		cache[32] = decryptString(1846252020 + 25112, -1846252020 - 3316, (int) decSeed);
		cache[33] = decryptString(1846252020 + 25113, 1846252020 - 3470, (int) decSeed);
		cache[34] = decryptString(1846252020 + 25114, 1846252020 - 1361, (int) decSeed);
		cache[35] = decryptString(1846252020 + 25115, -1846252020 - 12583, (int) decSeed);
		cache[36] = decryptString(1846252020 + 25108, -1846252020 - 819, (int) decSeed);
		cache[37] = decryptString(1846252020 + 25109, 1846252020 + 4135, (int) decSeed);
		cache[38] = decryptString(1846252020 + 25110, -1846252020 - 6125, (int) decSeed);
		cache[39] = decryptString(1846252020 + 25111, -1846252020 - 24582, (int) decSeed);
		cache[40] = decryptString(1846252020 + 25104, 1846252020 + 17553, (int) decSeed);
		cache[41] = decryptString(1846252020 + 25105, 1846252020 - 1113, (int) decSeed);
		cache[42] = decryptString(1846252020 + 25106, -1846252020 - 14202, (int) decSeed);
		cache[43] = decryptString(1846252020 + 25107, 1846252020 + 26756, (int) decSeed);
		cache[44] = decryptString(1846252020 + 25100, -1846252020 - 25622, (int) decSeed);
		cache[45] = decryptString(1846252020 + 25101, 1846252020 + 25954, (int) decSeed);
		cache[46] = decryptString(1846252020 + 25102, -1846252020 - 1266, (int) decSeed);
		cache[47] = decryptString(1846252020 + 25103, 1846252020 + 14794, (int) decSeed);
		cache[48] = decryptString(1846252020 + 25128, 1846252020 + 22367, (int) decSeed);
		cache[49] = decryptString(1846252020 + 25129, -1846252020 - 26793, (int) decSeed);
		cache[50] = decryptString(1846252020 + 25130, 1846252020 + 946, (int) decSeed);
		cache[51] = decryptString(1846252020 + 25131, 1846252020 + 9100, (int) decSeed);
		cache[52] = decryptString(1846252020 + 25124, 1846252020 + 17332, (int) decSeed);
		cache[53] = decryptString(1846252020 + 25125, -1846252020 - 22197, (int) decSeed);
		cache[54] = decryptString(1846252020 + 25126, 1846252020 + 26685, (int) decSeed);
		cache[55] = decryptString(1846252020 + 25127, -1846252020 - 17083, (int) decSeed);
		cache[56] = decryptString(1846252020 + 25120, -1846252020 - 27582, (int) decSeed);
		cache[57] = decryptString(1846252020 + 25121, 1846252020 + 13796, (int) decSeed);
		cache[58] = decryptString(1846252020 + 25122, -1846252020 - 26087, (int) decSeed);
		cache[59] = decryptString(1846252020 + 25123, 1846252020 + 11603, (int) decSeed);
		cache[60] = decryptString(1846252020 + 25116, -1846252020 - 11382, (int) decSeed);
		cache[61] = decryptString(1846252020 + 25117, 1846252020 + 21478, (int) decSeed);
		cache[62] = decryptString(1846252020 + 25118, 1846252020 - 3948, (int) decSeed);
		cache[63] = decryptString(1846252020 + 25119, 1846252020 + 10860, (int) decSeed);
		// From slot 64 the offsets move above 25200 in the same groups of four; the key1 values
		// follow no pattern and must stay paired with their offset, since a different key1 changes
		// both starting masks and therefore the decoded text.
		cache[64] = decryptString(1846252020 + 25208, -1846252020 - -3832, (int) decSeed);
		cache[65] = decryptString(1846252020 + 25209, 1846252020 + 15169, (int) decSeed);
		cache[66] = decryptString(1846252020 + 25210, -1846252020 - 939, (int) decSeed);
		cache[67] = decryptString(1846252020 + 25211, -1846252020 - 14841, (int) decSeed);
		cache[68] = decryptString(1846252020 + 25204, -1846252020 - -4182, (int) decSeed);
		cache[69] = decryptString(1846252020 + 25205, -1846252020 - 26166, (int) decSeed);
		cache[70] = decryptString(1846252020 + 25206, 1846252020 + 144, (int) decSeed);
		cache[71] = decryptString(1846252020 + 25207, -1846252020 - 3847, (int) decSeed);
		cache[72] = decryptString(1846252020 + 25200, -1846252020 - 24089, (int) decSeed);
		cache[73] = decryptString(1846252020 + 25201, -1846252020 - 4078, (int) decSeed);
		cache[74] = decryptString(1846252020 + 25202, -1846252020 - 14342, (int) decSeed);
		cache[75] = decryptString(1846252020 + 25203, -1846252020 - -1099, (int) decSeed);
		cache[76] = decryptString(1846252020 + 25196, 1846252020 + 19964, (int) decSeed);
		cache[77] = decryptString(1846252020 + 25197, -1846252020 - 8944, (int) decSeed);
		cache[78] = decryptString(1846252020 + 25198, -1846252020 - 10274, (int) decSeed);
		cache[79] = decryptString(1846252020 + 25199, 1846252020 + 14398, (int) decSeed);
		cache[80] = decryptString(1846252020 + 25224, -1846252020 - 19034, (int) decSeed);
		cache[81] = decryptString(1846252020 + 25225, -1846252020 - 22548, (int) decSeed);
		cache[82] = decryptString(1846252020 + 25226, -1846252020 - 21555, (int) decSeed);
		cache[83] = decryptString(1846252020 + 25227, -1846252020 - 13199, (int) decSeed);
		cache[84] = decryptString(1846252020 + 25220, 1846252020 + 14469, (int) decSeed);
		cache[85] = decryptString(1846252020 + 25221, 1846252020 + 27847, (int) decSeed);
		cache[86] = decryptString(1846252020 + 25222, 1846252020 + 10452, (int) decSeed);
		cache[87] = decryptString(1846252020 + 25223, 1846252020 + 4281, (int) decSeed);
		cache[88] = decryptString(1846252020 + 25216, 1846252020 + 27123, (int) decSeed);
		cache[89] = decryptString(1846252020 + 25217, -1846252020 - 26424, (int) decSeed);
		cache[90] = decryptString(1846252020 + 25218, -1846252020 - 27595, (int) decSeed);
		cache[91] = decryptString(1846252020 + 25219, -1846252020 - 24880, (int) decSeed);
		cache[92] = decryptString(1846252020 + 25212, 1846252020 + 19121, (int) decSeed);
		cache[93] = decryptString(1846252020 + 25213, 1846252020 + 27349, (int) decSeed);
		cache[94] = decryptString(1846252020 + 25214, 1846252020 + 12933, (int) decSeed);
		cache[95] = decryptString(1846252020 + 25215, -1846252020 - -4428, (int) decSeed);
		cache[96] = decryptString(1846252020 + 25176, -1846252020 - 160, (int) decSeed);
		cache[97] = decryptString(1846252020 + 25177, -1846252020 - 18973, (int) decSeed);
		cache[98] = decryptString(1846252020 + 25178, 1846252020 + 2814, (int) decSeed);
		cache[99] = decryptString(1846252020 + 25179, -1846252020 - 22699, (int) decSeed);
		cache[100] = decryptString(1846252020 + 25172, 1846252020 + 23857, (int) decSeed);
		cache[101] = decryptString(1846252020 + 25173, 1846252020 + 18745, (int) decSeed);
		cache[102] = decryptString(1846252020 + 25174, 1846252020 + 25980, (int) decSeed);
		cache[103] = decryptString(1846252020 + 25175, 1846252020 - 3744, (int) decSeed);
		cache[104] = decryptString(1846252020 + 25168, -1846252020 - 26473, (int) decSeed);
		cache[105] = decryptString(1846252020 + 25169, 1846252020 - 3594, (int) decSeed);
		cache[106] = decryptString(1846252020 + 25170, -1846252020 - 20794, (int) decSeed);
		cache[107] = decryptString(1846252020 + 25171, 1846252020 + 6964, (int) decSeed);
		cache[108] = decryptString(1846252020 + 25164, 1846252020 + 23013, (int) decSeed);
		cache[109] = decryptString(1846252020 + 25165, -1846252020 - 11814, (int) decSeed);
		cache[110] = decryptString(1846252020 + 25166, 1846252020 + 24008, (int) decSeed);
		cache[111] = decryptString(1846252020 + 25167, 1846252020 + 26745, (int) decSeed);
		cache[112] = decryptString(1846252020 + 25192, 1846252020 + 7346, (int) decSeed);
		cache[113] = decryptString(1846252020 + 25193, -1846252020 - -2358, (int) decSeed);
		cache[114] = decryptString(1846252020 + 25194, 1846252020 + 14836, (int) decSeed);
		cache[115] = decryptString(1846252020 + 25195, -1846252020 - -573, (int) decSeed);
		cache[116] = decryptString(1846252020 + 25188, -1846252020 - 17370, (int) decSeed);
		cache[117] = decryptString(1846252020 + 25189, -1846252020 - 1942, (int) decSeed);
		cache[118] = decryptString(1846252020 + 25190, -1846252020 - 9951, (int) decSeed);
		cache[119] = decryptString(1846252020 + 25191, 1846252020 + 7678, (int) decSeed);
		cache[120] = decryptString(1846252020 + 25184, 1846252020 + 15077, (int) decSeed);
		cache[121] = decryptString(1846252020 + 25185, -1846252020 - 27779, (int) decSeed);
		cache[122] = decryptString(1846252020 + 25186, 1846252020 - 1972, (int) decSeed);
		cache[123] = decryptString(1846252020 + 25187, 1846252020 + 2535, (int) decSeed);
		cache[124] = decryptString(1846252020 + 25180, -1846252020 - 8589, (int) decSeed);
		cache[125] = decryptString(1846252020 + 25181, 1846252020 + 8806, (int) decSeed);
		cache[126] = decryptString(1846252020 + 25182, 1846252020 + 11217, (int) decSeed);
		cache[127] = decryptString(1846252020 + 25183, 1846252020 + 25415, (int) decSeed);
		cache[128] = decryptString(1846252020 + 25272, 1846252020 + 7812, (int) decSeed);
		cache[129] = decryptString(1846252020 + 25273, -1846252020 - 16016, (int) decSeed);
		cache[130] = decryptString(1846252020 + 25274, 1846252020 + 14085, (int) decSeed);
		cache[131] = decryptString(1846252020 + 25275, -1846252020 - 17183, (int) decSeed);
		cache[132] = decryptString(1846252020 + 25268, 1846252020 + 8381, (int) decSeed);
		cache[133] = decryptString(1846252020 + 25269, 1846252020 + 1169, (int) decSeed);
		cache[134] = decryptString(1846252020 + 25270, 1846252020 + 8362, (int) decSeed);
		cache[135] = decryptString(1846252020 + 25271, -1846252020 - 11288, (int) decSeed);
		cache[136] = decryptString(1846252020 + 25264, 1846252020 + 4907, (int) decSeed);
		cache[137] = decryptString(1846252020 + 25265, -1846252020 - 6073, (int) decSeed);
		cache[138] = decryptString(1846252020 + 25266, -1846252020 - 4148, (int) decSeed);
		cache[139] = decryptString(1846252020 + 25267, 1846252020 - 3584, (int) decSeed);
		cache[140] = decryptString(1846252020 + 25260, -1846252020 - 1525, (int) decSeed);
		cache[141] = decryptString(1846252020 + 25261, 1846252020 + 13563, (int) decSeed);
		cache[142] = decryptString(1846252020 + 25262, 1846252020 + 26029, (int) decSeed);
		cache[143] = decryptString(1846252020 + 25263, 1846252020 + 10777, (int) decSeed);
		cache[144] = decryptString(1846252020 + 25288, -1846252020 - 1211, (int) decSeed);
		cache[145] = decryptString(1846252020 + 25289, 1846252020 + 24634, (int) decSeed);
		cache[146] = decryptString(1846252020 + 25290, 1846252020 + 20888, (int) decSeed);
		cache[147] = decryptString(1846252020 + 25291, 1846252020 + 26655, (int) decSeed);
		cache[148] = decryptString(1846252020 + 25284, -1846252020 - 11632, (int) decSeed);
		cache[149] = decryptString(1846252020 + 25285, -1846252020 - 5691, (int) decSeed);
		cache[150] = decryptString(1846252020 + 25286, 1846252020 + 15830, (int) decSeed);
		cache[151] = decryptString(1846252020 + 25287, -1846252020 - 16920, (int) decSeed);
		cache[152] = decryptString(1846252020 + 25280, -1846252020 - 16977, (int) decSeed);
		cache[153] = decryptString(1846252020 + 25281, 1846252020 + 11274, (int) decSeed);
		cache[154] = decryptString(1846252020 + 25282, -1846252020 - 3085, (int) decSeed);
		cache[155] = decryptString(1846252020 + 25283, -1846252020 - 7146, (int) decSeed);
		cache[156] = decryptString(1846252020 + 25276, 1846252020 + 22865, (int) decSeed);
		cache[157] = decryptString(1846252020 + 25277, 1846252020 + 19617, (int) decSeed);
		cache[158] = decryptString(1846252020 + 25278, 1846252020 + 13502, (int) decSeed);
		cache[159] = decryptString(1846252020 + 25279, 1846252020 + 14849, (int) decSeed);
		cache[160] = decryptString(1846252020 + 25240, -1846252020 - 26513, (int) decSeed);
		cache[161] = decryptString(1846252020 + 25241, 1846252020 + 9917, (int) decSeed);
		cache[162] = decryptString(1846252020 + 25242, -1846252020 - 11900, (int) decSeed);
		cache[163] = decryptString(1846252020 + 25243, -1846252020 - -1714, (int) decSeed);
		cache[164] = decryptString(1846252020 + 25236, -1846252020 - -315, (int) decSeed);
		cache[165] = decryptString(1846252020 + 25237, -1846252020 - 5443, (int) decSeed);
		cache[166] = decryptString(1846252020 + 25238, -1846252020 - -4191, (int) decSeed);
		cache[167] = decryptString(1846252020 + 25239, 1846252020 + 8301, (int) decSeed);
		cache[168] = decryptString(1846252020 + 25232, 1846252020 + 25231, (int) decSeed);
		cache[169] = decryptString(1846252020 + 25233, -1846252020 - 11734, (int) decSeed);
		cache[170] = decryptString(1846252020 + 25234, -1846252020 - 5182, (int) decSeed);
		cache[171] = decryptString(1846252020 + 25235, -1846252020 - 3847, (int) decSeed);
		cache[172] = decryptString(1846252020 + 25228, 1846252020 + 22738, (int) decSeed);
		cache[173] = decryptString(1846252020 + 25229, 1846252020 + 9412, (int) decSeed);
		cache[174] = decryptString(1846252020 + 25230, -1846252020 - 8378, (int) decSeed);
		cache[175] = decryptString(1846252020 + 25231, 1846252020 + 23645, (int) decSeed);
		cache[176] = decryptString(1846252020 + 25256, -1846252020 - 22001, (int) decSeed);
		cache[177] = decryptString(1846252020 + 25257, -1846252020 - 20427, (int) decSeed);
		cache[178] = decryptString(1846252020 + 25258, -1846252020 - 11711, (int) decSeed);
		cache[179] = decryptString(1846252020 + 25259, -1846252020 - 16966, (int) decSeed);
		cache[180] = decryptString(1846252020 + 25252, 1846252020 + 21253, (int) decSeed);
		cache[181] = decryptString(1846252020 + 25253, 1846252020 - 4262, (int) decSeed);
		cache[182] = decryptString(1846252020 + 25254, -1846252020 - 20353, (int) decSeed);
		cache[183] = decryptString(1846252020 + 25255, 1846252020 + 24619, (int) decSeed);
		cache[184] = decryptString(1846252020 + 25248, -1846252020 - 5962, (int) decSeed);
		cache[185] = decryptString(1846252020 + 25249, -1846252020 - 23960, (int) decSeed);
		cache[186] = decryptString(1846252020 + 25250, 1846252020 + 2632, (int) decSeed);
		cache[187] = decryptString(1846252020 + 25251, 1846252020 - 4384, (int) decSeed);
		cache[188] = decryptString(1846252020 + 25244, 1846252020 + 498, (int) decSeed);
		cache[189] = decryptString(1846252020 + 25245, -1846252020 - 16958, (int) decSeed);
		cache[190] = decryptString(1846252020 + 25246, 1846252020 + 9990, (int) decSeed);
		cache[191] = decryptString(1846252020 + 25247, 1846252020 + 27239, (int) decSeed);
		cache[192] = decryptString(1846252020 + 25336, 1846252020 + 18994, (int) decSeed);
		cache[193] = decryptString(1846252020 + 25337, -1846252020 - 15453, (int) decSeed);
		cache[194] = decryptString(1846252020 + 25338, 1846252020 + 20122, (int) decSeed);
		cache[195] = decryptString(1846252020 + 25339, -1846252020 - 19477, (int) decSeed);
		cache[196] = decryptString(1846252020 + 25332, -1846252020 - 42, (int) decSeed);
		cache[197] = decryptString(1846252020 + 25333, 1846252020 + 12396, (int) decSeed);
		cache[198] = decryptString(1846252020 + 25334, 1846252020 + 20443, (int) decSeed);
		cache[199] = decryptString(1846252020 + 25335, 1846252020 + 14911, (int) decSeed);
		cache[200] = decryptString(1846252020 + 25328, -1846252020 - 27684, (int) decSeed);
		cache[201] = decryptString(1846252020 + 25329, 1846252020 + 21394, (int) decSeed);
		cache[202] = decryptString(1846252020 + 25330, -1846252020 - 26312, (int) decSeed);
		cache[203] = decryptString(1846252020 + 25331, -1846252020 - -1986, (int) decSeed);
		cache[204] = decryptString(1846252020 + 25324, 1846252020 + 8868, (int) decSeed);
		cache[205] = decryptString(1846252020 + 25325, -1846252020 - 24368, (int) decSeed);
		cache[206] = decryptString(1846252020 + 25326, -1846252020 - 19572, (int) decSeed);
		cache[207] = decryptString(1846252020 + 25327, 1846252020 + 19199, (int) decSeed);
		cache[208] = decryptString(1846252020 + 25352, -1846252020 - 10167, (int) decSeed);
		cache[209] = decryptString(1846252020 + 25353, -1846252020 - 22162, (int) decSeed);
		cache[210] = decryptString(1846252020 + 25354, 1846252020 + 5245, (int) decSeed);
		cache[211] = decryptString(1846252020 + 25355, 1846252020 + 17990, (int) decSeed);
		cache[212] = decryptString(1846252020 + 25348, 1846252020 + 21231, (int) decSeed);
		cache[213] = decryptString(1846252020 + 25349, -1846252020 - 2759, (int) decSeed);
		cache[214] = decryptString(1846252020 + 25350, -1846252020 - 17557, (int) decSeed);
		cache[215] = decryptString(1846252020 + 25351, -1846252020 - -784, (int) decSeed);
		cache[216] = decryptString(1846252020 + 25344, -1846252020 - 2753, (int) decSeed);
		cache[217] = decryptString(1846252020 + 25345, -1846252020 - 26122, (int) decSeed);
		cache[218] = decryptString(1846252020 + 25346, -1846252020 - -3985, (int) decSeed);
		cache[219] = decryptString(1846252020 + 25347, -1846252020 - 8809, (int) decSeed);
		cache[220] = decryptString(1846252020 + 25340, -1846252020 - 24233, (int) decSeed);
		cache[221] = decryptString(1846252020 + 25341, -1846252020 - 22702, (int) decSeed);
		cache[222] = decryptString(1846252020 + 25342, 1846252020 + 13672, (int) decSeed);
		cache[223] = decryptString(1846252020 + 25343, 1846252020 + 5100, (int) decSeed);
		cache[224] = decryptString(1846252020 + 25304, -1846252020 - 4659, (int) decSeed);
		cache[225] = decryptString(1846252020 + 25305, -1846252020 - 23241, (int) decSeed);
		cache[226] = decryptString(1846252020 + 25306, 1846252020 + 2673, (int) decSeed);
		cache[227] = decryptString(1846252020 + 25307, 1846252020 + 3348, (int) decSeed);
		cache[228] = decryptString(1846252020 + 25300, 1846252020 + 20453, (int) decSeed);
		cache[229] = decryptString(1846252020 + 25301, 1846252020 + 10207, (int) decSeed);
		cache[230] = decryptString(1846252020 + 25302, 1846252020 + 18017, (int) decSeed);
		cache[231] = decryptString(1846252020 + 25303, -1846252020 - 12783, (int) decSeed);
		cache[232] = decryptString(1846252020 + 25296, -1846252020 - 7007, (int) decSeed);
		cache[233] = decryptString(1846252020 + 25297, 1846252020 - 3622, (int) decSeed);
		cache[234] = decryptString(1846252020 + 25298, -1846252020 - 20124, (int) decSeed);
		cache[235] = decryptString(1846252020 + 25299, -1846252020 - 13126, (int) decSeed);
		cache[236] = decryptString(1846252020 + 25292, -1846252020 - 12766, (int) decSeed);
		cache[237] = decryptString(1846252020 + 25293, -1846252020 - 732, (int) decSeed);
		cache[238] = decryptString(1846252020 + 25294, -1846252020 - 19654, (int) decSeed);
		cache[239] = decryptString(1846252020 + 25295, 1846252020 + 11, (int) decSeed);
		cache[240] = decryptString(1846252020 + 25320, 1846252020 + 10523, (int) decSeed);
		cache[241] = decryptString(1846252020 + 25321, 1846252020 - 3230, (int) decSeed);
		cache[242] = decryptString(1846252020 + 25322, -1846252020 - 13911, (int) decSeed);
		cache[243] = decryptString(1846252020 + 25323, -1846252020 - 23221, (int) decSeed);
		cache[244] = decryptString(1846252020 + 25316, 1846252020 + 22736, (int) decSeed);
		cache[245] = decryptString(1846252020 + 25317, 1846252020 + 7453, (int) decSeed);
		cache[246] = decryptString(1846252020 + 25318, -1846252020 - 27516, (int) decSeed);
		cache[247] = decryptString(1846252020 + 25319, 1846252020 + 2673, (int) decSeed);
		cache[248] = decryptString(1846252020 + 25312, 1846252020 + 15297, (int) decSeed);
		cache[249] = decryptString(1846252020 + 25313, -1846252020 - 21966, (int) decSeed);
		cache[250] = decryptString(1846252020 + 25314, 1846252020 + 5047, (int) decSeed);
		cache[251] = decryptString(1846252020 + 25315, 1846252020 + 12156, (int) decSeed);
		cache[252] = decryptString(1846252020 + 25308, -1846252020 - 7881, (int) decSeed);
		cache[253] = decryptString(1846252020 + 25309, 1846252020 + 12811, (int) decSeed);
		cache[254] = decryptString(1846252020 + 25310, -1846252020 - 22095, (int) decSeed);
		cache[255] = decryptString(1846252020 + 25311, -1846252020 - 6045, (int) decSeed);
		// Slot 256 onward keeps the same layout; every entry from slot 13 up is a plain cache
		// assignment, and none of them is a primitive slot.
		cache[256] = decryptString(1846252020 + 25400, -1846252020 - 3313, (int) decSeed);
		cache[257] = decryptString(1846252020 + 25401, -1846252020 - 16809, (int) decSeed);
		cache[258] = decryptString(1846252020 + 25402, 1846252020 + 15299, (int) decSeed);
		cache[259] = decryptString(1846252020 + 25403, -1846252020 - 25217, (int) decSeed);
		cache[260] = decryptString(1846252020 + 25396, -1846252020 - 5845, (int) decSeed);
		cache[261] = decryptString(1846252020 + 25397, 1846252020 + 13045, (int) decSeed);
		cache[262] = decryptString(1846252020 + 25398, -1846252020 - 15093, (int) decSeed);
		cache[263] = decryptString(1846252020 + 25399, -1846252020 - 6865, (int) decSeed);
		cache[264] = decryptString(1846252020 + 25392, -1846252020 - 537, (int) decSeed);
		cache[265] = decryptString(1846252020 + 25393, 1846252020 + 3835, (int) decSeed);
		cache[266] = decryptString(1846252020 + 25394, 1846252020 + 469, (int) decSeed);
		cache[267] = decryptString(1846252020 + 25395, -1846252020 - 15966, (int) decSeed);
		cache[268] = decryptString(1846252020 + 25388, 1846252020 + 6758, (int) decSeed);
		cache[269] = decryptString(1846252020 + 25389, -1846252020 - -2492, (int) decSeed);
		cache[270] = decryptString(1846252020 + 25390, -1846252020 - 14565, (int) decSeed);
		cache[271] = decryptString(1846252020 + 25391, 1846252020 + 4943, (int) decSeed);
		cache[272] = decryptString(1846252020 + 25416, 1846252020 + 20067, (int) decSeed);
		cache[273] = decryptString(1846252020 + 25417, 1846252020 - 4314, (int) decSeed);
		cache[274] = decryptString(1846252020 + 25418, 1846252020 + 11517, (int) decSeed);
		cache[275] = decryptString(1846252020 + 25419, 1846252020 - 2666, (int) decSeed);
		cache[276] = decryptString(1846252020 + 25412, 1846252020 - 1190, (int) decSeed);
		cache[277] = decryptString(1846252020 + 25413, 1846252020 + 21287, (int) decSeed);
		cache[278] = decryptString(1846252020 + 25414, 1846252020 - 1932, (int) decSeed);
		cache[279] = decryptString(1846252020 + 25415, -1846252020 - 22922, (int) decSeed);
		cache[280] = decryptString(1846252020 + 25408, -1846252020 - 14543, (int) decSeed);
		cache[281] = decryptString(1846252020 + 25409, -1846252020 - 20801, (int) decSeed);
		cache[282] = decryptString(1846252020 + 25410, -1846252020 - 22787, (int) decSeed);
		cache[283] = decryptString(1846252020 + 25411, 1846252020 + 19947, (int) decSeed);
		cache[284] = decryptString(1846252020 + 25404, 1846252020 + 16448, (int) decSeed);
		cache[285] = decryptString(1846252020 + 25405, 1846252020 + 8792, (int) decSeed);
		cache[286] = decryptString(1846252020 + 25406, -1846252020 - 6010, (int) decSeed);
		cache[287] = decryptString(1846252020 + 25407, 1846252020 + 17686, (int) decSeed);
		cache[288] = decryptString(1846252020 + 25368, 1846252020 + 3887, (int) decSeed);
		cache[289] = decryptString(1846252020 + 25369, -1846252020 - -2005, (int) decSeed);
		cache[290] = decryptString(1846252020 + 25370, -1846252020 - 17405, (int) decSeed);
		cache[291] = decryptString(1846252020 + 25371, -1846252020 - 12609, (int) decSeed);
		cache[292] = decryptString(1846252020 + 25364, -1846252020 - -3673, (int) decSeed);
		cache[293] = decryptString(1846252020 + 25365, -1846252020 - 19034, (int) decSeed);
		cache[294] = decryptString(1846252020 + 25366, 1846252020 + 20762, (int) decSeed);
		cache[295] = decryptString(1846252020 + 25367, -1846252020 - 3425, (int) decSeed);
		cache[296] = decryptString(1846252020 + 25360, -1846252020 - 24484, (int) decSeed);
		cache[297] = decryptString(1846252020 + 25361, -1846252020 - -346, (int) decSeed);
		cache[298] = decryptString(1846252020 + 25362, -1846252020 - 13327, (int) decSeed);
		cache[299] = decryptString(1846252020 + 25363, 1846252020 + 22430, (int) decSeed);
		cache[300] = decryptString(1846252020 + 25356, -1846252020 - 3607, (int) decSeed);
		cache[301] = decryptString(1846252020 + 25357, 1846252020 + 9695, (int) decSeed);
		cache[302] = decryptString(1846252020 + 25358, -1846252020 - 786, (int) decSeed);
		cache[303] = decryptString(1846252020 + 25359, 1846252020 - 2168, (int) decSeed);
		cache[304] = decryptString(1846252020 + 25384, -1846252020 - 20562, (int) decSeed);
		cache[305] = decryptString(1846252020 + 25385, 1846252020 + 6834, (int) decSeed);
		cache[306] = decryptString(1846252020 + 25386, -1846252020 - 28006, (int) decSeed);
		cache[307] = decryptString(1846252020 + 25387, 1846252020 + 13323, (int) decSeed);
		cache[308] = decryptString(1846252020 + 25380, -1846252020 - 8723, (int) decSeed);
		cache[309] = decryptString(1846252020 + 25381, 1846252020 + 19755, (int) decSeed);
		cache[310] = decryptString(1846252020 + 25382, -1846252020 - 20234, (int) decSeed);
		cache[311] = decryptString(1846252020 + 25383, 1846252020 + 18781, (int) decSeed);
		cache[312] = decryptString(1846252020 + 25376, 1846252020 + 22730, (int) decSeed);
		cache[313] = decryptString(1846252020 + 25377, 1846252020 + 12072, (int) decSeed);
		cache[314] = decryptString(1846252020 + 25378, -1846252020 - -2330, (int) decSeed);
		cache[315] = decryptString(1846252020 + 25379, -1846252020 - 23890, (int) decSeed);
		cache[316] = decryptString(1846252020 + 25372, -1846252020 - -2174, (int) decSeed);
		cache[317] = decryptString(1846252020 + 25373, -1846252020 - 19805, (int) decSeed);
		cache[318] = decryptString(1846252020 + 25374, 1846252020 + 10411, (int) decSeed);
		cache[319] = decryptString(1846252020 + 25375, -1846252020 - 6979, (int) decSeed);
		cache[320] = decryptString(1846252020 + 25464, 1846252020 + 5535, (int) decSeed);
		cache[321] = decryptString(1846252020 + 25465, 1846252020 + 23343, (int) decSeed);
		cache[322] = decryptString(1846252020 + 25466, 1846252020 + 20187, (int) decSeed);
		cache[323] = decryptString(1846252020 + 25467, 1846252020 + 13784, (int) decSeed);
		cache[324] = decryptString(1846252020 + 25460, 1846252020 + 21210, (int) decSeed);
		cache[325] = decryptString(1846252020 + 25461, -1846252020 - 9608, (int) decSeed);
		cache[326] = decryptString(1846252020 + 25462, 1846252020 + 24343, (int) decSeed);
		cache[327] = decryptString(1846252020 + 25463, 1846252020 + 24829, (int) decSeed);
		cache[328] = decryptString(1846252020 + 25456, -1846252020 - 5619, (int) decSeed);
		cache[329] = decryptString(1846252020 + 25457, 1846252020 - 1938, (int) decSeed);
		cache[330] = decryptString(1846252020 + 25458, 1846252020 + 14508, (int) decSeed);
		cache[331] = decryptString(1846252020 + 25459, 1846252020 - 1845, (int) decSeed);
		cache[332] = decryptString(1846252020 + 25452, 1846252020 + 2003, (int) decSeed);
		cache[333] = decryptString(1846252020 + 25453, 1846252020 + 2090, (int) decSeed);
		cache[334] = decryptString(1846252020 + 25454, 1846252020 + 22026, (int) decSeed);
		cache[335] = decryptString(1846252020 + 25455, -1846252020 - 21250, (int) decSeed);
		cache[336] = decryptString(1846252020 + 25480, 1846252020 + 62, (int) decSeed);
		cache[337] = decryptString(1846252020 + 25481, -1846252020 - 4198, (int) decSeed);
		cache[338] = decryptString(1846252020 + 25482, 1846252020 + 8721, (int) decSeed);
		cache[339] = decryptString(1846252020 + 25483, 1846252020 + 12739, (int) decSeed);
		cache[340] = decryptString(1846252020 + 25476, -1846252020 - -2702, (int) decSeed);
		cache[341] = decryptString(1846252020 + 25477, 1846252020 + 26507, (int) decSeed);
		cache[342] = decryptString(1846252020 + 25478, -1846252020 - 14637, (int) decSeed);
		cache[343] = decryptString(1846252020 + 25479, -1846252020 - 5733, (int) decSeed);
		cache[344] = decryptString(1846252020 + 25472, 1846252020 - 2182, (int) decSeed);
		cache[345] = decryptString(1846252020 + 25473, -1846252020 - -3650, (int) decSeed);
		cache[346] = decryptString(1846252020 + 25474, -1846252020 - 1875, (int) decSeed);
		cache[347] = decryptString(1846252020 + 25475, 1846252020 + 1345, (int) decSeed);
		cache[348] = decryptString(1846252020 + 25468, -1846252020 - 19572, (int) decSeed);
		cache[349] = decryptString(1846252020 + 25469, -1846252020 - 2870, (int) decSeed);
		cache[350] = decryptString(1846252020 + 25470, 1846252020 + 17881, (int) decSeed);
		cache[351] = decryptString(1846252020 + 25471, -1846252020 - 26000, (int) decSeed);
		cache[352] = decryptString(1846252020 + 25432, -1846252020 - 8558, (int) decSeed);
		cache[353] = decryptString(1846252020 + 25433, -1846252020 - 18027, (int) decSeed);
		cache[354] = decryptString(1846252020 + 25434, 1846252020 + 4076, (int) decSeed);
		cache[355] = decryptString(1846252020 + 25435, -1846252020 - 1571, (int) decSeed);
		cache[356] = decryptString(1846252020 + 25428, 1846252020 + 5035, (int) decSeed);
		cache[357] = decryptString(1846252020 + 25429, -1846252020 - 5015, (int) decSeed);
		cache[358] = decryptString(1846252020 + 25430, -1846252020 - 20415, (int) decSeed);
		cache[359] = decryptString(1846252020 + 25431, 1846252020 + 11124, (int) decSeed);
		cache[360] = decryptString(1846252020 + 25424, -1846252020 - -4488, (int) decSeed);
		cache[361] = decryptString(1846252020 + 25425, 1846252020 + 16485, (int) decSeed);
		cache[362] = decryptString(1846252020 + 25426, -1846252020 - 5106, (int) decSeed);
		cache[363] = decryptString(1846252020 + 25427, 1846252020 + 2751, (int) decSeed);
		cache[364] = decryptString(1846252020 + 25420, 1846252020 + 7654, (int) decSeed);
		cache[365] = decryptString(1846252020 + 25421, -1846252020 - 14297, (int) decSeed);
		cache[366] = decryptString(1846252020 + 25422, -1846252020 - 11169, (int) decSeed);
		cache[367] = decryptString(1846252020 + 25423, 1846252020 + 9760, (int) decSeed);
		cache[368] = decryptString(1846252020 + 25448, 1846252020 + 16419, (int) decSeed);
		cache[369] = decryptString(1846252020 + 25449, -1846252020 - 19565, (int) decSeed);
		cache[370] = decryptString(1846252020 + 25450, 1846252020 - 2391, (int) decSeed);
		cache[371] = decryptString(1846252020 + 25451, 1846252020 + 17793, (int) decSeed);
		cache[372] = decryptString(1846252020 + 25444, -1846252020 - 18297, (int) decSeed);
		cache[373] = decryptString(1846252020 + 25445, -1846252020 - 1769, (int) decSeed);
		cache[374] = decryptString(1846252020 + 25446, 1846252020 + 9290, (int) decSeed);
		cache[375] = decryptString(1846252020 + 25447, 1846252020 - 3875, (int) decSeed);
		cache[376] = decryptString(1846252020 + 25440, 1846252020 + 2215, (int) decSeed);
		cache[377] = decryptString(1846252020 + 25441, -1846252020 - 26103, (int) decSeed);
		cache[378] = decryptString(1846252020 + 25442, 1846252020 + 21049, (int) decSeed);
		cache[379] = decryptString(1846252020 + 25443, -1846252020 - 22646, (int) decSeed);
		cache[380] = decryptString(1846252020 + 25436, -1846252020 - -4157, (int) decSeed);
		cache[381] = decryptString(1846252020 + 25437, -1846252020 - -3594, (int) decSeed);
		cache[382] = decryptString(1846252020 + 25438, 1846252020 + 17676, (int) decSeed);
		cache[383] = decryptString(1846252020 + 25439, -1846252020 - 19413, (int) decSeed);
		cache[384] = decryptString(1846252020 + 25528, -1846252020 - 16605, (int) decSeed);
		cache[385] = decryptString(1846252020 + 25529, -1846252020 - -3941, (int) decSeed);
		cache[386] = decryptString(1846252020 + 25530, -1846252020 - 10565, (int) decSeed);
		cache[387] = decryptString(1846252020 + 25531, 1846252020 + 27145, (int) decSeed);
		cache[388] = decryptString(1846252020 + 25524, 1846252020 + 1982, (int) decSeed);
		cache[389] = decryptString(1846252020 + 25525, -1846252020 - -3249, (int) decSeed);
		cache[390] = decryptString(1846252020 + 25526, -1846252020 - 17309, (int) decSeed);
		cache[391] = decryptString(1846252020 + 25527, 1846252020 + 22606, (int) decSeed);
		cache[392] = decryptString(1846252020 + 25520, 1846252020 + 15174, (int) decSeed);
		cache[393] = decryptString(1846252020 + 25521, -1846252020 - -311, (int) decSeed);
		cache[394] = decryptString(1846252020 + 25522, 1846252020 + 10155, (int) decSeed);
		cache[395] = decryptString(1846252020 + 25523, 1846252020 + 9410, (int) decSeed);
		cache[396] = decryptString(1846252020 + 25516, 1846252020 + 1155, (int) decSeed);
		cache[397] = decryptString(1846252020 + 25517, 1846252020 + 7946, (int) decSeed);
		cache[398] = decryptString(1846252020 + 25518, -1846252020 - 7400, (int) decSeed);
		cache[399] = decryptString(1846252020 + 25519, -1846252020 - -3478, (int) decSeed);
		cache[400] = decryptString(1846252020 + 25544, -1846252020 - 18225, (int) decSeed);
		cache[401] = decryptString(1846252020 + 25545, -1846252020 - 28086, (int) decSeed);
		cache[402] = decryptString(1846252020 + 25546, -1846252020 - 18355, (int) decSeed);
		cache[403] = decryptString(1846252020 + 25547, -1846252020 - 24109, (int) decSeed);
		cache[404] = decryptString(1846252020 + 25540, -1846252020 - -3498, (int) decSeed);
		cache[405] = decryptString(1846252020 + 25541, -1846252020 - 7789, (int) decSeed);
		cache[406] = decryptString(1846252020 + 25542, -1846252020 - 5151, (int) decSeed);
		cache[407] = decryptString(1846252020 + 25543, -1846252020 - 1273, (int) decSeed);
		cache[408] = decryptString(1846252020 + 25536, -1846252020 - 2858, (int) decSeed);
		cache[409] = decryptString(1846252020 + 25537, -1846252020 - 17160, (int) decSeed);
		cache[410] = decryptString(1846252020 + 25538, -1846252020 - 1791, (int) decSeed);
		cache[411] = decryptString(1846252020 + 25539, -1846252020 - 1183, (int) decSeed);
		cache[412] = decryptString(1846252020 + 25532, 1846252020 + 8423, (int) decSeed);
		cache[413] = decryptString(1846252020 + 25533, 1846252020 + 3145, (int) decSeed);
		cache[414] = decryptString(1846252020 + 25534, -1846252020 - 5046, (int) decSeed);
		cache[415] = decryptString(1846252020 + 25535, -1846252020 - 13469, (int) decSeed);
		cache[416] = decryptString(1846252020 + 25496, 1846252020 + 12375, (int) decSeed);
		cache[417] = decryptString(1846252020 + 25497, -1846252020 - 12989, (int) decSeed);
		cache[418] = decryptString(1846252020 + 25498, -1846252020 - 26084, (int) decSeed);
		cache[419] = decryptString(1846252020 + 25499, -1846252020 - 19082, (int) decSeed);
		cache[420] = decryptString(1846252020 + 25492, 1846252020 + 21596, (int) decSeed);
		cache[421] = decryptString(1846252020 + 25493, 1846252020 + 5270, (int) decSeed);
		cache[422] = decryptString(1846252020 + 25494, 1846252020 + 17353, (int) decSeed);
		cache[423] = decryptString(1846252020 + 25495, -1846252020 - -1499, (int) decSeed);
		cache[424] = decryptString(1846252020 + 25488, -1846252020 - 20176, (int) decSeed);
		cache[425] = decryptString(1846252020 + 25489, -1846252020 - 8863, (int) decSeed);
		cache[426] = decryptString(1846252020 + 25490, -1846252020 - 21860, (int) decSeed);
		cache[427] = decryptString(1846252020 + 25491, 1846252020 + 2204, (int) decSeed);
		cache[428] = decryptString(1846252020 + 25484, 1846252020 + 5328, (int) decSeed);
		cache[429] = decryptString(1846252020 + 25485, 1846252020 + 19509, (int) decSeed);
		cache[430] = decryptString(1846252020 + 25486, 1846252020 - 3439, (int) decSeed);
		cache[431] = decryptString(1846252020 + 25487, 1846252020 + 26153, (int) decSeed);
		cache[432] = decryptString(1846252020 + 25512, -1846252020 - 7318, (int) decSeed);
		cache[433] = decryptString(1846252020 + 25513, -1846252020 - 4791, (int) decSeed);
		cache[434] = decryptString(1846252020 + 25514, -1846252020 - 16288, (int) decSeed);
		cache[435] = decryptString(1846252020 + 25515, -1846252020 - 12827, (int) decSeed);
		cache[436] = decryptString(1846252020 + 25508, 1846252020 + 11876, (int) decSeed);
		cache[437] = decryptString(1846252020 + 25509, -1846252020 - 4758, (int) decSeed);
		cache[438] = decryptString(1846252020 + 25510, -1846252020 - 21407, (int) decSeed);
		cache[439] = decryptString(1846252020 + 25511, 1846252020 + 3715, (int) decSeed);
		cache[440] = decryptString(1846252020 + 25504, -1846252020 - 17615, (int) decSeed);
		cache[441] = decryptString(1846252020 + 25505, -1846252020 - 10763, (int) decSeed);
		cache[442] = decryptString(1846252020 + 25506, 1846252020 + 23851, (int) decSeed);
		cache[443] = decryptString(1846252020 + 25507, -1846252020 - -3674, (int) decSeed);
		cache[444] = decryptString(1846252020 + 25500, 1846252020 + 24060, (int) decSeed);
		cache[445] = decryptString(1846252020 + 25501, -1846252020 - 11637, (int) decSeed);
		cache[446] = decryptString(1846252020 + 25502, 1846252020 + 1444, (int) decSeed);
		cache[447] = decryptString(1846252020 + 25503, 1846252020 + 12142, (int) decSeed);
		cache[448] = decryptString(1846252020 + 25592, 1846252020 - 3744, (int) decSeed);
		cache[449] = decryptString(1846252020 + 25593, -1846252020 - 15393, (int) decSeed);
		cache[450] = decryptString(1846252020 + 25594, 1846252020 + 26501, (int) decSeed);
		cache[451] = decryptString(1846252020 + 25595, -1846252020 - -3755, (int) decSeed);
		cache[452] = decryptString(1846252020 + 25588, 1846252020 + 26815, (int) decSeed);
		cache[453] = decryptString(1846252020 + 25589, 1846252020 + 2830, (int) decSeed);
		cache[454] = decryptString(1846252020 + 25590, -1846252020 - 15589, (int) decSeed);
		cache[455] = decryptString(1846252020 + 25591, 1846252020 + 9589, (int) decSeed);
		cache[456] = decryptString(1846252020 + 25584, 1846252020 + 375, (int) decSeed);
		cache[457] = decryptString(1846252020 + 25585, -1846252020 - -2692, (int) decSeed);
		cache[458] = decryptString(1846252020 + 25586, 1846252020 + 9649, (int) decSeed);
		cache[459] = decryptString(1846252020 + 25587, -1846252020 - 5969, (int) decSeed);
		cache[460] = decryptString(1846252020 + 25580, -1846252020 - 7807, (int) decSeed);
		cache[461] = decryptString(1846252020 + 25581, -1846252020 - 3105, (int) decSeed);
		cache[462] = decryptString(1846252020 + 25582, -1846252020 - 21577, (int) decSeed);
		cache[463] = decryptString(1846252020 + 25583, -1846252020 - 21043, (int) decSeed);
		cache[464] = decryptString(1846252020 + 25608, 1846252020 + 23319, (int) decSeed);
		cache[465] = decryptString(1846252020 + 25609, 1846252020 + 27646, (int) decSeed);
		cache[466] = decryptString(1846252020 + 25610, -1846252020 - 21036, (int) decSeed);
		cache[467] = decryptString(1846252020 + 25611, 1846252020 + 16042, (int) decSeed);
		cache[468] = decryptString(1846252020 + 25604, -1846252020 - 3039, (int) decSeed);
		cache[469] = decryptString(1846252020 + 25605, -1846252020 - 15347, (int) decSeed);
		cache[470] = decryptString(1846252020 + 25606, -1846252020 - -4321, (int) decSeed);
		cache[471] = decryptString(1846252020 + 25607, -1846252020 - 12389, (int) decSeed);
		cache[472] = decryptString(1846252020 + 25600, -1846252020 - 16632, (int) decSeed);
		cache[473] = decryptString(1846252020 + 25601, -1846252020 - 21577, (int) decSeed);
		cache[474] = decryptString(1846252020 + 25602, 1846252020 + 14174, (int) decSeed);
		cache[475] = decryptString(1846252020 + 25603, 1846252020 + 18574, (int) decSeed);
		cache[476] = decryptString(1846252020 + 25596, 1846252020 + 14823, (int) decSeed);
		cache[477] = decryptString(1846252020 + 25597, 1846252020 - 2002, (int) decSeed);
		cache[478] = decryptString(1846252020 + 25598, 1846252020 + 5405, (int) decSeed);
		cache[479] = decryptString(1846252020 + 25599, 1846252020 + 811, (int) decSeed);
		cache[480] = decryptString(1846252020 + 25560, -1846252020 - 7488, (int) decSeed);
		cache[481] = decryptString(1846252020 + 25561, -1846252020 - 9603, (int) decSeed);
		cache[482] = decryptString(1846252020 + 25562, -1846252020 - 2760, (int) decSeed);
		cache[483] = decryptString(1846252020 + 25563, -1846252020 - 21339, (int) decSeed);
		cache[484] = decryptString(1846252020 + 25556, 1846252020 + 11727, (int) decSeed);
		cache[485] = decryptString(1846252020 + 25557, 1846252020 + 9589, (int) decSeed);
		cache[486] = decryptString(1846252020 + 25558, 1846252020 + 28113, (int) decSeed);
		cache[487] = decryptString(1846252020 + 25559, 1846252020 + 9785, (int) decSeed);
		cache[488] = decryptString(1846252020 + 25552, 1846252020 + 18256, (int) decSeed);
		cache[489] = decryptString(1846252020 + 25553, -1846252020 - 27032, (int) decSeed);
		cache[490] = decryptString(1846252020 + 25554, 1846252020 + 71, (int) decSeed);
		cache[491] = decryptString(1846252020 + 25555, 1846252020 + 12678, (int) decSeed);
		cache[492] = decryptString(1846252020 + 25548, -1846252020 - 11888, (int) decSeed);
		cache[493] = decryptString(1846252020 + 25549, 1846252020 + 19369, (int) decSeed);
		cache[494] = decryptString(1846252020 + 25550, 1846252020 + 10270, (int) decSeed);
		cache[495] = decryptString(1846252020 + 25551, -1846252020 - -688, (int) decSeed);
		cache[496] = decryptString(1846252020 + 25576, -1846252020 - -291, (int) decSeed);
		cache[497] = decryptString(1846252020 + 25577, 1846252020 + 27014, (int) decSeed);
		cache[498] = decryptString(1846252020 + 25578, 1846252020 + 10319, (int) decSeed);
		cache[499] = decryptString(1846252020 + 25579, -1846252020 - 6096, (int) decSeed);
		cache[500] = decryptString(1846252020 + 25572, 1846252020 + 19034, (int) decSeed);
		cache[501] = decryptString(1846252020 + 25573, -1846252020 - 24065, (int) decSeed);
		cache[502] = decryptString(1846252020 + 25574, -1846252020 - 13843, (int) decSeed);
		cache[503] = decryptString(1846252020 + 25575, -1846252020 - 11545, (int) decSeed);
		cache[504] = decryptString(1846252020 + 25568, 1846252020 + 2573, (int) decSeed);
		cache[505] = decryptString(1846252020 + 25569, -1846252020 - 9227, (int) decSeed);
		cache[506] = decryptString(1846252020 + 25570, 1846252020 + 22949, (int) decSeed);
		cache[507] = decryptString(1846252020 + 25571, -1846252020 - -1894, (int) decSeed);
		cache[508] = decryptString(1846252020 + 25564, 1846252020 + 2076, (int) decSeed);
		cache[509] = decryptString(1846252020 + 25565, 1846252020 - 3046, (int) decSeed);
		cache[510] = decryptString(1846252020 + 25566, -1846252020 - 3952, (int) decSeed);
		cache[511] = decryptString(1846252020 + 25567, 1846252020 + 4518, (int) decSeed);
		// The remaining entries keep the same call shape; each call is independent, so assignment
		// order only matters in that all of them finish before class initialization completes and
		// any resolve method can run.
		cache[512] = decryptString(1846252020 + 25656, -1846252020 - 27505, (int) decSeed);
		cache[513] = decryptString(1846252020 + 25657, 1846252020 + 8609, (int) decSeed);
		cache[514] = decryptString(1846252020 + 25658, -1846252020 - 23507, (int) decSeed);
		cache[515] = decryptString(1846252020 + 25659, 1846252020 + 24961, (int) decSeed);
		cache[516] = decryptString(1846252020 + 25652, 1846252020 + 800, (int) decSeed);
		cache[517] = decryptString(1846252020 + 25653, -1846252020 - 17854, (int) decSeed);
		cache[518] = decryptString(1846252020 + 25654, -1846252020 - 7086, (int) decSeed);
		cache[519] = decryptString(1846252020 + 25655, 1846252020 + 11214, (int) decSeed);
		cache[520] = decryptString(1846252020 + 25648, 1846252020 + 7687, (int) decSeed);
		cache[521] = decryptString(1846252020 + 25649, 1846252020 + 16726, (int) decSeed);
		cache[522] = decryptString(1846252020 + 25650, -1846252020 - 16425, (int) decSeed);
		cache[523] = decryptString(1846252020 + 25651, 1846252020 + 13141, (int) decSeed);
		cache[524] = decryptString(1846252020 + 25644, -1846252020 - -1916, (int) decSeed);
		cache[525] = decryptString(1846252020 + 25645, 1846252020 + 19605, (int) decSeed);
		cache[526] = decryptString(1846252020 + 25646, -1846252020 - 8582, (int) decSeed);
		cache[527] = decryptString(1846252020 + 25647, 1846252020 + 4112, (int) decSeed);
		cache[528] = decryptString(1846252020 + 25672, 1846252020 - 3707, (int) decSeed);
		cache[529] = decryptString(1846252020 + 25673, -1846252020 - 26463, (int) decSeed);
		cache[530] = decryptString(1846252020 + 25674, -1846252020 - 18964, (int) decSeed);
		cache[531] = decryptString(1846252020 + 25675, -1846252020 - 5800, (int) decSeed);
		cache[532] = decryptString(1846252020 + 25668, -1846252020 - 10446, (int) decSeed);
		cache[533] = decryptString(1846252020 + 25669, -1846252020 - 23131, (int) decSeed);
		cache[534] = decryptString(1846252020 + 25670, -1846252020 - 26347, (int) decSeed);
		cache[535] = decryptString(1846252020 + 25671, -1846252020 - 10913, (int) decSeed);
		cache[536] = decryptString(1846252020 + 25664, -1846252020 - -2586, (int) decSeed);
		cache[537] = decryptString(1846252020 + 25665, 1846252020 + 18604, (int) decSeed);
		cache[538] = decryptString(1846252020 + 25666, 1846252020 + 65, (int) decSeed);
		cache[539] = decryptString(1846252020 + 25667, 1846252020 - 3368, (int) decSeed);
		cache[540] = decryptString(1846252020 + 25660, -1846252020 - -881, (int) decSeed);
		cache[541] = decryptString(1846252020 + 25661, 1846252020 + 19628, (int) decSeed);
		cache[542] = decryptString(1846252020 + 25662, -1846252020 - 6183, (int) decSeed);
		cache[543] = decryptString(1846252020 + 25663, 1846252020 + 21400, (int) decSeed);
		cache[544] = decryptString(1846252020 + 25624, -1846252020 - 19446, (int) decSeed);
		cache[545] = decryptString(1846252020 + 25625, 1846252020 + 16779, (int) decSeed);
		cache[546] = decryptString(1846252020 + 25626, -1846252020 - 27497, (int) decSeed);
		cache[547] = decryptString(1846252020 + 25627, 1846252020 - 3409, (int) decSeed);
		cache[548] = decryptString(1846252020 + 25620, -1846252020 - 18722, (int) decSeed);
		cache[549] = decryptString(1846252020 + 25621, 1846252020 + 27849, (int) decSeed);
		cache[550] = decryptString(1846252020 + 25622, -1846252020 - 6030, (int) decSeed);
		cache[551] = decryptString(1846252020 + 25623, -1846252020 - 25481, (int) decSeed);
		cache[552] = decryptString(1846252020 + 25616, 1846252020 + 7869, (int) decSeed);
		cache[553] = decryptString(1846252020 + 25617, -1846252020 - -748, (int) decSeed);
		cache[554] = decryptString(1846252020 + 25618, 1846252020 - 532, (int) decSeed);
		cache[555] = decryptString(1846252020 + 25619, -1846252020 - 13371, (int) decSeed);
		cache[556] = decryptString(1846252020 + 25612, 1846252020 + 10690, (int) decSeed);
		cache[557] = decryptString(1846252020 + 25613, -1846252020 - 5289, (int) decSeed);
		cache[558] = decryptString(1846252020 + 25614, 1846252020 + 13443, (int) decSeed);
		cache[559] = decryptString(1846252020 + 25615, 1846252020 + 14958, (int) decSeed);
		cache[560] = decryptString(1846252020 + 25640, -1846252020 - 13475, (int) decSeed);
		cache[561] = decryptString(1846252020 + 25641, 1846252020 + 19638, (int) decSeed);
		cache[562] = decryptString(1846252020 + 25642, -1846252020 - -1189, (int) decSeed);
		cache[563] = decryptString(1846252020 + 25643, 1846252020 + 2861, (int) decSeed);
		cache[564] = decryptString(1846252020 + 25636, 1846252020 + 24491, (int) decSeed);
		cache[565] = decryptString(1846252020 + 25637, -1846252020 - 19108, (int) decSeed);
		cache[566] = decryptString(1846252020 + 25638, 1846252020 + 13668, (int) decSeed);
		cache[567] = decryptString(1846252020 + 25639, -1846252020 - 2815, (int) decSeed);
		cache[568] = decryptString(1846252020 + 25632, -1846252020 - 5007, (int) decSeed);
		cache[569] = decryptString(1846252020 + 25633, 1846252020 + 26417, (int) decSeed);
		cache[570] = decryptString(1846252020 + 25634, -1846252020 - 7518, (int) decSeed);
		cache[571] = decryptString(1846252020 + 25635, -1846252020 - 4984, (int) decSeed);
		cache[572] = decryptString(1846252020 + 25628, 1846252020 + 14805, (int) decSeed);
		cache[573] = decryptString(1846252020 + 25629, -1846252020 - 21069, (int) decSeed);
		cache[574] = decryptString(1846252020 + 25630, 1846252020 + 17470, (int) decSeed);
		cache[575] = decryptString(1846252020 + 25631, 1846252020 + 5267, (int) decSeed);
		cache[576] = decryptString(1846252020 + 25720, 1846252020 + 5203, (int) decSeed);
		cache[577] = decryptString(1846252020 + 25721, -1846252020 - 4743, (int) decSeed);
		cache[578] = decryptString(1846252020 + 25722, 1846252020 + 8899, (int) decSeed);
		cache[579] = decryptString(1846252020 + 25723, -1846252020 - -2039, (int) decSeed);
		cache[580] = decryptString(1846252020 + 25716, 1846252020 + 22036, (int) decSeed);
		cache[581] = decryptString(1846252020 + 25717, 1846252020 - 4101, (int) decSeed);
		cache[582] = decryptString(1846252020 + 25718, -1846252020 - 4530, (int) decSeed);
		cache[583] = decryptString(1846252020 + 25719, 1846252020 + 27963, (int) decSeed);
		cache[584] = decryptString(1846252020 + 25712, -1846252020 - 25350, (int) decSeed);
		cache[585] = decryptString(1846252020 + 25713, 1846252020 + 10708, (int) decSeed);
		cache[586] = decryptString(1846252020 + 25714, -1846252020 - 15443, (int) decSeed);
		cache[587] = decryptString(1846252020 + 25715, -1846252020 - 8727, (int) decSeed);
		cache[588] = decryptString(1846252020 + 25708, 1846252020 + 27713, (int) decSeed);
		cache[589] = decryptString(1846252020 + 25709, 1846252020 + 14360, (int) decSeed);
		cache[590] = decryptString(1846252020 + 25710, -1846252020 - 4150, (int) decSeed);
		cache[591] = decryptString(1846252020 + 25711, 1846252020 - 4149, (int) decSeed);
		cache[592] = decryptString(1846252020 + 25736, 1846252020 + 25763, (int) decSeed);
		cache[593] = decryptString(1846252020 + 25737, -1846252020 - 669, (int) decSeed);
		cache[594] = decryptString(1846252020 + 25738, 1846252020 + 16955, (int) decSeed);
		cache[595] = decryptString(1846252020 + 25739, 1846252020 + 3760, (int) decSeed);
		cache[596] = decryptString(1846252020 + 25732, -1846252020 - -3220, (int) decSeed);
		cache[597] = decryptString(1846252020 + 25733, 1846252020 + 23296, (int) decSeed);
		cache[598] = decryptString(1846252020 + 25734, -1846252020 - 10232, (int) decSeed);
		cache[599] = decryptString(1846252020 + 25735, 1846252020 + 9569, (int) decSeed);
		cache[600] = decryptString(1846252020 + 25728, 1846252020 - 3513, (int) decSeed);
		cache[601] = decryptString(1846252020 + 25729, -1846252020 - 7837, (int) decSeed);
		cache[602] = decryptString(1846252020 + 25730, -1846252020 - -454, (int) decSeed);
		cache[603] = decryptString(1846252020 + 25731, 1846252020 + 3118, (int) decSeed);
		cache[604] = decryptString(1846252020 + 25724, 1846252020 + 8624, (int) decSeed);
		cache[605] = decryptString(1846252020 + 25725, 1846252020 + 6413, (int) decSeed);
		cache[606] = decryptString(1846252020 + 25726, 1846252020 + 25143, (int) decSeed);
		cache[607] = decryptString(1846252020 + 25727, 1846252020 + 8647, (int) decSeed);
		cache[608] = decryptString(1846252020 + 25688, -1846252020 - 17755, (int) decSeed);
		cache[609] = decryptString(1846252020 + 25689, 1846252020 + 19511, (int) decSeed);
		cache[610] = decryptString(1846252020 + 25690, 1846252020 + 2503, (int) decSeed);
		cache[611] = decryptString(1846252020 + 25691, 1846252020 + 27884, (int) decSeed);
		cache[612] = decryptString(1846252020 + 25684, 1846252020 + 57, (int) decSeed);
		cache[613] = decryptString(1846252020 + 25685, -1846252020 - 16241, (int) decSeed);
		cache[614] = decryptString(1846252020 + 25686, 1846252020 + 16489, (int) decSeed);
		cache[615] = decryptString(1846252020 + 25687, 1846252020 + 21083, (int) decSeed);
		cache[616] = decryptString(1846252020 + 25680, -1846252020 - 11700, (int) decSeed);
		cache[617] = decryptString(1846252020 + 25681, -1846252020 - 10546, (int) decSeed);
		cache[618] = decryptString(1846252020 + 25682, 1846252020 + 24873, (int) decSeed);
		cache[619] = decryptString(1846252020 + 25683, 1846252020 - 1412, (int) decSeed);
		cache[620] = decryptString(1846252020 + 25676, 1846252020 + 16546, (int) decSeed);
		cache[621] = decryptString(1846252020 + 25677, 1846252020 + 17747, (int) decSeed);
		cache[622] = decryptString(1846252020 + 25678, 1846252020 - 2974, (int) decSeed);
		cache[623] = decryptString(1846252020 + 25679, -1846252020 - 6252, (int) decSeed);
		cache[624] = decryptString(1846252020 + 25704, -1846252020 - 18114, (int) decSeed);
		cache[625] = decryptString(1846252020 + 25705, 1846252020 - 1321, (int) decSeed);
		cache[626] = decryptString(1846252020 + 25706, 1846252020 + 12010, (int) decSeed);
		cache[627] = decryptString(1846252020 + 25707, 1846252020 + 22285, (int) decSeed);
		cache[628] = decryptString(1846252020 + 25700, -1846252020 - 25810, (int) decSeed);
		cache[629] = decryptString(1846252020 + 25701, 1846252020 + 240, (int) decSeed);
		cache[630] = decryptString(1846252020 + 25702, 1846252020 + 4832, (int) decSeed);
		cache[631] = decryptString(1846252020 + 25703, 1846252020 + 27634, (int) decSeed);
		cache[632] = decryptString(1846252020 + 25696, 1846252020 + 13266, (int) decSeed);
		cache[633] = decryptString(1846252020 + 25697, 1846252020 + 27530, (int) decSeed);
		cache[634] = decryptString(1846252020 + 25698, -1846252020 - 9074, (int) decSeed);
		cache[635] = decryptString(1846252020 + 25699, 1846252020 + 25416, (int) decSeed);
		cache[636] = decryptString(1846252020 + 25692, -1846252020 - 20810, (int) decSeed);
		cache[637] = decryptString(1846252020 + 25693, -1846252020 - 18414, (int) decSeed);
		// Slot 638 is the last one written and the highest index cache and decoded can hold; a
		// slot past it requires growing both arrays in the static block.
		cache[638] = decryptString(1846252020 + 25694, -1846252020 - 21596, (int) decSeed);
	}
}

/*
 * Forwards ContextHolder operations through reflection. Most methods read a field of this proxy
 * that ReflectCache locates from a constant and the caller's key, pack their arguments together
 * with a key derived from that key, invoke a resolved Method on the field's value, and cast the
 * result to the declared return type. Exceptions raised inside the target are taken out of
 * InvocationTargetException and rethrown unchecked through sneakyThrow, so callers see the
 * original throwable. The static wrap method chooses an EventFilter for a ContextHolder by testing
 * its type in a fixed order. Class initialization installs a three-slot handle array, which gates
 * branches in currentActionEvent, wrap and fail, and unpacks a string table that decrypt decodes
 * on demand into a cache.
 */
package com.intellij.ide.proxy.invocation;

import standin.jdk.MatchException;

import com.intellij.ide.remote.AccountStore;
import com.intellij.ide.licensing.Context;
import com.intellij.ide.eventlog.EventFilter;
import com.intellij.ide.remote.session.SessionKind;
import com.intellij.ide.remote.proxy.ActionSettings;
import com.intellij.ide.remote.proxy.Broker;
import com.intellij.ide.remote.proxy.Channel;
import com.intellij.ide.remote.proxy.ConnectionModel;
import com.intellij.ide.remote.proxy.Connector2;
import com.intellij.ide.remote.proxy.ContextHolder;
import com.intellij.ide.remote.proxy.Deferred2;
import com.intellij.ide.remote.proxy.Exporter;
import com.jetbrains.thinclient.connection.FallbackListener;
import com.intellij.ide.remote.proxy.Gateway;
import com.intellij.ide.remote.proxy.Listener;
import com.intellij.ide.remote.proxy.Observer;
import com.intellij.ide.remote.proxy.Relay;
import com.intellij.ide.remote.proxy.Sink;
import com.intellij.ide.remote.proxy.Source;
import app.reflect.ReflectCache;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base for proxies that hold a typed ContextHolder and reach their collaborators through
 * reflective field and method lookups, each keyed by a long the caller passes in. The same key is
 * passed on to ReflectCache for every lookup in a call, so all the lookups in one call are
 * resolved with one value.
 */
public abstract class AbstractProxy<T extends ContextHolder> implements ContextHolder {
    /**
     * Assigned once in the constructor and never reassigned here. The forwarding methods below do
     * not name it; they reach their targets through fields that ReflectCache resolves on this
     * instance.
     */
    protected final T delegate;
    /**
     * Shared by every proxy. The static initializer sets it to a fresh three-slot array, so it is
     * non-null from class load until setHandles replaces it. Code here only tests it against null
     * and never reads its slots.
     */
    private static AccountStore[] handles;
    /**
     * Encoded entries produced by the static initializer. decrypt reads them by slot and never
     * writes to them.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled decoded strings, one slot per entry of encodedStrings. A null slot means that
     * entry has not been decoded yet.
     */
    private static final String[] stringCache;

    /**
     * Keeps the wrapped holder without copying it or checking it for null.
     */
    protected AbstractProxy(final T delegate) {
        this.delegate = delegate;
    }

    /**
     * Reads a ContextHolder from a field of this instance that ReflectCache resolves from the key.
     * Whatever the lookup or the access throws, including checked reflection errors, escapes
     * unchanged through sneakyThrow, which this method does not declare.
     */
    public ContextHolder getDelegate(long key) {
        try {
            return (ContextHolder) ReflectCache.resolveField(-1193227358785860143L, key).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the event that the AWT EventQueue is dispatching, but only if it is an ActionEvent.
     * When the handle array is non-null, any other event, or no event at all, gives null. When the
     * array is null, the type test is skipped: a null event still comes back as null, but a
     * non-action event reaches the cast and raises ClassCastException.
     */
    @Nullable
    protected ActionEvent currentActionEvent(long key) {
        // Read once, so that one call sees a single handle state even if setHandles runs
        // concurrently.
        AccountStore[] flags = getHandles();
        // EventQueue.getCurrentEvent reports the event being dispatched on the calling thread
        // only, so calls made off the event dispatch thread see null.
        AWTEvent event = EventQueue.getCurrentEvent();

        try {
            // The flags test comes first, so when handles is null no instanceof test is made at
            // all.
            if (flags != null && !(event instanceof ActionEvent)) {
                return null;
            }
        } catch (MatchException e) {
            // unwrap returns its argument unchanged, so this rethrows the same MatchException
            // object.
            throw unwrap(e);
        }

        return (ActionEvent) event;
    }

    /**
     * Obtains the session kind from a reflectively located target. It then calls a resolved static
     * method with a packed zero argument when the key is positive and the target answered null.
     * That step can throw, but if it returns normally the null is still returned, despite the
     * NotNull annotation.
     */
    @Override
    @NotNull
    public SessionKind dispatch(long key) {
        try {
            // XOR with zero leaves the key unchanged. The derived key is the one sent to the
            // target, while the original key drives the lookups.
            long argKey = key ^ 0L;

            try {
                // The field is read on this instance. The resolved method is then invoked on the
                // value of that field.
                Object target = ReflectCache.resolveField(6926217990260458175L, key).get(this);
                Object[] args = ReflectCache.packArgs(argKey);
                Method method = ReflectCache.resolveMethod(7454738101901534257L, key);
                SessionKind result;
                try {
                    result = (SessionKind) method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    // Rethrowing the target exception means callers never see the
                    // InvocationTargetException wrapper.
                    throw e.getTargetException();
                }

                // A zero or negative key skips this step entirely, even if the result is null.
                if (key > 0L && result == null) {
                    Object[] failArgs = ReflectCache.packArgs(0);
                    Method failMethod = ReflectCache.resolveMethod(6949408009860597655L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                return result;
            } catch (MatchException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            // sneakyThrow erases the checked status of the throwable, so checked exceptions pass
            // through a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Maps the session kind reported by a reflectively resolved method on this instance to one of
     * two static Context fields. The mapping goes through a static int array indexed by the kind's
     * ordinal.
     */
    @NotNull
    protected Context resolveContext(long key) {
        try {
            // The argument key is the caller's key XORed with a fixed mask, so the called method
            // receives a different value than the one used for the lookups.
            long argKey = key ^ 0x1ee4030f96e7L;

            Context context;
            try {
                // The array is read from a static field, which is why get receives null. It is
                // indexed by ordinal, so it must have an entry for every constant of SessionKind.
                int[] switchMap = (int[]) ReflectCache.resolveField(-678164218210748278L, key).get(null);
                Object[] args = ReflectCache.packArgs(argKey);
                Method method = ReflectCache.resolveMethod(-678139236715052799L, key);
                SessionKind kind;
                try {
                    // Invoked on this instance, not on a field's value. A null kind makes the
                    // ordinal call below throw NullPointerException, and that exception is
                    // rethrown unchecked.
                    kind = (SessionKind) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // The table value, not the ordinal, picks the case. For example, if kind has
                // ordinal 3 and switchMap[3] is 2, the second static Context field is returned. A
                // table value other than 1 or 2 raises MatchException.
                switch (switchMap[kind.ordinal()]) {
                    case 1:
                        context = (Context) ReflectCache.resolveField(-1008931270886779909L, key).get(null);
                        break;
                    case 2:
                        context = (Context) ReflectCache.resolveField(-1138840833745953600L, key).get(null);
                        break;
                    default:
                        throw new MatchException(null, null);
                }
            } catch (MatchException e) {
                throw unwrap(e);
            }

            try {
                // A key of zero or above with a null context triggers a resolved static method
                // with a packed argument of one. A negative key returns the null directly.
                if (key >= 0L && context == null) {
                    Object[] failArgs = ReflectCache.packArgs(1);
                    Method failMethod = ReflectCache.resolveMethod(-678250068705193616L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                return context;
            } catch (MatchException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Passes a field of this instance to a resolved static method, together with the key XORed
     * with a fixed mask, and returns that method's EventFilter. Null is allowed, as the annotation
     * says.
     */
    @Nullable
    public EventFilter createResult(long key) {
        try {
            // Method.invoke takes its arguments in the order of the target's parameters, so the
            // derived key must stay first and the field value second.
            Object[] args = ReflectCache.packArgs(key ^ 0x49f25a8c864bL,
                    ReflectCache.resolveField(-1635124107852674065L, key).get(this));
            Method method = ReflectCache.resolveMethod(-1636641702798171533L, key);
            try {
                return (EventFilter) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Selects an EventFilter for target by testing its type in this order: Connector2, Broker,
     * FallbackListener, Gateway, Channel, Listener, Sink, Source, Exporter, Relay, Observer,
     * ConnectionModel. The first match wins, so an object that implements several of these types
     * gets the filter of the earliest one. Most types map to a static filter field. Relay,
     * Observer and ConnectionModel targets are first converted by a method invoked on the target,
     * and the result is then wrapped.
     */
    @Nullable
    protected static EventFilter wrap(@Nullable long key, @Nullable ContextHolder target) {
        try {
            // lookupKey goes with a static field value into the conversion method. argKey goes
            // into the final wrapping call.
            long lookupKey = key ^ 0x2f14bbe1af24L;
            long argKey = key ^ 0L;
            // Read once, so every step below sees the same handle state.
            AccountStore[] flags = getHandles();

            try {
                // Each step either returns the filter for the current type or moves on to test the next type.
                boolean matched = target instanceof Connector2;
                // Every step is guarded by a condition on the handles and the key's sign. If a
                // guard fails, the whole step is skipped, and matched keeps the type test from the
                // step before. The next step that runs then acts on that earlier test instead of
                // its own type.
                if (flags != null) {
                    if (matched) {
                        return (EventFilter) ReflectCache.resolveField(8029194244991025782L, key).get(null);
                    }
                    matched = target instanceof Broker;
                }

                // This guard needs a positive key, so a zero key skips the step.
                if (key > 0L && flags != null) {
                    if (matched) {
                        return (EventFilter) ReflectCache.resolveField(7613052092678760761L, key).get(null);
                    }
                    matched = target instanceof FallbackListener;
                }

                if (key > 0L && flags != null) {
                    if (matched) {
                        // FallbackListener and Gateway targets read the same resolved field, so
                        // both types get the same filter.
                        return (EventFilter) ReflectCache.resolveField(7613130385262323973L, key).get(null);
                    }
                    matched = target instanceof Gateway;
                }

                if (key > 0L && flags != null) {
                    if (matched) {
                        return (EventFilter) ReflectCache.resolveField(7613130385262323973L, key).get(null);
                    }
                    matched = target instanceof Channel;
                }

                // Guards vary between a positive key and a non-negative key. With a zero key only
                // the non-negative steps run.
                if (key >= 0L && flags != null) {
                    if (matched) {
                        return (EventFilter) ReflectCache.resolveField(8028953154799924342L, key).get(null);
                    }
                    matched = target instanceof Listener;
                }

                if (key >= 0L && flags != null) {
                    if (matched) {
                        return (EventFilter) ReflectCache.resolveField(7612964914567909895L, key).get(null);
                    }
                    matched = target instanceof Sink;
                }

                if (key >= 0L && flags != null) {
                    if (matched) {
                        return (EventFilter) ReflectCache.resolveField(8029141987645996798L, key).get(null);
                    }
                    matched = target instanceof Source;
                }

                if (key > 0L && flags != null) {
                    if (matched) {
                        // Source and Exporter targets share a field constant, so both types get
                        // the same filter.
                        return (EventFilter) ReflectCache.resolveField(7494845760797479459L, key).get(null);
                    }
                    matched = target instanceof Exporter;
                }

                if (key > 0L && flags != null) {
                    if (matched) {
                        return (EventFilter) ReflectCache.resolveField(7494845760797479459L, key).get(null);
                    }
                    matched = target instanceof Relay;
                }

                // For a Relay, a static field value and lookupKey are passed to a method invoked
                // on the target. That method's result is cast to ContextHolder, packed with argKey
                // and passed to a static wrapping method, whose EventFilter is returned.
                if (key >= 0L && flags != null) {
                    if (matched) {
                        Object[] args = ReflectCache.packArgs(ReflectCache.resolveField(7574481905786037528L, key)
                                .get(null), lookupKey);
                        Method method = ReflectCache.resolveMethod(7635990047681296245L, key);
                        Object converted;
                        try {
                            converted = method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] wrapArgs = ReflectCache.packArgs(argKey, (ContextHolder) converted);
                        Method wrapMethod = ReflectCache.resolveMethod(7999011931892704312L, key);
                        try {
                            return (EventFilter) wrapMethod.invoke(null, wrapArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    matched = target instanceof Observer;
                }

                // A key of zero skips this step. Because no test is made here then, the
                // ConnectionModel step below acts on the Observer result.
                if (flags != null && key != 0L) {
                    if (matched) {
                        Object[] args = ReflectCache.packArgs(ReflectCache.resolveField(7542223101016136960L, key)
                                .get(null), lookupKey);
                        Method method = ReflectCache.resolveMethod(7635990047681296245L, key);
                        Object converted;
                        try {
                            converted = method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] wrapArgs = ReflectCache.packArgs(argKey, (ContextHolder) converted);
                        Method wrapMethod = ReflectCache.resolveMethod(7999011931892704312L, key);
                        try {
                            return (EventFilter) wrapMethod.invoke(null, wrapArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }

                    // A negative key returns target itself, cast to EventFilter, whenever it is
                    // not an Observer. A null target therefore gives null here. A non-null target
                    // that is not an EventFilter raises ClassCastException.
                    if (key < 0L) {
                        Object original = target;
                        return (EventFilter) original;
                    }
                    matched = target instanceof ConnectionModel;
                }

                // Reached after the last type test. Anything that matched none of the tested types
                // gets null.
                if (!matched) {
                    return null;
                }

                // Same conversion and wrapping as the Relay and Observer cases, but with a third
                // static field value as the conversion argument.
                Object[] args = ReflectCache.packArgs(ReflectCache.resolveField(7568492576761555120L, key).get(null),
                        lookupKey);
                Method method = ReflectCache.resolveMethod(7635990047681296245L, key);
                Object converted;
                try {
                    converted = method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] wrapArgs = ReflectCache.packArgs(argKey, (ContextHolder) converted);
                Method wrapMethod = ReflectCache.resolveMethod(7999011931892704312L, key);
                try {
                    return (EventFilter) wrapMethod.invoke(null, wrapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (MatchException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            // Failures in field access, conversion or wrapping all leave through sneakyThrow with
            // their original type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Looks up the value stored for property through a reflectively located target. The argument
     * order, property first and then the key, must match the resolved method's parameters, because
     * Method.invoke binds arguments by position.
     */
    @Override
    public Object resolveValue(final ActionSettings property, long key) {
        try {
            long argKey = key ^ 0L;
            Object target = ReflectCache.resolveField(-4602193181269908864L, key).get(this);
            Object[] args = ReflectCache.packArgs(property, argKey);
            Method method = ReflectCache.resolveMethod(-4117324248759429039L, key);

            try {
                return (Object) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Forwards property, value and the key, in that order, to a method on a reflectively located
     * target. Nothing is returned, so failures show only as thrown exceptions.
     */
    @Override
    public void notifyListeners(final ActionSettings property, final Object value, long key) {
        try {
            long argKey = key ^ 0L;
            Object target = ReflectCache.resolveField(-3995907769795892694L, key).get(this);
            Object[] args = ReflectCache.packArgs(property, value, argKey);
            Method method = ReflectCache.resolveMethod(-3568459590117794267L, key);

            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Forwards two properties, the key and the mapping function to the target. The result the
     * target returns is passed back as Deferred2 without any check.
     */
    @Override
    public Deferred2 bindMapped(ActionSettings first, ActionSettings second, long key, Function mapper) {
        try {
            long argKey = key ^ 0L;
            Object target = ReflectCache.resolveField(-9062684901645819749L, key).get(this);
            Object[] args = ReflectCache.packArgs(first, second, argKey, mapper);
            Method method = ReflectCache.resolveMethod(-9055611947140541957L, key);

            try {
                return (Deferred2) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Unlike its neighbours it packs with packAll, and it puts the combiner before the key,
     * matching this method's own parameter order.
     */
    @Override
    public Deferred2 bindCombined(ActionSettings first, ActionSettings second, ActionSettings third, BiFunction combiner, long key) {
        try {
            long argKey = key ^ 0L;
            Object target = ReflectCache.resolveField(7519510688938068731L, key).get(this);
            Object[] args = ReflectCache.packAll(first, second, third, combiner, argKey);
            Method method = ReflectCache.resolveMethod(7508692258182562178L, key);

            try {
                return (Deferred2) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Registers consumer for property on a reflectively located target and returns the target's
     * Deferred2 as is.
     */
    @Override
    public Deferred2 addListener(ActionSettings property, long key, Consumer consumer) {
        try {
            long argKey = key ^ 0L;
            Object target = ReflectCache.resolveField(3427735144518602032L, key).get(this);
            Object[] args = ReflectCache.packArgs(property, argKey, consumer);
            Method method = ReflectCache.resolveMethod(2985519768686709514L, key);

            try {
                return (Deferred2) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Forwards two properties, the key and one consumer, in that order, and returns the target's
     * Deferred2.
     */
    @Override
    public Deferred2 bindListeners(ActionSettings first, ActionSettings second, long key, Consumer consumer) {
        try {
            long argKey = key ^ 0L;
            Object target = ReflectCache.resolveField(4748907680851895110L, key).get(this);
            Object[] args = ReflectCache.packArgs(first, second, argKey, consumer);
            Method method = ReflectCache.resolveMethod(5181139816602839674L, key);

            try {
                return (Deferred2) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Always ends by throwing IllegalStateException. The message is built with String.format from
     * a decoded format string and two decoded arguments. All four decrypt calls share one fixed
     * key, so the same slots are chosen on every call.
     */
    private static void fail(int index) {
        long key = 14377911449244L;
        AccountStore[] flags = getHandles();
        String format = decrypt(-1639030350 + -(char) -26131, 1639030350 + 27829, (int) key);
        Object[] formatArgs = new Object[2];
        formatArgs[0] = decrypt(-1639030350 + -(char) -26130, 1639030350 + (char) -22028, (int) key);

        // With handles null, the second format argument is never set and is passed to
        // String.format as null.
        if (flags != null) {
            // index selects which decoded string becomes the second argument: 1 chooses one
            // string, and any other value chooses the other.
            if (index == 1) {
                formatArgs[1] = decrypt(-1639030350 + -(char) -26132, -1639030350 + -(char) -32575, (int) key);
            } else {
                formatArgs[1] = decrypt(-1639030350 + -(char) -26133, 1639030350 + (char) -31952, (int) key);
            }
        }

        throw new IllegalStateException(String.format(format, formatArgs));
    }

    /**
     * Replaces the shared handle array for every instance. Passing null changes the branches taken
     * in currentActionEvent, wrap and fail.
     */
    public static void setHandles(AccountStore[] handles) {
        AbstractProxy.handles = handles;
    }

    /**
     * Returns the live shared array, not a copy.
     */
    public static AccountStore[] getHandles() {
        return handles;
    }

    /**
     * Identity function. The catch blocks that call it rethrow the very exception they caught.
     */
    private static MatchException unwrap(MatchException e) {
        return e;
    }

    // Decodes the string in the given slot once and caches it.
    private static String decrypt(int id, int key, int salt) {
        // id, salt and a fixed constant are XORed and cut to 16 bits to pick the slot. The result
        // must fall inside the tables, which hold four entries, or the array access throws.
        int index = (id ^ salt ^ '\u3159') & '\uffff';
        // A cached slot is returned without decoding again. If two threads race on an empty slot,
        // each decodes it, and one result is stored last.
        if (stringCache[index] == null) {
            String encoded = encodedStrings[index];
            char[] chars = encoded.toCharArray();
            int seed;

            // The low byte of the first encoded character picks a seed from a 256-way table.
            // Values 0 to 254 are listed, and 255 falls to the default. The first character is
            // itself decoded in the loop below.
            switch (chars[0] & 255) {
                case 0:
                    seed = 134;
                    break;
                case 1:
                    seed = 12;
                    break;
                case 2:
                    seed = 151;
                    break;
                case 3:
                    seed = 79;
                    break;
                case 4:
                    seed = 157;
                    break;
                case 5:
                    seed = 20;
                    break;
                case 6:
                    seed = 83;
                    break;
                case 7:
                    seed = 230;
                    break;
                case 8:
                    seed = 222;
                    break;
                case 9:
                    seed = 198;
                    break;
                case 10:
                    seed = 69;
                    break;
                case 11:
                    seed = 228;
                    break;
                case 12:
                    seed = 39;
                    break;
                case 13:
                    seed = 158;
                    break;
                case 14:
                    seed = 130;
                    break;
                case 15:
                    seed = 220;
                    break;
                case 16:
                    seed = 68;
                    break;
                case 17:
                    seed = 205;
                    break;
                case 18:
                    seed = 213;
                    break;
                case 19:
                    seed = 23;
                    break;
                case 20:
                    seed = 235;
                    break;
                case 21:
                    seed = 164;
                    break;
                case 22:
                    seed = 207;
                    break;
                case 23:
                    seed = 78;
                    break;
                case 24:
                    seed = 7;
                    break;
                case 25:
                    seed = 208;
                    break;
                case 26:
                    seed = 66;
                    break;
                case 27:
                    seed = 61;
                    break;
                case 28:
                    seed = 65;
                    break;
                case 29:
                    seed = 31;
                    break;
                case 30:
                    seed = 52;
                    break;
                case 31:
                    seed = 33;
                    break;
                case 32:
                    seed = 136;
                    break;
                case 33:
                    seed = 60;
                    break;
                case 34:
                    seed = 132;
                    break;
                case 35:
                    seed = 112;
                    break;
                case 36:
                    seed = 155;
                    break;
                case 37:
                    seed = 109;
                    break;
                case 38:
                    seed = 236;
                    break;
                case 39:
                    seed = 231;
                    break;
                case 40:
                    seed = 252;
                    break;
                case 41:
                    seed = 249;
                    break;
                case 42:
                    seed = 91;
                    break;
                case 43:
                    seed = 72;
                    break;
                case 44:
                    seed = 126;
                    break;
                case 45:
                    seed = 53;
                    break;
                case 46:
                    seed = 25;
                    break;
                case 47:
                    seed = 54;
                    break;
                case 48:
                    seed = 133;
                    break;
                case 49:
                    seed = 51;
                    break;
                case 50:
                    seed = 189;
                    break;
                case 51:
                    seed = 150;
                    break;
                case 52:
                    seed = 98;
                    break;
                case 53:
                    seed = 30;
                    break;
                case 54:
                    seed = 41;
                    break;
                case 55:
                    seed = 117;
                    break;
                case 56:
                    seed = 248;
                    break;
                case 57:
                    seed = 129;
                    break;
                case 58:
                    seed = 188;
                    break;
                case 59:
                    seed = 185;
                    break;
                case 60:
                    seed = 161;
                    break;
                case 61:
                    seed = 176;
                    break;
                case 62:
                    seed = 154;
                    break;
                case 63:
                    seed = 192;
                    break;
                case 64:
                    seed = 26;
                    break;
                case 65:
                    seed = 10;
                    break;
                case 66:
                    seed = 77;
                    break;
                case 67:
                    seed = 2;
                    break;
                case 68:
                    seed = 6;
                    break;
                case 69:
                    seed = 119;
                    break;
                case 70:
                    seed = 146;
                    break;
                case 71:
                    seed = 80;
                    break;
                case 72:
                    seed = 34;
                    break;
                case 73:
                    seed = 186;
                    break;
                case 74:
                    seed = 115;
                    break;
                case 75:
                    seed = 177;
                    break;
                case 76:
                    seed = 38;
                    break;
                case 77:
                    seed = 233;
                    break;
                case 78:
                    seed = 90;
                    break;
                case 79:
                    seed = 82;
                    break;
                case 80:
                    seed = 75;
                    break;
                case 81:
                    seed = 81;
                    break;
                case 82:
                    seed = 244;
                    break;
                case 83:
                    seed = 242;
                    break;
                case 84:
                    seed = 40;
                    break;
                case 85:
                    seed = 181;
                    break;
                case 86:
                    seed = 243;
                    break;
                case 87:
                    seed = 110;
                    break;
                case 88:
                    seed = 172;
                    break;
                case 89:
                    seed = 254;
                    break;
                case 90:
                    seed = 103;
                    break;
                case 91:
                    seed = 203;
                    break;
                case 92:
                    seed = 1;
                    break;
                case 93:
                    seed = 149;
                    break;
                case 94:
                    seed = 139;
                    break;
                case 95:
                    seed = 16;
                    break;
                case 96:
                    seed = 28;
                    break;
                case 97:
                    seed = 22;
                    break;
                case 98:
                    seed = 76;
                    break;
                case 99:
                    seed = 105;
                    break;
                case 100:
                    seed = 227;
                    break;
                case 101:
                    seed = 48;
                    break;
                case 102:
                    seed = 171;
                    break;
                case 103:
                    seed = 15;
                    break;
                case 104:
                    seed = 92;
                    break;
                case 105:
                    seed = 212;
                    break;
                case 106:
                    seed = 120;
                    break;
                case 107:
                    seed = 37;
                    break;
                case 108:
                    seed = 47;
                    break;
                case 109:
                    seed = 180;
                    break;
                case 110:
                    seed = 224;
                    break;
                case 111:
                    seed = 13;
                    break;
                case 112:
                    seed = 167;
                    break;
                case 113:
                    seed = 88;
                    break;
                case 114:
                    seed = 135;
                    break;
                case 115:
                    seed = 183;
                    break;
                case 116:
                    seed = 175;
                    break;
                case 117:
                    seed = 118;
                    break;
                case 118:
                    seed = 174;
                    break;
                case 119:
                    seed = 99;
                    break;
                case 120:
                    seed = 234;
                    break;
                case 121:
                    seed = 194;
                    break;
                case 122:
                    seed = 211;
                    break;
                case 123:
                    seed = 221;
                    break;
                case 124:
                    seed = 128;
                    break;
                case 125:
                    seed = 225;
                    break;
                case 126:
                    seed = 67;
                    break;
                case 127:
                    seed = 204;
                    break;
                case 128:
                    seed = 179;
                    break;
                case 129:
                    seed = 89;
                    break;
                case 130:
                    seed = 94;
                    break;
                case 131:
                    seed = 237;
                    break;
                case 132:
                    seed = 35;
                    break;
                case 133:
                    seed = 226;
                    break;
                case 134:
                    seed = 148;
                    break;
                case 135:
                    seed = 160;
                    break;
                case 136:
                    seed = 5;
                    break;
                case 137:
                    seed = 232;
                    break;
                case 138:
                    seed = 199;
                    break;
                case 139:
                    seed = 223;
                    break;
                case 140:
                    seed = 201;
                    break;
                case 141:
                    seed = 125;
                    break;
                case 142:
                    seed = 57;
                    break;
                case 143:
                    seed = 145;
                    break;
                case 144:
                    seed = 87;
                    break;
                case 145:
                    seed = 197;
                    break;
                case 146:
                    seed = 58;
                    break;
                case 147:
                    seed = 123;
                    break;
                case 148:
                    seed = 147;
                    break;
                case 149:
                    seed = 138;
                    break;
                case 150:
                    seed = 165;
                    break;
                case 151:
                    seed = 55;
                    break;
                case 152:
                    seed = 100;
                    break;
                case 153:
                    seed = 14;
                    break;
                case 154:
                    seed = 245;
                    break;
                case 155:
                    seed = 11;
                    break;
                case 156:
                    seed = 253;
                    break;
                case 157:
                    seed = 64;
                    break;
                case 158:
                    seed = 214;
                    break;
                case 159:
                    seed = 219;
                    break;
                case 160:
                    seed = 187;
                    break;
                case 161:
                    seed = 202;
                    break;
                case 162:
                    seed = 62;
                    break;
                case 163:
                    seed = 73;
                    break;
                case 164:
                    seed = 8;
                    break;
                case 165:
                    seed = 96;
                    break;
                case 166:
                    seed = 121;
                    break;
                case 167:
                    seed = 18;
                    break;
                case 168:
                    seed = 21;
                    break;
                case 169:
                    seed = 106;
                    break;
                case 170:
                    seed = 144;
                    break;
                case 171:
                    seed = 19;
                    break;
                case 172:
                    seed = 131;
                    break;
                case 173:
                    seed = 0;
                    break;
                case 174:
                    seed = 178;
                    break;
                case 175:
                    seed = 200;
                    break;
                case 176:
                    seed = 191;
                    break;
                case 177:
                    seed = 142;
                    break;
                case 178:
                    seed = 215;
                    break;
                case 179:
                    seed = 108;
                    break;
                case 180:
                    seed = 247;
                    break;
                case 181:
                    seed = 42;
                    break;
                case 182:
                    seed = 184;
                    break;
                case 183:
                    seed = 169;
                    break;
                case 184:
                    seed = 93;
                    break;
                case 185:
                    seed = 84;
                    break;
                case 186:
                    seed = 162;
                    break;
                case 187:
                    seed = 9;
                    break;
                case 188:
                    seed = 250;
                    break;
                case 189:
                    seed = 4;
                    break;
                case 190:
                    seed = 182;
                    break;
                case 191:
                    seed = 104;
                    break;
                case 192:
                    seed = 29;
                    break;
                case 193:
                    seed = 101;
                    break;
                case 194:
                    seed = 152;
                    break;
                case 195:
                    seed = 56;
                    break;
                case 196:
                    seed = 241;
                    break;
                case 197:
                    seed = 127;
                    break;
                case 198:
                    seed = 32;
                    break;
                case 199:
                    seed = 143;
                    break;
                case 200:
                    seed = 59;
                    break;
                case 201:
                    seed = 216;
                    break;
                case 202:
                    seed = 238;
                    break;
                case 203:
                    seed = 229;
                    break;
                case 204:
                    seed = 156;
                    break;
                case 205:
                    seed = 166;
                    break;
                case 206:
                    seed = 210;
                    break;
                case 207:
                    seed = 173;
                    break;
                case 208:
                    seed = 122;
                    break;
                case 209:
                    seed = 168;
                    break;
                case 210:
                    seed = 107;
                    break;
                case 211:
                    seed = 209;
                    break;
                case 212:
                    seed = 193;
                    break;
                case 213:
                    seed = 217;
                    break;
                case 214:
                    seed = 3;
                    break;
                case 215:
                    seed = 43;
                    break;
                case 216:
                    seed = 71;
                    break;
                case 217:
                    seed = 49;
                    break;
                case 218:
                    seed = 95;
                    break;
                case 219:
                    seed = 159;
                    break;
                case 220:
                    seed = 206;
                    break;
                case 221:
                    seed = 111;
                    break;
                case 222:
                    seed = 140;
                    break;
                case 223:
                    seed = 46;
                    break;
                case 224:
                    seed = 24;
                    break;
                case 225:
                    seed = 239;
                    break;
                case 226:
                    seed = 113;
                    break;
                case 227:
                    seed = 141;
                    break;
                case 228:
                    seed = 45;
                    break;
                case 229:
                    seed = 70;
                    break;
                case 230:
                    seed = 170;
                    break;
                case 231:
                    seed = 255;
                    break;
                case 232:
                    seed = 50;
                    break;
                case 233:
                    seed = 195;
                    break;
                case 234:
                    seed = 85;
                    break;
                case 235:
                    seed = 190;
                    break;
                case 236:
                    seed = 153;
                    break;
                case 237:
                    seed = 63;
                    break;
                case 238:
                    seed = 86;
                    break;
                case 239:
                    seed = 114;
                    break;
                case 240:
                    seed = 218;
                    break;
                case 241:
                    seed = 116;
                    break;
                case 242:
                    seed = 17;
                    break;
                case 243:
                    seed = 246;
                    break;
                case 244:
                    seed = 74;
                    break;
                case 245:
                    seed = 196;
                    break;
                case 246:
                    seed = 102;
                    break;
                case 247:
                    seed = 124;
                    break;
                case 248:
                    seed = 137;
                    break;
                case 249:
                    seed = 97;
                    break;
                case 250:
                    seed = 36;
                    break;
                case 251:
                    seed = 240;
                    break;
                case 252:
                    seed = 44;
                    break;
                case 253:
                    seed = 27;
                    break;
                case 254:
                    seed = 251;
                    break;
                default:
                    seed = 163;
            }

            // evenKey is the low byte of key XOR salt minus the seed, wrapped into 0 to 255. For
            // example, with key XOR salt equal to 0x1234 and a seed of 20, evenKey is 52 minus 20,
            // which is 32.
            int mixed = (key ^ salt) & 255;
            int evenKey = mixed - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }

            // oddKey is built the same way from bits 8 to 15. In the same example the high byte is
            // 0x12, so 18 minus 20 is -2, which wraps to 254.
            mixed = ((key ^ salt) & '\uffff') >>> 8;
            int oddKey = mixed - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions use separate running keys. After each character is decoded,
            // its key is rotated right by three bits within a byte and XORed with the decoded
            // character. Each output character therefore depends on every earlier character at the
            // same parity.
            for (int pos = 0; pos < chars.length; ++pos) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 255;
                } else {
                    chars[pos] = (char) (chars[pos] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 255;
                }
            }

            encoded = new String(chars);
            // Interning makes equal decoded strings share one instance.
            stringCache[index] = encoded.intern();
        }

        return stringCache[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Sets up the handle array and unpacks the two length-prefixed string tables.
    static {
        // Four slots hold the chunks of both packed tables together. The two passes must produce
        // no more than four chunks in total.
        String[] decoded = new String[4];
        int count = 0;
        AccountStore[] initialHandles = new AccountStore[3];
        String packed = "";
        int packedLength = "".length();
        // Installed before any decoding, so the handle array is non-null from this point on.
        setHandles(initialHandles);
        // The first chunk has no length prefix, so its length comes from this initial value.
        int chunkLength = '*';
        // The loop increments position before each read. Starting at -1 puts the first chunk at
        // index 0, and later increments step over each length character.
        int position = -1;
        int xorKey = 125;
        boolean secondPart = false;

        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();

            int charIndex = 0;
            // Forces the body to run once for chunks of one character or fewer.
            boolean decodeFirst = chars.length <= 1;
            while (decodeFirst || charIndex < chars.length) {
                decodeFirst = false;
                int mask;
                // The mask repeats every seven characters from a fixed list. It is combined with
                // the table key, so with xorKey 125 and mask 31 the character is XORed with 98.
                switch (charIndex % 7) {
                    case 0:
                        mask = 31;
                        break;
                    case 1:
                        mask = 77;
                        break;
                    case 2:
                        mask = 12;
                        break;
                    case 3:
                        mask = 43;
                        break;
                    case 4:
                        mask = 66;
                        break;
                    case 5:
                        mask = 65;
                        break;
                    default:
                        mask = 43;
                }

                chars[charIndex] = (char) (chars[charIndex] ^ (xorKey ^ mask));
                charIndex++;
            }

            decoded[count++] = new String(chars).intern();
            // After a chunk is read, position lands on the next length character. That character
            // becomes the next chunk's length, and the loop's increment skips past it.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }

            // Two passes are allowed: one with key 125 and one with key 88. After the second table
            // runs out, the loop ends.
            if (secondPart) {
                break;
            }

            // The second table starts over with its own data, an initial length of nine, a fresh
            // position and a new key.
            packed = "";
            packedLength = "".length();
            chunkLength = '\t';
            position = -1;
            xorKey = 88;
            secondPart = true;
        }

        encodedStrings = decoded;
        // Made the same length as encodedStrings, so a slot index picked in decrypt lines up with
        // its encoded entry.
        stringCache = new String[4];
    }
}

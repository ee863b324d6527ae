/*
 * Builds a model proxy whose constructor links a set of properties held in static fields: it
 * clears some, sets others, combines two into a third, watches values and maps properties onto
 * others through lambdas. Every step is a reflective call made the same way: XOR the seed with a
 * constant to get a key, pack the arguments, resolve a Method through ReflectCache, invoke it, and
 * rethrow the target's own exception. The lambdas are handed over to be called later and act back
 * on this instance. The other methods read, move, compare and post values through the same call
 * pattern, and several of their branches depend on whether ActionSettings.flowFlags() returns an
 * array.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.licensing.model.ClientDescriptor;
import com.intellij.ide.remote.AccountStore;
import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.remote.ClientEntry;
import com.intellij.ide.eventlog.EventSource;
import com.intellij.ide.dialog.ClientSession2;
import com.intellij.ide.dialog.SessionState;
import app.reflect.ReflectCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract base class. Java runs this constructor before any subclass constructor body, so every
 * link made below is already in place when a subclass starts its own setup.
 */
abstract public class ReflectiveBridge extends ModelProxy {
    /**
     * Store passed in by the caller. It is kept for subclasses and is not read anywhere in this
     * class.
     */
    @NotNull
    protected final AccountStore host;
    /**
     * Session state captured at construction. The name-mapping lambda passes it to the static name
     * method on every call.
     */
    protected final SessionState context;
    private boolean closing;

    /**
     * Order matters here. The two clears come first, and the combine then reads both cleared
     * properties. Watchers and mappings are registered before the client context is written into
     * its property, and the name mapping is attached last. Any throwable from any step aborts
     * construction and is rethrown unchecked.
     */
    protected ReflectiveBridge(@NotNull AccountStore host, @NotNull ClientContext clientContext, @NotNull long seed,
            @NotNull SessionState context, @NotNull ClientSession2 client) {
        // The superclass receives its own key derived from the same seed, so one seed feeds every
        // key used in this constructor.
        super(seed ^ 0x75fafe7eefb3L, client);
        try {
            // Each kind of step has its own key, the seed XOR a fixed constant. setKey, watchKey
            // and mapKey are each reused by every call of the same kind below.
            long clearKey = seed ^ 0x577f69a6ee07L;
            long setKey = seed ^ 0x241b31f8b6cL;
            long combineKey = seed ^ 0x66de3e02bbdL;
            long watchKey = seed ^ 0x6fbfb02f6c76L;
            long mapKey = seed ^ 0x4d555712c1ddL;
            this.host = host;
            this.context = context;
            // First clear. The clear method receives the key, the value of a static property
            // field, and a null.
            Object[] clearArgs = ReflectCache.packArgs(clearKey,
                    ReflectCache.resolveField(4974273579789536709L, seed).get(null), null);
            // A failure inside the target arrives wrapped in InvocationTargetException. The catch
            // below rethrows the wrapped cause, so callers see the target's own exception rather
            // than the reflection wrapper.
            Method clearMethod = ReflectCache.resolveMethod(4973106477435033473L, seed);
            try {
                clearMethod.invoke(this, clearArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Second clear. It calls the same method on a different static property field, and the
            // combine below reads both of these cleared properties.
            Object[] clearOtherArgs = ReflectCache.packArgs(clearKey,
                    ReflectCache.resolveField(5040974077378237578L, seed).get(null), null);
            Method clearOtherMethod = ReflectCache.resolveMethod(4973106477435033473L, seed);
            try {
                clearOtherMethod.invoke(this, clearOtherArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Set step. Here the key goes in the last argument slot, while the clear passes it
            // first. The property receives a null value.
            Object[] setArgs = ReflectCache.packArgs(ReflectCache.resolveField(4976928882291784696L,
                    seed).get(null), null, setKey);
            Method setMethod = ReflectCache.resolveMethod(4994056172909875002L, seed);
            try {
                setMethod.invoke(this, setArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Combine step. packAll hands over one property, then the two properties cleared
            // above, then the merge function, and finally the key.
            Object[] combineArgs = ReflectCache.packAll(ReflectCache.resolveField(4972382562228111382L,
                    seed).get(null), ReflectCache.resolveField(5040974077378237578L, seed).get(null),
                    ReflectCache.resolveField(4974273579789536709L, seed).get(null),
                    (BiFunction<NotificationModel, NotificationModel, NotificationModel>) (previous, next) -> {
                // Merge rule: the newer value wins when it is present; otherwise the older one is
                // kept, and a boolean field on this records which. Example: previous A with next
                // null gives A and writes false; next B gives B and writes true. With a non-null
                // flags array, next is returned as is and the field is left untouched.
                try {
                    long key = 52138033993353L;
                    int[] flags = ActionSettings.flowFlags();
                    NotificationModel result;
                    pick: {
                        IllegalArgumentException failure;
                        try {
                            result = next;
                            if (flags != null) {
                                return result;
                            }
                            if (result == null) {
                                break pick;
                            }
                        } catch (IllegalArgumentException caught) {
                            // An IllegalArgumentException caught here goes through unwrap, which
                            // returns it unchanged, so it leaves the lambda exactly as it came in.
                            try {
                                throw unwrap(caught);
                            } catch (IllegalArgumentException rethrown) {
                                failure = rethrown;
                                throw unwrap(failure);
                            }
                        }
                        try {
                            // Records that the incoming value was kept, then returns it.
                            ReflectCache.resolveField(-3261823563560366374L, key).setBoolean(this, true);
                            return next;
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                        }
                        throw unwrap(failure);
                    }
                    // Reached only when next is null and no flags array is set. It records the
                    // fallback and returns previous.
                    ReflectCache.resolveField(-3261823563560366374L, key).setBoolean(this, false);
                    result = previous;
                    return result;
                } catch (Throwable thrown) {
                    // Any throwable, checked ones included, is rethrown unchecked so the lambda
                    // can satisfy BiFunction, whose method declares no checked exceptions.
                    throw rethrow(thrown);
                }
            }, combineKey);
            // Resolved with the constructor seed rather than the lambda's own key, like every step
            // of the constructor.
            Method combineMethod = ReflectCache.resolveMethod(5038192362823493224L, seed);
            try {
                combineMethod.invoke(this, combineArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Watch step on the first property of the combine. The consumer only acts when it is
            // called with null.
            Object[] watchArgs = ReflectCache.packArgs(ReflectCache.resolveField(4972382562228111382L,
                    seed).get(null), watchKey, (Consumer<NotificationModel>) model -> {
                try {
                    // Inside lambdas the key is a fixed constant, not a value derived from the
                    // constructor seed.
                    long key = 60421006174864L;
                    long applyKey = key ^ 0x114d0caf83e9L;
                    ActionSettings settings;
                    choose: {
                        fallback: {
                            IllegalArgumentException failure;
                            try {
                                // A non-null model ends the call without changing anything.
                                if (model != null) {
                                    return;
                                }
                                // With a null model, a boolean field of this instance picks the
                                // settings. False jumps past the first choice to the settings
                                // field read in the fallback branch; true reads the first static
                                // settings field.
                                if (!ReflectCache.resolveField(3360447664714855107L, key).getBoolean(this)) {
                                    break fallback;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw unwrap(caught);
                                } catch (IllegalArgumentException rethrown) {
                                    failure = rethrown;
                                    throw unwrap(failure);
                                }
                            }
                            try {
                                settings = (ActionSettings) ReflectCache.resolveField(2947163150085922859L, key).get(null);
                                break choose;
                            } catch (IllegalArgumentException caught) {
                                failure = caught;
                            }
                            throw unwrap(failure);
                        }
                        settings = (ActionSettings) ReflectCache.resolveField(2890014659935238500L, key).get(null);
                    }
                    // Both choices meet here. The chosen settings are applied to this instance
                    // with a null as the third argument.
                    Object[] applyArgs = ReflectCache.packArgs(applyKey, settings, null);
                    Method applyMethod = ReflectCache.resolveMethod(2948243451612559983L, key);
                    try {
                        applyMethod.invoke(this, applyArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            // Registers the watcher. The same watch method is reused later for the event property.
            Method watchMethod = ReflectCache.resolveMethod(4987212087491828162L, seed);
            try {
                watchMethod.invoke(this, watchArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Map step. It passes the target property, the source property, the key, and a
            // function; toView turns each client context into an event.
            Object[] mapArgs = ReflectCache.packArgs(ReflectCache.resolveField(4976899303930112563L,
                    seed).get(null), ReflectCache.resolveField(4973961618248558536L, seed).get(null), mapKey,
                    (Function<ClientContext, Event>) this::toView);
            Method mapMethod = ReflectCache.resolveMethod(5038786523909835422L, seed);
            try {
                mapMethod.invoke(this, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Second set: another property is set to null. The action mapping below uses it as its
            // source.
            Object[] setOtherArgs = ReflectCache.packArgs(ReflectCache.resolveField(4974178651327972696L,
                    seed).get(null), null, setKey);
            Method setOtherMethod = ReflectCache.resolveMethod(4994056172909875002L, seed);
            try {
                setOtherMethod.invoke(this, setOtherArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] watchOtherArgs = ReflectCache.packArgs(ReflectCache.resolveField(4976899303930112563L,
                    seed).get(null), watchKey, (Consumer<Event>) event -> {
                // Event watcher. Without flags, an event whose first method returns true is
                // skipped; otherwise the event's value is read. A non-null value then resets a
                // property on this to null. With flags set, the event itself counts as the value,
                // so any non-null event causes the reset.
                try {
                    long key = 74636765731414L;
                    long readyKey = key ^ 0x6b65d2fd0f30L;
                    long valueKey = key ^ 0x3c3e01a4125L;
                    long resetKey = key ^ 0x3161b3625644L;
                    int[] flags = ActionSettings.flowFlags();
                    Object value;
                    read: {
                        IllegalArgumentException failure;
                        try {
                            value = event;
                            if (flags != null) {
                                break read;
                            }
                            Object[] readyArgs = ReflectCache.packArgs(readyKey);
                            Method readyMethod = ReflectCache.resolveMethod(-7482896488579158484L, key);
                            Object target = value;
                            boolean skip;
                            try {
                                // The boolean result is unboxed, and a true value ends the call
                                // with no reset.
                                skip = (Boolean) readyMethod.invoke(target, readyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (skip) {
                                return;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw unwrap(caught);
                            } catch (IllegalArgumentException rethrown) {
                                failure = rethrown;
                                throw unwrap(failure);
                            }
                        }
                        try {
                            Object[] valueArgs = ReflectCache.packArgs(valueKey);
                            Method valueMethod = ReflectCache.resolveMethod(-7477899115295639583L, key);
                            try {
                                // The event's value replaces the event itself as the value checked
                                // below.
                                value = (Object) valueMethod.invoke(event, valueArgs);
                                break read;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                        }
                        throw unwrap(failure);
                    }
                    try {
                        // Only a non-null value triggers the reset call. The reset uses the same
                        // argument shape as the set steps: property, null, key.
                        if (value != null) {
                            Object[] resetArgs = ReflectCache.packArgs(ReflectCache.resolveField(-7480507563906066320L,
                                    key).get(null), null, resetKey);
                            Method resetMethod = ReflectCache.resolveMethod(-7465208408738754030L, key);
                            try {
                                resetMethod.invoke(this, resetArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        return;
                    } catch (IllegalArgumentException caught) {
                        throw unwrap(caught);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method watchOtherMethod = ReflectCache.resolveMethod(4987212087491828162L, seed);
            try {
                watchOtherMethod.invoke(this, watchOtherArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapActionArgs = ReflectCache.packArgs(ReflectCache.resolveField(4939643790113044122L,
                    seed).get(null), ReflectCache.resolveField(4974178651327972696L, seed).get(null), mapKey,
                    (Function<ClientDescriptor, Runnable>) descriptor -> {
                // Action mapping. A non-null descriptor maps to a Runnable that invokes a method
                // on this with a single key argument; a null descriptor maps to null.
                long key = 8642836369635L;
                try {
                    return descriptor != null ? (() -> {
                        try {
                            long innerKey = 56877125050094L;
                            // The Runnable captures this and resolves its method afresh each time
                            // it runs.
                            Object[] closeArgs = ReflectCache.packArgs(innerKey ^ 0x2238a7947071L);
                            Method closeMethod = ReflectCache.resolveMethod(-7287606005571791125L, innerKey);
                            try {
                                closeMethod.invoke(this, closeArgs);
                                return;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }) : null;
                } catch (IllegalArgumentException caught) {
                    throw unwrap(caught);
                }
            });
            Method mapActionMethod = ReflectCache.resolveMethod(5038786523909835422L, seed);
            try {
                mapActionMethod.invoke(this, mapActionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The client context is written into its property only now, after the view mapping
            // from that property and both watchers are registered.
            Object[] setContextArgs = ReflectCache.packArgs(ReflectCache.resolveField(4973961618248558536L,
                    seed).get(null), clientContext, setKey);
            Method setContextMethod = ReflectCache.resolveMethod(4994056172909875002L, seed);
            try {
                setContextMethod.invoke(this, setContextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Name mapping. Each client context is turned into a String by a static method, which
            // also receives the session state captured at construction.
            Object[] mapNameArgs = ReflectCache.packArgs(ReflectCache.resolveField(5037101713794927016L,
                    seed).get(null), ReflectCache.resolveField(4973961618248558536L, seed).get(null), mapKey,
                    (Function<ClientContext, String>) source -> {
                try {
                    long key = 119754976392392L;
                    Object[] nameArgs = ReflectCache.packArgs(source, key ^ 0x25e0f4420f92L, context);
                    Method nameMethod = ReflectCache.resolveMethod(-1082365427443187570L, key);
                    try {
                        return (String) nameMethod.invoke(null, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method mapNameMethod = ReflectCache.resolveMethod(5038786523909835422L, seed);
            try {
                mapNameMethod.invoke(this, mapNameArgs);
                // This return ends construction after the last step; reaching it means every link
                // was made without a throwable.
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Rethrows whatever a step threw, unchecked, so the constructor needs no throws
            // clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Mapping function for the view property. It derives an event from the given client context
     * and a value read from an instance field of this, then wraps the result through a second
     * static call. Both flowFlags branches leave checked equal to clientContext, so the flags do
     * not change the result.
     */
    protected final Event<ClientDescriptor> toView(@NotNull ClientContext clientContext) {
        try {
            long key = 74355313938910L;
            long viewKey = key ^ 0x2d8b7f4a3049L;
            int[] flags = ActionSettings.flowFlags();
            ClientContext checked;
            resolve: {
                IllegalArgumentException failure;
                try {
                    checked = clientContext;
                    if (flags != null) {
                        break resolve;
                    }
                } catch (IllegalArgumentException caught) {
                    try {
                        throw unwrap(caught);
                    } catch (IllegalArgumentException rethrown) {
                        failure = rethrown;
                        throw unwrap(failure);
                    }
                }
                checked = clientContext;
            }
            // The view is built by a static method from the key, the context, and the instance
            // field's value as read at call time.
            Object[] viewArgs = ReflectCache.packArgs(viewKey, checked,
                    ReflectCache.resolveField(1418147365493400435L, key).get(this));
            Method viewMethod = ReflectCache.resolveMethod(1324252356660994098L, key);
            Object view;
            try {
                view = viewMethod.invoke(null, viewArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The view object is wrapped by another static method, and the result is cast to the
            // raw Event type.
            Object[] wrapArgs = ReflectCache.packArgs(view);
            Method wrapMethod = ReflectCache.resolveMethod(1418087400654513653L, key);
            try {
                return (Event) wrapMethod.invoke(null, wrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Looks up the client descriptor for a context in the session state. Without flags, the
     * session state is queried with the context, the result is wrapped, each entry is mapped to
     * its descriptor, and a final call taking null produces the result, which may be null. With a
     * non-null flags array, the session state object itself is returned after the cast.
     */
    @Nullable
    public static ClientDescriptor resolveHandle(@NotNull long seed, @NotNull ClientContext clientContext,
            @NotNull SessionState sessionState) {
        try {
            long lookupKey = seed ^ 0x68c8ff5f15d3L;
            int[] flags = ActionSettings.flowFlags();
            Object result;
            lookup: {
                IllegalArgumentException failure;
                try {
                    result = sessionState;
                    if (flags != null) {
                        break lookup;
                    }
                } catch (IllegalArgumentException caught) {
                    try {
                        throw unwrap(caught);
                    } catch (IllegalArgumentException rethrown) {
                        failure = rethrown;
                        throw unwrap(failure);
                    }
                }
                Object[] lookupArgs = ReflectCache.packArgs(lookupKey, clientContext);
                Method lookupMethod = ReflectCache.resolveMethod(2562133900525829283L, seed);
                Object found;
                try {
                    // Lookup on the session state, called with the key and the context.
                    found = lookupMethod.invoke(sessionState, lookupArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] wrapArgs = ReflectCache.packArgs(found);
                Method wrapMethod = ReflectCache.resolveMethod(2576612683733088029L, seed);
                Object wrapped;
                try {
                    wrapped = wrapMethod.invoke(null, wrapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Each ClientEntry is mapped to its ClientDescriptor through a reflective call on
                // the entry, passing a key derived from a fixed constant.
                Object[] mapArgs = ReflectCache.packArgs((Function<ClientEntry, ClientDescriptor>) entry -> {
                    try {
                        long key = 110156878623710L;
                        Object[] descriptorArgs = ReflectCache.packArgs(key ^ 0x64890a41a95bL);
                        Method descriptorMethod = ReflectCache.resolveMethod(-5573303309787030029L, key);
                        try {
                            return (ClientDescriptor) descriptorMethod.invoke(entry, descriptorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                Method mapMethod = ReflectCache.resolveMethod(2576514526290594105L, seed);
                Object mapped;
                try {
                    mapped = mapMethod.invoke(wrapped, mapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The final call receives null as its only argument, and its result becomes the
                // method's return value.
                Object[] fallbackArgs = ReflectCache.packArgs(null);
                Method fallbackMethod = ReflectCache.resolveMethod(2487606424041954584L, seed);
                try {
                    result = (Object) fallbackMethod.invoke(mapped, fallbackArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (ClientDescriptor) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a name for the client context, read from the session state. A negative seed skips
     * the lookup. flowFlags has no effect, because both of its branches set value to the session
     * state. Example: with seed 5, the name method is called on sessionState with clientContext,
     * and its result is returned as a String.
     */
    protected static String describe(ClientContext clientContext, @NotNull long seed,
            @NotNull SessionState sessionState) {
        try {
            int[] flags = ActionSettings.flowFlags();
            Object value;
            done: {
                lookup: {
                    IllegalArgumentException failure;
                    try {
                        value = sessionState;
                        if (seed < 0L) {
                            break done;
                        }
                        if (flags != null) {
                            break lookup;
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw unwrap(caught);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw unwrap(failure);
                        }
                    }
                    value = sessionState;
                }
                Object[] nameArgs = ReflectCache.packArgs(clientContext);
                // Resolved with the seed itself, since this method derives no separate key.
                Method nameMethod = ReflectCache.resolveMethod(-474094130000876711L, seed);
                Object target = value;
                try {
                    value = nameMethod.invoke(target, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (String) value;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Moves a value from one property to another. It reads the source property, converts the value
     * through a static method, writes the result to the target property, and then sets the source
     * to null. The read happens first, so clearing the source afterwards cannot lose the value
     * being moved.
     */
    private void refresh(long seed) {
        try {
            long readKey = seed ^ 0x75a089722a27L;
            long setKey = seed ^ 0x630211cb228dL;
            // Target property, read once from a static field and used for the write below.
            Object property = ReflectCache.resolveField(-1373564007789624366L, seed).get(null);
            Object[] readArgs = ReflectCache.packArgs(ReflectCache.resolveField(-1376214300239532871L,
                    seed).get(null), readKey);
            Method readMethod = ReflectCache.resolveMethod(-1382180653185032927L, seed);
            Object current;
            try {
                current = readMethod.invoke(this, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The value read is cast to ClientDescriptor before conversion; a null passes the cast
            // unchanged.
            Object[] convertArgs = ReflectCache.packArgs((ClientDescriptor) current);
            Method convertMethod = ReflectCache.resolveMethod(-1373777276777604428L, seed);
            Object converted;
            try {
                converted = convertMethod.invoke(null, convertArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] setArgs = ReflectCache.packArgs(property, converted, setKey);
            Method setMethod = ReflectCache.resolveMethod(-1391872995605649701L, seed);
            try {
                setMethod.invoke(this, setArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The same set method with a null value clears the source property, reusing the key of
            // the write above.
            Object[] clearArgs = ReflectCache.packArgs(ReflectCache.resolveField(-1376214300239532871L,
                    seed).get(null), null, setKey);
            Method clearMethod = ReflectCache.resolveMethod(-1391872995605649701L, seed);
            try {
                clearMethod.invoke(this, clearArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Tells whether the client context stored in a property of this proxy equals the one reported
     * by an object held in an instance field. equals is called on the stored context, so its own
     * class decides what counts as equal.
     */
    boolean isSameAs(long seed) {
        try {
            long readKey = seed ^ 0x7902cbac3e3aL;
            long contextKey = seed ^ 0x448bf1f53335L;
            Object[] readArgs = ReflectCache.packArgs(ReflectCache.resolveField(-505702381742499276L, seed)
                    .get(null), readKey);
            Method readMethod = ReflectCache.resolveMethod(-518883010794026692L, seed);
            Object current;
            try {
                current = readMethod.invoke(this, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ClientContext me = (ClientContext) current;
            // The object asked for the second context comes from an instance field of this, read
            // at call time.
            Object state = ReflectCache.resolveField(-508314105876117457L, seed).get(this);
            Object[] contextArgs = ReflectCache.packArgs(contextKey);
            Method contextMethod = ReflectCache.resolveMethod(-532941041974452028L, seed);
            ClientContext other;
            try {
                other = (ClientContext) contextMethod.invoke(state, contextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return me.equals(other);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns whether this proxy can act, starting from a readiness value reported by this
     * instance. With a positive seed, no flags, and readiness true, the answer also requires a
     * second check on an object held in an instance field. In every other case the readiness value
     * is returned as is. Example: seed 1, flags null, ready true, and owner check false gives
     * false; seed 0 gives the readiness value alone.
     */
    public boolean canHandle(long seed) {
        try {
            long readyKey = seed ^ 0x3b1a361a0893L;
            int[] flags = ActionSettings.flowFlags();
            boolean ready;
            int[] currentFlags;
            IllegalArgumentException failure;
            evaluate: {
                confirm: {
                    IllegalArgumentException pending;
                    try {
                        Object[] readyArgs = ReflectCache.packArgs(readyKey);
                        Method readyMethod = ReflectCache.resolveMethod(-1125439833054984816L, seed);
                        try {
                            ready = (Boolean) readyMethod.invoke(this, readyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        currentFlags = flags;
                        // A non-positive seed jumps to the final checks, which return ready
                        // unchanged.
                        if (seed <= 0L) {
                            break evaluate;
                        }
                        if (currentFlags != null) {
                            break confirm;
                        }
                        // Not ready: false is returned without consulting the owner object.
                        if (!ready) {
                            ready = false;
                            return ready;
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw unwrap(caught);
                        } catch (IllegalArgumentException rethrown) {
                            pending = rethrown;
                            throw unwrap(pending);
                        }
                    }
                    try {
                        // The owner's no-argument check replaces ready, and its result is what the
                        // final block returns.
                        Object owner = ReflectCache.resolveField(-1125365778126493156L, seed).get(this);
                        Object[] stateArgs = ReflectCache.packArgs();
                        Method stateMethod = ReflectCache.resolveMethod(-1121226379991549848L, seed);
                        try {
                            ready = (Boolean) stateMethod.invoke(owner, stateArgs);
                            break confirm;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException caught) {
                        pending = caught;
                    }
                    throw unwrap(pending);
                }
                try {
                    currentFlags = flags;
                } catch (IllegalArgumentException caught) {
                    failure = caught;
                    throw unwrap(failure);
                }
            }
            try {
                // Each of the three returns below yields the current value of ready; they differ
                // only in the path taken.
                if (currentFlags != null) {
                    return ready;
                }
                if (!ready) {
                    ready = false;
                    return ready;
                }
                return true;
            } catch (IllegalArgumentException caught) {
                failure = caught;
            }
            throw unwrap(failure);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Posts the event source to this proxy through a post method. With a positive seed and no
     * flags, a check on this decides first: false drops the call without posting. When the check
     * passes, or flags are set, the posted target is read from a static field. With a non-positive
     * seed, both the check and the field read are skipped.
     */
    void dispatch(@NotNull long seed, @NotNull EventSource source) {
        try {
            long checkKey = seed ^ 0x60f30f2ad0b6L;
            long postKey = seed ^ 0xf535c3fe626L;
            int[] flags = ActionSettings.flowFlags();
            ReflectiveBridge self;
            Object target;
            post: {
                prepare: {
                    IllegalArgumentException failure;
                    try {
                        self = this;
                        target = flags;
                        if (seed <= 0L) {
                            break post;
                        }
                        if (target != null) {
                            break prepare;
                        }
                        Object[] checkArgs = ReflectCache.packArgs(checkKey);
                        Method checkMethod = ReflectCache.resolveMethod(2901718415995444661L, seed);
                        ReflectiveBridge checkTarget = self;
                        boolean accepted;
                        try {
                            accepted = (Boolean) checkMethod.invoke(checkTarget, checkArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // A rejected check returns before anything is posted.
                        if (!accepted) {
                            return;
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw unwrap(caught);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw unwrap(failure);
                        }
                    }
                    try {
                        self = this;
                        break prepare;
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                    }
                    throw unwrap(failure);
                }
                // Reached both when flags are set and after a passed check, so both paths post the
                // same static target.
                target = ReflectCache.resolveField(2904983487250446366L, seed).get(null);
            }
            // The post method receives the target, the source, and the key, in that order, and is
            // invoked on this.
            Object[] postArgs = ReflectCache.packArgs(target, source, postKey);
            Method postMethod = ReflectCache.resolveMethod(2883568971934835312L, seed);
            ReflectiveBridge postTarget = self;
            try {
                postMethod.invoke(postTarget, postArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged. The catch blocks throw its result, so an
     * IllegalArgumentException leaves each method as it was caught.
     */
    private static IllegalArgumentException unwrap(IllegalArgumentException e) {
        return e;
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so the throwable leaves unchanged whatever
        // its type. The RuntimeException return type only lets callers write throw rethrow(...),
        // so the compiler treats that path as ending.
        throw (T) thrown;
    }
}

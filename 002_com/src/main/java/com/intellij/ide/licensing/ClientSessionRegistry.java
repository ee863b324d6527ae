/*
 * Tracks the clients of a shared session. The constructor stores each of the session's client
 * entries, under an id that entry reports, in a container held by this object. The lookups for a
 * given ClientContext treat an id this object reports for itself specially, reading from an object
 * held in a field rather than from that container. Nearly every field read and call goes through
 * ReflectCache with a fixed id and the caller's key, and each InvocationTargetException is
 * unwrapped. attachChannel checks and attaches a channel, then returns a snapshot; disposeClient
 * shuts down and closes a client's channels; scheduleInitialStart hands runStartup to the
 * application executor.
 */
package com.intellij.ide.licensing;

import com.intellij.licensing.model.ClientDescriptor;
import com.intellij.ide.licensing.AppServiceLocator;
import com.intellij.ide.licensing.ClientChannel;
import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.remote.ConnectionDetails;
import com.intellij.ide.remote.ClientEntry;
import com.intellij.ide.licensing.client.ClientSessions;
import com.intellij.ide.dialog.ClientSettings;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.concurrency.AppExecutorUtil;
import app.reflect.ReflectCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

/**
 * Implements ClientSessions on top of AbstractClientSession. Most interface methods take a long
 * key that is both forwarded to ReflectCache and XORed with per-call constants to form the key
 * arguments of the reflective calls.
 */
public class ClientSessionRegistry extends AbstractClientSession implements ClientSessions {
  private final @NlsSafe String name;
  /**
   * clientId comes from the caller. ownerId is read from the session's owner during construction,
   * so the two can differ.
   */
  private final ClientContext clientId;
  /**
   * Never null once construction finishes, because the constructor throws through raiseError when
   * settings or context is null.
   */
  private final @NotNull ClientSettings settings;
  private final @NotNull Context context;
  private final ConnectionDetails details;
  private final ClientContext ownerId;
  /**
   * A plain HashMap keyed by ClientContext, so concurrent use from several threads needs outside
   * coordination.
   */
  private final Map<ClientContext, ClientEntry> handlers = new HashMap<>();
  /**
   * Package-private, so other classes in this package can reach the session the registry was built
   * for.
   */
  final CodeWithMeSession session;
  /**
   * encoded is filled once by the static initializer. decoded is a ten-slot cache in which
   * decodeString stores each entry after its first use, so a null slot means not yet decoded.
   */
  private static final String[] encoded;
  private static final String[] decoded;

  /**
   * Stores the arguments, then reads the owner's ClientContext through two chained reflective
   * calls starting from session. It then walks a collection reached through a field of session and
   * hands each ClientEntry, together with an id taken from it, to a two-argument call on an object
   * read from a field of this. The key parameter feeds every ReflectCache lookup and, XORed with
   * constants, the keys passed to the invoked methods. A null settings or context ends
   * construction in raiseError.
   */
  ClientSessionRegistry(CodeWithMeSession session,
                        String name,
                        @NotNull ClientContext clientId,
                        @NotNull ClientSettings settings,
                        Context context,
                        @NlsContexts.DetailedDescription ConnectionDetails details,
                        long key,
                        String sessionOpenReason) {
    // The superclass receives session and sessionOpenReason before any check runs, so it is called
    // even when a null argument later aborts construction.
    super(session, sessionOpenReason);
    // Each derived key is the caller's key XORed with a fixed constant and is passed as the single
    // argument of one reflective call below. XOR with the same constant again would give back the
    // caller's key.
    long ownerKey = key ^ 0xfd313d724bcL;
    long ownerIdKey = key ^ 0x46ae20ddd54dL;
    long entryIdKey = key ^ 0x5b0cfa8a954eL;
    // Read once. When it is true, the do-while at the end runs its body a single time.
    boolean flag = FlowFlags.isSet();
    // The null checks come before the field stores. Code 0 stands for settings and code 1 for
    // context, and raiseError turns both into an IllegalArgumentException, so the object is never
    // finished with either one null.
    if (settings == null) {
      raiseError(0);
    }
    if (context == null) {
      raiseError(1);
    }
    this.session = session;
    try {
      this.name = name;
      this.clientId = clientId;
      this.settings = settings;
      this.context = context;
      this.details = details;
      // The owner object comes from a method on session that is called with ownerKey alone.
      Object[] ownerArgs = ReflectCache.packArgs(ownerKey);
      Method ownerGetter = ReflectCache.resolveMethod(8655849778397444472L, key);
      Object owner;
      try {
        owner = ownerGetter.invoke(session, ownerArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so that the outer catch rethrows the invoked method's own
        // exception. The same unwrap follows every reflective invoke in this class.
        throw e.getTargetException();
      }
      Object[] idArgs = ReflectCache.packArgs(ownerIdKey);
      Method idGetter = ReflectCache.resolveMethod(8702252553083820993L, key);
      ClientContext ownerClientId;
      try {
        // The owner's ClientContext is read from the owner object with ownerIdKey and kept in the
        // final ownerId field.
        ownerClientId = (ClientContext) idGetter.invoke(owner, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.ownerId = ownerClientId;
      // A field of session holds the collection that is walked below. Its iterator comes from a
      // no-argument call and is cast to Iterator.
      Object sessionEntries = ReflectCache.resolveField(8657873262070787350L, key).get(session);
      Object[] iteratorArgs = ReflectCache.packArgs();
      Method iteratorGetter = ReflectCache.resolveMethod(8712285106319112538L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorGetter.invoke(sessionEntries, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each pass asks the iterator whether more elements remain and returns from the constructor
      // when none do. Otherwise it takes the next element as a ClientEntry and stores it under the
      // id the entry reports.
      do {
        Object[] hasNextArgs = ReflectCache.packArgs();
        Method hasNext = ReflectCache.resolveMethod(8713267369371489501L, key);
        boolean more;
        try {
          more = (Boolean) hasNext.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Normal exit of the constructor: every entry has been stored once the iterator is
        // exhausted. An empty collection stores nothing.
        if (!more) {
          return;
        }
        Object[] nextArgs = ReflectCache.packArgs();
        Method next = ReflectCache.resolveMethod(8713320765025488388L, key);
        Object element;
        try {
          element = next.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ClientEntry entry = (ClientEntry) element;
        // The target container is re-read from a field of this on every pass rather than held in a
        // local variable.
        Object handlerMap = ReflectCache.resolveField(8653199770933920276L, key).get(this);
        Object[] entryIdArgs = ReflectCache.packArgs(entryIdKey);
        Method entryIdGetter = ReflectCache.resolveMethod(8658828805461813337L, key);
        Object entryId;
        try {
          // The key is the value the entry returns for entryIdKey. It and the entry are then
          // passed as the two arguments of the call on the container.
          entryId = entryIdGetter.invoke(entry, entryIdArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] putArgs = ReflectCache.packArgs(entryId, entry);
        Method put = ReflectCache.resolveMethod(8712391355911758356L, key);
        try {
          put.invoke(handlerMap, putArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (!flag);
    } catch (Throwable thrown) {
      // rethrow throws the caught Throwable unchanged, checked exceptions included. Its
      // RuntimeException return type only lets this statement compile as a throw.
      throw rethrow(thrown);
    }
  }

  // Decodes the string table used by decodeString.
  static {
    // Ten slots, filled in order from both sources. Together the sources must yield at most ten
    // chunks, or count runs past the array.
    String[] table = new String[10];
    int count = 0;
    String source = "";
    int sourceLength = ""
        .length();
    // Length of the first chunk. Every later chunk's length is the character that follows the
    // previous chunk in the source.
    char chunkLength = '>';
    int offset = -1;
    outer:
    while (true) {
      // Seed XORed into every character of the chunks from the first source. Chunks from the
      // second source use 41 instead.
      int seed = 113;
      offset++;
      // offset has just moved past the length character, so the chunk starts right after it and
      // spans chunkLength characters.
      String chunk = source.substring(offset, offset + chunkLength);
      // pass -1 marks the first source and 0 the second. It becomes mode and picks the switch
      // branch once a chunk is fully processed.
      int pass = -1;
      while (true) {
        int mode = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int salt = seed;
        int phase;
        // phase 1 means "check whether all characters are done" and phase 0 means "transform the
        // character at position". A chunk of one character or fewer starts by transforming.
        if (charCount <= 1) {
          phase = 0;
        } else {
          phase = 1;
        }
        while (true) {
          if (phase != 0) {
            if (limit <= position) {
              // Interned, so equal table entries share one String instance.
              String value = new String(buffer).intern();
              // Mode 0 (second source). When the source is used up, it publishes the table and a
              // fresh ten-slot decoded cache and leaves the initializer. Otherwise it reads the
              // next length and falls through to slice the next chunk with seed 41.
              switch (mode) {
                case 0:
                  table[count++] = value;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    break;
                  }
                  encoded = table;
                  decoded = new String[10];
                  break outer;
                // Mode -1 (first source). It either continues outer to start the next chunk with
                // seed 113, or, once the first source is used up, switches to the second source
                // with a first chunk length of 26 and offset reset to -1.
                default:
                  table[count++] = value;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    continue outer;
                  }
                  source = "";
                  sourceLength = ""
                      .length();
                  chunkLength = '\u001a';
                  offset = -1;
                  break;
              }
              // Shared tail for the second source. It skips the length character, slices the
              // chunk, and sets pass to 0 so the next round is handled as mode 0.
              seed = 41;
              offset++;
              chunk = source.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            phase = 0;
            continue;
          }
          int mask = salt;
          char[] target = buffer;
          int index = position;
          while (true) {
            char current = target[index];
            int step;
            // step cycles through seven fixed values by position modulo 7, so characters seven
            // positions apart use the same step.
            switch (position % 7) {
              case 0:
                step = 35;
                break;
              case 1:
                step = 24;
                break;
              case 2:
                step = 44;
                break;
              case 3:
                step = 48;
                break;
              case 4:
                step = 66;
                break;
              case 5:
                step = 103;
                break;
              default:
                step = 84;
                break;
            }
            // Each character is XORed with seed XOR step. For example, the character at position 9
            // under seed 113 uses step 44 (9 mod 7 is 2), so it is XORed with 113 ^ 44 = 93.
            target[index] = (char) (current ^ (mask ^ step));
            position++;
            // Both seeds used here are non-zero, so after one character control returns to the
            // phase check. The rest of this loop body only runs for a zero salt.
            if (salt != 0) {
              phase = 1;
              break;
            }
            mask = salt;
            target = buffer;
            index = salt;
          }
        }
      }
    }
  }

  /**
   * Returns the ClientContext held in a field of this. When that value is null and
   * FlowFlags.isSet() was false, it falls back to a method on this called with idKey and returns
   * that result. The result is not written back into the field, so the fallback runs again on the
   * next call.
   */
  @Override
  public ClientContext findClientId(long key) {
    try {
      long idKey = key ^ 0x1b20202a1cf6L;
      boolean flag = FlowFlags.isSet();
      ClientContext current = (ClientContext) ReflectCache.resolveField(-3103151176285131924L, key).get(this);
      boolean skip = flag;
      ClientContext result;
      try {
        result = current;
        // With FlowFlags.isSet() true, the field value is returned as it is, even when null.
        if (skip) {
          return result;
        }
        if (result != null) {
          return current;
        }
      } catch (IllegalArgumentException e) {
        // normalizeError returns its argument, so this rethrows the very same
        // IllegalArgumentException.
        throw normalizeError(e);
      }
      Object[] idArgs = ReflectCache.packArgs(idKey);
      Method idGetter = ReflectCache.resolveMethod(-3104255669632857201L, key);
      try {
        result = (ClientContext) idGetter.invoke(this, idArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the ClientSettings stored in a field of this. With a positive key, a null value is
   * first reported through a static method called with code 2. With a key of zero or below, null
   * is returned unreported.
   */
  @Override
  public @NotNull ClientSettings getProjectState(long key) {
    try {
      try {
        ClientSettings value = (ClientSettings) ReflectCache.resolveField(-3359376076792519591L, key).get(this);
        if (key > 0L && value == null) {
          Object[] reportArgs = ReflectCache.packArgs(2);
          Method report = ReflectCache.resolveMethod(-3358069280792757636L, key);
          try {
            // The null receiver marks a static method. It is called with the single int code
            // packed above.
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw normalizeError(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same shape as getProjectState, for the Context field. A null value with a positive key is
   * reported through a static method with code 3.
   */
  @Override
  public @NotNull Context getContext(long key) {
    try {
      try {
        Context value = (Context) ReflectCache.resolveField(7348937041353942504L, key).get(this);
        if (key > 0L && value == null) {
          Object[] reportArgs = ReflectCache.packArgs(3);
          Method report = ReflectCache.resolveMethod(7347861521107685089L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw normalizeError(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads a field of this directly. Unlike findClientId, it has no fallback when the value is
   * null.
   */
  @Override
  public ClientContext getClientId(long key) {
    try {
      return (ClientContext) ReflectCache.resolveField(-4028009899066882279L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads an object held in a field of this and takes a value from it through a no-argument call.
   * That value is passed to a static one-argument method, and the method's result is returned cast
   * to Collection.
   */
  @Override
  public Collection collectHandlers(long key) {
    try {
      Object handlerMap = ReflectCache.resolveField(-1997792672056041916L, key).get(this);
      Object[] valuesArgs = ReflectCache.packArgs();
      Method valuesGetter = ReflectCache.resolveMethod(-1999020223558015503L, key);
      Object values;
      try {
        values = valuesGetter.invoke(handlerMap, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] copyArgs = ReflectCache.packArgs(values);
      // Static call (null receiver) with the view as its only argument. The caller gets whatever
      // this call builds, not the field's own object.
      Method copy = ReflectCache.resolveMethod(-1998908603736582201L, key);
      try {
        return (Collection) copy.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Resolves target in one of two ways. If target equals the id a method on this reports, the
   * snapshot comes straight from a method on an object held in a field of this. Otherwise target
   * is looked up through another field of this, and a found entry yields a new AppServiceLocator
   * built from target, the entry's channel and a Boolean read from the entry's state. An unknown
   * target gives null. target must be non-null, because equals is called on it.
   */
  @Override
  public AppServiceLocator getSnapshot(long key, ClientContext target) {
    try {
      long ownIdKey = key ^ 0x5f481a6cfdf3L;
      long snapshotKey = key ^ 0x33eafa246946L;
      long channelKey = key ^ 0xf968b0a5c55L;
      long stateKey = key ^ 0x38f5146e3e42L;
      long flagKey = key ^ 0x2e0b85257706L;
      long locatorKey = key ^ 0x5f87e44993f6L;
      boolean flag = FlowFlags.isSet();
      Object resolved;
      lookup: {
        other: {
          IllegalArgumentException error;
          try {
            resolved = target;
            // With FlowFlags.isSet() true, the lookup is skipped and target itself is cast to
            // ClientEntry further down.
            if (flag) {
              break lookup;
            }
            Object[] ownIdArgs = ReflectCache.packArgs(ownIdKey);
            Method ownIdGetter = ReflectCache.resolveMethod(3886100163613977226L, key);
            ClientContext ownId;
            try {
              ownId = (ClientContext) ownIdGetter.invoke(this, ownIdArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The owner case falls through to the direct snapshot call. Any other target breaks
            // out to the lookup.
            if (!resolved.equals(ownId)) {
              break other;
            }
          } catch (IllegalArgumentException caught) {
            // The nested catch rethrows the same exception twice over, because normalizeError
            // returns its argument unchanged.
            try {
              throw normalizeError(caught);
            } catch (IllegalArgumentException rethrown) {
              error = rethrown;
              throw normalizeError(error);
            }
          }
          try {
            Object outer = ReflectCache.resolveField(3885708120975502831L, key).get(this);
            Object[] snapshotArgs = ReflectCache.packArgs(snapshotKey);
            Method snapshotGetter = ReflectCache.resolveMethod(3883789231926457474L, key);
            try {
              return (AppServiceLocator) snapshotGetter.invoke(outer, snapshotArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException caught) {
            error = caught;
          }
          throw normalizeError(error);
        }
        // Non-owner case: a lookup keyed by target. A missing target yields null, and the method
        // then returns null.
        Object entries = ReflectCache.resolveField(3885598646039826414L, key).get(this);
        Object[] lookupArgs = ReflectCache.packArgs(target);
        Method lookupMethod = ReflectCache.resolveMethod(3830081244271830399L, key);
        try {
          resolved = lookupMethod.invoke(entries, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ClientEntry entry = (ClientEntry) resolved;
      try {
        if (entry != null) {
          Object[] channelArgs = ReflectCache.packArgs(channelKey);
          Method channelGetter = ReflectCache.resolveMethod(3883880307669829703L, key);
          ClientChannel channel;
          try {
            // The channel stored in the new locator is the one the entry reports for channelKey.
            channel = (ClientChannel) channelGetter.invoke(entry, channelArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] stateArgs = ReflectCache.packArgs(stateKey);
          Method stateGetter = ReflectCache.resolveMethod(3886174928003114682L, key);
          Object state;
          try {
            // The Boolean is found in two steps: a state object is taken from the entry, then a
            // call on that state returns it.
            state = stateGetter.invoke(entry, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] flagArgs = ReflectCache.packArgs(flagKey);
          Method flagGetter = ReflectCache.resolveMethod(3886034888759869688L, key);
          boolean value;
          try {
            value = (Boolean) flagGetter.invoke(state, flagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The fourth constructor argument is always true here. locatorKey is the derived key
          // handed to the locator itself.
          return new AppServiceLocator(target, locatorKey, channel, true, value);
        }
        return null;
      } catch (IllegalArgumentException e) {
        throw normalizeError(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Looks target up through an object held in a field of this and returns false when there is no
   * entry. Otherwise it returns the Boolean from a call on the entry with stateKey. Exceptions
   * thrown by that call reach the caller unwrapped.
   */
  @Override
  public boolean containsClient(ClientContext target, long key) {
    try {
      long stateKey = key ^ 0x690e98a7ec89L;
      boolean flag = FlowFlags.isSet();
      Object handlerMap = ReflectCache.resolveField(-7245107297743347338L, key).get(this);
      Object[] lookupArgs = ReflectCache.packArgs(target);
      Method lookup = ReflectCache.resolveMethod(-7223931357218550809L, key);
      Object found;
      try {
        found = lookup.invoke(handlerMap, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientEntry entry = (ClientEntry) found;
      boolean skip = flag;
      InvocationTargetException failure;
      IllegalArgumentException error;
      checked: {
        Object value;
        boolean result;
        read: {
          try {
            value = entry;
            // A negative key skips both the null check and the call, and the entry itself is then
            // cast to Boolean below.
            if (key < 0L) {
              break read;
            }
            if (!skip) {
              // A missing entry is answered with false, with no further call.
              if (value == null) {
                result = false;
                return result;
              }
              value = entry;
            }
          } catch (IllegalArgumentException caught) {
            throw normalizeError(caught);
          }
          try {
            Object[] stateArgs = ReflectCache.packArgs(stateKey);
            Method stateGetter = ReflectCache.resolveMethod(-7244348519431307273L, key);
            Object receiver = value;
            try {
              value = stateGetter.invoke(receiver, stateArgs);
            } catch (InvocationTargetException invocation) {
              // The failure is kept rather than rethrown here, so that the unwrap happens once,
              // after the checked block.
              failure = invocation;
              break checked;
            }
          } catch (IllegalArgumentException caught) {
            error = caught;
            throw normalizeError(error);
          }
        }
        try {
          try {
            // This line never runs. It only makes the catch of InvocationTargetException below
            // legal Java, since a checked exception can only be caught where it may be thrown.
            if (false) {
              throw (InvocationTargetException) null;
            }
            // Unboxing a null Boolean would throw NullPointerException here, so the call must
            // return a non-null Boolean.
            result = (Boolean) value;
          } catch (InvocationTargetException invocation) {
            failure = invocation;
            break checked;
          }
          if (skip) {
            return result;
          }
          if (!result) {
            result = false;
            return result;
          }
          return true;
        } catch (IllegalArgumentException caught) {
          error = caught;
          throw normalizeError(error);
        }
      }
      try {
        // Reached only when the state call failed. It throws that call's own exception.
        throw failure.getTargetException();
      } catch (IllegalArgumentException caught) {
        error = caught;
      }
      throw normalizeError(error);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Finds the handle for target the same way getSnapshot does. The owner id selects a ClientHandle
   * held in a field of an object reached through a field of this; any other target is looked up. A
   * missing handle yields the List from a static no-argument call; otherwise the result is the
   * collection a call on the handle returns for tasksKey. A null collection with a non-negative
   * key is reported through a static method with code 4.
   */
  @Override
  public @NotNull Collection getClientTasks(ClientContext target, long key) {
    try {
      long ownIdKey = key ^ 0x734281a297a1L;
      long tasksKey = key ^ 0x42c976097f13L;
      boolean flag = FlowFlags.isSet();
      ClientHandle handle;
      lookup: {
        Object resolved;
        resolve: {
          other: {
            IllegalArgumentException error;
            try {
              resolved = target;
              // With FlowFlags.isSet() true, target itself is treated as the handle, with no owner
              // test or lookup.
              if (flag) {
                break resolve;
              }
              Object[] ownIdArgs = ReflectCache.packArgs(ownIdKey);
              Method ownIdGetter = ReflectCache.resolveMethod(6898423402462314712L, key);
              ClientContext ownId;
              try {
                ownId = (ClientContext) ownIdGetter.invoke(this, ownIdArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!resolved.equals(ownId)) {
                break other;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw normalizeError(caught);
              } catch (IllegalArgumentException rethrown) {
                error = rethrown;
                throw normalizeError(error);
              }
            }
            try {
              Object outer = ReflectCache.resolveField(6899201235037325245L, key).get(this);
              // Two field reads: first an object from this, then the ClientHandle held in that
              // object.
              handle = (ClientHandle) ReflectCache.resolveField(6890430296534105247L, key).get(outer);
              break lookup;
            } catch (IllegalArgumentException caught) {
              error = caught;
            }
            throw normalizeError(error);
          }
          Object entries = ReflectCache.resolveField(6899030204723701180L, key).get(this);
          Object[] lookupArgs = ReflectCache.packArgs(target);
          Method lookupMethod = ReflectCache.resolveMethod(6878406839524593453L, key);
          try {
            resolved = lookupMethod.invoke(entries, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        handle = (ClientHandle) resolved;
      }
      ClientHandle clientHandle = handle;
      Collection tasks;
      done: {
        Object value;
        InvocationTargetException failure;
        convert: {
          query: {
            try {
              value = clientHandle;
              // A key of zero or below skips both the null check and the call. The handle itself
              // is then cast to Collection below.
              if (key <= 0L) {
                break convert;
              }
              if (flag) {
                break query;
              }
              // A non-null handle goes on to the tasks call. A null handle falls through to the
              // static empty-result call.
              if (value != null) {
                value = clientHandle;
                break query;
              }
            } catch (IllegalArgumentException caught) {
              throw normalizeError(caught);
            }
            Object[] emptyArgs = ReflectCache.packArgs();
            Method emptyList = ReflectCache.resolveMethod(6896557848414944260L, key);
            try {
              // Static call (null receiver) without arguments. Its result must be a List, and it
              // becomes the result for a client without a handle.
              tasks = (List) emptyList.invoke(null, emptyArgs);
              break done;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] tasksArgs = ReflectCache.packArgs(tasksKey);
          Method tasksGetter = ReflectCache.resolveMethod(6888359990449763021L, key);
          Object receiver = value;
          try {
            value = tasksGetter.invoke(receiver, tasksArgs);
          } catch (InvocationTargetException e) {
            failure = e;
            throw failure.getTargetException();
          }
        }
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          tasks = (Collection) value;
          break done;
        } catch (InvocationTargetException e) {
          failure = e;
        }
        throw failure.getTargetException();
      }
      try {
        // Only a non-negative key triggers the report for a null result. A negative key returns
        // null as it is.
        if (key >= 0L && tasks == null) {
          Object[] reportArgs = ReflectCache.packArgs(4);
          Method report = ReflectCache.resolveMethod(6898651597387576485L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return tasks;
      } catch (IllegalArgumentException e) {
        throw normalizeError(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Attaches channel to the client named by target and returns a snapshot for target. The handle
   * is found as in getClientTasks; with a positive key, a missing handle skips straight to the
   * snapshot. A DirectChannel is only checked (readiness, then owner status or a permission call,
   * then a build-time check) and, on success, triggers a refresh. Other channels are attached, in
   * the direct form when the handle is a ClientEntry. A successful status leads to optional
   * recording, then binding, notification and refresh.
   */
  @Override
  public AppServiceLocator attachChannel(ClientContext target, long key, ClientChannel channel) {
    try {
      // Thirteen derived keys for the reflective calls below, each the key XORed with its own
      // constant. refreshKey and idKey each serve two call sites.
      long ownIdKey = key ^ 0x6b3bb2244bd4L;
      long readyKey = key ^ 0x47d2c9128311L;
      long idKey = key ^ 0x36909a340af3L;
      long buildKey = key ^ 0x62e6175885c4L;
      long refreshKey = key ^ 0x41c46fc9d6deL;
      long directKey = key ^ 0x5219dfcaff9dL;
      long channelKey = key ^ 0x2604f1025067L;
      long attachKey = key ^ 0x3915850bba87L;
      long statusKey = key ^ 0x74219efbb41dL;
      long recordKey = key ^ 0x1d41bdbb64f1L;
      long bindKey = key ^ 0x453176329b9L;
      long notifyKey = key ^ 0xc835213c232L;
      long snapshotKey = key ^ 0x3473a848b627L;
      boolean flag = FlowFlags.isSet();
      Object[] ownIdArgs = ReflectCache.packArgs(ownIdKey);
      Method ownIdGetter = ReflectCache.resolveMethod(-8950614049305600851L, key);
      ClientContext ownId;
      try {
        ownId = (ClientContext) ownIdGetter.invoke(this, ownIdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Computed once and reused. It picks where the handle comes from and later decides whether a
      // successful attach is recorded. target must be non-null.
      boolean isOwner = target.equals(ownId);
      boolean skip = flag;
      ClientHandle handle;
      lookup: {
        try {
          if (isOwner) {
            // Owner case: the handle is a field of the object reached through this field id, which
            // is the same object every later read of that id returns.
            Object outer = ReflectCache.resolveField(-8949784400567936056L, key).get(this);
            handle = (ClientHandle) ReflectCache.resolveField(-8941156393889046294L, key).get(outer);
            break lookup;
          }
        } catch (IllegalArgumentException e) {
          throw normalizeError(e);
        }
        Object entries = ReflectCache.resolveField(-8949955303206946359L, key).get(this);
        Object[] lookupArgs = ReflectCache.packArgs(target);
        Method lookupMethod = ReflectCache.resolveMethod(-9007169658356378792L, key);
        Object found;
        try {
          found = lookupMethod.invoke(entries, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        handle = (ClientHandle) found;
      }
      ClientHandle clientHandle = handle;
      Object result;
      InvocationTargetException invocationFailure;
      // The nested labels carry the control flow. break fallback gives up attaching and goes to
      // the snapshot. break attach starts the attach, with isDirect telling whether to use the
      // direct form. break finish returns result as it stands. The guard labels only carry a
      // caught IllegalArgumentException to a rethrow.
      finish: {
        snapshot: {
          fallback: {
            boolean isDirect;
            attach: {
              IllegalArgumentException buildCheckError;
              IllegalArgumentException buildError;
              guardBuild: {
                IllegalArgumentException idCheckError;
                guardId: {
                  IllegalArgumentException ownerCheckError;
                  guardOwnerCheck: {
                    IllegalArgumentException ownerSkipError;
                    guardOwnerSkip: {
                      IllegalArgumentException ownerError;
                      guardOwner: {
                        IllegalArgumentException readyError;
                        guardReady: {
                          IllegalArgumentException directError;
                          guardDirect: {
                            IllegalArgumentException typeCheckError;
                            guardType: {
                              try {
                                // No handle and a positive key: nothing can be attached, so only
                                // the snapshot is returned.
                                if (key > 0L && clientHandle == null) {
                                  break fallback;
                                }
                                // isDirect first holds whether the channel is a DirectChannel. For
                                // other channels it is reassigned below to whether the handle is a
                                // ClientEntry, just before the attach.
                                isDirect = channel instanceof DirectChannel;
                                // A key of zero or below, or FlowFlags.isSet() being true, goes
                                // straight to the attach while isDirect still describes the
                                // channel rather than the handle.
                                if (key <= 0L || skip || key < 0L) {
                                  break attach;
                                }
                              } catch (IllegalArgumentException caught) {
                                try {
                                  throw normalizeError(caught);
                                } catch (IllegalArgumentException rethrown) {
                                  typeCheckError = rethrown;
                                  break guardType;
                                }
                              }
                              IllegalArgumentException refreshError;
                              direct: {
                                try {
                                  try {
                                    // A non-DirectChannel leaves this block, and the attach form
                                    // is then chosen from the handle.
                                    if (!isDirect) {
                                      break direct;
                                    }
                                  } catch (IllegalArgumentException caught) {
                                    typeCheckError = caught;
                                    break guardType;
                                  }
                                  result = this;
                                  if (skip) {
                                    break snapshot;
                                  }
                                } catch (IllegalArgumentException caught) {
                                  directError = caught;
                                  break guardDirect;
                                }
                                boolean accepted;
                                verified: {
                                  try {
                                    try {
                                      // result was just set to this, so this reads the same shared
                                      // object as every other read of this field id.
                                      Object outer = ReflectCache.resolveField(-8949784400567936056L, key).get(result);
                                      Object[] readyArgs = ReflectCache.packArgs(readyKey);
                                      Method readyCheck = ReflectCache.resolveMethod(-8941238209210973877L, key);
                                      boolean ready;
                                      try {
                                        ready = (Boolean) readyCheck.invoke(outer, readyArgs);
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      // Not ready: only the snapshot is returned, and nothing is
                                      // attached or refreshed.
                                      if (!ready) {
                                        break fallback;
                                      }
                                    } catch (IllegalArgumentException caught) {
                                      readyError = caught;
                                      break guardReady;
                                    }
                                    // The owner passes without the permission call; any other
                                    // target needs it.
                                    accepted = isOwner;
                                    if (key <= 0L || skip) {
                                      break verified;
                                    }
                                  } catch (IllegalArgumentException caught) {
                                    ownerError = caught;
                                    break guardOwner;
                                  }
                                  ownerMatched: {
                                    try {
                                      try {
                                        if (accepted) {
                                          break ownerMatched;
                                        }
                                      } catch (IllegalArgumentException caught) {
                                        ownerSkipError = caught;
                                        break guardOwnerSkip;
                                      }
                                      result = this;
                                      if (skip) {
                                        break snapshot;
                                      }
                                    } catch (IllegalArgumentException caught) {
                                      ownerCheckError = caught;
                                      break guardOwnerCheck;
                                    }
                                    try {
                                      try {
                                        Object outer = ReflectCache.resolveField(-8949784400567936056L, key).get(result);
                                        Object[] idArgs = ReflectCache.packArgs(idKey);
                                        Method idGetter = ReflectCache.resolveMethod(-9000635896907750375L, key);
                                        Object targetId;
                                        try {
                                          // The permission call takes the id obtained from target
                                          // with idKey, not target itself.
                                          targetId = idGetter.invoke(target, idArgs);
                                        } catch (InvocationTargetException e) {
                                          throw e.getTargetException();
                                        }
                                        Object[] allowedArgs = ReflectCache.packArgs(targetId);
                                        Method allowedCheck = ReflectCache.resolveMethod(-8941864880500768573L, key);
                                        boolean allowed;
                                        try {
                                          allowed = (Boolean) allowedCheck.invoke(outer, allowedArgs);
                                        } catch (InvocationTargetException e) {
                                          throw e.getTargetException();
                                        }
                                        // Refused: only the snapshot is returned.
                                        if (!allowed) {
                                          break fallback;
                                        }
                                      } catch (IllegalArgumentException caught) {
                                        idCheckError = caught;
                                        break guardId;
                                      }
                                    } catch (IllegalArgumentException caught) {
                                      buildCheckError = caught;
                                      break guardBuild;
                                    }
                                  }
                                  try {
                                    try {
                                      result = this;
                                      if (key <= 0L) {
                                        break finish;
                                      }
                                      if (skip) {
                                        break snapshot;
                                      }
                                    } catch (IllegalArgumentException caught) {
                                      buildCheckError = caught;
                                      break guardBuild;
                                    }
                                    Object outer = ReflectCache.resolveField(-8949784400567936056L, key).get(result);
                                    // The last argument is the application's build time from
                                    // ApplicationInfoImpl.getShadowInstance(), converted to a
                                    // java.util.Date through epoch milliseconds. It goes along
                                    // with the handle and buildKey.
                                    Object[] buildArgs = ReflectCache.packArgs(clientHandle,
                                        buildKey,
                                        new Date(ApplicationInfoImpl.getShadowInstance()
                                            .getBuildTime().toInstant()
                                            .toEpochMilli()));
                                    Method buildCheck = ReflectCache.resolveMethod(-8939514689965586729L, key);
                                    try {
                                      accepted = (Boolean) buildCheck.invoke(outer, buildArgs);
                                    } catch (InvocationTargetException e) {
                                      throw e.getTargetException();
                                    }
                                  } catch (IllegalArgumentException caught) {
                                    buildError = caught;
                                    throw normalizeError(buildError);
                                  }
                                }
                                try {
                                  // A refused build check also ends in the snapshot only.
                                  if (!accepted) {
                                    break fallback;
                                  }
                                  Object outer = ReflectCache.resolveField(-8949784400567936056L, key).get(this);
                                  Object[] refreshArgs = ReflectCache.packArgs(refreshKey);
                                  Method refresh = ReflectCache.resolveMethod(-8949872995433677522L, key);
                                  try {
                                    // For an accepted DirectChannel, the refresh runs. When
                                    // FlowFlags.isSet() was false, control then goes to the
                                    // snapshot without attaching the channel.
                                    refresh.invoke(outer, refreshArgs);
                                  } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                  }
                                  if (!skip) {
                                    break fallback;
                                  }
                                } catch (IllegalArgumentException caught) {
                                  try {
                                    throw normalizeError(caught);
                                  } catch (IllegalArgumentException rethrown) {
                                    refreshError = rethrown;
                                    throw normalizeError(refreshError);
                                  }
                                }
                              }
                              try {
                                // Reached for channels that are not a DirectChannel. The attach
                                // below takes the direct form only when the handle is a
                                // ClientEntry.
                                isDirect = clientHandle instanceof ClientEntry;
                                break attach;
                              } catch (IllegalArgumentException caught) {
                                refreshError = caught;
                              }
                              throw normalizeError(refreshError);
                            }
                            // Each guard block ends by rethrowing what it caught. Because
                            // normalizeError returns its argument, the original
                            // IllegalArgumentException leaves through the outer catch unchanged.
                            try {
                              throw normalizeError(typeCheckError);
                            } catch (IllegalArgumentException caught) {
                              directError = caught;
                            }
                          }
                          try {
                            throw normalizeError(directError);
                          } catch (IllegalArgumentException caught) {
                            readyError = caught;
                          }
                        }
                        try {
                          throw normalizeError(readyError);
                        } catch (IllegalArgumentException caught) {
                          ownerError = caught;
                        }
                      }
                      try {
                        throw normalizeError(ownerError);
                      } catch (IllegalArgumentException caught) {
                        ownerSkipError = caught;
                      }
                    }
                    try {
                      throw normalizeError(ownerSkipError);
                    } catch (IllegalArgumentException caught) {
                      ownerCheckError = caught;
                    }
                  }
                  try {
                    throw normalizeError(ownerCheckError);
                  } catch (IllegalArgumentException caught) {
                    idCheckError = caught;
                  }
                }
                try {
                  throw normalizeError(idCheckError);
                } catch (IllegalArgumentException caught) {
                  buildCheckError = caught;
                }
              }
              try {
                throw normalizeError(buildCheckError);
              } catch (IllegalArgumentException caught) {
                buildError = caught;
              }
              throw normalizeError(buildError);
            }
            AttachStatus status;
            created: {
              try {
                // Direct form: the handle cast to ClientEntry and the new channel are passed,
                // together with directKey and a null last argument.
                if (isDirect) {
                  Object outer = ReflectCache.resolveField(-8949784400567936056L, key).get(this);
                  Object[] directArgs = ReflectCache.packArgs((ClientEntry) clientHandle, channel, directKey, null);
                  Method directAttach = ReflectCache.resolveMethod(-8950893231857575443L, key);
                  try {
                    status = (AttachStatus) directAttach.invoke(outer, directArgs);
                    break created;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              } catch (IllegalArgumentException e) {
                throw normalizeError(e);
              }
              // Other handles: the handle's own channel, read with channelKey, is passed along
              // with the new channel and attachKey.
              Object outer = ReflectCache.resolveField(-8949784400567936056L, key).get(this);
              Object[] channelArgs = ReflectCache.packArgs(channelKey);
              Method channelGetter = ReflectCache.resolveMethod(-8951287271721248537L, key);
              Object handleChannel;
              try {
                handleChannel = channelGetter.invoke(clientHandle, channelArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] attachArgs = ReflectCache.packArgs(attachKey, handleChannel, channel);
              Method attachMethod = ReflectCache.resolveMethod(-8940264428062316638L, key);
              try {
                status = (AttachStatus) attachMethod.invoke(outer, attachArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            AttachStatus attachStatus = status;
            Object[] statusArgs = ReflectCache.packArgs(statusKey);
            Method statusCheck = ReflectCache.resolveMethod(-8941484279692651005L, key);
            boolean succeeded;
            try {
              // The status object reports whether the attach succeeded. A failed attach skips
              // recording, binding, notification and refresh, and just returns the snapshot.
              succeeded = (Boolean) statusCheck.invoke(attachStatus, statusArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (succeeded) {
              Object[] descriptorArgs = ReflectCache.packArgs();
              Method descriptorGetter = ReflectCache.resolveMethod(-8939892184733066293L, key);
              ClientDescriptor descriptor;
              try {
                // The descriptor used for recording comes from the new channel, not from the
                // handle.
                descriptor = (ClientDescriptor) descriptorGetter.invoke(channel, descriptorArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              notified: {
                bound: {
                  recorded: {
                    IllegalArgumentException recordError;
                    IllegalArgumentException recordFailure;
                    guardRecord: {
                      IllegalArgumentException statusError;
                      guardStatus: {
                        try {
                          // Chooses the follow-up steps. With FlowFlags.isSet() true and a
                          // non-negative key, everything up to the refresh is skipped. Otherwise
                          // only an owner's attach can be recorded, and non-owners go straight to
                          // binding.
                          boolean proceed = skip;
                          if (key >= 0L) {
                            if (proceed) {
                              break notified;
                            }
                            proceed = isOwner;
                          }
                          if (!proceed) {
                            break recorded;
                          }
                        } catch (IllegalArgumentException caught) {
                          try {
                            throw normalizeError(caught);
                          } catch (IllegalArgumentException rethrown) {
                            statusError = rethrown;
                            break guardStatus;
                          }
                        }
                        try {
                          try {
                            if (key <= 0L) {
                              break bound;
                            }
                            // Recording also needs the status to be the very object read from a
                            // static field (null receiver), compared by reference rather than
                            // equals, and a non-null descriptor. Any miss goes straight to
                            // binding.
                            if (attachStatus != (AttachStatus) ReflectCache.resolveField(-8935416018051960001L,
                                key).get(null)) {
                              break recorded;
                            }
                          } catch (IllegalArgumentException caught) {
                            statusError = caught;
                            break guardStatus;
                          }
                          if (key <= 0L) {
                            break bound;
                          }
                          if (descriptor == null) {
                            break recorded;
                          }
                        } catch (IllegalArgumentException caught) {
                          recordError = caught;
                          break guardRecord;
                        }
                        try {
                          Object outer = ReflectCache.resolveField(-8949784400567936056L, key).get(this);
                          Object history = ReflectCache.resolveField(-8937083871681511534L, key).get(outer);
                          Object[] idArgs = ReflectCache.packArgs(idKey);
                          Method idGetter = ReflectCache.resolveMethod(-9000635896907750375L, key);
                          Object targetId;
                          try {
                            targetId = idGetter.invoke(target, idArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          // The record call receives the target's id, recordKey, the descriptor
                          // and the current time, made on an object held in a field of the shared
                          // object.
                          Object[] recordArgs = ReflectCache.packArgs(targetId, recordKey, descriptor, new Date());
                          Method recordMethod = ReflectCache.resolveMethod(-8998757770665706029L, key);
                          try {
                            recordMethod.invoke(history, recordArgs);
                            break recorded;
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                        } catch (IllegalArgumentException caught) {
                          recordFailure = caught;
                          throw normalizeError(recordFailure);
                        }
                      }
                      try {
                        throw normalizeError(statusError);
                      } catch (IllegalArgumentException caught) {
                        recordError = caught;
                      }
                    }
                    try {
                      throw normalizeError(recordError);
                    } catch (IllegalArgumentException caught) {
                      recordFailure = caught;
                    }
                    throw normalizeError(recordFailure);
                  }
                  // Binding calls the handle with the channel, true and bindKey. It runs for owner
                  // and non-owner targets alike once the attach succeeded.
                  Object[] bindArgs = ReflectCache.packArgs(channel, true, bindKey);
                  Method bindMethod = ReflectCache.resolveMethod(-8940707057795728322L, key);
                  try {
                    bindMethod.invoke(clientHandle, bindArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                Object outer = ReflectCache.resolveField(-8949784400567936056L, key).get(this);
                // Notification goes to the shared object with true, a null second argument and
                // notifyKey.
                Object[] notifyArgs = ReflectCache.packArgs(true, null, notifyKey);
                Method notifyMethod = ReflectCache.resolveMethod(-8936616778352434613L, key);
                try {
                  notifyMethod.invoke(outer, notifyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              Object outer = ReflectCache.resolveField(-8949784400567936056L, key).get(this);
              Object[] refreshArgs = ReflectCache.packArgs(refreshKey);
              Method refresh = ReflectCache.resolveMethod(-8949872995433677522L, key);
              try {
                // A refresh follows every successful attach, after binding and notifying, using
                // the same refreshKey as the DirectChannel path.
                refresh.invoke(outer, refreshArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          // Every path that did not break finish meets here. The snapshot comes from a method on
          // this called with snapshotKey and target.
          result = this;
        }
        Object[] snapshotArgs = ReflectCache.packArgs(snapshotKey, target);
        Method snapshotMethod = ReflectCache.resolveMethod(-8950826345323618824L, key);
        Object receiver = result;
        try {
          result = snapshotMethod.invoke(receiver, snapshotArgs);
        } catch (InvocationTargetException e) {
          invocationFailure = e;
          throw invocationFailure.getTargetException();
        }
      }
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        return (AppServiceLocator) result;
      } catch (InvocationTargetException e) {
        invocationFailure = e;
      }
      throw invocationFailure.getTargetException();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns a display name for target. The owner id maps to a String field of this. Any other
   * target is looked up, and its name is read through an info object taken from the entry. When
   * neither gives a name (an unknown target, or a null name), the name comes from a call on target
   * itself with fallbackKey.
   */
  @Override
  public String getClientName(ClientContext target) {
    try {
      // A fixed key, because this interface method takes none. Every derived key below comes from
      // it.
      long key = 34922311721945L;
      long ownIdKey = key ^ 0x46695396ea6eL;
      long infoKey = key ^ 0x21d45d9429dfL;
      long nameKey = key ^ 0x1a1190281bffL;
      long fallbackKey = key ^ 0x20138f16fd0bL;
      boolean flag = FlowFlags.isSet();
      String clientName = null;
      boolean skip = flag;
      named: {
        Object resolved;
        lookup: {
          other: {
            try {
              resolved = target;
              if (skip) {
                break lookup;
              }
              Object[] ownIdArgs = ReflectCache.packArgs(ownIdKey);
              Method ownIdGetter = ReflectCache.resolveMethod(2482374699921079575L, key);
              ClientContext ownId;
              try {
                ownId = (ClientContext) ownIdGetter.invoke(this, ownIdArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!resolved.equals(ownId)) {
                break other;
              }
            } catch (IllegalArgumentException e) {
              throw normalizeError(e);
            }
            // Owner case: the String field of this is used directly. A null value there still
            // reaches the fallback below.
            clientName = (String) ReflectCache.resolveField(2482289431053144106L, key).get(this);
            break named;
          }
          Object entries = ReflectCache.resolveField(2481890492972488819L, key).get(this);
          Object[] lookupArgs = ReflectCache.packArgs(target);
          Method lookupMethod = ReflectCache.resolveMethod(2502373806644884194L, key);
          try {
            resolved = lookupMethod.invoke(entries, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        ClientEntry entry = (ClientEntry) resolved;
        ClientEntry present;
        try {
          present = entry;
          if (!skip) {
            // Unknown target: clientName stays null, so the fallback on target runs.
            if (present == null) {
              break named;
            }
            present = entry;
          }
        } catch (IllegalArgumentException e) {
          throw normalizeError(e);
        }
        Object[] infoArgs = ReflectCache.packArgs(infoKey);
        Method infoGetter = ReflectCache.resolveMethod(2482449455758815527L, key);
        ClientEntry receiver = present;
        Object info;
        try {
          // Two hops: an info object from the entry, then the name from that object with nameKey.
          info = infoGetter.invoke(receiver, infoArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] nameArgs = ReflectCache.packArgs(nameKey);
        Method nameGetter = ReflectCache.resolveMethod(2482199545256097652L, key);
        try {
          clientName = (String) nameGetter.invoke(info, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String result;
      try {
        result = clientName;
        if (skip) {
          return result;
        }
        // A non-null name is returned at once. Null falls back to asking target.
        if (result != null) {
          return clientName;
        }
      } catch (IllegalArgumentException e) {
        throw normalizeError(e);
      }
      Object[] fallbackArgs = ReflectCache.packArgs(fallbackKey);
      Method fallbackGetter = ReflectCache.resolveMethod(2475560178515937944L, key);
      try {
        // Called on target, so target must be non-null.
        result = (String) fallbackGetter.invoke(target, fallbackArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Tears down target's channels in two passes over the collection that a method on this returns
   * for target and tasksKey. The first pass calls a shutdown method on each channel and ignores
   * anything it throws. The second closes each channel, reads its descriptor and checks a non-null
   * descriptor; a false check hands target and the channel to a method on this. A release call on
   * an object from a field of this runs after the passes, and also before any exception leaves.
   */
  @Override
  public void disposeClient(ClientContext target, long key) {
    try {
      long tasksKey = key ^ 0xb5dc066cf28L;
      long packedKey = key ^ 0x32977f2180fcL;
      // packedKey is split into two ints for the shutdown call: highBits is its upper 32 bits and
      // lowBits its lower 32. For example, 0x0000123456789ABC gives highBits 0x1234 and lowBits
      // 0x56789ABC.
      int highBits = (int) (packedKey >>> 32);
      int lowBits = (int) (packedKey << 32 >>> 32);
      long closeKey = key ^ 0x61e14825c7c3L;
      long checkKey = key ^ 0x6032538f828bL;
      long detachKey = key ^ 0x1324f3e0135dL;
      long releaseKey = key ^ 0x52e09c29c583L;
      // FlowFlags.isActive() is read once. The branches below treat true as the normal path for
      // both passes.
      boolean active = FlowFlags.isActive();
      cleanup: {
        try {
          Object[] tasksArgs = ReflectCache.packArgs(target, tasksKey);
          Method tasksGetter = ReflectCache.resolveMethod(-8027910798174391516L, key);
          Collection tasks;
          try {
            tasks = (Collection) tasksGetter.invoke(this, tasksArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The same collection is walked twice, so each pass asks it for a fresh iterator.
          Collection channels = tasks;
          Object[] iteratorArgs = ReflectCache.packArgs();
          Method iteratorGetter = ReflectCache.resolveMethod(-8043054130593970935L, key);
          Object iterator;
          try {
            iterator = (Iterator) iteratorGetter.invoke(channels, iteratorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          while (true) {
            Object cursor = iterator;
            Object[] hasNextArgs = ReflectCache.packArgs();
            Method hasNext = ReflectCache.resolveMethod(-8040150262713140131L, key);
            boolean more;
            try {
              more = (Boolean) hasNext.invoke(cursor, hasNextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object current = null;
            int state;
            // state 0 means a channel was taken for the shutdown pass. state 1 means the first
            // pass is over and the second pass should begin.
            if (more) {
              Object source = iterator;
              Object[] nextArgs = ReflectCache.packArgs();
              Method next = ReflectCache.resolveMethod(-8040063893521111420L, key);
              try {
                current = next.invoke(source, nextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              state = 0;
            } else {
              state = 1;
            }
            while (true) {
              boolean hasMore = false;
              int phase;
              step: {
                if (state == 0) {
                  ClientChannel channel = (ClientChannel) current;
                  shutdown: {
                    try {
                      // Any Throwable from the shutdown call is swallowed, so one failing channel
                      // does not stop the remaining channels from being shut down.
                      Object[] shutdownArgs = ReflectCache.packArgs(highBits, lowBits);
                      Method shutdownMethod = ReflectCache.resolveMethod(-8027867132113486454L, key);
                      try {
                        shutdownMethod.invoke(channel, shutdownArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    } catch (Throwable e) {
                      break shutdown;
                    }
                    hasMore = active;
                    if (key <= 0L) {
                      phase = 1;
                      break step;
                    }
                    if (!hasMore) {
                      phase = 0;
                      break step;
                    }
                  }
                  // With FlowFlags.isActive() true, the break leaves the inner loop, so the outer
                  // loop takes the next channel.
                  if (!active) {
                    state = 1;
                    continue;
                  }
                  break;
                }
                // The second pass starts here with a new iterator from the same collection.
                Object[] restartArgs = ReflectCache.packArgs();
                Method restartIterator = ReflectCache.resolveMethod(-8043054130593970935L, key);
                try {
                  current = (Iterator) restartIterator.invoke(channels, restartArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (key < 0L) {
                  state = 0;
                  continue;
                }
                iterator = current;
                phase = 0;
              }
              // phase 0 asks the iterator for another element and phase 1 processes it. The loop
              // ends when no element remains.
              while (true) {
                if (phase != 0) {
                  if (hasMore) {
                    Object pendingSource = iterator;
                    Object[] takeArgs = ReflectCache.packArgs();
                    Method take = ReflectCache.resolveMethod(-8040063893521111420L, key);
                    Object element;
                    try {
                      element = take.invoke(pendingSource, takeArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    ClientChannel closing = (ClientChannel) element;
                    Object[] closeArgs = ReflectCache.packArgs(closeKey);
                    Method closeMethod = ReflectCache.resolveMethod(-8020740948117106082L, key);
                    try {
                      // Each channel is closed before its descriptor is read from it.
                      closeMethod.invoke(closing, closeArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] descriptorArgs = ReflectCache.packArgs();
                    Method descriptorGetter = ReflectCache.resolveMethod(-8020334480376870762L, key);
                    ClientDescriptor descriptor;
                    try {
                      descriptor = (ClientDescriptor) descriptorGetter.invoke(closing, descriptorArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Throwable error;
                    rethrowError: {
                      proceed: {
                        Throwable checkError;
                        guardCheck: {
                          InvocationTargetException checkFailure;
                          unwrap: {
                            Object value;
                            evaluated: {
                              query: {
                                present: {
                                  Throwable pending;
                                  try {
                                    if (!active) {
                                      return;
                                    }
                                    try {
                                      value = descriptor;
                                      if (key >= 0L) {
                                        if (active) {
                                          // A null descriptor skips the check and moves on to the
                                          // next channel.
                                          if (value != null) {
                                            break present;
                                          }
                                          break proceed;
                                        }
                                        break query;
                                      }
                                      break evaluated;
                                    } catch (Throwable caught) {
                                      pending = caught;
                                    }
                                  } catch (Throwable caught) {
                                    try {
                                      throw normalizeError(caught);
                                    } catch (Throwable rethrown) {
                                      pending = rethrown;
                                    }
                                  }
                                  throw normalizeError(pending);
                                }
                                value = descriptor;
                              }
                              try {
                                Object[] checkArgs = ReflectCache.packArgs(checkKey);
                                // The check is a call on the descriptor with checkKey, and it must
                                // return a Boolean.
                                Method checkMethod = ReflectCache.resolveMethod(-8051098332644890850L, key);
                                Object receiver = value;
                                try {
                                  value = checkMethod.invoke(receiver, checkArgs);
                                } catch (InvocationTargetException caught) {
                                  checkFailure = caught;
                                  break unwrap;
                                }
                              } catch (Throwable caught) {
                                checkError = caught;
                                break guardCheck;
                              }
                            }
                            try {
                              boolean valid;
                              try {
                                if (false) {
                                  throw (InvocationTargetException) null;
                                }
                                valid = (Boolean) value;
                              } catch (InvocationTargetException caught) {
                                checkFailure = caught;
                                break unwrap;
                              }
                              // A false check hands target, detachKey and the closed channel to a
                              // method on this. The unlabeled break that follows leaves the
                              // second-pass loop, so no later channel is closed in this call.
                              if (!valid) {
                                try {
                                  Object[] detachArgs = ReflectCache.packArgs(target, detachKey, closing);
                                  Method detachMethod = ReflectCache.resolveMethod(-8027769930306691391L, key);
                                  try {
                                    detachMethod.invoke(this, detachArgs);
                                  } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                  }
                                  if (active) {
                                    break;
                                  }
                                } catch (Throwable caught) {
                                  error = caught;
                                  break rethrowError;
                                }
                              }
                              // A passing check moves on to the next channel.
                              break proceed;
                            } catch (Throwable caught) {
                              checkError = caught;
                              break guardCheck;
                            }
                          }
                          try {
                            throw checkFailure.getTargetException();
                          } catch (Throwable caught) {
                            checkError = caught;
                          }
                        }
                        try {
                          throw normalizeError(checkError);
                        } catch (Throwable caught) {
                          error = caught;
                          break rethrowError;
                        }
                      }
                      try {
                        if (!active) {
                          break;
                        }
                        phase = 0;
                        continue;
                      } catch (Throwable caught) {
                        error = caught;
                      }
                    }
                    throw normalizeError(error);
                  }
                  break;
                }
                Object cursorRef = iterator;
                Object[] moreArgs = ReflectCache.packArgs();
                Method moreCheck = ReflectCache.resolveMethod(-8040150262713140131L, key);
                try {
                  hasMore = (Boolean) moreCheck.invoke(cursorRef, moreArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                phase = 1;
              }
              // Both passes are done, and control goes to the release call after the try.
              break cleanup;
            }
          }
        } catch (Throwable e) {
          // Failure path: the release runs before the original exception is rethrown, much like a
          // finally block. An exception from the release itself takes the original's place.
          Object owner = ReflectCache.resolveField(-8027972388711774059L, key).get(this);
          Object[] releaseArgs = ReflectCache.packArgs(releaseKey);
          Method release = ReflectCache.resolveMethod(-8028023912590709133L, key);
          try {
            release.invoke(owner, releaseArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
          throw e;
        }
      }
      // Normal path: the same release call on the same field, after which the method returns.
      Object owner = ReflectCache.resolveField(-8027972388711774059L, key).get(this);
      Object[] releaseArgs = ReflectCache.packArgs(releaseKey);
      Method release = ReflectCache.resolveMethod(-8028023912590709133L, key);
      try {
        release.invoke(owner, releaseArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * When requested, settles StartupUtil.isInitialStart with false if the deferred exists and is
   * not yet completed. Then, in every case that does not return early, it submits
   * runStartup(requested) to the application executor service. With a positive key and
   * FlowFlags.isActive() false, the method returns without doing either.
   */
  @Override
  public void scheduleInitialStart(long key, boolean requested) {
    try {
      boolean active = FlowFlags.isActive();
      // The deferred is read once into a local, and that local is what the null check, completion
      // test and completion use.
      CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
      boolean proceed = active;
      schedule: {
        IllegalArgumentException error;
        IllegalArgumentException failure;
        chain: {
          try {
            boolean check = proceed;
            if (key > 0L) {
              if (!check) {
                return;
              }
              check = requested;
            }
            // requested false skips the completion and only schedules runStartup.
            if (!check) {
              break schedule;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw normalizeError(caught);
            } catch (IllegalArgumentException rethrown) {
              error = rethrown;
              break chain;
            }
          }
          CompletableDeferred deferred;
          resolved: {
            try {
              try {
                deferred = isInitialStart;
                if (key < 0L || !proceed) {
                  break resolved;
                }
              } catch (IllegalArgumentException caught) {
                error = caught;
                break chain;
              }
              // A null deferred skips the completion as well, and runStartup is still scheduled.
              if (deferred == null) {
                break schedule;
              }
            } catch (IllegalArgumentException caught) {
              failure = caught;
              throw normalizeError(failure);
            }
            deferred = isInitialStart;
          }
          IllegalArgumentException completionError;
          try {
            // An already completed deferred keeps its first value; only an open one is completed
            // here.
            boolean completed = deferred.isCompleted();
            if (!proceed || completed) {
              break schedule;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw normalizeError(caught);
            } catch (IllegalArgumentException rethrown) {
              completionError = rethrown;
              throw normalizeError(completionError);
            }
          }
          try {
            // On a kotlinx CompletableDeferred, complete leaves an already completed value
            // unchanged and returns false, so a concurrent completion by another thread wins.
            isInitialStart.complete(false);
            break schedule;
          } catch (IllegalArgumentException caught) {
            completionError = caught;
          }
          throw normalizeError(completionError);
        }
        try {
          throw normalizeError(error);
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw normalizeError(failure);
      }
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      // runStartup runs later on a pool thread. The Runnable is handed to a method resolved on the
      // ExecutorService, and requested becomes its restart flag.
      Object[] executeArgs = ReflectCache.packArgs((Runnable) () -> runStartup(requested));
      Method execute = ReflectCache.resolveMethod(-4544612671690545928L, key);
      try {
        execute.invoke(appExecutorService, executeArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs on an executor thread. It resets a state object of the session held in a field of this,
   * and for a restart only cancels and returns. Otherwise it fetches a snapshot and its
   * descriptor, tests the descriptor with acceptsDescriptor and with a check on the descriptor,
   * and asks a permission object about the snapshot channel's id. Refusal cancels; acceptance
   * starts the session with a filtered value, and a false start result triggers a failure call. A
   * finishing call on the session follows the start path, whether it succeeds or throws.
   */
  private void runStartup(boolean restart) {
    try {
      long key = 22362337868538L;
      long stateKey = key ^ 0x2e0ab30b6523L;
      long resetKey = key ^ 0x3d1aa44a56acL;
      long cancelKey = key ^ 0x29909fa07a5eL;
      long snapshotKey = key ^ 0x215feb1627f8L;
      long descriptorKey = key ^ 0x14f04ceb607fL;
      long trustKey = key ^ 0x55d01915694fL;
      long channelKey = key ^ 0x6822d81cd609L;
      long idKey = key ^ 0x1056234ef26aL;
      long permitKey = key ^ 0x24e3123b96beL;
      long filterKey = key ^ 0x2a45eb693aabL;
      long startKey = key ^ 0x3aa3938c5307L;
      long failKey = key ^ 0x3b4db50765beL;
      long finishKey = key ^ 0x75dd3e75e928L;
      boolean flag = FlowFlags.isSet();
      // The field read here is read again with the same id throughout and cast to
      // CodeWithMeSession further down. Every holder and owner in this method is therefore taken
      // from that session field.
      Object outer = ReflectCache.resolveField(8886407215656346449L, key).get(this);
      Object[] stateArgs = ReflectCache.packArgs(stateKey);
      Method stateGetter = ReflectCache.resolveMethod(8887566169069427143L, key);
      Object state;
      try {
        state = stateGetter.invoke(outer, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resetArgs = ReflectCache.packArgs(resetKey);
      Method reset = ReflectCache.resolveMethod(8887641324301626806L, key);
      boolean skip;
      try {
        // The state is reset before any decision, so a restart also leaves it reset.
        reset.invoke(state, resetArgs);
        skip = flag;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      proceed: {
        cancelled: {
          IllegalArgumentException error;
          try {
            if (skip) {
              break cancelled;
            }
            try {
              // Restart: the cancel call runs on the session, and the method returns when
              // FlowFlags.isSet() is false. No snapshot is taken.
              if (restart) {
                Object owner = ReflectCache.resolveField(8886407215656346449L, key).get(this);
                Object[] cancelArgs = ReflectCache.packArgs(cancelKey);
                Method cancel = ReflectCache.resolveMethod(8900415111645251526L, key);
                try {
                  cancel.invoke(owner, cancelArgs);
                  break cancelled;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              // First start: the method continues to the checks.
              break proceed;
            } catch (IllegalArgumentException caught) {
              error = caught;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw normalizeError(caught);
            } catch (IllegalArgumentException rethrown) {
              error = rethrown;
            }
          }
          throw normalizeError(error);
        }
        if (!skip) {
          return;
        }
      }
      // acceptsDescriptor serves twice: as the first test on the snapshot's descriptor, and as the
      // filter argument when the session is started.
      Predicate predicate = (Predicate<ClientDescriptor>) ClientSessionRegistry::acceptsDescriptor;
      Object owner = ReflectCache.resolveField(8886407215656346449L, key).get(this);
      Object[] snapshotArgs = ReflectCache.packArgs(snapshotKey);
      Method snapshotGetter = ReflectCache.resolveMethod(8888961140441545276L, key);
      AppServiceLocator snapshot;
      try {
        snapshot = (AppServiceLocator) snapshotGetter.invoke(owner, snapshotArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AppServiceLocator locator = snapshot;
      Object[] descriptorArgs = ReflectCache.packArgs(descriptorKey);
      Method descriptorGetter = ReflectCache.resolveMethod(8900192937833944279L, key);
      ClientDescriptor descriptor;
      try {
        descriptor = (ClientDescriptor) descriptorGetter.invoke(locator, descriptorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      CodeWithMeSession sessionRef;
      ClientSessionRegistry registry;
      completed: {
        Throwable failure;
        failed: {
          boolean accepted;
          evaluated: {
            start: {
              stopped: {
                IllegalArgumentException cancelError;
                cancelChain: {
                  cancel: {
                    checked: {
                      IllegalArgumentException checkError;
                      checkChain: {
                        IllegalArgumentException predicateError;
                        predicateChain: {
                          IllegalArgumentException filterError;
                          try {
                            if (skip) {
                              break stopped;
                            }
                            try {
                              // A null descriptor leads straight to the cancel call.
                              if (descriptor != null) {
                                try {
                                  Object[] testArgs = ReflectCache.packArgs(descriptor);
                                  // The Predicate is invoked through a resolved method with the
                                  // descriptor. A false answer leads to cancel.
                                  Method test = ReflectCache.resolveMethod(8887438308140153595L, key);
                                  try {
                                    accepted = (Boolean) test.invoke(predicate, testArgs);
                                  } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                  }
                                  if (!skip) {
                                    try {
                                      if (accepted) {
                                        Object[] trustArgs = ReflectCache.packArgs(trustKey);
                                        Method trustCheck = ReflectCache.resolveMethod(8899382636425563354L, key);
                                        try {
                                          // A second check, a call on the descriptor with
                                          // trustKey, replaces accepted. A false result here skips
                                          // the permission check and goes straight to the start.
                                          accepted = (Boolean) trustCheck.invoke(descriptor, trustArgs);
                                          break checked;
                                        } catch (InvocationTargetException e) {
                                          throw e.getTargetException();
                                        }
                                      }
                                      break cancel;
                                    } catch (IllegalArgumentException caught) {
                                      checkError = caught;
                                      break checkChain;
                                    }
                                  }
                                  break checked;
                                } catch (IllegalArgumentException caught) {
                                  predicateError = caught;
                                  break predicateChain;
                                }
                              }
                              break cancel;
                            } catch (IllegalArgumentException caught) {
                              filterError = caught;
                            }
                          } catch (IllegalArgumentException caught) {
                            try {
                              throw normalizeError(caught);
                            } catch (IllegalArgumentException rethrown) {
                              filterError = rethrown;
                            }
                          }
                          try {
                            throw normalizeError(filterError);
                          } catch (IllegalArgumentException caught) {
                            predicateError = caught;
                          }
                        }
                        try {
                          throw normalizeError(predicateError);
                        } catch (IllegalArgumentException caught) {
                          checkError = caught;
                        }
                      }
                      throw normalizeError(checkError);
                    }
                    IllegalArgumentException permitError;
                    permitChain: {
                      IllegalArgumentException permitFailure;
                      try {
                        if (skip) {
                          break evaluated;
                        }
                        try {
                          if (accepted) {
                            try {
                              // The permission call is made on an object held in a field of the
                              // session. It receives permitKey, the id of the snapshot's channel
                              // and the descriptor.
                              Object holder = ReflectCache.resolveField(8886407215656346449L, key).get(this);
                              Object permissions = ReflectCache.resolveField(8890175309437339403L, key).get(holder);
                              Object[] channelArgs = ReflectCache.packArgs(channelKey);
                              Method channelGetter = ReflectCache.resolveMethod(8899308696283977861L, key);
                              Object locatorChannel;
                              try {
                                locatorChannel = channelGetter.invoke(locator, channelArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                              Object[] idArgs = ReflectCache.packArgs(idKey);
                              Method idGetter = ReflectCache.resolveMethod(8903184975551388800L, key);
                              Object channelId;
                              try {
                                channelId = idGetter.invoke(locatorChannel, idArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                              Object[] permitArgs = ReflectCache.packArgs(permitKey, channelId, descriptor);
                              Method permitCheck = ReflectCache.resolveMethod(8887678543809773134L, key);
                              try {
                                accepted = (Boolean) permitCheck.invoke(permissions, permitArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                              if (!skip) {
                                try {
                                  // Refused permission leads to cancel; granted permission leads
                                  // to the start.
                                  if (!accepted) {
                                    break cancel;
                                  }
                                  break start;
                                } catch (IllegalArgumentException caught) {
                                  cancelError = caught;
                                  break cancelChain;
                                }
                              }
                              break evaluated;
                            } catch (IllegalArgumentException caught) {
                              permitError = caught;
                              break permitChain;
                            }
                          }
                          break start;
                        } catch (IllegalArgumentException caught) {
                          permitFailure = caught;
                        }
                      } catch (IllegalArgumentException caught) {
                        try {
                          throw normalizeError(caught);
                        } catch (IllegalArgumentException rethrown) {
                          permitFailure = rethrown;
                        }
                      }
                      try {
                        throw normalizeError(permitFailure);
                      } catch (IllegalArgumentException caught) {
                        permitError = caught;
                      }
                    }
                    try {
                      throw normalizeError(permitError);
                    } catch (IllegalArgumentException caught) {
                      cancelError = caught;
                      break cancelChain;
                    }
                  }
                  try {
                    // Cancel path: the session's cancel call runs, after which the method returns
                    // while FlowFlags.isSet() is false.
                    Object holder = ReflectCache.resolveField(8886407215656346449L, key).get(this);
                    Object[] cancelArgs = ReflectCache.packArgs(cancelKey);
                    Method cancelMethod = ReflectCache.resolveMethod(8900415111645251526L, key);
                    try {
                      cancelMethod.invoke(holder, cancelArgs);
                      break stopped;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (IllegalArgumentException caught) {
                    cancelError = caught;
                  }
                }
                throw normalizeError(cancelError);
              }
              if (!skip) {
                return;
              }
            }
            try {
              try {
                // sessionRef and registry are set before the start, so the finishing call after
                // the start path can use them.
                sessionRef = (CodeWithMeSession) ReflectCache.resolveField(8886407215656346449L, key).get(this);
                registry = this;
                if (skip) {
                  break completed;
                }
                Object holder = ReflectCache.resolveField(8886407215656346449L, key).get(registry);
                // The filter call on the session takes false, the predicate and filterKey. Its
                // result is passed to the start call on the same session.
                Object[] filterArgs = ReflectCache.packArgs(false, predicate, filterKey);
                Method filterMethod = ReflectCache.resolveMethod(8891201490203122386L, key);
                Object filtered;
                try {
                  filtered = filterMethod.invoke(holder, filterArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] startArgs = ReflectCache.packArgs(startKey, filtered);
                Method startMethod = ReflectCache.resolveMethod(8888629644879681699L, key);
                CodeWithMeSession receiver = sessionRef;
                Object started;
                try {
                  started = startMethod.invoke(receiver, startArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] resultArgs = ReflectCache.packArgs();
                // The start result reports success through a no-argument Boolean call, and
                // accepted is reused to hold that answer.
                Method resultCheck = ReflectCache.resolveMethod(8900274601222638054L, key);
                try {
                  accepted = (Boolean) resultCheck.invoke(started, resultArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalArgumentException caught) {
                throw normalizeError(caught);
              }
            } catch (Throwable caught) {
              failure = caught;
              break failed;
            }
          }
          try {
            try {
              // An unsuccessful start triggers the failure call on the session. The finishing call
              // still follows.
              if (!accepted) {
                Object holder = ReflectCache.resolveField(8886407215656346449L, key).get(this);
                Object[] failArgs = ReflectCache.packArgs(failKey);
                Method failMethod = ReflectCache.resolveMethod(8887736940661156066L, key);
                try {
                  failMethod.invoke(holder, failArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            } catch (IllegalArgumentException caught) {
              throw normalizeError(caught);
            }
          } catch (Throwable caught) {
            failure = caught;
            break failed;
          }
          sessionRef = (CodeWithMeSession) ReflectCache.resolveField(8886407215656346449L, key).get(this);
          registry = this;
          break completed;
        }
        // Failure path: the finishing call runs with the same arguments as the normal path, and
        // then the caught Throwable is rethrown, much like a finally block.
        Object holder = ReflectCache.resolveField(8886407215656346449L, key).get(this);
        Object[] finishArgs = ReflectCache.packArgs(ReflectCache.resolveField(8887852359102240320L,
            key).get(this), finishKey);
        Method finishMethod = ReflectCache.resolveMethod(8894242826406012417L, key);
        try {
          finishMethod.invoke(holder, finishArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw failure;
      }
      // Normal path: the finishing call gets a value read from a field of this, together with
      // finishKey.
      Object[] finishArgs = ReflectCache.packArgs(ReflectCache.resolveField(8887852359102240320L,
          key).get(registry), finishKey);
      Method finishMethod = ReflectCache.resolveMethod(8894242826406012417L, key);
      CodeWithMeSession receiver = sessionRef;
      try {
        finishMethod.invoke(receiver, finishArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Accepts any descriptor that is not a DetailedContext, including null, since instanceof is
   * false for null. For a DetailedContext, the answer is the Boolean from a check on it with
   * checkKey. When FlowFlags.isSet() is true, the instanceof result itself is returned, so
   * descriptors that are not a DetailedContext are then rejected.
   */
  private static boolean acceptsDescriptor(ClientDescriptor descriptor) {
    try {
      long key = 32242485793937L;
      long checkKey = key ^ 0x73b17fa094cdL;
      boolean flag = FlowFlags.isSet();
      IllegalArgumentException error;
      IllegalArgumentException failure;
      checked: {
        boolean result;
        try {
          result = descriptor instanceof DetailedContext;
          if (flag) {
            return result;
          }
          if (!result) {
            result = true;
            return result;
          }
        } catch (IllegalArgumentException caught) {
          try {
            throw normalizeError(caught);
          } catch (IllegalArgumentException rethrown) {
            error = rethrown;
            break checked;
          }
        }
        try {
          try {
            DetailedContext detailed = (DetailedContext) descriptor;
            Object[] checkArgs = ReflectCache.packArgs(checkKey);
            Method check = ReflectCache.resolveMethod(-7709321878802723686L, key);
            try {
              result = (Boolean) check.invoke(detailed, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flag) {
              return result;
            }
          } catch (IllegalArgumentException caught) {
            error = caught;
            break checked;
          }
          if (result) {
            result = true;
            return result;
          }
          return false;
        } catch (IllegalArgumentException caught) {
          failure = caught;
          throw normalizeError(failure);
        }
      }
      try {
        throw normalizeError(error);
      } catch (IllegalArgumentException caught) {
        failure = caught;
      }
      throw normalizeError(failure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Builds the message for the given code and throws it.
  private static void raiseError(int code) {
    try {
      long key = 83334437411465L;
      boolean flag = FlowFlags.isSet();
      String format;
      pattern: {
        try {
          // Codes 2, 3 and 4 share one format string. Every other code, here 0 and 1, uses a
          // second one.
          switch (code) {
            case 2:
            case 3:
            case 4:
              break;
            default:
              // The first two ints are sums fixed at compile time, and the seed is always the low
              // 32 bits of the same constant key. Each call therefore resolves to the same table
              // slot every time.
              format = decodeString(-813027210 - -4619, 813027210 + 6603, (int) key);
              break pattern;
          }
        } catch (IllegalArgumentException e) {
          throw normalizeError(e);
        }
        format = decodeString(-813027210 - -4618, -813027210 - 6079, (int) key);
      }
      int size;
      sized: {
        IllegalArgumentException error;
        try {
          // size is the number of format arguments: 2 for codes 2 to 4 and 3 for any other code.
          // When FlowFlags.isSet() is true, size is the code itself instead.
          size = code;
          if (flag) {
            break sized;
          }
          switch (size) {
            case 2:
            case 3:
            case 4:
              size = 2;
              break sized;
            default:
              break;
          }
        } catch (IllegalArgumentException caught) {
          try {
            throw normalizeError(caught);
          } catch (IllegalArgumentException rethrown) {
            error = rethrown;
            throw normalizeError(error);
          }
        }
        try {
          size = 3;
          break sized;
        } catch (IllegalArgumentException caught) {
          error = caught;
        }
        throw normalizeError(error);
      }
      Object[] arguments;
      firstFilled: {
        IllegalArgumentException error;
        returnValue: {
          IllegalArgumentException failure;
          parameterChain: {
            parameter: {
              IllegalArgumentException fault;
              parameterGuard: {
                try {
                  arguments = new Object[size];
                  if (flag) {
                    break firstFilled;
                  }
                  // First argument: code 1 takes one table entry, codes 2 to 4 share another, and
                  // any other code takes a third.
                  switch (code) {
                    case 1:
                      break parameter;
                    case 2:
                    case 3:
                    case 4:
                      break returnValue;
                    default:
                      break;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw normalizeError(caught);
                  } catch (IllegalArgumentException rethrown) {
                    fault = rethrown;
                    break parameterGuard;
                  }
                }
                try {
                  try {
                    arguments[0] = decodeString(-813027210 - -4621, 813027210 - 5176, (int) key);
                    if (flag) {
                      break parameter;
                    }
                    break firstFilled;
                  } catch (IllegalArgumentException caught) {
                    fault = caught;
                  }
                } catch (IllegalArgumentException caught) {
                  failure = caught;
                  break parameterChain;
                }
              }
              try {
                throw normalizeError(fault);
              } catch (IllegalArgumentException caught) {
                failure = caught;
                break parameterChain;
              }
            }
            try {
              try {
                arguments[0] = decodeString(-813027210 - -4620, -813027210 - -18252, (int) key);
                if (flag) {
                  break returnValue;
                }
                break firstFilled;
              } catch (IllegalArgumentException caught) {
                failure = caught;
              }
            } catch (IllegalArgumentException caught) {
              error = caught;
              throw normalizeError(error);
            }
          }
          try {
            throw normalizeError(failure);
          } catch (IllegalArgumentException caught) {
            error = caught;
            throw normalizeError(error);
          }
        }
        try {
          arguments[0] = decodeString(-813027210 - -4623, -813027210 - -144, (int) key);
          break firstFilled;
        } catch (IllegalArgumentException caught) {
          error = caught;
        }
        throw normalizeError(error);
      }
      secondFilled: {
        IllegalArgumentException error;
        descriptionTail: {
          IllegalArgumentException failure;
          descriptionChain: {
            description: {
              IllegalArgumentException fault;
              descriptionGuard: {
                try {
                  // Second argument: codes 2, 3 and 4 each select their own entry, and every other
                  // code selects a fourth one.
                  switch (code) {
                    case 2:
                      break;
                    case 3:
                      break description;
                    case 4:
                      break descriptionTail;
                    default:
                      arguments[1] = decodeString(-813027210 - -4622, 813027210 + 11023, (int) key);
                      if (flag) {
                        break;
                      }
                      break secondFilled;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw normalizeError(caught);
                  } catch (IllegalArgumentException rethrown) {
                    fault = rethrown;
                    break descriptionGuard;
                  }
                }
                try {
                  try {
                    arguments[1] = decodeString(-813027210 - -4625, 813027210 + 8714, (int) key);
                    if (flag) {
                      break description;
                    }
                    break secondFilled;
                  } catch (IllegalArgumentException caught) {
                    fault = caught;
                  }
                } catch (IllegalArgumentException caught) {
                  failure = caught;
                  break descriptionChain;
                }
              }
              try {
                throw normalizeError(fault);
              } catch (IllegalArgumentException caught) {
                failure = caught;
                break descriptionChain;
              }
            }
            try {
              try {
                arguments[1] = decodeString(-813027210 - -4624, 813027210 - 10995, (int) key);
                if (flag) {
                  break descriptionTail;
                }
                break secondFilled;
              } catch (IllegalArgumentException caught) {
                failure = caught;
              }
            } catch (IllegalArgumentException caught) {
              error = caught;
              throw normalizeError(error);
            }
          }
          try {
            throw normalizeError(failure);
          } catch (IllegalArgumentException caught) {
            error = caught;
            throw normalizeError(error);
          }
        }
        try {
          arguments[1] = decodeString(-813027210 - -4627, 813027210 - 5113, (int) key);
          break secondFilled;
        } catch (IllegalArgumentException caught) {
          error = caught;
        }
        throw normalizeError(error);
      }
      try {
        // Only the three-argument messages, for codes other than 2 to 4, get a third argument.
        switch (code) {
          case 2:
          case 3:
          case 4:
            break;
          default:
            arguments[2] = decodeString(-813027210 - -4626, -813027210 - -14943, (int) key);
            break;
        }
      } catch (IllegalArgumentException e) {
        try {
          throw normalizeError(e);
        } catch (IllegalArgumentException rethrown) {
          throw normalizeError(rethrown);
        }
      }
      RuntimeException exception;
      built: {
        String message;
        try {
          // String.format fills the chosen format with the table entries. Too few arguments make
          // it throw an IllegalArgumentException subclass, which the catch below rethrows
          // unchanged.
          message = String.format(format, arguments);
          // Codes 2 to 4 become IllegalStateException, and every other code becomes
          // IllegalArgumentException.
          switch (code) {
            case 2:
            case 3:
            case 4:
              break;
            default:
              exception = new IllegalArgumentException(message);
              break built;
          }
        } catch (IllegalArgumentException e) {
          throw normalizeError(e);
        }
        exception = new IllegalStateException(message);
      }
      // Always throws, so the method never returns normally.
      throw exception;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Identity: returns error unchanged. Every throw of normalizeError(e) in this class therefore
   * rethrows e itself, and the catch-and-rethrow chains around it alter no exception.
   */
  private static Throwable normalizeError(Throwable error) {
    return error;
  }

  // Decodes and caches an entry of the string table.
  private static String decodeString(int slotKey, int mixKey, int seed) {
    // The slot is the low 16 bits of slotKey XOR seed XOR 0x5808. It must fall within the ten
    // entries of both tables.
    int slot = (slotKey ^ seed ^ 0x5808) & 0xffff;
    // Each slot is decoded once, and later calls return the cached String. Two threads racing on a
    // null slot both decode and store equal interned strings.
    if (decoded[slot] == null) {
      char[] chars = encoded[slot].toCharArray();
      int salt;
      // The low byte of the first encoded character selects one of 256 salt values.
      switch (chars[0] & 0xff) {
        case 0:
          salt = 246;
          break;
        case 1:
          salt = 228;
          break;
        case 2:
          salt = 167;
          break;
        case 3:
          salt = 127;
          break;
        case 4:
          salt = 235;
          break;
        case 5:
          salt = 10;
          break;
        case 6:
          salt = 205;
          break;
        case 7:
          salt = 248;
          break;
        case 8:
          salt = 41;
          break;
        case 9:
          salt = 89;
          break;
        case 10:
          salt = 179;
          break;
        case 11:
          salt = 35;
          break;
        case 12:
          salt = 142;
          break;
        case 13:
          salt = 53;
          break;
        case 14:
          salt = 31;
          break;
        case 15:
          salt = 119;
          break;
        case 16:
          salt = 48;
          break;
        case 17:
          salt = 172;
          break;
        case 18:
          salt = 250;
          break;
        case 19:
          salt = 101;
          break;
        case 20:
          salt = 27;
          break;
        case 21:
          salt = 123;
          break;
        case 22:
          salt = 85;
          break;
        case 23:
          salt = 131;
          break;
        case 24:
          salt = 230;
          break;
        case 25:
          salt = 21;
          break;
        case 26:
          salt = 175;
          break;
        case 27:
          salt = 138;
          break;
        case 28:
          salt = 117;
          break;
        case 29:
          salt = 33;
          break;
        case 30:
          salt = 220;
          break;
        case 31:
          salt = 84;
          break;
        case 32:
          salt = 99;
          break;
        case 33:
          salt = 2;
          break;
        case 34:
          salt = 232;
          break;
        case 35:
          salt = 54;
          break;
        case 36:
          salt = 34;
          break;
        case 37:
          salt = 62;
          break;
        case 38:
          salt = 240;
          break;
        case 39:
          salt = 151;
          break;
        case 40:
          salt = 166;
          break;
        case 41:
          salt = 231;
          break;
        case 42:
          salt = 227;
          break;
        case 43:
          salt = 242;
          break;
        case 44:
          salt = 206;
          break;
        case 45:
          salt = 118;
          break;
        case 46:
          salt = 251;
          break;
        case 47:
          salt = 44;
          break;
        case 48:
          salt = 180;
          break;
        case 49:
          salt = 11;
          break;
        case 50:
          salt = 234;
          break;
        case 51:
          salt = 7;
          break;
        case 52:
          salt = 95;
          break;
        case 53:
          salt = 126;
          break;
        case 54:
          salt = 115;
          break;
        case 55:
          salt = 163;
          break;
        case 56:
          salt = 116;
          break;
        case 57:
          salt = 82;
          break;
        case 58:
          salt = 102;
          break;
        case 59:
          salt = 66;
          break;
        case 60:
          salt = 202;
          break;
        case 61:
          salt = 208;
          break;
        case 62:
          salt = 68;
          break;
        case 63:
          salt = 233;
          break;
        case 64:
          salt = 60;
          break;
        case 65:
          salt = 39;
          break;
        case 66:
          salt = 134;
          break;
        case 67:
          salt = 141;
          break;
        case 68:
          salt = 160;
          break;
        case 69:
          salt = 177;
          break;
        case 70:
          salt = 174;
          break;
        case 71:
          salt = 38;
          break;
        case 72:
          salt = 125;
          break;
        case 73:
          salt = 98;
          break;
        case 74:
          salt = 49;
          break;
        case 75:
          salt = 154;
          break;
        case 76:
          salt = 143;
          break;
        case 77:
          salt = 42;
          break;
        case 78:
          salt = 210;
          break;
        case 79:
          salt = 79;
          break;
        case 80:
          salt = 77;
          break;
        case 81:
          salt = 215;
          break;
        case 82:
          salt = 225;
          break;
        case 83:
          salt = 161;
          break;
        case 84:
          salt = 97;
          break;
        case 85:
          salt = 249;
          break;
        case 86:
          salt = 76;
          break;
        case 87:
          salt = 0;
          break;
        case 88:
          salt = 133;
          break;
        case 89:
          salt = 204;
          break;
        case 90:
          salt = 64;
          break;
        case 91:
          salt = 183;
          break;
        case 92:
          salt = 171;
          break;
        case 93:
          salt = 121;
          break;
        case 94:
          salt = 182;
          break;
        case 95:
          salt = 37;
          break;
        case 96:
          salt = 104;
          break;
        case 97:
          salt = 43;
          break;
        case 98:
          salt = 178;
          break;
        case 99:
          salt = 241;
          break;
        case 100:
          salt = 132;
          break;
        case 101:
          salt = 181;
          break;
        case 102:
          salt = 16;
          break;
        case 103:
          salt = 108;
          break;
        case 104:
          salt = 162;
          break;
        case 105:
          salt = 120;
          break;
        case 106:
          salt = 106;
          break;
        case 107:
          salt = 158;
          break;
        case 108:
          salt = 239;
          break;
        case 109:
          salt = 213;
          break;
        case 110:
          salt = 153;
          break;
        case 111:
          salt = 81;
          break;
        case 112:
          salt = 214;
          break;
        case 113:
          salt = 169;
          break;
        case 114:
          salt = 14;
          break;
        case 115:
          salt = 50;
          break;
        case 116:
          salt = 128;
          break;
        case 117:
          salt = 52;
          break;
        case 118:
          salt = 113;
          break;
        case 119:
          salt = 203;
          break;
        case 120:
          salt = 72;
          break;
        case 121:
          salt = 65;
          break;
        case 122:
          salt = 147;
          break;
        case 123:
          salt = 176;
          break;
        case 124:
          salt = 253;
          break;
        case 125:
          salt = 130;
          break;
        case 126:
          salt = 168;
          break;
        case 127:
          salt = 199;
          break;
        case 128:
          salt = 69;
          break;
        case 129:
          salt = 28;
          break;
        case 130:
          salt = 91;
          break;
        case 131:
          salt = 223;
          break;
        case 132:
          salt = 186;
          break;
        case 133:
          salt = 78;
          break;
        case 134:
          salt = 36;
          break;
        case 135:
          salt = 224;
          break;
        case 136:
          salt = 244;
          break;
        case 137:
          salt = 194;
          break;
        case 138:
          salt = 70;
          break;
        case 139:
          salt = 58;
          break;
        case 140:
          salt = 109;
          break;
        case 141:
          salt = 3;
          break;
        case 142:
          salt = 195;
          break;
        case 143:
          salt = 189;
          break;
        case 144:
          salt = 25;
          break;
        case 145:
          salt = 173;
          break;
        case 146:
          salt = 40;
          break;
        case 147:
          salt = 92;
          break;
        case 148:
          salt = 209;
          break;
        case 149:
          salt = 200;
          break;
        case 150:
          salt = 18;
          break;
        case 151:
          salt = 4;
          break;
        case 152:
          salt = 216;
          break;
        case 153:
          salt = 184;
          break;
        case 154:
          salt = 193;
          break;
        case 155:
          salt = 30;
          break;
        case 156:
          salt = 96;
          break;
        case 157:
          salt = 185;
          break;
        case 158:
          salt = 135;
          break;
        case 159:
          salt = 150;
          break;
        case 160:
          salt = 222;
          break;
        case 161:
          salt = 114;
          break;
        case 162:
          salt = 83;
          break;
        case 163:
          salt = 139;
          break;
        case 164:
          salt = 188;
          break;
        case 165:
          salt = 255;
          break;
        case 166:
          salt = 26;
          break;
        case 167:
          salt = 12;
          break;
        case 168:
          salt = 29;
          break;
        case 169:
          salt = 196;
          break;
        case 170:
          salt = 8;
          break;
        case 171:
          salt = 23;
          break;
        case 172:
          salt = 90;
          break;
        case 173:
          salt = 221;
          break;
        case 174:
          salt = 238;
          break;
        case 175:
          salt = 71;
          break;
        case 176:
          salt = 187;
          break;
        case 177:
          salt = 24;
          break;
        case 178:
          salt = 243;
          break;
        case 179:
          salt = 152;
          break;
        case 180:
          salt = 46;
          break;
        case 181:
          salt = 5;
          break;
        case 182:
          salt = 170;
          break;
        case 183:
          salt = 9;
          break;
        case 184:
          salt = 13;
          break;
        case 185:
          salt = 226;
          break;
        case 186:
          salt = 88;
          break;
        case 187:
          salt = 165;
          break;
        case 188:
          salt = 67;
          break;
        case 189:
          salt = 80;
          break;
        case 190:
          salt = 56;
          break;
        case 191:
          salt = 190;
          break;
        case 192:
          salt = 252;
          break;
        case 193:
          salt = 140;
          break;
        case 194:
          salt = 55;
          break;
        case 195:
          salt = 245;
          break;
        case 196:
          salt = 211;
          break;
        case 197:
          salt = 19;
          break;
        case 198:
          salt = 218;
          break;
        case 199:
          salt = 207;
          break;
        case 200:
          salt = 100;
          break;
        case 201:
          salt = 87;
          break;
        case 202:
          salt = 229;
          break;
        case 203:
          salt = 159;
          break;
        case 204:
          salt = 47;
          break;
        case 205:
          salt = 144;
          break;
        case 206:
          salt = 57;
          break;
        case 207:
          salt = 237;
          break;
        case 208:
          salt = 157;
          break;
        case 209:
          salt = 164;
          break;
        case 210:
          salt = 254;
          break;
        case 211:
          salt = 74;
          break;
        case 212:
          salt = 247;
          break;
        case 213:
          salt = 124;
          break;
        case 214:
          salt = 32;
          break;
        case 215:
          salt = 93;
          break;
        case 216:
          salt = 59;
          break;
        case 217:
          salt = 86;
          break;
        case 218:
          salt = 236;
          break;
        case 219:
          salt = 137;
          break;
        case 220:
          salt = 22;
          break;
        case 221:
          salt = 111;
          break;
        case 222:
          salt = 145;
          break;
        case 223:
          salt = 63;
          break;
        case 224:
          salt = 219;
          break;
        case 225:
          salt = 191;
          break;
        case 226:
          salt = 197;
          break;
        case 227:
          salt = 105;
          break;
        case 228:
          salt = 122;
          break;
        case 229:
          salt = 156;
          break;
        case 230:
          salt = 198;
          break;
        case 231:
          salt = 112;
          break;
        case 232:
          salt = 136;
          break;
        case 233:
          salt = 107;
          break;
        case 234:
          salt = 75;
          break;
        case 235:
          salt = 6;
          break;
        case 236:
          salt = 1;
          break;
        case 237:
          salt = 51;
          break;
        case 238:
          salt = 103;
          break;
        case 239:
          salt = 94;
          break;
        case 240:
          salt = 110;
          break;
        case 241:
          salt = 201;
          break;
        case 242:
          salt = 217;
          break;
        case 243:
          salt = 17;
          break;
        case 244:
          salt = 155;
          break;
        case 245:
          salt = 146;
          break;
        case 246:
          salt = 20;
          break;
        case 247:
          salt = 212;
          break;
        case 248:
          salt = 61;
          break;
        case 249:
          salt = 192;
          break;
        case 250:
          salt = 45;
          break;
        case 251:
          salt = 149;
          break;
        case 252:
          salt = 129;
          break;
        case 253:
          salt = 15;
          break;
        case 254:
          salt = 73;
          break;
        default:
          salt = 148;
          break;
      }
      int mixed;
      // Two byte keys come from mixKey XOR seed: the low byte minus salt and the next byte minus
      // salt, each wrapped into 0 to 255. For example, a low byte of 16 with salt 48 gives 16 - 48
      // = -32, which wraps to 224.
      int evenKey = ((mixed = mixKey ^ seed) & 0xff) - salt;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - salt;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions oddKey. After each character, its key becomes
      // the old key rotated right by 3 bits within a byte, XORed with the decoded character. For
      // example, key 1 rotates to 32, and decoded 'A' (65) then gives 32 ^ 65 = 97.
      for (int index = 0; index < chars.length; index++) {
        int parity = index % 2;
        char current = chars[index];
        if (parity == 0) {
          chars[index] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // Interned, so repeated decodes and equal entries share one instance.
      decoded[slot] = new String(chars).intern();
    }
    return decoded[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so nothing is checked at run time and a checked
    // exception passes through unchanged. The RuntimeException return type exists only so that
    // callers can write throw rethrow(e).
    throw (T) thrown;
  }
}

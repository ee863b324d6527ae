/*
 * Keeps, per ActionSettings key, a current value and a list of Consumer listeners, and lets
 * callers register listeners, push new values, read the current value and tie keys together. Every
 * instance method reaches its fields and collaborators through ReflectCache, which resolves a
 * Field or Method from a numeric id plus the caller's long token. Many methods call back into this
 * object the same way, so the binding methods are built from one or two listener registrations
 * whose callbacks read other keys and write into a target key. A pushed value is stored as a fresh
 * ValueHolder before listeners run, and addListener can hand the stored value to a new listener at
 * once. Registration methods return Deferred2 handles that undo what they set up, while static
 * members hold a shared providers array and an encoded string table that throwFormatted decodes
 * for its exception messages.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.AccountStore;
import com.intellij.ide.dialog.ClientSession2;
import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import app.reflect.ReflectCache;
import org.jetbrains.annotations.NotNull;

/**
 * Each instance has its own listener and value maps and a fixed session, while the string tables
 * and the providers array are static and shared by every instance.
 */
public class ModelProxy implements ContextHolder {
  // Fills the encrypted string table read by decryptString.
  static {
    // Seven slots, the same size as the decryptedStrings cache allocated at the end of this block,
    // so a cache index valid for one table is valid for the other.
    String[] cipherStreams = new String[7];
    // A four-slot array of nulls is installed through setProviders before any string work, so
    // getProviders returns an array rather than null once the class is initialized, until a caller
    // replaces it.
    AccountStore[] stores = new AccountStore[4];
    int storeIndex = 0;
    setProviders(stores);

    // The packed text is a run of segments, each preceded by one char whose numeric value is that
    // segment's length; the length of the very first segment is not in the text but comes from
    // seed.
    String cipherText = "";
    int totalBytes = "".length();
    char seed = '>';
    int streamIndex = -1;
    // secondTable switches the loop between its two passes; reaching the end of the text in the
    // second pass is the only way out of the loop.
    boolean secondTable = false;

    while (true) {
      // Each pass has its own base key, 9 in the first pass and 120 in the second, which is
      // combined below with a mask that depends on the char's position.
      int keyIndex = secondTable ? 120 : 9;
      // streamIndex points at the length char of the current segment, so one step forward lands on
      // the segment's first char; starting at -1 makes the first segment begin at index 0.
      streamIndex++;
      // seed is a char, so the segment end is streamIndex plus the numeric value of that char.
      String streamPart = cipherText.substring(streamIndex, streamIndex + seed);
      char[] chars = streamPart.toCharArray();
      int i = 0;
      do {
        int mask;
        // The mask repeats with period seven over positions within the segment: position 8, for
        // example, gives 8 % 7 = 1 and mask 120, so in the first pass that char is XORed with 9 ^
        // 120 = 113.
        switch (i % 7) {
          case 0:
            mask = 44;
            break;
          case 1:
            mask = 120;
            break;
          case 2:
            mask = 46;
            break;
          case 3:
            mask = 96;
            break;
          case 4:
            mask = 102;
            break;
          case 5:
            mask = 67;
            break;
          default:
            mask = 74;
            break;
        }
        // XOR with the same value twice restores the input, so this single loop serves for both
        // encoding and decoding a segment.
        chars[i] = (char) (chars[i] ^ (keyIndex ^ mask));
        i++;
      } while (i < chars.length);

      // Segments are stored in the order they are met across both passes, interned so equal
      // strings share one instance; more than seven segments in total would run past the end of
      // the array.
      cipherStreams[storeIndex++] = new String(chars).intern();
      // Skips past the segment just read so streamIndex lands on the next length char, if there is
      // one.
      streamIndex += seed;
      // While text remains, the char at that position becomes the next segment length and the loop
      // continues within the same pass and with the same base key.
      if (streamIndex < totalBytes) {
        seed = cipherText.charAt(streamIndex);
        continue;
      }
      if (secondTable) {
        break;
      }
      // Second pass: resets the position and takes the first segment length from the char '\t',
      // whose numeric value is 9.
      cipherText = "";
      totalBytes = "".length();
      seed = '\t';
      streamIndex = -1;
      secondTable = true;
    }
    // The final static fields are set only after both passes; the decoded cache starts with every
    // slot null and is filled slot by slot by decryptString.
    encryptedStrings = cipherStreams;
    decryptedStrings = new String[7];
  }

  /**
   * Encoded strings built by the static block, indexed by decryptString's cache key and not
   * written again after class initialization.
   */
  private static final String[] encryptedStrings;

  /**
   * Cache parallel to encryptedStrings: slot k holds the decoded form of encryptedStrings[k] once
   * it has been requested, and null until then.
   */
  private static final String[] decryptedStrings;

  /**
   * Listener lists keyed by ActionSettings, one HashMap per instance created at construction.
   */
  private final Map<ActionSettings<?>, List<Consumer<?>>> consumers = new HashMap<>();

  /**
   * Current value per key; because each value sits in a ValueHolder, a present key maps to a
   * non-null holder even when the value inside is null.
   */
  private final Map<ActionSettings<?>, ValueHolder<?>> holders = new HashMap<>();

  /**
   * Assigned once in the constructor after the null check and, being final, never reassigned.
   */
  @NotNull
  private final ClientSession2 session;

  /**
   * A null session is handed to throwFormatted(0), which never returns normally, so no instance is
   * ever built around a null session.
   */
  public ModelProxy(@NotNull long start, @NotNull ClientSession2 session) {
    if (session == null) {
      throwFormatted(0);
    }
    // Reached only with a non-null session, because the branch above always ends in an exception.
    this.session = session;
  }

  /**
   * Shared by all instances through the static accessors; the static block sets it to a four-slot
   * array before anything else runs.
   */
  private static AccountStore[] providers;

  // Members below are resolved at run time through ReflectionCalls by numeric ids.
  @NotNull
  @Override
  public ClientSession2 getSession(long token) {
    // Reads the session through a field resolved by id and casts it to ClientSession2. Every
    // reflective call in this class has the same shape: InvocationTargetException is unwrapped so
    // the callee's own exception surfaces, and the outer catch routes any Throwable through
    // rethrow so checked ones pass without a throws clause.
    try {
      ClientSession2 current = (ClientSession2) ReflectCache.resolveField(7463625927411205075L, token).get(this);
      // Token 0 counts as non-negative here, unlike the strict token > 0 test in addListener; a
      // negative token skips the extra call and returns whatever the field holds, null included.
      if (token >= 0L && current == null) {
        // The static method receives one boxed argument, the int 1; if it returns normally, the
        // null read above is still what this method returns.
        Object[] args = ReflectCache.packArgs(1);
        Method method = ReflectCache.resolveMethod(7463686795440256385L, token);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          // getTargetException yields the exception thrown inside the invoked method, so callers
          // see that exception instead of the reflection wrapper.
          throw e.getTargetException();
        }
      }
      return current;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Registers callback for key and returns a handle that unregisters it. The key's listener list
   * is obtained from a map field through a method given a list factory, the callback is added to
   * it, and then the key's current holder is looked up in a second map field so a positive token
   * can pass the stored value straight to the new callback. The list must be obtained first, since
   * both the registration and the returned handle work on that one list.
   */
  @Override
  public Deferred2 addListener(ActionSettings key, long token, Consumer callback) {
    try {
      Object listenerMap = ReflectCache.resolveField(2889446020377132876L, token).get(this);
      // The second argument is a factory that builds a new empty CopyOnWriteArrayList for the key;
      // whatever list the call returns is the one the callback is added to and later removed from.
      Object[] createArgs = ReflectCache.packArgs(key, (Function<ActionSettings, List>) k -> new CopyOnWriteArrayList<>());
      Method createMethod = ReflectCache.resolveMethod(2889760711427992020L, token);
      Object created;
      try {
        created = createMethod.invoke(listenerMap, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // This same list reference is captured by the returned handle, so removal acts on the list
      // the callback was added to even if the map is changed afterwards.
      List list = (List) created;
      Object[] registerArgs = ReflectCache.packArgs(callback);
      Method registerMethod = ReflectCache.resolveMethod(3073540282622312956L, token);
      try {
        registerMethod.invoke(list, registerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A second map field supplies the key's current holder, used only to hand the present value
      // to the callback just registered.
      Object valueMap = ReflectCache.resolveField(2889528140768246901L, token).get(this);
      Object[] lookupArgs = ReflectCache.packArgs(key);
      Method lookupMethod = ReflectCache.resolveMethod(3056597266212682291L, token);
      Object found;
      try {
        found = lookupMethod.invoke(valueMap, lookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ValueHolder holder = (ValueHolder) found;
      // The immediate call happens only for a strictly positive token and an existing holder: with
      // token 0, or before any value was stored for the key, the callback stays registered but is
      // first called on the next notification.
      if (token > 0L && holder != null) {
        // The argument is a field read from the holder, resolved by id, not the holder itself.
        Object[] acceptArgs = ReflectCache.packArgs(ReflectCache.resolveField(2889580090487180546L, token).get(holder));
        Method acceptMethod = ReflectCache.resolveMethod(3061336539266160647L, token);
        try {
          acceptMethod.invoke(callback, acceptArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The handle removes this exact callback from the captured list using its own fixed token,
      // independent of the token given to addListener.
      return () -> {
        try {
          long removeToken = 67352011163211L;
          Object[] removeArgs = ReflectCache.packArgs(callback);
          Method removeMethod = ReflectCache.resolveMethod(4918404637096843397L, removeToken);
          try {
            removeMethod.invoke(list, removeArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Registers one listener on a and one on b so that a change to either key delivers a Pair of
   * both current values to callback. Each inner listener reads the other key's current value
   * through a method of this resolved by id, then passes the Pair to callback. The returned handle
   * undoes both registrations.
   */
  @Override
  public Deferred2 bindListeners(ActionSettings a, ActionSettings b, long token, Consumer callback) {
    try {
      // Both registrations below get this same derived token; XOR with a fixed constant maps each
      // input token to exactly one listen token and back.
      long listenToken = token ^ 0x40ac056a6e76L;
      // Fires on changes to a: the new a value goes on the left of the Pair and b's current value,
      // read through a method of this called with b and a token derived from the fixed innerToken,
      // goes on the right.
      Consumer addCallbackA = value -> {
        try {
          long innerToken = 130249710040761L;
          Object[] resolveArgs = ReflectCache.packArgs(b, innerToken ^ 0x12548d813201L);
          Method resolveMethod = ReflectCache.resolveMethod(-794913986569173753L, innerToken);
          Object other;
          try {
            other = resolveMethod.invoke(this, resolveArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Pair order is (a, b) in both listeners, so the receiver can tell the sides apart
          // whichever key changed. Example: with b holding 4, an update of a to 7 delivers (7, 4).
          Object[] pairArgs = ReflectCache.packArgs(new Pair(value, other));
          Method acceptMethod = ReflectCache.resolveMethod(-590705660033055306L, innerToken);
          try {
            acceptMethod.invoke(callback, pairArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
      // Mirror of addCallbackA for changes to b: a's current value is read and placed on the left,
      // the new b value on the right.
      Consumer addCallbackB = value -> {
        try {
          long innerToken = 132193994105026L;
          Object[] resolveArgs = ReflectCache.packArgs(a, innerToken ^ 0x1c18423ca47aL);
          Method resolveMethod = ReflectCache.resolveMethod(7101309905481732988L, innerToken);
          Object other;
          try {
            other = resolveMethod.invoke(this, resolveArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] pairArgs = ReflectCache.packArgs(new Pair(other, value));
          Method acceptMethod = ReflectCache.resolveMethod(7040931719714132941L, innerToken);
          try {
            acceptMethod.invoke(callback, pairArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
      // Both registrations use the same method id with a registered first; if registering b
      // throws, no handle is returned and a's listener stays registered.
      Object[] firstArgs = ReflectCache.packArgs(a, listenToken, addCallbackA);
      Method firstMethod = ReflectCache.resolveMethod(5131304132350122946L, token);
      Deferred2 one;
      try {
        one = (Deferred2) firstMethod.invoke(this, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectCache.packArgs(b, listenToken, addCallbackB);
      Method secondMethod = ReflectCache.resolveMethod(5131304132350122946L, token);
      Deferred2 other;
      try {
        other = (Deferred2) secondMethod.invoke(this, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Disposes a's registration and then b's; if the first disposal throws, the second is not
      // attempted.
      return () -> {
        try {
          long disposeToken = 83279882608067L;
          Object[] firstDisposeArgs = ReflectCache.packArgs();
          Method firstDispose = ReflectCache.resolveMethod(-2391145014659189311L, disposeToken);
          try {
            firstDispose.invoke(one, firstDisposeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondDisposeArgs = ReflectCache.packArgs();
          Method secondDispose = ReflectCache.resolveMethod(-2391145014659189311L, disposeToken);
          try {
            secondDispose.invoke(other, secondDisposeArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Stores value for key and passes it to the key's listeners. The new ValueHolder goes into a map
   * field first, returning the previous holder; with no flags, a previous value reported equal to
   * the new one ends the call, otherwise the key's listener list is fetched and each listener is
   * called in turn.
   */
  @Override
  public void notifyListeners(ActionSettings key, Object value, long token) {
    try {
      int[] flags = ActionSettings.getFlags();
      Object valueMap = ReflectCache.resolveField(-3529758369587094673L, token).get(this);
      // The new value is stored before any comparison, so even an unchanged value replaces the
      // stored holder with a fresh one.
      Object[] putArgs = ReflectCache.packArgs(key, new ValueHolder(value));
      Method putMethod = ReflectCache.resolveMethod(-3655540134982297672L, token);
      Object previous;
      try {
        previous = putMethod.invoke(valueMap, putArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ValueHolder oldHolder = (ValueHolder) previous;
      Object listeners;
      if (flags != null) {
        listeners = oldHolder;
      }
      else {
        // With a previous holder, its stored value and the new value go to a static two-argument
        // method resolved by id; a true result ends the call with no listener called. Example:
        // storing 5 over 5 stops here when that method reports true, while 5 over 6 goes on to
        // dispatch. No previous holder skips the comparison entirely.
        if (oldHolder != null) {
          Object oldValue = ReflectCache.resolveField(-3529779537418687976L, token).get(oldHolder);
          Object[] compareArgs = ReflectCache.packArgs(oldValue, value);
          Method compareMethod = ReflectCache.resolveMethod(-3627989890601441858L, token);
          boolean unchanged;
          try {
            unchanged = (Boolean) compareMethod.invoke(null, compareArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (unchanged) {
            return;
          }
        }
        // The listener list is fetched from a map field by a method given the key and, as a second
        // argument, the result of a no-argument static method resolved by id.
        Object listenerMap = ReflectCache.resolveField(-3529922541033465770L, token).get(this);
        Object[] fallbackArgs = ReflectCache.packArgs();
        Method fallbackMethod = ReflectCache.resolveMethod(-3625073636345975296L, token);
        Object fallback;
        try {
          fallback = fallbackMethod.invoke(null, fallbackArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] lookupArgs = ReflectCache.packArgs(key, fallback);
        Method lookupMethod = ReflectCache.resolveMethod(-3530735121335257823L, token);
        try {
          listeners = lookupMethod.invoke(listenerMap, lookupArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ((List) listeners).forEach((Consumer<Consumer>) listener -> {
        try {
          // Listeners run synchronously in list order, each given the new value; an exception from
          // one is rethrown and the rest are not called. Lists made by addListener's factory are
          // CopyOnWriteArrayList, whose iteration runs over a snapshot, so listeners added or
          // removed during dispatch do not change the current pass.
          long dispatchToken = 118053843478079L;
          Object[] acceptArgs = ReflectCache.packArgs(value);
          Method acceptMethod = ReflectCache.resolveMethod(-6391881670957492944L, dispatchToken);
          try {
            acceptMethod.invoke(listener, acceptArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the current value for actionRef in four reflective steps: look up the key's holder in
   * a map field, pass it to a static method, map the result with ValueHolder::get, and finish with
   * a call given a single null argument, whose result is returned.
   */
  @Override
  public Object resolveValue(ActionSettings actionRef, long token) {
    try {
      Object valueMap = ReflectCache.resolveField(-4059482879469186107L, token).get(this);
      Object[] lookupArgs = ReflectCache.packArgs(actionRef);
      Method lookupMethod = ReflectCache.resolveMethod(-4189671085458811517L, token);
      Object rawActionValue;
      try {
        rawActionValue = lookupMethod.invoke(valueMap, lookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The raw lookup result, which may be null for a key that was never set, is cast to
      // ValueHolder; a cast of null always succeeds, so a missing key reaches the static method as
      // null.
      Object[] wrapArgs = ReflectCache.packArgs((ValueHolder) rawActionValue);
      Method wrapMethod = ReflectCache.resolveMethod(-4112070562098458062L, token);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The mapping step applies ValueHolder::get, turning the holder into the value it carries.
      Object[] mapArgs = ReflectCache.packArgs((Function<ValueHolder<Object>, Object>) ValueHolder::get);
      Method mapMethod = ReflectCache.resolveMethod(-4112186379943433194L, token);
      Object mapped;
      try {
        mapped = mapMethod.invoke(wrapped, mapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The final call's return value is exactly what resolveValue returns; any exception it
      // raises is rethrown unchanged.
      Object[] unwrapArgs = ReflectCache.packArgs(null);
      Method unwrapMethod = ReflectCache.resolveMethod(-4059209097920448457L, token);
      try {
        return unwrapMethod.invoke(mapped, unwrapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Keeps target derived from source: a listener registered on source applies transformer to each
   * source value and writes the result into target through a method of this. Only one registration
   * is made, so its Deferred2 is returned as is.
   */
  @Override
  public Deferred2 bindMapped(ActionSettings target, ActionSettings source, long token, Function transformer) {
    try {
      // The registration token comes from the caller's token by XOR with a fixed constant, while
      // the listener body uses its own fixed tokens.
      Object[] args = ReflectCache.packArgs(source, token ^ 0x22eae73dadabL, (Consumer<Object>) value -> {
        try {
          long innerToken = 63889070317410L;
          // setToken is derived from the fixed innerToken, so writes into target use the same
          // token whatever token was passed to bindMapped.
          long setToken = innerToken ^ 0x489b5fdd9370L;
          Object[] applyArgs = ReflectCache.packArgs(value);
          Method applyMethod = ReflectCache.resolveMethod(6832316594516091119L, innerToken);
          Object mappedValue;
          try {
            mappedValue = applyMethod.invoke(transformer, applyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The write goes through a method of this called with target, the mapped value and
          // setToken. Example: with transformer x -> x * 2, a source update to 3 writes 6 into
          // target.
          Object[] setArgs = ReflectCache.packArgs(target, mappedValue, setToken);
          Method setMethod = ReflectCache.resolveMethod(6724500397322524454L, innerToken);
          try {
            setMethod.invoke(this, setArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      // Arguments were packed above as source, derived token and the listener, and the
      // registration method is resolved with the caller's original token.
      Method addListenerMethod = ReflectCache.resolveMethod(-8868872252197775329L, token);
      try {
        return (Deferred2) addListenerMethod.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Keeps target equal to combiner applied to the current values of left and right: each side gets
   * a listener that reads the other side's current value, combines the pair in (left, right) order
   * and writes the result into target. The returned handle undoes both registrations.
   */
  @Override
  public Deferred2 bindCombined(ActionSettings target, ActionSettings left,
                                ActionSettings right, BiFunction combiner,
                                long token) {
    try {
      long listenToken = token ^ 0x69d253cf47cbL;
      // Runs on left changes: combiner receives the new left value first and right's current value
      // second.
      Consumer updaterA = value -> {
        try {
          long innerToken = 37466202322013L;
          // Both tokens used inside come from the fixed innerToken by XOR, so they do not depend
          // on the token given to bindCombined.
          long resolveToken = innerToken ^ 0x4631d59df0e5L;
          long setToken = innerToken ^ 0x50934d24f84fL;
          Object[] resolveArgs = ReflectCache.packArgs(right, resolveToken);
          Method resolveMethod = ReflectCache.resolveMethod(3896653358321289187L, innerToken);
          Object otherValue;
          try {
            otherValue = resolveMethod.invoke(this, resolveArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Example: with combiner (x, y) -> x + y and right currently 3, a left update to 2
          // computes 5 and writes it into target.
          Object[] combineArgs = ReflectCache.packArgs(value, otherValue);
          Method combineMethod = ReflectCache.resolveMethod(3985622454853079545L, innerToken);
          Object computedValue;
          try {
            computedValue = combineMethod.invoke(combiner, combineArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] setArgs = ReflectCache.packArgs(target, computedValue, setToken);
          Method setMethod = ReflectCache.resolveMethod(3921827631814196249L, innerToken);
          try {
            setMethod.invoke(this, setArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };

      // Runs on right changes and keeps the (left, right) argument order: left's current value is
      // read and placed first, the new right value second. Example: with left at 2, right updated
      // to 5 gives 2 + 5 = 7.
      Consumer updaterB = value -> {
        try {
          long innerToken = 113035893317993L;
          long resolveToken = innerToken ^ 0x2ecaa7765d1L;
          long setToken = innerToken ^ 0x144e32ce6d7bL;
          Object[] resolveArgs = ReflectCache.packArgs(left, resolveToken);
          Method resolveMethod = ReflectCache.resolveMethod(-6690109027613388073L, innerToken);
          Object otherValue;
          try {
            otherValue = resolveMethod.invoke(this, resolveArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] combineArgs = ReflectCache.packArgs(otherValue, value);
          Method combineMethod = ReflectCache.resolveMethod(-6738649081591364403L, innerToken);
          Object computed;
          try {
            computed = combineMethod.invoke(combiner, combineArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] setArgs = ReflectCache.packArgs(target, computed, setToken);
          Method setMethod = ReflectCache.resolveMethod(-6676193171657840339L, innerToken);
          try {
            setMethod.invoke(this, setArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };

      // Both registrations use one method id, left first; if registering right throws, the left
      // listener stays registered and no handle is returned.
      Object[] firstArgs = ReflectCache.packArgs(left, listenToken, updaterA);
      Method addListenerFirst = ReflectCache.resolveMethod(7965500591484711551L, token);
      Deferred2 first;
      try {
        first = (Deferred2) addListenerFirst.invoke(this, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectCache.packArgs(right, listenToken, updaterB);
      Method addListenerSecond = ReflectCache.resolveMethod(7965500591484711551L, token);
      Deferred2 second;
      try {
        second = (Deferred2) addListenerSecond.invoke(this, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Disposes the left registration and then the right one; an exception from the first stops
      // the second.
      return () -> {
        try {
          long disposeToken = 38126904271870L;
          Object[] firstDisposeArgs = ReflectCache.packArgs();
          Method firstDispose = ReflectCache.resolveMethod(-2238962653889377284L, disposeToken);
          try {
            firstDispose.invoke(first, firstDisposeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondDisposeArgs = ReflectCache.packArgs();
          Method secondDispose = ReflectCache.resolveMethod(-2238962653889377284L, disposeToken);
          try {
            secondDispose.invoke(second, secondDisposeArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds an exception message from strings decoded out of the static table and throws it; every
   * path ends in an exception, so callers never continue past a call. kind and the result of
   * ActionSettings.getFlags() together pick the format string, the argument count and which
   * argument slots are filled.
   */
  private static void throwFormatted(int kind) {
    long firstSeed = 3044843666978L;
    int[] flags = ActionSettings.getFlags();
    String key;
    // kind 1 and every other kind select different format strings from the shared table.
    if (kind == 1) {
      key = decryptString(288091860 + (char) -20318, -288091860 + -(char) -24270, (int) firstSeed);
    }
    else {
      key = decryptString(288091860 + (char) -20317, -288091860 + -(char) -12352, (int) firstSeed);
    }
    // With flags null the argument array has two slots for kind 1 and three otherwise, matching
    // the slots filled below.
    int argsLength;
    if (flags != null) {
      argsLength = kind;
    }
    else if (kind == 1) {
      argsLength = 2;
    }
    else {
      argsLength = 3;
    }
    Object[] args = new Object[argsLength];
    // Slot 0 is filled only when flags is null.
    if (flags == null) {
      if (kind == 1) {
        args[0] = decryptString(288091860 + (char) -20320, 288091860 + (char) -22012, (int) firstSeed);
      }
      else {
        args[0] = decryptString(288091860 + (char) -20319, -288091860 + -(char) -14942, (int) firstSeed);
      }
    }
    if (kind == 1) {
      args[1] = decryptString(288091860 + (char) -20322, -288222930 - -(char) -3760, (int) firstSeed);
    }
    else {
      args[1] = decryptString(288091860 + (char) -20321, -288091860 + -(char) -5412, (int) firstSeed);
      // With flags present, a kind other than 1 has slot 1 overwritten with the same string kind 1
      // uses.
      if (flags != null) {
        args[1] = decryptString(288091860 + (char) -20322, -288222930 - -(char) -3760, (int) firstSeed);
      }
    }
    if (kind != 1) {
      args[2] = decryptString(288091860 + (char) -20323, -288091860 + -(char) -27020, (int) firstSeed);
    }
    // String.format ignores extra arguments and throws MissingFormatArgumentException when the
    // format asks for more than are supplied.
    String message = String.format(key, args);
    RuntimeException exception;
    // kind 1 becomes IllegalStateException and any other kind IllegalArgumentException, both
    // carrying the formatted message.
    if (kind == 1) {
      exception = new IllegalStateException(message);
    }
    else {
      exception = new IllegalArgumentException(message);
    }
    throw exception;
  }

  /**
   * Stores the given array reference itself, null included, replacing the one set by the static
   * block for all instances at once.
   */
  public static void setProviders(AccountStore[] providers) {
    ModelProxy.providers = providers;
  }

  /**
   * Returns the shared array reference, not a copy, so writes into its slots are seen by every
   * other caller.
   */
  public static AccountStore[] getProviders() {
    return providers;
  }

  /**
   * Returns the decoded string for a slot, decoding it on first use and caching the result.
   * seedEnc and entryId select the slot, while seedKey and entryId give the two starting keys; the
   * low byte of the slot's first stored char picks an offset that adjusts both keys.
   */
  private static String decryptString(int seedEnc, int seedKey, int entryId) {
    // The low 16 bits of the XOR of seedEnc, entryId and the constant form the slot index; it must
    // fall in 0 to 6 to index the seven-slot tables, otherwise an ArrayIndexOutOfBoundsException
    // is thrown.
    int cacheKey = 65535 & (seedEnc ^ entryId ^ 0xffffa155);

    // Each slot is decoded once; later calls with the same index skip straight to the cached
    // string.
    if (decryptedStrings[cacheKey] == null) {
      // toCharArray returns a new array, so decoding it in place leaves the encoded table
      // unchanged.
      char[] buffer = encryptedStrings[cacheKey].toCharArray();

      int initialSeed;
      // The low byte of the first stored char picks a starting offset from a fixed table covering
      // every value from 0 to 255, with 255 handled by the default branch.
      switch (buffer[0] & 255) {
        case 0: {
          initialSeed = 226;
        }
        break;
        case 1: {
          initialSeed = 87;
        }
        break;
        case 2: {
          initialSeed = 222;
        }
        break;
        case 3: {
          initialSeed = 96;
        }
        break;
        case 4: {
          initialSeed = 115;
        }
        break;
        case 5: {
          initialSeed = 185;
        }
        break;
        case 6: {
          initialSeed = 98;
        }
        break;
        case 7: {
          initialSeed = 113;
        }
        break;
        case 8: {
          initialSeed = 159;
        }
        break;
        case 9: {
          initialSeed = 11;
        }
        break;
        case 10: {
          initialSeed = 167;
        }
        break;
        case 11: {
          initialSeed = 38;
        }
        break;
        case 12: {
          initialSeed = 238;
        }
        break;
        case 13: {
          initialSeed = 244;
        }
        break;
        case 14: {
          initialSeed = 224;
        }
        break;
        case 15: {
          initialSeed = 180;
        }
        break;
        case 16: {
          initialSeed = 216;
        }
        break;
        case 17: {
          initialSeed = 35;
        }
        break;
        case 18: {
          initialSeed = 163;
        }
        break;
        case 19: {
          initialSeed = 141;
        }
        break;
        case 20: {
          initialSeed = 179;
        }
        break;
        case 21: {
          initialSeed = 119;
        }
        break;
        case 22: {
          initialSeed = 241;
        }
        break;
        case 23: {
          initialSeed = 196;
        }
        break;
        case 24: {
          initialSeed = 172;
        }
        break;
        case 25: {
          initialSeed = 51;
        }
        break;
        case 26: {
          initialSeed = 230;
        }
        break;
        case 27: {
          initialSeed = 248;
        }
        break;
        case 28: {
          initialSeed = 14;
        }
        break;
        case 29: {
          initialSeed = 80;
        }
        break;
        case 30: {
          initialSeed = 110;
        }
        break;
        case 31: {
          initialSeed = 235;
        }
        break;
        case 32: {
          initialSeed = 132;
        }
        break;
        case 33: {
          initialSeed = 109;
        }
        break;
        case 34: {
          initialSeed = 37;
        }
        break;
        case 35: {
          initialSeed = 41;
        }
        break;
        case 36: {
          initialSeed = 188;
        }
        break;
        case 37: {
          initialSeed = 129;
        }
        break;
        case 38: {
          initialSeed = 133;
        }
        break;
        case 39: {
          initialSeed = 232;
        }
        break;
        case 40: {
          initialSeed = 43;
        }
        break;
        case 41: {
          initialSeed = 82;
        }
        break;
        case 42: {
          initialSeed = 57;
        }
        break;
        case 43: {
          initialSeed = 90;
        }
        break;
        case 44: {
          initialSeed = 15;
        }
        break;
        case 45: {
          initialSeed = 218;
        }
        break;
        case 46: {
          initialSeed = 72;
        }
        break;
        case 47: {
          initialSeed = 116;
        }
        break;
        case 48: {
          initialSeed = 126;
        }
        break;
        case 49: {
          initialSeed = 247;
        }
        break;
        case 50: {
          initialSeed = 8;
        }
        break;
        case 51: {
          initialSeed = 174;
        }
        break;
        case 52: {
          initialSeed = 255;
        }
        break;
        case 53: {
          initialSeed = 54;
        }
        break;
        case 54: {
          initialSeed = 154;
        }
        break;
        case 55: {
          initialSeed = 245;
        }
        break;
        case 56: {
          initialSeed = 20;
        }
        break;
        case 57: {
          initialSeed = 198;
        }
        break;
        case 58: {
          initialSeed = 76;
        }
        break;
        case 59: {
          initialSeed = 58;
        }
        break;
        case 60: {
          initialSeed = 171;
        }
        break;
        case 61: {
          initialSeed = 212;
        }
        break;
        case 62: {
          initialSeed = 7;
        }
        break;
        case 63: {
          initialSeed = 223;
        }
        break;
        case 64: {
          initialSeed = 22;
        }
        break;
        case 65: {
          initialSeed = 228;
        }
        break;
        case 66: {
          initialSeed = 240;
        }
        break;
        case 67: {
          initialSeed = 197;
        }
        break;
        case 68: {
          initialSeed = 195;
        }
        break;
        case 69: {
          initialSeed = 121;
        }
        break;
        case 70: {
          initialSeed = 79;
        }
        break;
        case 71: {
          initialSeed = 102;
        }
        break;
        case 72: {
          initialSeed = 107;
        }
        break;
        case 73: {
          initialSeed = 131;
        }
        break;
        case 74: {
          initialSeed = 75;
        }
        break;
        case 75: {
          initialSeed = 178;
        }
        break;
        case 76: {
          initialSeed = 68;
        }
        break;
        case 77: {
          initialSeed = 64;
        }
        break;
        case 78: {
          initialSeed = 81;
        }
        break;
        case 79: {
          initialSeed = 103;
        }
        break;
        case 80: {
          initialSeed = 193;
        }
        break;
        case 81: {
          initialSeed = 118;
        }
        break;
        case 82: {
          initialSeed = 49;
        }
        break;
        case 83: {
          initialSeed = 106;
        }
        break;
        case 84: {
          initialSeed = 149;
        }
        break;
        case 85: {
          initialSeed = 166;
        }
        break;
        case 86: {
          initialSeed = 162;
        }
        break;
        case 87: {
          initialSeed = 40;
        }
        break;
        case 88: {
          initialSeed = 112;
        }
        break;
        case 89: {
          initialSeed = 184;
        }
        break;
        case 90: {
          initialSeed = 151;
        }
        break;
        case 91: {
          initialSeed = 84;
        }
        break;
        case 92: {
          initialSeed = 21;
        }
        break;
        case 93: {
          initialSeed = 78;
        }
        break;
        case 94: {
          initialSeed = 85;
        }
        break;
        case 95: {
          initialSeed = 30;
        }
        break;
        case 96: {
          initialSeed = 31;
        }
        break;
        case 97: {
          initialSeed = 205;
        }
        break;
        case 98: {
          initialSeed = 48;
        }
        break;
        case 99: {
          initialSeed = 206;
        }
        break;
        case 100: {
          initialSeed = 249;
        }
        break;
        case 101: {
          initialSeed = 67;
        }
        break;
        case 102: {
          initialSeed = 148;
        }
        break;
        case 103: {
          initialSeed = 59;
        }
        break;
        case 104: {
          initialSeed = 104;
        }
        break;
        case 105: {
          initialSeed = 153;
        }
        break;
        case 106: {
          initialSeed = 69;
        }
        break;
        case 107: {
          initialSeed = 111;
        }
        break;
        case 108: {
          initialSeed = 251;
        }
        break;
        case 109: {
          initialSeed = 125;
        }
        break;
        case 110: {
          initialSeed = 213;
        }
        break;
        case 111: {
          initialSeed = 173;
        }
        break;
        case 112: {
          initialSeed = 13;
        }
        break;
        case 113: {
          initialSeed = 210;
        }
        break;
        case 114: {
          initialSeed = 234;
        }
        break;
        case 115: {
          initialSeed = 32;
        }
        break;
        case 116: {
          initialSeed = 130;
        }
        break;
        case 117: {
          initialSeed = 12;
        }
        break;
        case 118: {
          initialSeed = 201;
        }
        break;
        case 119: {
          initialSeed = 63;
        }
        break;
        case 120: {
          initialSeed = 183;
        }
        break;
        case 121: {
          initialSeed = 19;
        }
        break;
        case 122: {
          initialSeed = 46;
        }
        break;
        case 123: {
          initialSeed = 202;
        }
        break;
        case 124: {
          initialSeed = 34;
        }
        break;
        case 125: {
          initialSeed = 27;
        }
        break;
        case 126: {
          initialSeed = 191;
        }
        break;
        case 127: {
          initialSeed = 127;
        }
        break;
        case 128: {
          initialSeed = 124;
        }
        break;
        case 129: {
          initialSeed = 18;
        }
        break;
        case 130: {
          initialSeed = 203;
        }
        break;
        case 131: {
          initialSeed = 86;
        }
        break;
        case 132: {
          initialSeed = 73;
        }
        break;
        case 133: {
          initialSeed = 242;
        }
        break;
        case 134: {
          initialSeed = 89;
        }
        break;
        case 135: {
          initialSeed = 158;
        }
        break;
        case 136: {
          initialSeed = 186;
        }
        break;
        case 137: {
          initialSeed = 147;
        }
        break;
        case 138: {
          initialSeed = 25;
        }
        break;
        case 139: {
          initialSeed = 182;
        }
        break;
        case 140: {
          initialSeed = 70;
        }
        break;
        case 141: {
          initialSeed = 108;
        }
        break;
        case 142: {
          initialSeed = 120;
        }
        break;
        case 143: {
          initialSeed = 9;
        }
        break;
        case 144: {
          initialSeed = 123;
        }
        break;
        case 145: {
          initialSeed = 214;
        }
        break;
        case 146: {
          initialSeed = 170;
        }
        break;
        case 147: {
          initialSeed = 93;
        }
        break;
        case 148: {
          initialSeed = 252;
        }
        break;
        case 149: {
          initialSeed = 66;
        }
        break;
        case 150: {
          initialSeed = 71;
        }
        break;
        case 151: {
          initialSeed = 200;
        }
        break;
        case 152: {
          initialSeed = 231;
        }
        break;
        case 153: {
          initialSeed = 144;
        }
        break;
        case 154: {
          initialSeed = 145;
        }
        break;
        case 155: {
          initialSeed = 26;
        }
        break;
        case 156: {
          initialSeed = 105;
        }
        break;
        case 157: {
          initialSeed = 61;
        }
        break;
        case 158: {
          initialSeed = 225;
        }
        break;
        case 159: {
          initialSeed = 219;
        }
        break;
        case 160: {
          initialSeed = 211;
        }
        break;
        case 161: {
          initialSeed = 95;
        }
        break;
        case 162: {
          initialSeed = 246;
        }
        break;
        case 163: {
          initialSeed = 28;
        }
        break;
        case 164: {
          initialSeed = 139;
        }
        break;
        case 165: {
          initialSeed = 199;
        }
        break;
        case 166: {
          initialSeed = 94;
        }
        break;
        case 167: {
          initialSeed = 2;
        }
        break;
        case 168: {
          initialSeed = 47;
        }
        break;
        case 169: {
          initialSeed = 5;
        }
        break;
        case 170: {
          initialSeed = 187;
        }
        break;
        case 171: {
          initialSeed = 134;
        }
        break;
        case 172: {
          initialSeed = 208;
        }
        break;
        case 173: {
          initialSeed = 56;
        }
        break;
        case 174: {
          initialSeed = 168;
        }
        break;
        case 175: {
          initialSeed = 10;
        }
        break;
        case 176: {
          initialSeed = 45;
        }
        break;
        case 177: {
          initialSeed = 190;
        }
        break;
        case 178: {
          initialSeed = 243;
        }
        break;
        case 179: {
          initialSeed = 140;
        }
        break;
        case 180: {
          initialSeed = 155;
        }
        break;
        case 181: {
          initialSeed = 229;
        }
        break;
        case 182: {
          initialSeed = 3;
        }
        break;
        case 183: {
          initialSeed = 165;
        }
        break;
        case 184: {
          initialSeed = 181;
        }
        break;
        case 185: {
          initialSeed = 29;
        }
        break;
        case 186: {
          initialSeed = 221;
        }
        break;
        case 187: {
          initialSeed = 135;
        }
        break;
        case 188: {
          initialSeed = 74;
        }
        break;
        case 189: {
          initialSeed = 192;
        }
        break;
        case 190: {
          initialSeed = 161;
        }
        break;
        case 191: {
          initialSeed = 88;
        }
        break;
        case 192: {
          initialSeed = 150;
        }
        break;
        case 193: {
          initialSeed = 142;
        }
        break;
        case 194: {
          initialSeed = 101;
        }
        break;
        case 195: {
          initialSeed = 42;
        }
        break;
        case 196: {
          initialSeed = 50;
        }
        break;
        case 197: {
          initialSeed = 227;
        }
        break;
        case 198: {
          initialSeed = 189;
        }
        break;
        case 199: {
          initialSeed = 236;
        }
        break;
        case 200: {
          initialSeed = 60;
        }
        break;
        case 201: {
          initialSeed = 143;
        }
        break;
        case 202: {
          initialSeed = 91;
        }
        break;
        case 203: {
          initialSeed = 207;
        }
        break;
        case 204: {
          initialSeed = 92;
        }
        break;
        case 205: {
          initialSeed = 138;
        }
        break;
        case 206: {
          initialSeed = 100;
        }
        break;
        case 207: {
          initialSeed = 39;
        }
        break;
        case 208: {
          initialSeed = 217;
        }
        break;
        case 209: {
          initialSeed = 220;
        }
        break;
        case 210: {
          initialSeed = 157;
        }
        break;
        case 211: {
          initialSeed = 65;
        }
        break;
        case 212: {
          initialSeed = 204;
        }
        break;
        case 213: {
          initialSeed = 4;
        }
        break;
        case 214: {
          initialSeed = 16;
        }
        break;
        case 215: {
          initialSeed = 117;
        }
        break;
        case 216: {
          initialSeed = 237;
        }
        break;
        case 217: {
          initialSeed = 175;
        }
        break;
        case 218: {
          initialSeed = 215;
        }
        break;
        case 219: {
          initialSeed = 253;
        }
        break;
        case 220: {
          initialSeed = 177;
        }
        break;
        case 221: {
          initialSeed = 176;
        }
        break;
        case 222: {
          initialSeed = 17;
        }
        break;
        case 223: {
          initialSeed = 160;
        }
        break;
        case 224: {
          initialSeed = 239;
        }
        break;
        case 225: {
          initialSeed = 52;
        }
        break;
        case 226: {
          initialSeed = 128;
        }
        break;
        case 227: {
          initialSeed = 0;
        }
        break;
        case 228: {
          initialSeed = 146;
        }
        break;
        case 229: {
          initialSeed = 114;
        }
        break;
        case 230: {
          initialSeed = 233;
        }
        break;
        case 231: {
          initialSeed = 53;
        }
        break;
        case 232: {
          initialSeed = 1;
        }
        break;
        case 233: {
          initialSeed = 36;
        }
        break;
        case 234: {
          initialSeed = 122;
        }
        break;
        case 235: {
          initialSeed = 194;
        }
        break;
        case 236: {
          initialSeed = 209;
        }
        break;
        case 237: {
          initialSeed = 23;
        }
        break;
        case 238: {
          initialSeed = 164;
        }
        break;
        case 239: {
          initialSeed = 156;
        }
        break;
        case 240: {
          initialSeed = 169;
        }
        break;
        case 241: {
          initialSeed = 62;
        }
        break;
        case 242: {
          initialSeed = 33;
        }
        break;
        case 243: {
          initialSeed = 55;
        }
        break;
        case 244: {
          initialSeed = 24;
        }
        break;
        case 245: {
          initialSeed = 136;
        }
        break;
        case 246: {
          initialSeed = 6;
        }
        break;
        case 247: {
          initialSeed = 152;
        }
        break;
        case 248: {
          initialSeed = 97;
        }
        break;
        case 249: {
          initialSeed = 254;
        }
        break;
        case 250: {
          initialSeed = 83;
        }
        break;
        case 251: {
          initialSeed = 77;
        }
        break;
        case 252: {
          initialSeed = 44;
        }
        break;
        case 253: {
          initialSeed = 250;
        }
        break;
        case 254: {
          initialSeed = 99;
        }
        break;
        default: {
          initialSeed = 137;
        }
        break;
      }

      // The low byte and the next byte of seedKey ^ entryId become the two starting keys, each
      // reduced by initialSeed modulo 256.
      int seed = seedKey ^ entryId;
      // Example: a low byte of 10 with initialSeed 226 gives 10 - 226 = -216, and adding 256
      // yields 40.
      int keyLow = (seed & 0xff) - initialSeed;
      if (keyLow < 0) {
        keyLow += 256;
      }
      int keyHigh = ((seed & 0xffff) >>> 8) - initialSeed;
      if (keyHigh < 0) {
        keyHigh += 256;
      }

      // Even positions use keyLow and odd positions keyHigh, so the first char is decoded too.
      // After each char is decoded its key is rotated right by 3 within 8 bits and XORed with that
      // decoded char, so each key depends on all earlier output on its side and the buffer must be
      // walked front to back. Example: keyLow 40 rotates to 5, since 40 >>> 3 is 5 and 40 << 5 is
      // 1280, whose low 8 bits are 0.
      for (int i = 0; i < buffer.length; i++) {
        switch (i % 2) {
          case 0: {
            buffer[i] = (char) (buffer[i] ^ keyLow);
            keyLow = (((keyLow >>> 3) | (keyLow << 5)) ^ buffer[i]) & 255;
          }
          break;
          default: {
            buffer[i] = (char) (buffer[i] ^ keyHigh);
            keyHigh = (((keyHigh >>> 3) | (keyHigh << 5)) ^ buffer[i]) & 255;
          }
          break;
        }
      }

      // Interned so that equal decoded strings share one instance, and stored so that the next
      // call for this index skips decoding.
      decryptedStrings[cacheKey] = new String(buffer).intern();
    }

    // By this point the slot has been filled, either earlier or by the branch above.
    return decryptedStrings[cacheKey];
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased at run time, so it never fails and the original
    // throwable propagates unchanged; the RuntimeException return type lets callers write throw
    // rethrow(e), though nothing is ever returned.
    throw (T) thrown;
  }

}

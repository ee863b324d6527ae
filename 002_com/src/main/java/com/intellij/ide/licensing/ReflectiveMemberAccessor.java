/*
 * Implements the JsonHandler callbacks by keeping per-instance counters and flags, and by filling
 * a values array from callback arguments whenever one of the supplied ValueSupplier objects
 * accepts a name. Every instance field is read and written through ReflectCache field handles,
 * each chosen by a fixed long constant together with the caller's id, and methods on other objects
 * are called the same way through resolved Method handles. Names are compared against strings that
 * decodeString builds on first use from a static table and then caches. The constructor sizes the
 * values array. invokeMethod fills slots, clearEntries nulls them and lowers a counter, and
 * getValues returns either the single stored value or the whole array.
 */
package com.intellij.ide.licensing;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect.ReflectCache;
import org.jetbrains.annotations.Nullable;

class ReflectiveMemberAccessor implements JsonHandler {
  private boolean flag;
  private int depth;
  private int counter;
  /**
   * One slot per entry of the ValueSupplier array read in the constructor; invokeMethod writes the
   * argument text into slot i when supplier i accepts the name, and clearEntries sets slots back
   * to null.
   */
  private final Object[] values;
  /**
   * Suppliers asked in turn, by index, whether they accept a given name; the index of an accepting
   * supplier is the slot it fills in the values array.
   */
  final ValueSupplier[] properties;
  final ValueSupplier productCode;
  /**
   * Strings produced by the static initializer, indexed by the slot number that decodeString
   * computes from its arguments.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings; a null slot means decodeString has not yet decoded that
   * entry.
   */
  private static final String[] decodedStrings;
  static {
    // Room for exactly three decoded entries; both static arrays use this size.
    String[] strings = new String[3];
    int stringIndex = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first block; every later block's length is read from the character that
    // directly follows the previous block.
    int blockSize = 4;
    // Starts at -1 because the outer loop adds one before each substring, which moves past the
    // length character that precedes each block.
    int dataIndex = -1;

    decrypt: while (true) {
      dataIndex += 1;
      // Extract the next block of encoded data
      char[] extracted = data.substring(dataIndex, dataIndex + blockSize).toCharArray();
      int length = extracted.length;
      int decryptIndex = 0;
      // Combined with a position-dependent constant below to form the per-character XOR mask.
      int encryptFactor = 103;

      boolean moreThanOne;
      // Chooses whether the inner loop starts at the XOR step or at the end check. Either way
      // every character is XORed exactly once: for length 3 the loop checks 3<=0, XORs index 0,
      // checks 3<=1, XORs 1, checks 3<=2, XORs 2, then 3<=3 ends the block.
      if (length <= 1) {
        moreThanOne = false;
      } else {
        moreThanOne = true;
      }

      while (true) {
        if (!moreThanOne) {
          int random;
          // The position modulo 7 selects one of seven constants, so the mask pattern repeats
          // every seven characters of a block.
          switch (decryptIndex % 7) {
            case 0:
              random = 54;
              break;

            case 1:
              random = 21;
              break;

            case 2:
              random = 17;
              break;

            case 3:
              random = 57;
              break;

            case 4:
              random = 80;
              break;

            case 5:
              random = 49;
              break;

            default:
              random = 67;
          }

          // XOR with encryptFactor ^ random; because XOR undoes itself, the same step would also
          // re-encode the character.
          extracted[decryptIndex] = (char) (extracted[decryptIndex] ^ (encryptFactor ^ random));
          decryptIndex++;
          moreThanOne = true;
          continue;
        }

        if (length <= decryptIndex) {
          // Interned so that equal decoded strings share a single instance.
          String decrypted = (new String(extracted)).intern();
          // Assign decrypted string to the string array
          strings[stringIndex++] = decrypted;
          // Moves past the finished block; if data remains, the character there becomes the next
          // block length and control returns to the outer loop, which steps over that character.
          if ((dataIndex += blockSize) < dataLength) {
            blockSize = data.charAt(dataIndex);
            break;
          }

          // The static arrays are assigned only after the last block, so they are set exactly
          // once, when the loop completes.
          encodedStrings = strings;
          decodedStrings = new String[3];
          break decrypt;
        }

        moreThanOne = false;
      }
    }
  }

  /**
   * Stores the suppliers and the product-code supplier, then allocates the values array; the two
   * assignments come before the reflective read so the field it reads is already set.
   */
  ReflectiveMemberAccessor(long identifier, ValueSupplier[] propertyList, ValueSupplier productCode) {
    try {
      properties = propertyList;
      this.productCode = productCode;
      // The array length is taken from a ValueSupplier[] field read through ReflectCache for this
      // identifier, so a failure to resolve that field aborts construction.
      values = new Object[((ValueSupplier[]) ReflectCache.resolveField(-6667648339780425315L, identifier).get(this)).length];
    } catch (Throwable undeclared) {
      // Any throwable, checked or not, leaves the constructor unchanged and unwrapped.
      throw rethrow(undeclared);
    }
  }

  /**
   * Returns null, one stored element, or the whole stored array, depending on a boolean field, the
   * sign of identifier and EmptyResult.isEnabled().
   */
  Object getValues(long identifier) {
    try {
      boolean needBooleanCheck = EmptyResult.isEnabled();
      // The boolean field is reduced to 0 or 1 so that it can be compared with expectedLength
      // further down.
      int matchValue = ReflectCache.resolveField(5216984862346366905L, identifier).getBoolean(this) ? 1 : 0;
      int expectedLength;
      // For a negative identifier the boolean alone decides: it must equal 1 when the check is
      // enabled and 0 otherwise for the first element to be returned.
      if (identifier < 0L) {
        expectedLength = needBooleanCheck ? 1 : 0;
      } else {
        if (needBooleanCheck) {
          if (matchValue == 0) {
            // When the check is enabled and the boolean is false, nothing is returned at all.
            return null;
          }

          Object self = this;
          if (identifier <= 0L) {
            return (Object[]) self;
          }

          // matchValue now holds the array length, so the comparison below means that the array
          // has exactly one element.
          matchValue = ((Object[]) ReflectCache.resolveField(5216891737160555987L, identifier).get(this)).length;
        }

        expectedLength = 1;
      }

      // Unwraps a single value: a stored array ["a"] yields "a", while ["a","b"] falls through and
      // the whole array is returned.
      if (matchValue == expectedLength) {
        return ((Object[]) ReflectCache.resolveField(5216891737160555987L, identifier).get(this))[0];
      }

      return (Object[]) ReflectCache.resolveField(5216891737160555987L, identifier).get(this);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public boolean invokeMethod(long key, String methodName, String arguments) {
    try {
      boolean mockConditionMet = EmptyResult.isActive();
      boolean methodResult;
      boolean arrayResult;

      // First counter; when EmptyResult.isActive() holds and key is non-negative, only its lowest
      // bit decides the result.
      int state = ReflectCache.resolveField(5244677478663034485L, key).getInt(this);
      int expectedState = mockConditionMet ? 1 : 0;
      if (key >= 0L) {
        if (mockConditionMet) {
          return (state & 1) != 0;
        }

        // For a non-negative key without the mock condition the counter must be exactly 1 to
        // continue.
        expectedState = 1;
      }

      if (state != expectedState || methodName == null) {
        return true;
      }

      // Second counter; it must be exactly 2 for any storing to happen, so 0, 1 or 3 return true
      // immediately.
      state = ReflectCache.resolveField(5244594162923783731L, key).getInt(this);
      if (mockConditionMet) {
        return (state & 1) != 0;
      }

      if (state != 2) {
        return true;
      }

      // The decoded string's slot depends on the two constant expressions and on the low 32 bits
      // of key, so a different key can select a different entry.
      arrayResult = methodName.equals(decodeString(1712429550 - (char) -7527, 1712429550 - (char) -20727, (int) key));
      if (arrayResult) {
        // Calls the resolved method on the object held in a field, passing the argument text as
        // packed by ReflectCache, and treats its Boolean result as the outcome.
        Object obj = ReflectCache.resolveField(5244803206722442811L, key).get(this);
        Object[] args = ReflectCache.packArgs(arguments);
        Method methodObj = ReflectCache.resolveMethod(5699781388937709517L, key);
        try {
          arrayResult = ((Boolean) methodObj.invoke(obj, args)).booleanValue();
        } catch (InvocationTargetException e) {
          // Rethrows the exception raised inside the called method instead of the reflective
          // wrapper.
          throw e.getTargetException();
        }

        if (arrayResult) {
          // The flag is only ever raised here, never cleared, so a later false result leaves it
          // set.
          ReflectCache.resolveField(5244554868288900887L, key).setBoolean(this, true);
        }
      }

      // Store the value at every property that accepts the name
      for (int index = 0; index < ((ValueSupplier[]) ReflectCache.resolveField(5244369124218487341L, key).get(this)).length; index++) {
        // The supplier array is re-read through ReflectCache on every pass rather than being held
        // in a local variable.
        Object result = (ValueSupplier[]) ReflectCache.resolveField(5244369124218487341L, key).get(this);
        if (key > 0L) {
          ValueSupplier property = ((ValueSupplier[]) result)[index];
          Object[] args = ReflectCache.packArgs(methodName);
          Method methodObj = ReflectCache.resolveMethod(5699781388937709517L, key);
          try {
            // Asks supplier number index whether it accepts methodName; the Boolean it returns
            // decides whether that slot is written.
            result = methodObj.invoke(property, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        methodResult = ((Boolean) result).booleanValue();
        if (methodResult) {
          // Several suppliers can accept the same name, in which case each of their slots receives
          // the same argument text.
          Object[] vs = (Object[]) ReflectCache.resolveField(5244456814815812989L, key).get(this);
          vs[index] = arguments;
        }
      }

      return true;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public boolean incrementIfMatch(long id, String value) {
    try {
      boolean shouldIncrement = EmptyResult.isEnabled();
      boolean equalityCheck = decodeString(-321514710 - -4920, 321514710 - 19319, (int) id).equals(value);
      if (!shouldIncrement) {
        // Without the enabled condition the comparison result is returned and no state changes.
        return equalityCheck;
      }

      if (!equalityCheck) {
        equalityCheck = false;
      } else {
        // Read-modify-write through two separate reflective calls; 3 becomes 4.
        int increment = ReflectCache.resolveField(-2738599625031874749L, id).getInt(this);
        ReflectCache.resolveField(-2738599625031874749L, id).setInt(this, increment + 1);

        equalityCheck = true;
      }

      return equalityCheck;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public boolean decrementIfMatch(String value, long id) {
    try {
      boolean conditionMet = EmptyResult.isActive();
      boolean equalToValue = decodeString(-1919520150 - 6111, -1919520150 - 24740, (int) id).equals(value);
      if (conditionMet) {
        return equalToValue;
      }

      if (!equalToValue) {
        equalToValue = true;
      } else {
        int value1 = ReflectCache.resolveField(-6551385144577131607L, id).getInt(this);
        // Paired with an increment elsewhere, this keeps a nesting count balanced, for example 2
        // back to 1.
        ReflectCache.resolveField(-6551385144577131607L, id).setInt(this, value1 - 1);
        equalToValue = true;
      }

      return equalToValue;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public boolean tryIncrement(long id, String value) {
    try {
      boolean conditionMet = EmptyResult.isActive();
      if (id >= 0L && !conditionMet) {
        int counter = ReflectCache.resolveField(8697198772970059337L, id).getInt(this);
        ReflectCache.resolveField(8697198772970059337L, id).setInt(this, counter + 1);
        if (value != null) {
          // Returns after the increment, so a non-null value still counts toward the counter.
          return false;
        }
      }

      // With the mock condition the limit alone decides: 0 or 1 gives true, 2 gives false.
      int limit = ReflectCache.resolveField(8697283004576081423L, id).getInt(this);
      if (conditionMet) {
        return limit <= 1;
      }

      if (limit > 1) {
        return false;
      }

      // Example: counter 1 rises to 2 with value null and limit 0, so 2<=2 returns true; the next
      // such call reaches 3 and returns false.
      return ReflectCache.resolveField(8697198772970059337L, id).getInt(this) <= 2;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public boolean clearEntries(@Nullable long entryId, @Nullable String flag) {
    try {
      boolean hasFlag = EmptyResult.isActive();
      boolean keyCondition;
      int valueCount;

      try {
        keyCondition = true;
        // A non-null flag skips all checks and keeps keyCondition true, though the counter is
        // still lowered.
        if (flag == null) {
          valueCount = ReflectCache.resolveField(4957275785507347062L, entryId).getInt(this);
          if (hasFlag) {
            // Under the mock condition only the lowest bit of the count decides: 3 gives true, 2
            // gives false.
            keyCondition = (valueCount & 1) != 0;
          } else if (valueCount == 1
              && ReflectCache.resolveField(4957219592118520368L, entryId).getInt(this) == 2) {
            // A raised boolean field suppresses clearing and makes the result false.
            if (ReflectCache.resolveField(4957188526599553812L, entryId).getBoolean(this)) {
              keyCondition = false;
            } else {
              // Clear the stored values; a non-positive id stops after the first one
              for (int index = 0; index < ((Object[]) ReflectCache.resolveField(4957077535491166590L, entryId).get(this)).length; ) {
                ((Object[]) ReflectCache.resolveField(4957077535491166590L, entryId).get(this))[index] = null;
                // Nulls each slot in order; an earlier false return leaves the remaining slots
                // filled.
                index++;
                // This return bypasses both decrement paths, so on this path the counter is not
                // lowered.
                if (entryId <= 0L) {
                  return false;
                }
              }
            }
          }
        }
      } catch (Throwable e) {
        // Lowers the counter before rethrowing, so a failure inside the checks still undoes one
        // level, for example 2 to 1.
        valueCount = ReflectCache.resolveField(4957219592118520368L, entryId).getInt(this) - 1;
        ReflectCache.resolveField(4957219592118520368L, entryId).setInt(this, valueCount);
        throw e;
      }

      // Normal exit: the counter read at the start of the check is lowered by one before the
      // result is returned.
      valueCount = ReflectCache.resolveField(4957219592118520368L, entryId).getInt(this) - 1;
      ReflectCache.resolveField(4957219592118520368L, entryId).setInt(this, valueCount);
      return keyCondition;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * T is inferred as RuntimeException at each call site, so the compiler sees no checked
   * exception; the cast is erased at run time and the original throwable propagates unchanged. The
   * RuntimeException return type lets callers write throw rethrow(t) so that their method still
   * ends in a throw.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }

  /**
   * Returns the cached decoded string for a slot, decoding it on first use; arrayIndex and length
   * choose the slot, while arrayLength and length seed the two keys.
   */
  private static String decodeString(int arrayIndex, int arrayLength, int length) {
    // XOR of the two int arguments and a fixed mask, reduced to 16 bits; callers depend on this
    // producing an index that lies within the three cached slots.
    int offsetIndex = (arrayIndex ^ length ^ 0xfffffb15) & 0xffff;

    // Decoding happens only while the slot is empty; later calls with the same slot return the
    // stored result directly.
    if (decodedStrings[offsetIndex] == null) {
      char [] alignment = encodedStrings[offsetIndex].toCharArray();

      int random;

      // The low 8 bits of the first encoded character select a shift from a 256-entry table, with
      // default covering the value 255.
      switch (alignment[0] & 255) {
        case 0:
          random = 110;
          break;
        case 1:
          random = 92;
          break;
        case 2:
          random = 154;
          break;
        case 3:
          random = 109;
          break;
        case 4:
          random = 101;
          break;
        case 5:
          random = 187;
          break;
        case 6:
          random = 178;
          break;
        case 7:
          random = 47;
          break;
        case 8:
          random = 237;
          break;
        case 9:
          random = 133;
          break;
        case 10:
          random = 188;
          break;
        case 11:
          random = 232;
          break;
        case 12:
          random = 66;
          break;
        case 13:
          random = 125;
          break;
        case 14:
          random = 242;
          break;
        case 15:
          random = 58;
          break;
        case 16:
          random = 67;
          break;
        case 17:
          random = 37;
          break;
        case 18:
          random = 222;
          break;
        case 19:
          random = 164;
          break;
        case 20:
          random = 74;
          break;
        case 21:
          random = 206;
          break;
        case 22:
          random = 89;
          break;
        case 23:
          random = 11;
          break;
        case 24:
          random = 197;
          break;
        case 25:
          random = 61;
          break;
        case 26:
          random = 148;
          break;
        case 27:
          random = 12;
          break;
        case 28:
          random = 248;
          break;
        case 29:
          random = 85;
          break;
        case 30:
          random = 91;
          break;
        case 31:
          random = 68;
          break;
        case 32:
          random = 161;
          break;
        case 33:
          random = 171;
          break;
        case 34:
          random = 86;
          break;
        case 35:
          random = 208;
          break;
        case 36:
          random = 0;
          break;
        case 37:
          random = 210;
          break;
        case 38:
          random = 94;
          break;
        case 39:
          random = 84;
          break;
        case 40:
          random = 100;
          break;
        case 41:
          random = 186;
          break;
        case 42:
          random = 201;
          break;
        case 43:
          random = 121;
          break;
        case 44:
          random = 231;
          break;
        case 45:
          random = 113;
          break;
        case 46:
          random = 132;
          break;
        case 47:
          random = 124;
          break;
        case 48:
          random = 53;
          break;
        case 49:
          random = 126;
          break;
        case 50:
          random = 106;
          break;
        case 51:
          random = 27;
          break;
        case 52:
          random = 130;
          break;
        case 53:
          random = 108;
          break;
        case 54:
          random = 158;
          break;
        case 55:
          random = 46;
          break;
        case 56:
          random = 176;
          break;
        case 57:
          random = 99;
          break;
        case 58:
          random = 246;
          break;
        case 59:
          random = 49;
          break;
        case 60:
          random = 28;
          break;
        case 61:
          random = 219;
          break;
        case 62:
          random = 19;
          break;
        case 63:
          random = 151;
          break;
        case 64:
          random = 42;
          break;
        case 65:
          random = 229;
          break;
        case 66:
          random = 34;
          break;
        case 67:
          random = 13;
          break;
        case 68:
          random = 207;
          break;
        case 69:
          random = 251;
          break;
        case 70:
          random = 192;
          break;
        case 71:
          random = 247;
          break;
        case 72:
          random = 136;
          break;
        case 73:
          random = 173;
          break;
        case 74:
          random = 24;
          break;
        case 75:
          random = 181;
          break;
        case 76:
          random = 224;
          break;
        case 77:
          random = 111;
          break;
        case 78:
          random = 230;
          break;
        case 79:
          random = 5;
          break;
        case 80:
          random = 78;
          break;
        case 81:
          random = 62;
          break;
        case 82:
          random = 243;
          break;
        case 83:
          random = 87;
          break;
        case 84:
          random = 214;
          break;
        case 85:
          random = 64;
          break;
        case 86:
          random = 18;
          break;
        case 87:
          random = 52;
          break;
        case 88:
          random = 153;
          break;
        case 89:
          random = 253;
          break;
        case 90:
          random = 172;
          break;
        case 91:
          random = 116;
          break;
        case 92:
          random = 250;
          break;
        case 93:
          random = 212;
          break;
        case 94:
          random = 241;
          break;
        case 95:
          random = 156;
          break;
        case 96:
          random = 4;
          break;
        case 97:
          random = 159;
          break;
        case 98:
          random = 152;
          break;
        case 99:
          random = 7;
          break;
        case 100:
          random = 200;
          break;
        case 101:
          random = 83;
          break;
        case 102:
          random = 213;
          break;
        case 103:
          random = 103;
          break;
        case 104:
          random = 17;
          break;
        case 105:
          random = 88;
          break;
        case 106:
          random = 225;
          break;
        case 107:
          random = 198;
          break;
        case 108:
          random = 114;
          break;
        case 109:
          random = 149;
          break;
        case 110:
          random = 39;
          break;
        case 111:
          random = 145;
          break;
        case 112:
          random = 15;
          break;
        case 113:
          random = 40;
          break;
        case 114:
          random = 239;
          break;
        case 115:
          random = 203;
          break;
        case 116:
          random = 69;
          break;
        case 117:
          random = 163;
          break;
        case 118:
          random = 179;
          break;
        case 119:
          random = 162;
          break;
        case 120:
          random = 244;
          break;
        case 121:
          random = 93;
          break;
        case 122:
          random = 134;
          break;
        case 123:
          random = 31;
          break;
        case 124:
          random = 211;
          break;
        case 125:
          random = 180;
          break;
        case 126:
          random = 235;
          break;
        case 127:
          random = 96;
          break;
        case 128:
          random = 199;
          break;
        case 129:
          random = 25;
          break;
        case 130:
          random = 196;
          break;
        case 131:
          random = 123;
          break;
        case 132:
          random = 9;
          break;
        case 133:
          random = 216;
          break;
        case 134:
          random = 205;
          break;
        case 135:
          random = 90;
          break;
        case 136:
          random = 238;
          break;
        case 137:
          random = 65;
          break;
        case 138:
          random = 169;
          break;
        case 139:
          random = 254;
          break;
        case 140:
          random = 54;
          break;
        case 141:
          random = 56;
          break;
        case 142:
          random = 112;
          break;
        case 143:
          random = 51;
          break;
        case 144:
          random = 129;
          break;
        case 145:
          random = 128;
          break;
        case 146:
          random = 80;
          break;
        case 147:
          random = 38;
          break;
        case 148:
          random = 217;
          break;
        case 149:
          random = 98;
          break;
        case 150:
          random = 57;
          break;
        case 151:
          random = 41;
          break;
        case 152:
          random = 140;
          break;
        case 153:
          random = 168;
          break;
        case 154:
          random = 144;
          break;
        case 155:
          random = 189;
          break;
        case 156:
          random = 138;
          break;
        case 157:
          random = 29;
          break;
        case 158:
          random = 30;
          break;
        case 159:
          random = 73;
          break;
        case 160:
          random = 20;
          break;
        case 161:
          random = 174;
          break;
        case 162:
          random = 137;
          break;
        case 163:
          random = 8;
          break;
        case 164:
          random = 240;
          break;
        case 165:
          random = 26;
          break;
        case 166:
          random = 120;
          break;
        case 167:
          random = 142;
          break;
        case 168:
          random = 76;
          break;
        case 169:
          random = 32;
          break;
        case 170:
          random = 59;
          break;
        case 171:
          random = 45;
          break;
        case 172:
          random = 215;
          break;
        case 173:
          random = 95;
          break;
        case 174:
          random = 44;
          break;
        case 175:
          random = 81;
          break;
        case 176:
          random = 55;
          break;
        case 177:
          random = 36;
          break;
        case 178:
          random = 147;
          break;
        case 179:
          random = 117;
          break;
        case 180:
          random = 139;
          break;
        case 181:
          random = 60;
          break;
        case 182:
          random = 1;
          break;
        case 183:
          random = 79;
          break;
        case 184:
          random = 2;
          break;
        case 185:
          random = 233;
          break;
        case 186:
          random = 48;
          break;
        case 187:
          random = 21;
          break;
        case 188:
          random = 6;
          break;
        case 189:
          random = 119;
          break;
        case 190:
          random = 118;
          break;
        case 191:
          random = 185;
          break;
        case 192:
          random = 122;
          break;
        case 193:
          random = 157;
          break;
        case 194:
          random = 175;
          break;
        case 195:
          random = 143;
          break;
        case 196:
          random = 146;
          break;
        case 197:
          random = 72;
          break;
        case 198:
          random = 249;
          break;
        case 199:
          random = 14;
          break;
        case 200:
          random = 77;
          break;
        case 201:
          random = 223;
          break;
        case 202:
          random = 182;
          break;
        case 203:
          random = 183;
          break;
        case 204:
          random = 234;
          break;
        case 205:
          random = 102;
          break;
        case 206:
          random = 220;
          break;
        case 207:
          random = 193;
          break;
        case 208:
          random = 252;
          break;
        case 209:
          random = 71;
          break;
        case 210:
          random = 236;
          break;
        case 211:
          random = 70;
          break;
        case 212:
          random = 227;
          break;
        case 213:
          random = 43;
          break;
        case 214:
          random = 127;
          break;
        case 215:
          random = 177;
          break;
        case 216:
          random = 105;
          break;
        case 217:
          random = 50;
          break;
        case 218:
          random = 10;
          break;
        case 219:
          random = 218;
          break;
        case 220:
          random = 255;
          break;
        case 221:
          random = 191;
          break;
        case 222:
          random = 16;
          break;
        case 223:
          random = 202;
          break;
        case 224:
          random = 107;
          break;
        case 225:
          random = 245;
          break;
        case 226:
          random = 97;
          break;
        case 227:
          random = 167;
          break;
        case 228:
          random = 165;
          break;
        case 229:
          random = 135;
          break;
        case 230:
          random = 115;
          break;
        case 231:
          random = 23;
          break;
        case 232:
          random = 160;
          break;
        case 233:
          random = 190;
          break;
        case 234:
          random = 228;
          break;
        case 235:
          random = 150;
          break;
        case 236:
          random = 204;
          break;
        case 237:
          random = 35;
          break;
        case 238:
          random = 170;
          break;
        case 239:
          random = 226;
          break;
        case 240:
          random = 184;
          break;
        case 241:
          random = 155;
          break;
        case 242:
          random = 22;
          break;
        case 243:
          random = 75;
          break;
        case 244:
          random = 104;
          break;
        case 245:
          random = 131;
          break;
        case 246:
          random = 221;
          break;
        case 247:
          random = 33;
          break;
        case 248:
          random = 166;
          break;
        case 249:
          random = 82;
          break;
        case 250:
          random = 194;
          break;
        case 251:
          random = 141;
          break;
        case 252:
          random = 63;
          break;
        case 253:
          random = 3;
          break;
        case 254:
          random = 209;
          break;
        default:
          random = 195;
          break;
      }

      int keyShift = random;
      // Both key bytes come from arrayLength ^ length, so the same slot can decode differently
      // when called with other arguments.
      int mixedKey = arrayLength ^ length;
      // Low byte minus the shift, wrapped into 0..255: a low byte of 5 with a shift of 10 gives
      // -5, which becomes 251.
      int evenKey = (mixedKey & 255) - keyShift;

      if (evenKey < 0) {
        evenKey += 256;
      }

      // Second byte of the mixed key, wrapped the same way to form the key for odd positions.
      int oddKey = ((mixedKey & '\uffff') >>> 8) - keyShift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use two separate rolling keys
      for (int index = 0; index < alignment.length; index++) {
        char entry = alignment[index];
        // Characters alternate between the two keys, so positions 0, 2, 4 depend only on the even
        // chain and 1, 3, 5 only on the odd chain.
        if (index % 2 == 0) {
          alignment[index] = (char) (entry ^ evenKey);
          // An 8-bit rotate right by 3, then XOR with the decoded character: key 1 becomes 32
          // before the XOR, so every later key depends on the text already decoded.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ alignment[index]) & 255;
        } else {
          alignment[index] = (char) (entry ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ alignment[index]) & 255;
        }
      }

      // Interned so that callers comparing with equals also get the shared instance.
      String decoded = (new String(alignment)).intern();

      decodedStrings[offsetIndex] = decoded;
    }

    // Read back from the cache on both paths, so a first call and later calls return the same
    // instance.
    return decodedStrings[offsetIndex];
  }
}

/*
 * Builds a machine identifier string and reads pairs of hardware identifiers in a different way
 * for each operating system. composeMachineId may anonymize and digest the given id, then adds one
 * of two decoded prefixes, chosen by a boolean from a method resolved at run time. matchesKnownIds
 * gets an identifier Pair from another resolved method and tests both halves against decoded value
 * sets and prefixes. Every string literal comes from a table that the static initializer unpacks
 * and decryptString decodes on demand, keyed by the caller's key. Throwables escape unchecked
 * through rethrow, and many branches depend on FeatureFlags and on the sign of the key.
 */
package com.intellij.ide.licensing;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import app.reflect.ReflectCache;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

final class MachineInfo {
  /**
   * Logger assigned last in the static initializer.
   */
  private static final Logger LOG;
  /**
   * Holds the 27 masked table entries produced by the static initializer; decryptString reads them
   * by slot.
   */
  private static final String[] ENCODED_STRINGS;
  /**
   * Lazy cache, parallel to ENCODED_STRINGS, of the fully decoded strings; a null slot means it
   * has not been decoded yet.
   */
  private static final String[] DECODED_STRINGS;

  // Unpacks the encoded string table: chunks are length-prefixed and XOR-masked per position.
  static {
    // The table size must match the number of chunks the loop below emits, or the write at count
    // overflows the array.
    String[] decoded = new String[27];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0019';
    int offset = -1;
    int xorKey = 93;
    boolean lastPart = false;
    while (true) {
      offset++;
      // The pre-increment of offset skips the length character that precedes each chunk after the
      // first.
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats with period 7, so equal characters at positions 7 apart in a chunk are
        // masked the same way.
        switch (index % 7) {
          case 0:
            mask = 94;
            break;
          case 1:
            mask = 51;
            break;
          case 2:
            mask = 120;
            break;
          case 3:
            mask = 48;
            break;
          case 4:
            mask = 114;
            break;
          case 5:
            mask = 120;
            break;
          default:
            mask = 105;
            break;
        }
        // Each character is XORed with xorKey combined with the position mask; XOR is its own
        // inverse, so the same step undoes it.
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      offset += chunkLength;
      // While data remains, the character at the new offset gives the length of the next chunk.
      if (offset < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      // The loop makes two passes over two segments with different keys; it ends after the second
      // segment runs out.
      if (lastPart) {
        break;
      }
      lastPart = true;
      data = "";
      dataLength = "".length();
      chunkLength = '\n';
      offset = -1;
      xorKey = 110;
    }
    ENCODED_STRINGS = decoded;
    DECODED_STRINGS = new String[27];
    LOG = Logger.getInstance(MachineInfo.class);
  }

  static String composeMachineId(long key, String shaId) {
    try {
      // Derived key passed to the resolved check method below; the XOR constant ties it to the
      // caller's key.
      long checkKey = key ^ 0x2a9948594778L;
      boolean checks = FeatureFlags.checksEnabled();
      String machineId = shaId;
      // With checks on, an empty id is rejected and any other id is anonymized; with checks off
      // the raw shaId goes on unchanged.
      if (checks) {
        if (machineId.isEmpty()) {
          throw new IllegalArgumentException(decryptString(-1444784610 - 31510, -1444784610 - 26848, (int) key));
        }
        machineId = MachineIdManager.INSTANCE.getAnonymizedMachineId(shaId);
      }
      String hash = machineId;
      // With checks on, a non-null id is replaced by the string form of a digest over its UTF-8
      // bytes, and a null id is replaced by a decoded fallback string.
      if (checks) {
        if (hash != null) {
          Object[] digestArgs = ReflectCache.packArgs(machineId.getBytes(StandardCharsets.UTF_8));
          Method digestMethod = ReflectCache.resolveMethod(8937613043082847878L, key);
          Object digest;
          // Unwrapping InvocationTargetException makes the invoked method's own exception
          // propagate rather than the reflection wrapper; the outer catch then rethrows it
          // unchecked.
          try {
            digest = digestMethod.invoke(null, digestArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] noArgs = ReflectCache.packArgs();
          Method toStringMethod = ReflectCache.resolveMethod(9102158120467694602L, key);
          try {
            hash = (String) toStringMethod.invoke(digest, noArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } else {
          hash = decryptString(-1444784610 - 31509, -1444784610 + -(char) -30218, (int) key);
        }
      }
      // The check result decides only the prefix; the hash computed above is kept in both cases.
      Object[] checkArgs = ReflectCache.packArgs(checkKey);
      Method checkMethod = ReflectCache.resolveMethod(8938275560531764706L, key);
      boolean matched;
      try {
        matched = (Boolean) checkMethod.invoke(null, checkArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String prefix;
      if (matched) {
        prefix = decryptString(-1444784610 - 31508, 1444784610 + 31495, (int) key);
      } else {
        prefix = decryptString(-1444784610 - 31507, -1444784610 + -(char) -31178, (int) key);
      }
      // Result is the chosen prefix followed by the hash, with no separator added here.
      return prefix + hash;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static boolean matchesKnownIds(long key) {
    try {
      // Key for the reflective call that supplies the identifier Pair, derived from the caller's
      // key.
      long platformKey = key ^ 0x341d006a60a4L;
      boolean checks = FeatureFlags.checksEnabled();
      Object[] platformArgs = ReflectCache.packArgs(platformKey);
      Method platformMethod = ReflectCache.resolveMethod(4282990500933209878L, key);
      Pair pair;
      try {
        pair = (Pair) platformMethod.invoke(null, platformArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object firstEntry = pair;
      // With checks on, a null Pair means no identifiers could be read and the answer is false.
      if (checks) {
        if (firstEntry == null) {
          return false;
        }
        firstEntry = pair.first;
      }
      String firstId = (String) firstEntry;
      String secondId = (String) pair.second;

      // Six decoded strings go to a factory method, and the first id is tested for membership in
      // the object it returns.
      Object[] firstPatternArgs = ReflectCache.packArgs(
        decryptString(-508027320 - -32300, -508027320 - -(char) -23939, (int) key),
        decryptString(-508027320 - -32301, 508027320 - 27572, (int) key),
        decryptString(-508027320 - -32302, 508027320 - (char) -20042, (int) key),
        decryptString(-508027320 - -32303, -508027320 - -(char) -14104, (int) key),
        decryptString(-508027320 - -32304, -508027320 - -(char) -25835, (int) key),
        decryptString(-508027320 - -32305, -508027320 - -(char) -27644, (int) key));
      Method firstPatternFactory = ReflectCache.resolveMethod(4283034755059410162L, key);
      Object firstPatterns;
      try {
        firstPatterns = firstPatternFactory.invoke(null, firstPatternArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstContainsArgs = ReflectCache.packArgs(firstId);
      // The same resolved membership method is used for both the first and the second pattern set.
      Method firstContains = ReflectCache.resolveMethod(4238848535076088250L, key);
      boolean matches;
      try {
        matches = (Boolean) firstContains.invoke(firstPatterns, firstContainsArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // With checks off, only the first membership test decides the answer.
      if (!checks) {
        return matches;
      }
      if (matches) {
        return true;
      }

      // Second set of four decoded values, tested against the second id from the Pair.
      Object[] secondPatternArgs = ReflectCache.packArgs(
        decryptString(-508027320 - -32306, -508027320 - -(char) -11558, (int) key),
        decryptString(-508027320 - -32307, -508027320 - -(char) -22915, (int) key),
        decryptString(-508027320 - -32308, 508027320 - 29573, (int) key),
        decryptString(-508027320 - -32309, -508027320 - -(char) -21917, (int) key));
      Method secondPatternFactory = ReflectCache.resolveMethod(4283073746649736317L, key);
      Object secondPatterns;
      try {
        secondPatterns = secondPatternFactory.invoke(null, secondPatternArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] secondContainsArgs = ReflectCache.packArgs(secondId);
      Method secondContains = ReflectCache.resolveMethod(4238848535076088250L, key);
      try {
        matches = (Boolean) secondContains.invoke(secondPatterns, secondContainsArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (!checks) {
        return matches;
      }
      if (matches) {
        return true;
      }

      // Prefix and substring checks; which of them run depends on the key and the check flag.
      matches = firstId.startsWith(decryptString(-508027320 - -32310, -508027320 - -(char) -11394, (int) key));
      // For a positive key, both ids starting with their decoded prefixes gives true; otherwise
      // the first id is tested again against another prefix.
      if (key > 0L && checks) {
        if (matches
            && secondId.startsWith(decryptString(-508027320 - -32311, -508027320 - -(char) -8058, (int) key))) {
          return true;
        }
        matches = firstId.startsWith(decryptString(-508027320 - -32280, 508027320 - (char) -16684, (int) key));
      }
      // If the latest first-id test matched, a prefix or substring hit in the second id gives
      // true; failing that, a final prefix test on the second id decides the answer.
      if (key >= 0L && checks) {
        if (matches) {
          if (secondId.startsWith(decryptString(-508027320 - -32281, 508027320 - (char) -26923, (int) key))) {
            return true;
          }
          if (secondId.contains(decryptString(-508027320 - -32282, -508027320 - -(char) -26570, (int) key))) {
            return true;
          }
        }
        matches = secondId.startsWith(decryptString(-508027320 - -32283, -508027320 - -(char) -21436, (int) key));
      }
      return matches;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static Pair readPlatformIds(long key) {
    try {
      // Each OS branch receives its own key, derived from the caller's key with a distinct XOR
      // constant.
      long firstKey = key ^ 0x70e66b2120b5L;
      long secondKey = key ^ 0x1c017f1d54b6L;
      long thirdKey = key ^ 0x62d71931f125L;
      try {
        // A resolved int array maps OS.CURRENT.ordinal() to a case number 1 to 3; any other value
        // returns null.
        switch (((int[]) ReflectCache.resolveField(6617893048935006204L, key).get(null))[OS.CURRENT.ordinal()]) {
          case 1: {
            Object[] args = ReflectCache.packArgs(firstKey);
            Method method = ReflectCache.resolveMethod(6617943627000113231L, key);
            try {
              return (Pair) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          case 2: {
            Object[] args = ReflectCache.packArgs(secondKey);
            Method method = ReflectCache.resolveMethod(6618028525813100268L, key);
            try {
              return (Pair) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          case 3: {
            Object[] args = ReflectCache.packArgs(thirdKey);
            Method method = ReflectCache.resolveMethod(6617524831897404504L, key);
            try {
              return (Pair) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          default:
            return null;
        }
      } catch (Throwable ex) {
        ((Logger) ReflectCache.resolveField(6617585398519313448L, key).get(null)).debug(ex);
        return null;
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static Pair queryWmiPair(long key) throws Exception {
    try {
      // Note the inverted sense: checksDisabled, whereas the other methods use checksEnabled.
      boolean skipChecks = FeatureFlags.checksDisabled();
      // COM is initialized apartment-threaded (flag 2) before the WMI query; the returned status
      // is not examined.
      Ole32.INSTANCE.CoInitializeEx(null, 2);
      WbemcliUtil.WmiResult result = new WbemcliUtil.WmiQuery(
        decryptString(-1963690740 + -(char) -26473, -1963690740 + -(char) -25896, (int) key), WmiRecord.class)
        .execute(2000);
      Object firstEntry = result;
      if (!skipChecks) {
        // With checks on, an empty result set yields null instead of an error from reading row 0.
        if (result.getResultCount() <= 0) {
          return null;
        }
        // Both values come from row 0, using property keys read from resolved fields.
        firstEntry = result.getValue((WmiRecord) ReflectCache.resolveField(8891210191362758991L, key).get(null), 0);
      }
      Object secondEntry = result.getValue((WmiRecord) ReflectCache.resolveField(8891114146652390789L, key).get(null),
        0);
      // A non-String value, such as null for a missing property, yields null with checks on.
      if (!skipChecks && !(firstEntry instanceof String)) {
        return null;
      }
      String firstValue = (String) firstEntry;
      if (!skipChecks && !(secondEntry instanceof String)) {
        return null;
      }
      String secondValue = (String) secondEntry;
      return new Pair(firstValue, secondValue);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static Pair readMacIds(long key) {
    try {
      boolean skipChecks = FeatureFlags.checksDisabled();
      IOKit.IOService matchingService = IOKitUtil.getMatchingService(
        decryptString(-1630510800 + -(char) -18247, 1630510800 + (char) -22908, (int) key));
      // The property index used for the first lookup depends on the check flag; a positive key
      // overrides it with a fixed value.
      int propertyIndex = skipChecks ? 1 : 0;
      if (key > 0L) {
        // With a positive key and checks on, a missing service returns null before any property is
        // read from it.
        if (!skipChecks && matchingService == null) {
          return null;
        }
        propertyIndex = -1630510800 + -(char) -18244;
      }
      byte[] firstBytes = matchingService.getByteArrayProperty(
        decryptString(propertyIndex, 1630510800 + (char) -24890, (int) key));
      String firstValue;
      // A missing byte property becomes a null string with checks on; Native.toString turns the
      // bytes into text as UTF-8.
      if (!skipChecks && firstBytes == null) {
        firstValue = null;
      } else {
        firstValue = Native.toString(firstBytes, StandardCharsets.UTF_8);
      }
      byte[] secondBytes = matchingService.getByteArrayProperty(
        decryptString(-1630510800 + -(char) -18245, 1630510800 + 32667, (int) key));
      String secondValue;
      if (!skipChecks && secondBytes == null) {
        secondValue = null;
      } else {
        secondValue = Native.toString(secondBytes, StandardCharsets.UTF_8);
      }
      // The service object is released once both properties have been read; the values above are
      // plain Java strings.
      matchingService.release();
      String present = firstValue;
      // With a positive key and checks on, both values must be non-null; otherwise only the first
      // value decides whether a Pair is returned.
      if (key > 0L && !skipChecks) {
        if (present == null) {
          return null;
        }
        present = secondValue;
      }
      if (present != null) {
        return new Pair(firstValue, secondValue);
      }
      return null;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static Pair readLinuxIds(long key) throws Exception {
    // Reads two files from a decoded directory and trims surrounding whitespace; I/O errors, such
    // as a missing file, propagate to the caller.
    Path directory = Path.of(decryptString(-119273700 + -(char) -1741, -119273700 + -(char) -23109, (int) key));
    String firstValue = Files.readString(
      directory.resolve(decryptString(-119273700 + -(char) -1740, -119273700 + -(char) -30607, (int) key))).trim();
    String secondValue = Files.readString(
      directory.resolve(decryptString(-119273700 + -(char) -1743, 119273700 + (char) -21418, (int) key))).trim();
    return new Pair(firstValue, secondValue);
  }

  private static Throwable unwrapError(Throwable error) {
    return error;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decryptString(int index, int seed, int key) {
    // Slot comes from index XOR key XOR a constant, kept to 16 bits; callers must supply values
    // that land in 0 to 26, the table size.
    int slot = (index ^ key ^ 0xffffa4a9) & 0xffff;
    if (DECODED_STRINGS[slot] == null) {
      char[] chars = ENCODED_STRINGS[slot].toCharArray();
      int shift;
      // The first encoded character's low byte selects a shift from a fixed 256-entry table; bytes
      // not listed fall to the default.
      switch (chars[0] & 0xff) {
        case 0: shift = 177; break;
        case 1: shift = 178; break;
        case 2: shift = 107; break;
        case 3: shift = 51; break;
        case 4: shift = 18; break;
        case 5: shift = 33; break;
        case 6: shift = 30; break;
        case 7: shift = 166; break;
        case 8: shift = 28; break;
        case 9: shift = 239; break;
        case 10: shift = 246; break;
        case 11: shift = 118; break;
        case 12: shift = 150; break;
        case 13: shift = 241; break;
        case 14: shift = 91; break;
        case 15: shift = 209; break;
        case 16: shift = 68; break;
        case 17: shift = 151; break;
        case 18: shift = 162; break;
        case 19: shift = 223; break;
        case 20: shift = 218; break;
        case 21: shift = 17; break;
        case 22: shift = 200; break;
        case 23: shift = 214; break;
        case 24: shift = 175; break;
        case 25: shift = 67; break;
        case 26: shift = 7; break;
        case 27: shift = 171; break;
        case 28: shift = 27; break;
        case 29: shift = 232; break;
        case 30: shift = 32; break;
        case 31: shift = 252; break;
        case 32: shift = 54; break;
        case 33: shift = 101; break;
        case 34: shift = 108; break;
        case 35: shift = 15; break;
        case 36: shift = 77; break;
        case 37: shift = 50; break;
        case 38: shift = 187; break;
        case 39: shift = 253; break;
        case 40: shift = 48; break;
        case 41: shift = 231; break;
        case 42: shift = 56; break;
        case 43: shift = 153; break;
        case 44: shift = 55; break;
        case 45: shift = 240; break;
        case 46: shift = 128; break;
        case 47: shift = 72; break;
        case 48: shift = 183; break;
        case 49: shift = 249; break;
        case 50: shift = 96; break;
        case 51: shift = 165; break;
        case 52: shift = 176; break;
        case 53: shift = 184; break;
        case 54: shift = 113; break;
        case 55: shift = 36; break;
        case 56: shift = 35; break;
        case 57: shift = 95; break;
        case 58: shift = 4; break;
        case 59: shift = 208; break;
        case 60: shift = 5; break;
        case 61: shift = 22; break;
        case 62: shift = 99; break;
        case 63: shift = 124; break;
        case 64: shift = 23; break;
        case 65: shift = 215; break;
        case 66: shift = 131; break;
        case 67: shift = 109; break;
        case 68: shift = 132; break;
        case 69: shift = 221; break;
        case 70: shift = 76; break;
        case 71: shift = 168; break;
        case 72: shift = 105; break;
        case 73: shift = 79; break;
        case 74: shift = 12; break;
        case 75: shift = 100; break;
        case 76: shift = 235; break;
        case 77: shift = 106; break;
        case 78: shift = 34; break;
        case 79: shift = 141; break;
        case 80: shift = 6; break;
        case 81: shift = 143; break;
        case 82: shift = 63; break;
        case 83: shift = 11; break;
        case 84: shift = 233; break;
        case 85: shift = 130; break;
        case 86: shift = 202; break;
        case 87: shift = 228; break;
        case 88: shift = 199; break;
        case 89: shift = 25; break;
        case 90: shift = 188; break;
        case 91: shift = 194; break;
        case 92: shift = 179; break;
        case 93: shift = 125; break;
        case 94: shift = 85; break;
        case 95: shift = 102; break;
        case 96: shift = 38; break;
        case 97: shift = 31; break;
        case 98: shift = 121; break;
        case 99: shift = 237; break;
        case 100: shift = 59; break;
        case 101: shift = 103; break;
        case 102: shift = 173; break;
        case 103: shift = 238; break;
        case 104: shift = 140; break;
        case 105: shift = 29; break;
        case 106: shift = 230; break;
        case 107: shift = 1; break;
        case 108: shift = 181; break;
        case 109: shift = 254; break;
        case 110: shift = 87; break;
        case 111: shift = 84; break;
        case 112: shift = 160; break;
        case 113: shift = 245; break;
        case 114: shift = 62; break;
        case 115: shift = 120; break;
        case 116: shift = 24; break;
        case 117: shift = 136; break;
        case 118: shift = 255; break;
        case 119: shift = 180; break;
        case 120: shift = 144; break;
        case 121: shift = 44; break;
        case 122: shift = 26; break;
        case 123: shift = 116; break;
        case 124: shift = 152; break;
        case 125: shift = 193; break;
        case 126: shift = 53; break;
        case 127: shift = 243; break;
        case 128: shift = 37; break;
        case 129: shift = 247; break;
        case 130: shift = 174; break;
        case 131: shift = 86; break;
        case 132: shift = 61; break;
        case 133: shift = 9; break;
        case 134: shift = 225; break;
        case 135: shift = 40; break;
        case 136: shift = 134; break;
        case 137: shift = 39; break;
        case 138: shift = 222; break;
        case 139: shift = 58; break;
        case 140: shift = 195; break;
        case 141: shift = 115; break;
        case 142: shift = 148; break;
        case 143: shift = 89; break;
        case 144: shift = 114; break;
        case 145: shift = 110; break;
        case 146: shift = 158; break;
        case 147: shift = 163; break;
        case 148: shift = 138; break;
        case 149: shift = 92; break;
        case 150: shift = 227; break;
        case 151: shift = 66; break;
        case 152: shift = 70; break;
        case 153: shift = 16; break;
        case 154: shift = 69; break;
        case 155: shift = 216; break;
        case 156: shift = 169; break;
        case 157: shift = 201; break;
        case 158: shift = 3; break;
        case 159: shift = 135; break;
        case 160: shift = 60; break;
        case 161: shift = 145; break;
        case 162: shift = 242; break;
        case 163: shift = 147; break;
        case 164: shift = 170; break;
        case 165: shift = 126; break;
        case 166: shift = 212; break;
        case 167: shift = 0; break;
        case 168: shift = 90; break;
        case 169: shift = 207; break;
        case 170: shift = 229; break;
        case 171: shift = 219; break;
        case 172: shift = 20; break;
        case 173: shift = 189; break;
        case 174: shift = 203; break;
        case 175: shift = 122; break;
        case 176: shift = 78; break;
        case 177: shift = 45; break;
        case 178: shift = 186; break;
        case 179: shift = 98; break;
        case 180: shift = 133; break;
        case 181: shift = 82; break;
        case 182: shift = 251; break;
        case 183: shift = 42; break;
        case 184: shift = 41; break;
        case 185: shift = 97; break;
        case 186: shift = 154; break;
        case 187: shift = 197; break;
        case 188: shift = 119; break;
        case 189: shift = 10; break;
        case 190: shift = 47; break;
        case 191: shift = 172; break;
        case 192: shift = 250; break;
        case 193: shift = 161; break;
        case 194: shift = 14; break;
        case 195: shift = 155; break;
        case 196: shift = 204; break;
        case 197: shift = 13; break;
        case 198: shift = 74; break;
        case 199: shift = 244; break;
        case 200: shift = 117; break;
        case 201: shift = 248; break;
        case 202: shift = 112; break;
        case 203: shift = 159; break;
        case 204: shift = 190; break;
        case 205: shift = 104; break;
        case 206: shift = 19; break;
        case 207: shift = 164; break;
        case 208: shift = 191; break;
        case 209: shift = 93; break;
        case 210: shift = 149; break;
        case 211: shift = 123; break;
        case 212: shift = 21; break;
        case 213: shift = 157; break;
        case 214: shift = 8; break;
        case 215: shift = 220; break;
        case 216: shift = 142; break;
        case 217: shift = 43; break;
        case 218: shift = 57; break;
        case 219: shift = 65; break;
        case 220: shift = 198; break;
        case 221: shift = 49; break;
        case 222: shift = 127; break;
        case 223: shift = 46; break;
        case 224: shift = 236; break;
        case 225: shift = 205; break;
        case 226: shift = 73; break;
        case 227: shift = 75; break;
        case 228: shift = 83; break;
        case 229: shift = 192; break;
        case 230: shift = 206; break;
        case 231: shift = 2; break;
        case 232: shift = 88; break;
        case 233: shift = 71; break;
        case 234: shift = 111; break;
        case 235: shift = 80; break;
        case 236: shift = 196; break;
        case 237: shift = 226; break;
        case 238: shift = 182; break;
        case 239: shift = 210; break;
        case 240: shift = 81; break;
        case 241: shift = 94; break;
        case 242: shift = 185; break;
        case 243: shift = 137; break;
        case 244: shift = 52; break;
        case 245: shift = 167; break;
        case 246: shift = 224; break;
        case 247: shift = 217; break;
        case 248: shift = 156; break;
        case 249: shift = 211; break;
        case 250: shift = 139; break;
        case 251: shift = 213; break;
        case 252: shift = 129; break;
        case 253: shift = 234; break;
        case 254: shift = 64; break;
        default: shift = 146; break;
      }
      // seed XOR key gives two lane keys: its low byte for even positions and its second byte for
      // odd positions, each reduced by the shift.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      // Wraps the difference back into 0 to 255; for example a low byte of 10 with shift 30 gives
      // -20, then 236.
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Two independent key chains alternate by position, so a wrong character affects only later
      // characters in its own lane.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // Next lane key is the old key rotated right by 3 within 8 bits, XORed with the
          // character just decoded; for example 65 (01000001) rotates to 40 (00101000).
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Decoded once per slot and interned; later calls return the cached instance.
      DECODED_STRINGS[slot] = new String(chars).intern();
    }
    return DECODED_STRINGS[slot];
  }

  /**
   * The unchecked cast to T is erased, so any Throwable, checked or not, is thrown without a
   * throws clause; the RuntimeException return type lets callers write throw rethrow(e), though it
   * never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

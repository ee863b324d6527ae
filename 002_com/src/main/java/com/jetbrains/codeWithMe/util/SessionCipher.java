/*
 * Builds digest-bearing license objects by name, checks signatures against them, and supplies the
 * hex and string helpers they share. forName compares a name with entries of a seven-slot string
 * table and returns a ProductLicense pairing a fresh digest with an ObjectId read from a static
 * field. verify reads that digest and ObjectId back from the license, hashes the data, runs the
 * signature through a HandshakeChannel, and compares the result with a DigestRecord encoding of
 * the hash. Most member access goes through ReflectCache, keyed by a fixed long id and the
 * caller's key, and the strings come from decrypt. The static initializer fills the string table
 * and five provider fields, so it must finish before any other member is used.
 */
package com.jetbrains.codeWithMe.util;

import app.reflect.ReflectCache;
import com.jetbrains.security.signature.impl.crypto.asn1.AsnValue;
import com.jetbrains.security.signature.impl.crypto.asn1.ObjectId;
import com.jetbrains.security.signature.impl.crypto.asn1.structures.AlgorithmId;
import com.jetbrains.security.signature.impl.crypto.asn1.structures.DigestRecord;
import com.jetbrains.security.signature.impl.crypto.core.HashFunction;
import com.jetbrains.security.signature.impl.crypto.core.digests.AlphaDigest;
import com.jetbrains.security.signature.impl.crypto.core.digests.BetaDigest;
import com.jetbrains.security.signature.impl.crypto.core.digests.DeltaDigest;
import com.jetbrains.security.signature.impl.crypto.core.digests.EpsilonDigest;
import com.jetbrains.security.signature.impl.crypto.core.digests.GammaDigest;
import com.jetbrains.security.signature.impl.crypto.core.engines.BlockEngine;
import com.jetbrains.security.signature.impl.crypto.core.params.KeyParameters;
import com.jetbrains.security.signature.impl.crypto.core.signers.HandshakeChannel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class SessionCipher {
  private static volatile String value;
  /**
   * Seven encoded entries unpacked by the static initializer; decrypt reads one by the slot it
   * computes and never changes it.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache parallel to encryptedStrings: a slot stays null until decrypt first decodes it. Access
   * is not synchronized, so two threads may decode the same slot at once; both store the same
   * interned result, because decoding depends only on the entry and the caller's arguments.
   */
  private static final String[] decodedStrings;

  public static SessionCipher primary;
  public static SessionCipher secondary;
  public static SessionCipher tertiary;
  public static SessionCipher quaternary;
  public static SessionCipher quinary;

  /**
   * Writes newValue into a static field that ReflectCache resolves from a fixed id and the given
   * key. Any Throwable from resolving or setting, checked or not, reaches the caller unchanged
   * through rethrow rather than wrapped.
   */
  public static void setValue(long key, String newValue)
  {
    try {
      ReflectCache.resolveField(-5665769424841817558L, key).set(null, newValue);
    } catch (Throwable cause) {
      throw rethrow(cause);
    }

  }

  /**
   * Package-private, so only classes in this package can subclass; the static initializer builds
   * five such subclasses.
   */
  SessionCipher() {
  }

  /**
   * Each subclass builds a ProductLicense from the three arguments; failures surface as the
   * checked StringPool.
   */
  public abstract ProductLicense create(String name, long edition, String sasl) throws StringPool;

  /**
   * Turns a hex string into bytes, two characters per byte, high digit first, using a digit
   * converter resolved through ReflectCache and given its own key derived from the caller's. The
   * array is sized by length / 2, so a trailing odd character is never read and an empty string
   * gives an empty array. On the path where key is non-negative and StringPool.state() returns
   * null, each pass reads two characters and stores one byte.
   */
  private static byte[] decodeHex(long key, String hex) throws StringPool {
    try {
      long digitKey = key ^ 0x1176c17018d3L;
      byte[] bytes = new byte[hex.length() / 2];
      String[] state = StringPool.state();
      int charIndex = 0;
      int byteIndex = 0;
      nextByte:
      while (byteIndex < bytes.length) {
        // charIndex advances once per character read, so after each byte it points at the next
        // pair.
        Object[] highArgs = ReflectCache.packAll(digitKey, hex.charAt(charIndex++));
        Method highMethod = ReflectCache.resolveMethod(-2025181390940358771L, key);
        int high;
        try {
          high = (Integer) highMethod.invoke(null, highArgs);
        } catch (InvocationTargetException failure) {
          // Unwraps the reflective wrapper, so callers see the converter's own exception, for
          // example a StringPool for a non-hex character, instead of InvocationTargetException.
          throw failure.getTargetException();
        }
        do {
          Object[] lowArgs = ReflectCache.packAll(digitKey, hex.charAt(charIndex++));
          Method lowMethod = ReflectCache.resolveMethod(-2025181390940358771L, key);
          int low;
          try {
            low = (Integer) lowMethod.invoke(null, lowArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
          if (key >= 0L) {
            if (state != null) {
              return bytes;
            }
            // Example: "3f" gives high 3 and low 15, so (3 << 4) + 15 = 63; "ff" gives 255, which
            // the byte cast stores as -1.
            bytes[byteIndex] = (byte) ((high << 4) + low);
            byteIndex++;
          }
          if (state == null) {
            continue nextByte;
          }
        } while (key <= 0L);
        break;
      }
      return bytes;
    } catch (Throwable undeclared) {
      // Checked or unchecked, the failure leaves unwrapped through rethrow.
      throw rethrow(undeclared);
    }
  }

  /**
   * Maps one hex character to its value 0 to 15 and accepts both letter cases. On the path where
   * key is positive and StringPool.state() returns null, it tests the digit range, then 'A' to
   * 'F', then 'a' to 'f'. Any other character throws StringPool. Examples: '7' gives 55 - 48 = 7,
   * 'B' gives 66 - 65 + 10 = 11, and 'e' gives 101 - 97 + 10 = 14.
   */
  private static int hexDigit(long key, char c) throws StringPool {
    try {
      String[] state = StringPool.state();
      int lower;
      char upper;
      String[] digitState;
      afterDigits:
      {
        checkUpper:
        {
          notDigit:
          {
            // lower and upper hold the two sides of each range test: 48 is '0', compared first
            // against c as the lower bound and then c against '9' as the upper bound.
            lower = 48;
            upper = c;
            if (state != null) {
              break checkUpper;
            }
            if (lower > upper) {
              break notDigit;
            }
            lower = c;
            upper = '9';
            digitState = state;
            if (key <= 0L) {
              break afterDigits;
            }
            if (digitState != null) {
              break checkUpper;
            }
            if (lower > upper) {
              break notDigit;
            }
            return c - 48;
          }
          // Not a decimal digit, so the same two-step test is set up for the upper-case range,
          // starting at 'A' (65).
          lower = 65;
          upper = c;
        }
        digitState = state;
      }
      String[] upperState;
      afterUpper:
      {
        checkLower:
        {
          notUpper:
          {
            if (digitState != null) {
              break checkLower;
            }
            if (lower > upper) {
              break notUpper;
            }
            lower = c;
            upper = 'F';
            upperState = state;
            if (key <= 0L) {
              break afterUpper;
            }
            if (upperState != null) {
              break checkLower;
            }
            if (lower > upper) {
              break notUpper;
            }
            return c - 65 + 10;
          }
          // Not an upper-case letter either, so the lower-case range is tested, starting at 'a'
          // (97).
          lower = 97;
          upper = c;
        }
        upperState = state;
      }
      invalid:
      {
        checkRange:
        {
          rangeBounds:
          {
            if (key < 0L) {
              break checkRange;
            }
            if (upperState != null) {
              break rangeBounds;
            }
            if (lower > upper) {
              break invalid;
            }
            lower = c;
            upper = 'f';
          }
          upperState = state;
        }
        result:
        {
          if (upperState != null) {
            break result;
          }
          if (lower > upper) {
            break invalid;
          }
          // Lower-case letter: lower becomes the offset from 'a' and upper becomes '\n', whose
          // value is 10, so the returned sum is the digit value.
          lower = c - 97;
          upper = '\n';
        }
        return lower + upper;
      }
      // Reached when c lies in none of the three ranges; the message is a decoded table entry
      // selected by the arithmetic on the two constants and the key.
      throw new StringPool(decrypt(-1922927970 + -(char) -23123, -1922927970 - 32459, (int) key));
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Checks the signature of data with the digest and algorithm held by the license.
  public static boolean verify(long key, ProductLicense license, KeyParameters keyParameters, byte[] data, byte[] signature) {
    // Every reflective call receives its own key, the caller's key XORed with a distinct constant,
    // so each derived key follows from the one passed in.
    long digestStartKey = key ^ 0x29042b5c3840L;
    long digestInputKey = key ^ 0x70e4b28ac481L;
    long channelKey = key ^ 0x5cb5311190adL;
    long channelInitKey = key ^ 0x66cd2b9a968fL;
    long digestOutputKey = key ^ 0x186a92c75eb7L;
    long channelProcessKey = key ^ 0x6c22f16beea2L;
    long algorithmKey = key ^ 0x64e86de38662L;
    long recordKey = key ^ 0x16b7048582f0L;
    long encodeKey = key ^ 0x29fef606c8d6L;
    long compareKey = key ^ 0x3a4c44e7b08bL;
    // verify and the other helpers test this value, and their described results hold when it is
    // null.
    String[] state = StringPool.state();
    try {
      // The digest read here is the HashFunction stored in the license, as forName builds it;
      // verify feeds data into it, so that license's digest is modified and one license should not
      // be verified on two threads at once.
      HashFunction digest = (HashFunction) ReflectCache.resolveField(2245246154583010929L, key).get(license);
      Object[] startArgs = ReflectCache.packArgs(digestStartKey);
      Method startMethod = ReflectCache.resolveMethod(1889124358084997793L, key);
      try {
        // Before any data goes in, the digest receives a call carrying only its derived key.
        startMethod.invoke(digest, startArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      // The whole of data is fed, from offset 0 for data.length bytes; a null data fails here and,
      // through the outer catch, yields false.
      Object[] inputArgs = ReflectCache.packAll(data, digestInputKey, 0, data.length);
      Method inputMethod = ReflectCache.resolveMethod(1889254791188779913L, key);
      try {
        inputMethod.invoke(digest, inputArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      // The channel wraps a new BlockEngine and is initialized with a false flag and the supplied
      // key parameters before it processes the signature.
      HandshakeChannel channel = new HandshakeChannel(new BlockEngine(), channelKey);
      Object[] initArgs = ReflectCache.packArgs(channelInitKey, false, keyParameters);
      Method initMethod = ReflectCache.resolveMethod(1888764197238987476L, key);
      try {
        initMethod.invoke(channel, initArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] sizeArgs = ReflectCache.packArgs();
      Method sizeMethod = ReflectCache.resolveMethod(1888835631913890013L, key);
      int hashSize;
      try {
        // The digest reports its output size, and the hash buffer is sized to it so the following
        // output call can fill it from offset 0.
        hashSize = (Integer) sizeMethod.invoke(digest, sizeArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      byte[] hash = new byte[hashSize];
      Object[] outputArgs = ReflectCache.packAll(hash, digestOutputKey, 0);
      Method outputMethod = ReflectCache.resolveMethod(1888864107221765308L, key);
      try {
        outputMethod.invoke(digest, outputArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      byte[] decrypted;
      byte[] expected;
      // Any Exception from processing the signature, reading the license fields or encoding the
      // record becomes false, so a malformed signature counts as a failed check, not an error.
      try {
        // The whole signature is processed, from offset 0 for signature.length bytes, and the
        // channel returns the resulting block.
        Object[] processArgs = ReflectCache.packAll(signature, 0, channelProcessKey, signature.length);
        Method processMethod = ReflectCache.resolveMethod(1888954132349565960L, key);
        byte[] block;
        try {
          block = (byte[]) processMethod.invoke(channel, processArgs);
        } catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }
        decrypted = block;
        // The expected value is the encoding of a record holding an algorithm identifier, built
        // from the license's ObjectId and a shared AsnValue, together with the computed hash.
        DigestRecord record = new DigestRecord(new AlgorithmId(algorithmKey,
            (ObjectId) ReflectCache.resolveField(2245626615821966639L, key).get(license),
            (AsnValue) ReflectCache.resolveField(1885105764882259695L, key)
            .get(null)), recordKey, hash);
        // The encoding takes a decoded table entry as its second argument.
        Object[] encodeArgs = ReflectCache.packArgs(encodeKey,
            decrypt(35782110 - (char) -12304, -35782110 - -(char) -11734, (int) key));
        Method encodeMethod = ReflectCache.resolveMethod(1885158289640024984L, key);
        try {
          expected = (byte[]) encodeMethod.invoke(record, encodeArgs);
        } catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }
      } catch (Exception failure) {
        return false;
      }
      int decryptedLength;
      int expectedLength;
      compare:
      {
        lengthMismatch:
        {
          // Two cases follow: equal lengths are settled in one call by a static comparison;
          // otherwise only a block exactly two bytes shorter than expected can still pass.
          decryptedLength = decrypted.length;
          expectedLength = expected.length;
          if (state != null) {
            break compare;
          }
          if (decryptedLength != expectedLength) {
            break lengthMismatch;
          }
          // The static comparison receives both arrays and its Boolean result is returned as is.
          Object[] compareArgs = ReflectCache.packArgs(compareKey, decrypted, expected);
          Method compareMethod = ReflectCache.resolveMethod(1885247566997469265L, key);
          try {
            return (Boolean) compareMethod.invoke(null, compareArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        decryptedLength = decrypted.length;
        if (state != null) {
          return (decryptedLength & 1) != 0;
        }
        // With two subtracted, the check below passes only when the block is exactly two bytes
        // shorter than the encoding.
        expectedLength = expected.length - 2;
      }
      if (decryptedLength == expectedLength) {
        // The block lacks two bytes of the expected encoding: shorten its length bytes and compare around the gap.
        expected[1] -= 2;
        // expected[1] and expected[3] are length bytes of the encoding, so after both are lowered
        // by 2, offset 4 + expected[3] marks where expected has two extra bytes the block lacks.
        // Example: for a 35-byte encoding whose expected[3] was 9 and is now 7, signatureOffset is
        // 11 and expectedOffset 13. The tail loop compares 22 bytes and the head loop 11, so
        // together they cover all 33 bytes of the block.
        expected[3] -= 2;
        int signatureOffset = 4 + expected[3];
        int expectedOffset = signatureOffset + 2;
        // nonEqual collects the OR of every byte XOR, so it stays 0 only if all compared bytes
        // match, and the loops visit every byte instead of stopping at the first mismatch.
        int nonEqual = 0;
        int index = 0;
        int current = 0;
        boolean comparing;
        while (true) {
          // First pass: compares the tails, block bytes from signatureOffset with expected bytes
          // from expectedOffset, which skips the two-byte gap.
          if (index < expected.length - expectedOffset) {
            current = nonEqual | decrypted[signatureOffset + index] ^ expected[expectedOffset + index];
            if (key > 0L) {
              nonEqual = current;
              index++;
              if (state != null) {
                comparing = false;
                break;
              }
              continue;
            }
            comparing = true;
            break;
          }
          // The tail is done, so index is reset to 0 for the head comparison.
          index = 0;
          comparing = false;
          break;
        }
        // Second pass: current carries the index while the head bytes 0 to signatureOffset - 1 are
        // compared. The head is compared after the length bytes were lowered, so those bytes can
        // match the shorter block.
        while (true) {
          if (comparing) {
            if (key >= 0L) {
              if (current < signatureOffset) {
                nonEqual |= decrypted[index] ^ expected[index];
                index++;
                String[] check = state;
                if (key > 0L) {
                  if (check != null) {
                    return false;
                  }
                  check = state;
                }
                if (check == null) {
                  comparing = false;
                  continue;
                }
              }
              // The head is done; current now holds the collected difference, and only 0 means
              // every byte matched.
              current = nonEqual;
            }
            if (state != null) {
              return (current & 1) != 0;
            }
            if (current != 0) {
              return false;
            }
            return true;
          }
          current = index;
          comparing = true;
        }
      }
      // Lengths that differ by anything other than two never match.
      return false;
    } catch (Throwable failure) {
      // Any other failure, such as a null signature or license, also yields false rather than an
      // exception.
      return false;
    }
  }

  /**
   * Compares name with up to five decoded table entries in a fixed order and, on the first match,
   * returns a new ProductLicense with the digest paired with that entry and an ObjectId read from
   * a static field. No match gives null, and so does a null name, because equals(null) is false.
   * On the path where key is non-negative and StringPool.state() returns null, the five checks run
   * in turn. Each call creates a new digest, so licenses returned by separate calls do not share
   * digest state.
   */
  public static ProductLicense forName(long key, String name) {
    try {
      String[] state = StringPool.state();
      boolean matches;
      String[] check;
      afterFirst:
      {
        skipFirst:
        {
          notFirst:
          {
            // The entry to compare comes from decrypt, whose slot is chosen by the constant
            // arithmetic and the key.
            matches = decrypt(932431980 + (char) -28978, 932431980 + (char) -30634, (int) key).equals(name);
            check = state;
            if (key < 0L) {
              break afterFirst;
            }
            if (check != null) {
              break skipFirst;
            }
            if (!matches) {
              break notFirst;
            }
            return new ProductLicense<>(new AlphaDigest(),
                (ObjectId) ReflectCache.resolveField(6989549471984753470L, key).get(null));
          }
          // Second candidate, checked only after the first did not match.
          matches = decrypt(932431980 + (char) -28977, -932431980 + -(char) -21524, (int) key).equals(name);
        }
        check = state;
      }
      afterSecond:
      {
        skipSecond:
        {
          notSecond:
          {
            if (key < 0L) {
              break afterSecond;
            }
            if (check != null) {
              break skipSecond;
            }
            if (!matches) {
              break notSecond;
            }
            return new ProductLicense<>(new BetaDigest(),
                (ObjectId) ReflectCache.resolveField(6989507070159238421L, key).get(null));
          }
          // Third candidate, checked in the same way.
          matches = decrypt(932431980 + (char) -28976, -932431980 + -(char) -22378, (int) key).equals(name);
        }
        check = state;
      }
      done:
      {
        afterThird:
        {
          skipThird:
          {
            notThird:
            {
              if (key < 0L) {
                break afterThird;
              }
              if (check != null) {
                break skipThird;
              }
              if (!matches) {
                break notThird;
              }
              return new ProductLicense<>(new GammaDigest(),
                  (ObjectId) ReflectCache.resolveField(6988549332162772049L, key).get(null));
            }
            // Fourth candidate.
            matches = decrypt(932431980 + (char) -28975, -932431980 + -(char) -21866, (int) key)
                .equals(name);
          }
          if (key < 0L) {
            break done;
          }
          check = state;
        }
        notFourth:
        {
          if (check != null) {
            break done;
          }
          if (!matches) {
            break notFourth;
          }
          return new ProductLicense<>(new DeltaDigest(),
              (ObjectId) ReflectCache.resolveField(6988477519545817670L, key).get(null));
        }
        // Fifth and last candidate; if it does not match either, the method returns null.
        matches = decrypt(932431980 + (char) -28974, -932431980 + -(char) -28773, (int) key).equals(name);
      }
      if (matches) {
        return new ProductLicense<>(new EpsilonDigest(),
            (ObjectId) ReflectCache.resolveField(6988739972463261366L, key).get(null));
      }
      return null;
    } catch (Throwable undeclared) {
      // Failures from field resolution or access leave through rethrow unchanged.
      throw rethrow(undeclared);
    }
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decrypt(int index, int mask, int key) {
    // The slot must come out between 0 and 6, the table size; any other combination of index and
    // key throws ArrayIndexOutOfBoundsException.
    int slot = (index ^ key ^ 0x33b6) & 0xffff;
    if (decodedStrings[slot] == null) {
      // toCharArray gives a fresh array, so decoding in place leaves the stored entry untouched.
      char[] chars = encryptedStrings[slot].toCharArray();
      int seed;
      // The low byte of the first encoded character picks a seed that both running keys subtract
      // below; that character is then decoded along with the rest.
      switch (chars[0] & 0xff) {
        case 0:
          seed = 142;
          break;
        case 1:
          seed = 178;
          break;
        case 2:
          seed = 75;
          break;
        case 3:
          seed = 183;
          break;
        case 4:
          seed = 34;
          break;
        case 5:
          seed = 140;
          break;
        case 6:
          seed = 100;
          break;
        case 7:
          seed = 42;
          break;
        case 8:
          seed = 125;
          break;
        case 9:
          seed = 39;
          break;
        case 10:
          seed = 54;
          break;
        case 11:
          seed = 109;
          break;
        case 12:
          seed = 233;
          break;
        case 13:
          seed = 65;
          break;
        case 14:
          seed = 63;
          break;
        case 15:
          seed = 240;
          break;
        case 16:
          seed = 195;
          break;
        case 17:
          seed = 23;
          break;
        case 18:
          seed = 17;
          break;
        case 19:
          seed = 202;
          break;
        case 20:
          seed = 5;
          break;
        case 21:
          seed = 188;
          break;
        case 22:
          seed = 48;
          break;
        case 23:
          seed = 95;
          break;
        case 24:
          seed = 157;
          break;
        case 25:
          seed = 239;
          break;
        case 26:
          seed = 12;
          break;
        case 27:
          seed = 122;
          break;
        case 28:
          seed = 132;
          break;
        case 29:
          seed = 87;
          break;
        case 30:
          seed = 214;
          break;
        case 31:
          seed = 102;
          break;
        case 32:
          seed = 6;
          break;
        case 33:
          seed = 86;
          break;
        case 34:
          seed = 139;
          break;
        case 35:
          seed = 7;
          break;
        case 36:
          seed = 175;
          break;
        case 37:
          seed = 79;
          break;
        case 38:
          seed = 10;
          break;
        case 39:
          seed = 241;
          break;
        case 40:
          seed = 144;
          break;
        case 41:
          seed = 147;
          break;
        case 42:
          seed = 76;
          break;
        case 43:
          seed = 4;
          break;
        case 44:
          seed = 96;
          break;
        case 45:
          seed = 182;
          break;
        case 46:
          seed = 89;
          break;
        case 47:
          seed = 218;
          break;
        case 48:
          seed = 163;
          break;
        case 49:
          seed = 203;
          break;
        case 50:
          seed = 53;
          break;
        case 51:
          seed = 226;
          break;
        case 52:
          seed = 123;
          break;
        case 53:
          seed = 153;
          break;
        case 54:
          seed = 222;
          break;
        case 55:
          seed = 191;
          break;
        case 56:
          seed = 148;
          break;
        case 57:
          seed = 92;
          break;
        case 58:
          seed = 80;
          break;
        case 59:
          seed = 242;
          break;
        case 60:
          seed = 33;
          break;
        case 61:
          seed = 121;
          break;
        case 62:
          seed = 119;
          break;
        case 63:
          seed = 174;
          break;
        case 64:
          seed = 224;
          break;
        case 65:
          seed = 155;
          break;
        case 66:
          seed = 170;
          break;
        case 67:
          seed = 37;
          break;
        case 68:
          seed = 168;
          break;
        case 69:
          seed = 149;
          break;
        case 70:
          seed = 19;
          break;
        case 71:
          seed = 56;
          break;
        case 72:
          seed = 104;
          break;
        case 73:
          seed = 94;
          break;
        case 74:
          seed = 31;
          break;
        case 75:
          seed = 131;
          break;
        case 76:
          seed = 60;
          break;
        case 77:
          seed = 204;
          break;
        case 78:
          seed = 99;
          break;
        case 79:
          seed = 50;
          break;
        case 80:
          seed = 71;
          break;
        case 81:
          seed = 128;
          break;
        case 82:
          seed = 74;
          break;
        case 83:
          seed = 14;
          break;
        case 84:
          seed = 126;
          break;
        case 85:
          seed = 116;
          break;
        case 86:
          seed = 217;
          break;
        case 87:
          seed = 112;
          break;
        case 88:
          seed = 21;
          break;
        case 89:
          seed = 189;
          break;
        case 90:
          seed = 44;
          break;
        case 91:
          seed = 114;
          break;
        case 92:
          seed = 156;
          break;
        case 93:
          seed = 167;
          break;
        case 94:
          seed = 108;
          break;
        case 95:
          seed = 107;
          break;
        case 96:
          seed = 137;
          break;
        case 97:
          seed = 198;
          break;
        case 98:
          seed = 248;
          break;
        case 99:
          seed = 234;
          break;
        case 100:
          seed = 77;
          break;
        case 101:
          seed = 166;
          break;
        case 102:
          seed = 113;
          break;
        case 103:
          seed = 59;
          break;
        case 104:
          seed = 254;
          break;
        case 105:
          seed = 159;
          break;
        case 106:
          seed = 0;
          break;
        case 107:
          seed = 81;
          break;
        case 108:
          seed = 247;
          break;
        case 109:
          seed = 196;
          break;
        case 110:
          seed = 29;
          break;
        case 111:
          seed = 22;
          break;
        case 112:
          seed = 58;
          break;
        case 113:
          seed = 27;
          break;
        case 114:
          seed = 69;
          break;
        case 115:
          seed = 197;
          break;
        case 116:
          seed = 236;
          break;
        case 117:
          seed = 46;
          break;
        case 118:
          seed = 230;
          break;
        case 119:
          seed = 209;
          break;
        case 120:
          seed = 231;
          break;
        case 121:
          seed = 45;
          break;
        case 122:
          seed = 150;
          break;
        case 123:
          seed = 70;
          break;
        case 124:
          seed = 51;
          break;
        case 125:
          seed = 208;
          break;
        case 126:
          seed = 105;
          break;
        case 127:
          seed = 24;
          break;
        case 128:
          seed = 9;
          break;
        case 129:
          seed = 118;
          break;
        case 130:
          seed = 13;
          break;
        case 131:
          seed = 152;
          break;
        case 132:
          seed = 201;
          break;
        case 133:
          seed = 172;
          break;
        case 134:
          seed = 35;
          break;
        case 135:
          seed = 18;
          break;
        case 136:
          seed = 200;
          break;
        case 137:
          seed = 212;
          break;
        case 138:
          seed = 250;
          break;
        case 139:
          seed = 3;
          break;
        case 140:
          seed = 11;
          break;
        case 141:
          seed = 255;
          break;
        case 142:
          seed = 227;
          break;
        case 143:
          seed = 161;
          break;
        case 144:
          seed = 228;
          break;
        case 145:
          seed = 187;
          break;
        case 146:
          seed = 194;
          break;
        case 147:
          seed = 68;
          break;
        case 148:
          seed = 16;
          break;
        case 149:
          seed = 143;
          break;
        case 150:
          seed = 154;
          break;
        case 151:
          seed = 193;
          break;
        case 152:
          seed = 26;
          break;
        case 153:
          seed = 49;
          break;
        case 154:
          seed = 138;
          break;
        case 155:
          seed = 173;
          break;
        case 156:
          seed = 223;
          break;
        case 157:
          seed = 61;
          break;
        case 158:
          seed = 141;
          break;
        case 159:
          seed = 171;
          break;
        case 160:
          seed = 215;
          break;
        case 161:
          seed = 73;
          break;
        case 162:
          seed = 115;
          break;
        case 163:
          seed = 40;
          break;
        case 164:
          seed = 106;
          break;
        case 165:
          seed = 220;
          break;
        case 166:
          seed = 221;
          break;
        case 167:
          seed = 162;
          break;
        case 168:
          seed = 41;
          break;
        case 169:
          seed = 253;
          break;
        case 170:
          seed = 225;
          break;
        case 171:
          seed = 66;
          break;
        case 172:
          seed = 97;
          break;
        case 173:
          seed = 160;
          break;
        case 174:
          seed = 110;
          break;
        case 175:
          seed = 72;
          break;
        case 176:
          seed = 210;
          break;
        case 177:
          seed = 78;
          break;
        case 178:
          seed = 93;
          break;
        case 179:
          seed = 229;
          break;
        case 180:
          seed = 101;
          break;
        case 181:
          seed = 8;
          break;
        case 182:
          seed = 181;
          break;
        case 183:
          seed = 213;
          break;
        case 184:
          seed = 36;
          break;
        case 185:
          seed = 84;
          break;
        case 186:
          seed = 206;
          break;
        case 187:
          seed = 120;
          break;
        case 188:
          seed = 57;
          break;
        case 189:
          seed = 82;
          break;
        case 190:
          seed = 237;
          break;
        case 191:
          seed = 127;
          break;
        case 192:
          seed = 83;
          break;
        case 193:
          seed = 43;
          break;
        case 194:
          seed = 62;
          break;
        case 195:
          seed = 30;
          break;
        case 196:
          seed = 186;
          break;
        case 197:
          seed = 124;
          break;
        case 198:
          seed = 165;
          break;
        case 199:
          seed = 207;
          break;
        case 200:
          seed = 52;
          break;
        case 201:
          seed = 164;
          break;
        case 202:
          seed = 133;
          break;
        case 203:
          seed = 176;
          break;
        case 204:
          seed = 151;
          break;
        case 205:
          seed = 111;
          break;
        case 206:
          seed = 252;
          break;
        case 207:
          seed = 245;
          break;
        case 208:
          seed = 25;
          break;
        case 209:
          seed = 1;
          break;
        case 210:
          seed = 129;
          break;
        case 211:
          seed = 235;
          break;
        case 212:
          seed = 28;
          break;
        case 213:
          seed = 216;
          break;
        case 214:
          seed = 251;
          break;
        case 215:
          seed = 15;
          break;
        case 216:
          seed = 184;
          break;
        case 217:
          seed = 185;
          break;
        case 218:
          seed = 146;
          break;
        case 219:
          seed = 243;
          break;
        case 220:
          seed = 38;
          break;
        case 221:
          seed = 169;
          break;
        case 222:
          seed = 246;
          break;
        case 223:
          seed = 90;
          break;
        case 224:
          seed = 145;
          break;
        case 225:
          seed = 180;
          break;
        case 226:
          seed = 117;
          break;
        case 227:
          seed = 219;
          break;
        case 228:
          seed = 55;
          break;
        case 229:
          seed = 103;
          break;
        case 230:
          seed = 47;
          break;
        case 231:
          seed = 91;
          break;
        case 232:
          seed = 2;
          break;
        case 233:
          seed = 135;
          break;
        case 234:
          seed = 190;
          break;
        case 235:
          seed = 199;
          break;
        case 236:
          seed = 177;
          break;
        case 237:
          seed = 249;
          break;
        case 238:
          seed = 98;
          break;
        case 239:
          seed = 232;
          break;
        case 240:
          seed = 205;
          break;
        case 241:
          seed = 67;
          break;
        case 242:
          seed = 134;
          break;
        case 243:
          seed = 136;
          break;
        case 244:
          seed = 158;
          break;
        case 245:
          seed = 244;
          break;
        case 246:
          seed = 179;
          break;
        case 247:
          seed = 192;
          break;
        case 248:
          seed = 211;
          break;
        case 249:
          seed = 238;
          break;
        case 250:
          seed = 64;
          break;
        case 251:
          seed = 85;
          break;
        case 252:
          seed = 130;
          break;
        case 253:
          seed = 20;
          break;
        case 254:
          seed = 32;
          break;
        default:
          seed = 88;
          break;
      }
      // The two running keys start from the low byte and the second byte of mask XOR key, each
      // minus the seed and kept in 0 to 255. Example: a low byte of 16 with a seed of 40 gives
      // -24, which wraps to 232.
      int mixed = mask ^ key;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each have their own key. After each character the key is rotated
      // right by 3 within 8 bits and XORed with the just-decoded character, so every output
      // character depends on all earlier characters of the same parity.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interning lets equal decoded strings share one instance; the cache makes later calls for
      // this slot skip decoding.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * The unchecked cast to T is erased, so the original Throwable propagates without wrapping. The
   * RuntimeException return type lets callers write throw rethrow(x), so the compiler sees that
   * path end.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }


  static
  {
    try {
      // Fixed key used for every ReflectCache field lookup in this initializer.
      long key = 37675300966152L;
      // Holds the seven entries decoded here; count is the next free slot.
      String[] table = new String[7];
      int count = 0;
      String packed = "";
      int packedLength = ""
          .length();
      // The first chunk's length is the value of this initial character; later lengths come from
      // the packed text.
      char chunkLength = '!';
      int position = -1;
      // Each block has its own XOR key, combined with a mask that cycles by position.
      int xorKey = 41;
      boolean lastBlock = false;
      // Unpacks the string table: each chunk is XOR-decoded and its following char gives the next chunk's length.
      while (true) {
        // Incrementing first skips the length character read at the end of the previous chunk; for
        // the first chunk it moves -1 to 0.
        position++;
        char[] chars = packed.substring(position, position + chunkLength).toCharArray();
        int index = 0;
        do {
          int mask;
          // The mask repeats every seven characters and is XORed with the block key before it is
          // applied to each character.
          switch (index % 7) {
            case 0:
              mask = 112;
              break;
            case 1:
              mask = 17;
              break;
            case 2:
              mask = 103;
              break;
            case 3:
              mask = 42;
              break;
            case 4:
              mask = 109;
              break;
            case 5:
              mask = 78;
              break;
            default:
              mask = 90;
              break;
          }
          chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
          index++;
        } while (index < chars.length);
        table[count++] = new String(chars).intern();
        // Moves past the chunk; if text remains, the character there is the next chunk's length.
        if ((position += chunkLength) < packedLength) {
          chunkLength = packed.charAt(position);
          continue;
        }
        // Two blocks are read: after the first, the fields below switch to the second source, its
        // first length and its own XOR key, and lastBlock ends the loop after that one.
        if (lastBlock) {
          break;
        }
        packed = "";
        packedLength = ""
            .length();
        chunkLength = '\r';
        position = -1;
        xorKey = 90;
        lastBlock = true;
      }
      // The table fields are assigned before the providers are built, so any decrypt call made
      // while constructing them finds the table in place.
      encryptedStrings = table;
      decodedStrings = new String[7];
      // Five provider instances are created and each is stored into a static field that
      // ReflectCache resolves from its own id and the fixed key.
      KeyProvider keyProvider = new KeyProvider();
      ReflectCache.resolveField(5516015749059695667L, key).set(null, keyProvider);
      GcmProvider gcmProvider = new GcmProvider();
      ReflectCache.resolveField(5608222934592449997L, key).set(null, gcmProvider);
      XorProvider xorProvider = new XorProvider();
      ReflectCache.resolveField(5671344636157697889L, key).set(null, xorProvider);
      VersionProvider versionProvider = new VersionProvider();
      ReflectCache.resolveField(5613864239521396352L, key).set(null, versionProvider);
      EnvelopeProvider envelopeProvider = new EnvelopeProvider();
      ReflectCache.resolveField(5438309257897980539L, key).set(null, envelopeProvider);
    } catch (Throwable undeclared) {
      // A failure here ends class initialization; for anything but an Error the JVM reports it as
      // ExceptionInInitializerError, and later uses of the class fail.
      throw rethrow(undeclared);
    }
  }

}

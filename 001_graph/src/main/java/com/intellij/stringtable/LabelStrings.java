/*
 * Serves a fixed set of label strings by numeric id. At class load the static block decrypts a
 * table of ciphertext chunks into strings with a class-wide DES key; lookup then maps each id to a
 * second, per-entry decryption through decrypt. The caller's seed is XORed into the class key and
 * a per-id constant, and decrypt takes both the table index and the DES key from that result, so
 * only a matching seed reaches the intended entry. Results are kept in cache so each index is
 * decrypted once, and cipher objects are reused per thread through threadCiphers.
 */
package com.intellij.stringtable;

import com.intellij.ide.guard.keys.KeySource;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class LabelStrings {

  private static final long key = KeySource.derive(7092827824870934434L, 1234913496679687985L, null).resolve(15155462658731L);
  private static final String[] strings;
  private static final String[] cache;
  // cipher, key factory and IV per thread, keyed by thread id
  private static final Map threadCiphers = new HashMap(13);

  /**
   * Ids 0 to 7 each have their own constant; any other id falls out of the switch and raises
   * IllegalArgumentException whose message is a decrypted entry followed by the id.
   */
  public static String lookup(long seed, int id) {
    long mixed = key ^ seed;
    try {
      switch (id) {
        case 0:
          return decrypt(3565, 0x527DA9C7148D269BL ^ mixed);
        case 1:
          return decrypt(588, 0x3AD8A8ACBEF5A939L ^ mixed);
        case 2:
          return decrypt(9787, 0x719587644E8D49L ^ mixed);
        case 3:
          return decrypt(24057, 0x544620A0644D768EL ^ mixed);
        case 4:
          return decrypt(2729, 0x7779EC9D9257A1DAL ^ mixed);
        case 5:
          return decrypt(29179, 0x233F3B1FCAEBDA8FL ^ mixed);
        case 6:
          return decrypt(1771, 0x195712D2A2C82D9BL ^ mixed);
        case 7:
          return decrypt(13380, 0x51AB699B25AC9F35L ^ mixed);
      }
    } catch (IllegalArgumentException e) {
      // Rethrows the same exception object unchanged, including one raised inside decrypt.
      throw passThrough(e);
    }
    throw new IllegalArgumentException(decrypt(26444, 0x16B4823B360FCC32L ^ mixed) + id);
  }

  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  /**
   * Reads the bytes as modified UTF-8: a byte below 0xC0 becomes one char, 0xC0 to 0xDF takes one
   * continuation byte, and higher leads take two, e.g. 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
   * A three-byte lead with fewer than two bytes after it is dropped. The char array is sized to
   * the byte count, the upper bound, and trimmed to out.
   */
  private static String decodeModifiedUtf8(byte[] bytes)
  {
    int out = 0;
    int length = bytes.length;
    char[] chs = new char[length];
    for (int pos = 0; pos < length; pos++) {
      int value;
      if ((value = 0xFF & bytes[pos]) < 0xC0)
        chs[out++] = (char)value;
      else if (value < 0xE0)
        chs[out++] = (char)((char)(value & 0x1F) << 6 | (char)(bytes[++pos] & 0x3F));
      else if (pos < length - 2)
        chs[out++] = (char)((char)(value & 0xF) << 12 | (char)(bytes[++pos] & 0x3F) << 6 | (char)(bytes[++pos] & 0x3F));
    }
    return new String(chs, 0, out);
  }

  private static String decrypt(int id, long seed) {
    try {
      // The low 15 bits of the seed, XORed with id and a fixed mask, pick the table slot; a
      // non-matching seed gives another slot or an index past the end, which surfaces as
      // ArrayIndexOutOfBoundsException through sneakyThrow.
      int index = (id ^ (int)(seed & 0x7FFF)) ^ 0x2620;
      if (cache[index] == null) {
        Cipher cipher;
        SecretKeyFactory keyFactory;
        IvParameterSpec iv;
        try {
          // A Cipher holds state between init and doFinal, so giving each thread its own set keeps
          // concurrent decryptions from mixing.
          Long threadId = Thread.currentThread().getId();
          Object[] arr = (Object[])threadCiphers.get(threadId);
          if (arr == null) {
            arr = new Object[3];
            arr[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
            arr[1] = SecretKeyFactory.getInstance("DES");
            arr[2] = new IvParameterSpec(new byte[8]);
            threadCiphers.put(threadId, arr);
          }
          cipher = (Cipher)arr[0];
          keyFactory = (SecretKeyFactory)arr[1];
          iv = (IvParameterSpec)arr[2];
        }
        catch (Exception e) {
          throw new RuntimeException("com/intellij/y/z/y", e);
        }
        byte[] keyBytes = new byte[8];
        // The same seed whose low bits chose the slot also supplies all eight key bytes, most
        // significant first.
        keyBytes[0] = (byte)(int)(seed >>> 56);
        for (int k = 1; k < 8; k++) {
          keyBytes[k] = (byte)(int)(seed << k * 8 >>> 56);
        }
        DESKeySpec keySpec = new DESKeySpec(keyBytes);
        SecretKey secretKey = keyFactory.generateSecret(keySpec);
        cipher.init(2, secretKey, iv);
        // ISO-8859-1 maps each char of the stored string to one byte, so the ciphertext bytes come
        // back exactly.
        byte[] encrypted = strings[index].getBytes("ISO-8859-1");
        String decoded = decodeModifiedUtf8(cipher.doFinal(encrypted));
        // Later calls for this index return the cached string and skip the cipher work.
        cache[index] = decoded;
      }
      return cache[index];
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  static
  {
    // The table key is the class key XORed with a fixed constant, separate from the per-entry keys
    // decrypt builds.
    long mixed = key ^ 0x51FE290EF893L;
    try {
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];
      keyBytes[0] = (byte)(int)(mixed >>> 56);
      for (int k = 1; k < 8; k++) {
        keyBytes[k] = (byte)(int)(mixed << k * 8 >>> 56);
      }
      DESKeySpec keySpec = new DESKeySpec(keyBytes);
      SecretKey secretKey = keyFactory.generateSecret(keySpec);
      IvParameterSpec iv = new IvParameterSpec(new byte[8]);
      cipher.init(2, secretKey, iv);
      // Nine slots hold the chunks of both encoded strings below; count keeps running across the
      // two loops.
      String[] decoded = new String[9];
      int count = 0;
      // each chunk is followed by a char holding the length of the next chunk
      String str1 = "";
      int length = "".length();
      char c = '\030';
      // Starting at -1 lets the pos++ at the loop top land on 0 for the first chunk, whose length
      // comes from the preset c. Trace: c = 24 reads chars 0 to 23 and pos becomes 24; if text
      // remains, the char at 24 is the next length and that chunk starts at 25.
      int pos = -1;
      while (true) {
        pos++;
        decoded[count++] = decodeModifiedUtf8(cipher.doFinal(str1.substring(pos, pos + c).getBytes("ISO-8859-1"))).intern();
        if ((pos += c) >= length) {
          break;
        }
        c = str1.charAt(pos);
      }
      str1 = "";
      length = "".length();
      c = '\030';
      pos = -1;
      while (true) {
        pos++;
        decoded[count++] = decodeModifiedUtf8(cipher.doFinal(str1.substring(pos, pos + c).getBytes("ISO-8859-1"))).intern();
        if ((pos += c) >= length) {
          break;
        }
        c = str1.charAt(pos);
      }
      strings = decoded;
      // The cache starts empty and lines up with strings index for index.
      cache = new String[9];
    }
    catch (Throwable t) {
      throw sneakyThrow(t); }
  }

  /**
   * T is inferred as RuntimeException at each call site, so checked exceptions pass out without a
   * throws clause, and the RuntimeException return type lets callers write throw so the compiler
   * sees the path end.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
    throws T
  {
    throw (T) thrown;
  }
}

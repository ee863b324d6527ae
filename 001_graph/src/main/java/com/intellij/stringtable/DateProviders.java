/*
 * Keeps a shared array of DateProvider slots and a date pattern that is recovered at class load by
 * DES-decrypting embedded ciphertext with a key derived through KeySource. formatDateAsInt then
 * uses that pattern to turn a Date into an int. The static initializer has to finish before any
 * formatting, since it sets both the pattern and the initial five-slot provider array that
 * setProviders can later replace.
 */
package com.intellij.stringtable;

import com.intellij.ide.guard.DateProvider;
import com.intellij.ide.guard.keys.KeySource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateProviders {

    private static DateProvider[] providers;
    /**
     * The static block below reads this value to build its DES key, and static initializers run
     * top to bottom, so this field has to stay declared above the block.
     */
    private static final long key = KeySource.derive(1169229711439816565L, -2735856194948664744L, null).resolve(190958430261613L);
    private static final String datePattern;

    /**
     * Formats the date with the decrypted pattern in Locale.US and parses the text as an int, so
     * the pattern must yield only digits that fit an int or Integer.valueOf throws
     * NumberFormatException; a new SimpleDateFormat is built per call because instances keep
     * mutable state.
     */
    public static int formatDateAsInt(Date date, long seed) {
        long mixed = key ^ seed;
        return Integer.valueOf(new SimpleDateFormat(datePattern, Locale.US).format(date)).intValue();
    }

    public static void setProviders(DateProvider[] newProviders) {
        providers = newProviders;
    }

    /**
     * Returns the stored array itself, so writes into it are seen by every later caller.
     */
    public static DateProvider[] getProviders() {
        return providers;
    }

    private static String decodeModifiedUtf8(byte[] bytes)
    {
        int out = 0;
        int length = bytes.length;
        char[] chars = new char[length];
        for (int pos = 0; pos < length; pos++) {
            int value;
            if ((value = 0xFF & bytes[pos]) < 192)
                chars[(out++)] = ((char)value);
            else if (value < 224)
                chars[(out++)] = ((char)((char)(value & 0x1F) << 6 | (char)(bytes[(++pos)] & 0x3F)));
            else if (pos < length - 2)
                chars[(out++)] = ((char)((char)(value & 0xF) << 12 | (char)(bytes[(++pos)] & 0x3F) << 6 | (char)(bytes[(++pos)] & 0x3F)));
        }
        return new String(chars, 0, out);
    }

    static
    {
        long mixed = key ^ 0x771FE9E3BBL;
        try {
            setProviders(new DateProvider[5]);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyBytes = new byte[8];
            // Splits the long into eight big-endian bytes: for 0x0102030405060708 the loop yields
            // 01, 02 through 08.
            keyBytes[0] = ((byte)(int)(mixed >>> 56));
            for (int k = 1; k < 8; k++)
                keyBytes[k] = ((byte)(int)(mixed << k * 8 >>> 56));
            DESKeySpec keySpec = new DESKeySpec(keyBytes);
            javax.crypto.SecretKey secretKey = keyFactory.generateSecret(keySpec);
            IvParameterSpec iv = new IvParameterSpec(new byte[8]);
            // Mode 2 is Cipher.DECRYPT_MODE, and the IV is eight zero bytes.
            cipher.init(2, secretKey, iv);
            datePattern = decodeModifiedUtf8(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
        }
        catch (Throwable t) {
            // Any failure, checked or not, leaves the initializer and makes class loading fail.
            throw sneakyThrow(t); }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
            throws T
    {
        throw (T) thrown;
    }
}

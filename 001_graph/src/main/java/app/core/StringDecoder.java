/*
 * Turns an encoded string held in one slot of a fixed table into plain text on first request and
 * keeps the result in a parallel table at the same index. A caller passes two longs, which are
 * mixed into one 64-bit value: its top 18 bits pick the slot, its next 6 bits pick a shift from
 * the switch, and its low 42 bits give six 7-bit key values. Later calls that map to an already
 * filled slot return at once, and the method yields only the slot index, never the text itself.
 */
package app.core;

public class StringDecoder {
    /**
     * Holds the encoded inputs by slot; an entry that is not a String, including null, is never
     * decoded and its index is returned unchanged.
     */
    private static final Object[] cache;
    /**
     * Results sit at the same index as their input in cache; a non-null entry makes later calls
     * skip all the work.
     */
    private static final String[] decoded;

    // Decodes the string picked by the key pair once and caches it; returns its index.
    private static int loadString(long k, long c) {
        // The bits of c are placed both where they are and 48 places higher before the XOR with k;
        // for example k = 0 and c = 1 give h = 2^48 + 1.
        long h = k ^ (c << 48 | c);
        // The unsigned shift keeps only the top 18 bits, so i is always in 0 to 262143, which
        // matches the table length; for h = 2^48 + 1 this gives i = 4.
        int i = (int) (h >>> 46);
        if (decoded[i] != null) {
            return i;
        } else {
            Object key = cache[i];
            // instanceof is false for null, so an empty slot also lands here and nothing is
            // written to decoded.
            if (!(key instanceof String)) {
                return i;
            } else {
                int offset;
                // Bits 42 to 47 give a value in 0 to 63; cases cover 0 to 62 and 63 falls to
                // default, so every value gets a shift.
                switch ((int) (h >>> 42 & 63L)) {
                    case 0:
                        offset = 63;
                        break;
                    case 1:
                        offset = 30;
                        break;
                    case 2:
                        offset = 41;
                        break;
                    case 3:
                        offset = 20;
                        break;
                    case 4:
                        offset = 0;
                        break;
                    case 5:
                        offset = 12;
                        break;
                    case 6:
                        offset = 61;
                        break;
                    case 7:
                        offset = 55;
                        break;
                    case 8:
                        offset = 28;
                        break;
                    case 9:
                        offset = 29;
                        break;
                    case 10:
                        offset = 33;
                        break;
                    case 11:
                        offset = 52;
                        break;
                    case 12:
                        offset = 49;
                        break;
                    case 13:
                        offset = 43;
                        break;
                    case 14:
                        offset = 2;
                        break;
                    case 15:
                        offset = 19;
                        break;
                    case 16:
                        offset = 60;
                        break;
                    case 17:
                        offset = 27;
                        break;
                    case 18:
                        offset = 26;
                        break;
                    case 19:
                        offset = 37;
                        break;
                    case 20:
                        offset = 47;
                        break;
                    case 21:
                        offset = 46;
                        break;
                    case 22:
                        offset = 44;
                        break;
                    case 23:
                        offset = 17;
                        break;
                    case 24:
                        offset = 36;
                        break;
                    case 25:
                        offset = 31;
                        break;
                    case 26:
                        offset = 25;
                        break;
                    case 27:
                        offset = 14;
                        break;
                    case 28:
                        offset = 16;
                        break;
                    case 29:
                        offset = 50;
                        break;
                    case 30:
                        offset = 23;
                        break;
                    case 31:
                        offset = 8;
                        break;
                    case 32:
                        offset = 45;
                        break;
                    case 33:
                        offset = 57;
                        break;
                    case 34:
                        offset = 58;
                        break;
                    case 35:
                        offset = 11;
                        break;
                    case 36:
                        offset = 7;
                        break;
                    case 37:
                        offset = 42;
                        break;
                    case 38:
                        offset = 54;
                        break;
                    case 39:
                        offset = 39;
                        break;
                    case 40:
                        offset = 32;
                        break;
                    case 41:
                        offset = 22;
                        break;
                    case 42:
                        offset = 18;
                        break;
                    case 43:
                        offset = 6;
                        break;
                    case 44:
                        offset = 5;
                        break;
                    case 45:
                        offset = 51;
                        break;
                    case 46:
                        offset = 34;
                        break;
                    case 47:
                        offset = 38;
                        break;
                    case 48:
                        offset = 59;
                        break;
                    case 49:
                        offset = 21;
                        break;
                    case 50:
                        offset = 53;
                        break;
                    case 51:
                        offset = 9;
                        break;
                    case 52:
                        offset = 40;
                        break;
                    case 53:
                        offset = 3;
                        break;
                    case 54:
                        offset = 48;
                        break;
                    case 55:
                        offset = 1;
                        break;
                    case 56:
                        offset = 15;
                        break;
                    case 57:
                        offset = 10;
                        break;
                    case 58:
                        offset = 4;
                        break;
                    case 59:
                        offset = 62;
                        break;
                    case 60:
                        offset = 24;
                        break;
                    case 61:
                        offset = 35;
                        break;
                    case 62:
                        offset = 56;
                        break;
                    default:
                        offset = 13;
                }

                // One key value per 7-bit group of the low 42 bits, most significant group first,
                // so s[0] comes from bits 35 to 41 and s[5] from bits 0 to 6.
                int[] s = new int[6];

                for (int j = 0; j < 6; j++) {
                    // Subtracting the shift and adding 128 when the result is negative is
                    // subtraction modulo 128, so each value stays in 0 to 127; a group of 5 with a
                    // shift of 20 gives -15 and then 113.
                    int b = (int) (h >>> 7 * (5 - j) & 127L) - offset;
                    if (b < 0) {
                        b += 128;
                    }

                    s[j] = b;
                }

                // toCharArray returns a new array, so the XOR below leaves the String in cache
                // unchanged.
                char[] chars = ((String) key).toCharArray();

                // Key values repeat every six characters, and since each is below 128 the XOR
                // changes only the low 7 bits of a char.
                for (int j = 0; j < chars.length; j++) {
                    int b = s[j % s.length];
                    // A zero key value stops the loop, so that character and every one after it
                    // are kept as they are in the input.
                    if (b == 0) {
                        break;
                    }

                    chars[j] = (char) (chars[j] ^ b);
                }

                // Once stored, the check on decoded returns early on any later call for this slot.
                decoded[i] = new String(chars);
                return i;
            }
        }
    }

    // The packed table is empty (hidden strings, see README): nothing is ever decoded.
    static {
        // Both tables have 2^18 slots, matching the 18-bit index taken from h, so no index can go
        // out of bounds; the static block runs before any call to loadString.
        cache = new Object[262144];
        decoded = new String[262144];
    }
}

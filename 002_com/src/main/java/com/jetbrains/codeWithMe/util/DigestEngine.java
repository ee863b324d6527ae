/*
 * Computes a hash over byte input in 128-byte blocks. Input is gathered into a buffer, each full
 * block is compressed into an eight-word chain value, and the last block is padded, flagged and
 * compressed before the chain is written out low byte first or tested byte by byte. Nearly every
 * field access and helper call goes through ReflectCache, which resolves a Field or Method from a
 * numeric id and the caller's key; each helper receives a key derived from its caller's key by
 * XOR. The constructor must run before anything else, since it creates the BlockCounter and ends
 * by loading the initial chain. Compression reads sixteen message words, runs twelve mixing rounds
 * over a sixteen-word work vector and folds the result back into the chain; exceptions from
 * reflective calls come back out unchanged through rethrow.
 */
package com.jetbrains.codeWithMe.util;

import app.reflect.ReflectCache;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

/**
 * Streaming hash engine with a BLAKE2b-style compression function over 128-byte blocks.
 * Fields and helper methods are reached through {@link MemberTable} by numeric id and key.
 */
final class DigestEngine {

    /**
     * Holds a BlockCounter. The class never assigns it by name: the constructor creates its
     * BlockCounter and stores it through a reflectively resolved field.
     */
    private BlockCounter counter;
    /**
     * Final and assigned directly, as the first step of the constructor and before any reflective
     * read of this instance, so every later access can reach the StateArray.
     */
    private final StateArray state;
    /**
     * A shared 128-byte array, one block long. It is allocated as the last step of the static
     * initializer, so Java fills it with zeros.
     */
    private static final byte[] block;
    /**
     * True when AssertionHost's class has assertions disabled. It is set once in the static
     * initializer and never changes after that.
     */
    static final boolean assertionsDisabled;
    /**
     * Holds the two encoded strings that the static initializer cuts from the packed text.
     * decodeString reads from it but never changes it.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache, parallel to encodedStrings. A null slot means decodeString has not yet
     * decoded that index.
     */
    private static final String[] decodedStrings;

    static {
        // Two slots, filled in the order the chunks are read. A packed text with more than two
        // chunks would overflow this array.
        String[] pool = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The length of the first chunk is fixed at 29. The length of each later chunk is read
        // from the packed text, from the character that follows the previous chunk.
        char chunkLength = '\u001d';
        // Starting at -1 lets the increment at the top of the loop land on index 0 the first time.
        // On later passes the same increment steps past the length character that was just read.
        int offset = -1;
        while (true) {
            offset++;
            // Each chunk is copied into its own char array, so decoding it in place leaves the
            // packed text unchanged.
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int charCount = chars.length;
            int position = 0;
            // Each character is XORed with 75 and a mask picked by its position.
            do {
                // The mask repeats every seven characters, keyed on the position within the chunk
                // rather than within the whole packed text. This means each chunk's decoding
                // starts again at mask position 0.
                int mask = switch (position % 7) {
                    case 0 -> 118;
                    case 1 -> 123;
                    case 2 -> 123;
                    case 3 -> 123;
                    case 4 -> 112;
                    case 5 -> 2;
                    default -> 60;
                };
                // The mask and 75 are combined before the XOR, so each character is XORed with a
                // single byte value. Applying the same XOR a second time would restore the
                // original character.
                chars[position] = (char) (chars[position] ^ (75 ^ mask));
                position++;
            } while (position < charCount);
            // Interning lets callers compare the decoded strings by reference and shares them with
            // equal literals elsewhere in the program.
            pool[count++] = new String(chars).intern();
            // The offset is moved past the chunk just used. If text remains, the character at that
            // point gives the next chunk's length, and the increment at the loop top skips over
            // it.
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            break;
        }
        // The pool is published only after every chunk is decoded. decodedStrings gets the same
        // size so that the two arrays share one index.
        encodedStrings = pool;
        decodedStrings = new String[2];
        boolean disabled;
        try {
            // Negated, because desiredAssertionStatus reports whether assertions are enabled for
            // the class.
            disabled = !AssertionHost.class.desiredAssertionStatus();
        } catch (IllegalArgumentException e) {
            // The returned exception is thrown as it is, so an IllegalArgumentException leaves the
            // static initializer without being wrapped.
            throw unwrapIllegalArgument(e);
        }
        assertionsDisabled = disabled;
        // Allocated last, after the string pool and the assertion flag are set.
        block = new byte[128];
    }

    /**
     * Constructs the engine. It reads a size to build the BlockCounter and stores it, reads a
     * level count, and when there is more than one level reads the current level and position,
     * which may mark the counter through a boolean field. It then invokes the reset step. Any
     * failure along the way leaves through rethrow.
     */
    DigestEngine() {
        try {
            // Base key. Every per-call key below is this value XORed with a fixed constant, and
            // ReflectCache receives the base key itself with every id.
            long key = 52653284021308L;
            long sizeKey = key ^ 0x538de4d2c963L;
            long counterKey = key ^ 0x2d890ef91eb3L;
            long levelsKey = key ^ 0x66c452a6ea92L;
            long levelKey = key ^ 0x33361b96d86cL;
            long positionKey = key ^ 0x51362917a87dL;
            long widthKey = key ^ 0x763243c84f2dL;
            long resetKey = key ^ 0x4ae81abf4a1cL;
            // Created before any reflective access, because the resolved fields and methods below
            // are read from this instance.
            this.state = new StateArray();
            // The owner object is read from this instance and the method is invoked on it. The
            // same id is resolved again before each later call, so no owner reference is kept
            // between the steps.
            Object sizeOwner = ReflectCache.resolveField(5833745268615204153L, key).get(this);
            Object[] sizeArgs = ReflectCache.packArgs(sizeKey);
            Method sizeMethod = ReflectCache.resolveMethod(5832345047914794163L, key);
            int size;
            try {
                // The boxed result is cast and unboxed. A null return would throw
                // NullPointerException here, which the outer catch passes on through rethrow.
                size = (Integer) sizeMethod.invoke(sizeOwner, sizeArgs);
            } catch (InvocationTargetException e) {
                // Throwing the target exception surfaces the invoked method's own failure rather
                // than the reflective wrapper around it.
                throw e.getTargetException();
            }
            // The size just read becomes the BlockCounter's first argument. The counter is then
            // stored through a field resolved by id, and later steps read it back from there.
            BlockCounter blockCounter = new BlockCounter(size, counterKey);
            ReflectCache.resolveField(5833833759194356140L, key).set(this, blockCounter);
            Object levelsOwner = ReflectCache.resolveField(5833745268615204153L, key).get(this);
            Object[] levelsArgs = ReflectCache.packArgs(levelsKey);
            Method levelsMethod = ReflectCache.resolveMethod(5832409500654168263L, key);
            int levels;
            try {
                levels = (Integer) levelsMethod.invoke(levelsOwner, levelsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The label lets the last-level case jump past the width check below once it has
            // marked the counter.
            nodeChecks:
            {
                // With one level or none, the whole block is skipped and the counter keeps the
                // default value of its boolean field.
                if (levels > 1) {
                    Object levelOwner = ReflectCache.resolveField(5833745268615204153L, key).get(this);
                    Object[] levelArgs = ReflectCache.packArgs(levelKey);
                    Method levelMethod = ReflectCache.resolveMethod(5832481548840649418L, key);
                    int level;
                    try {
                        level = (Integer) levelMethod.invoke(levelOwner, levelArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object positionOwner = ReflectCache.resolveField(5833745268615204153L, key).get(this);
                    Object[] positionArgs = ReflectCache.packArgs(positionKey);
                    Method positionMethod = ReflectCache.resolveMethod(5832577817525210594L, key);
                    // The position is read as a boxed Long, unlike the Integer results above.
                    long position;
                    try {
                        position = (Long) positionMethod.invoke(positionOwner, positionArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    try {
                        Object currentOwner = ReflectCache.resolveField(5833745268615204153L, key).get(this);
                        // The level count is read a second time here, through the same method id
                        // and key used before the if.
                        Object[] currentArgs = ReflectCache.packArgs(levelsKey);
                        Method currentMethod = ReflectCache.resolveMethod(5832409500654168263L, key);
                        int currentLevels;
                        try {
                            currentLevels = (Integer) currentMethod.invoke(currentOwner, currentArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Example: with 3 levels, level 2 is the last one and takes this branch,
                        // while levels 0 and 1 go on to the width check.
                        if (level == currentLevels - 1) {
                            Object counterOwner = ReflectCache.resolveField(5833833759194356140L, key).get(this);
                            // The boolean field is resolved on the counter object, not on this
                            // instance.
                            ReflectCache.resolveField(5834317362567677854L, key).setBoolean(counterOwner, true);
                            // The static boolean is read with a null owner. When it is false, a
                            // last-level node must have position 0, or construction fails with an
                            // AssertionError.
                            if (ReflectCache.resolveField(5832611036130192971L, key).getBoolean(null) || position == 0L) {
                                break nodeChecks;
                            }
                            // The message comes from decodeString. Its arguments are fixed
                            // arithmetic mixed with the low 32 bits of the key.
                            throw new AssertionError(decodeString(1279898550 + 24528, -1279898550 + -(char) -22896,
                                    (int) key));
                        }
                    } catch (IllegalArgumentException illegalArgumentException) {
                        // The exception is passed through unchanged, so the outer catch rethrows
                        // it with its original type.
                        throw unwrapIllegalArgument(illegalArgumentException);
                    }
                    try {
                        Object widthOwner = ReflectCache.resolveField(5833745268615204153L, key).get(this);
                        Object[] widthArgs = ReflectCache.packArgs(widthKey);
                        Method widthMethod = ReflectCache.resolveMethod(5832701669294224022L, key);
                        int width;
                        try {
                            width = (Integer) widthMethod.invoke(widthOwner, widthArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Example: with a width of 4, only position 3 marks the counter. Positions
                        // 0 to 2 leave the boolean as it was.
                        if (position == width - 1) {
                            Object counterOwner = ReflectCache.resolveField(5833833759194356140L, key).get(this);
                            ReflectCache.resolveField(5834317362567677854L, key).setBoolean(counterOwner, true);
                        }
                    } catch (IllegalArgumentException illegalArgumentException) {
                        throw unwrapIllegalArgument(illegalArgumentException);
                    }
                }
            }
            // The reset call comes last, once the counter exists and its boolean field has been
            // set.
            Object[] resetArgs = ReflectCache.packArgs(resetKey);
            Method resetMethod = ReflectCache.resolveMethod(5832756729045202416L, key);
            try {
                // The method is invoked on this instance. The return inside the try ends the
                // constructor as soon as the reset succeeds.
                resetMethod.invoke(this, resetArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            // rethrow always throws, so this throw statement only tells the compiler that the
            // catch block cannot complete normally.
            throw rethrow(throwable);
        }
    }

    /**
     * Copies the first eight initial chain words into the chain value.
     */
    private void reset(long key) {
        try {
            // This key goes to the method that produces the initial chain array. ReflectCache
            // still receives the unchanged key.
            long chainKey = key ^ 0x6306f2912123L;
            Object params = ReflectCache.resolveField(1939338957943965477L, key).get(this);
            Object[] chainArgs = ReflectCache.packArgs(chainKey);
            Method initialChain = ReflectCache.resolveMethod(1939478364452947266L, key);
            long[] initial;
            try {
                // The method runs on the object read from a field of this instance and must return
                // a long array with at least eight entries.
                initial = (long[]) initialChain.invoke(params, chainArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object holder = ReflectCache.resolveField(1939285679654130608L, key).get(this);
            // The arguments follow the order source, source offset, destination, destination
            // offset, count. Exactly eight words are copied, from index 0 of each array.
            Object[] copyArgs = ReflectCache.packAll(initial, 0,
                    (long[]) ReflectCache.resolveField(1939367206919076411L, key).get(holder), 0, 8);
            Method copy = ReflectCache.resolveMethod(1897315804529936681L, key);
            try {
                // A null target means the resolved copy method is static. The destination array is
                // filled in place, so nothing needs to be stored back.
                copy.invoke(null, copyArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Feeds {@code length} bytes of {@code input}, starting at {@code offset}, into the engine.
     */
    private void update(byte[] input, long key, int offset, int length) {
        try {
            // Passed only to the compress calls, so each block is compressed with a key derived
            // from the one given to update.
            long compressKey = key ^ 0x7d738051588cL;
            try {
                // A null input is rejected before any field is read. The message is decoded from
                // the string pool using the low 32 bits of the key.
                if (input == null) {
                    throw new IllegalArgumentException(decodeString(-1897762530 + -(char) -25356,
                            1897762530 + (char) -5388, (int) key));
                }
            } catch (IllegalArgumentException illegalArgumentException) {
                // The IllegalArgumentException is passed along unchanged and then rethrown by the
                // outer catch.
                throw unwrapIllegalArgument(illegalArgumentException);
            }
            Object holder = ReflectCache.resolveField(-7541047314817884671L, key).get(this);
            // The count array and the buffer are fetched once before the loop. Both are arrays, so
            // writes through these locals change the objects held by the resolved fields.
            long[] byteCount = (long[]) ReflectCache.resolveField(-7540289269324840700L, key).get(holder);
            Object bufferHolder = ReflectCache.resolveField(-7541047314817884671L, key).get(this);
            byte[] buffer = (byte[]) ReflectCache.resolveField(-7540182047877605224L, key).get(bufferHolder);
            // Each pass consumes at most one block's worth of input. The loop returns when length
            // reaches zero or when a pass finds nothing left to copy.
            while (true) {
                // A zero or negative length returns before any state changes.
                if (length <= 0) {
                    return;
                }
                Object current = ReflectCache.resolveField(-7541047314817884671L, key).get(this);
                int count = ReflectCache.resolveField(-7540654935880602079L, key).getInt(current);
                // With a positive key and an empty buffer, whole blocks skip the buffer. The loop
                // stops while more than 128 bytes remain, so at least one byte, and up to one full
                // block, is always left for the buffer and for finalizeBlock to compress with its
                // flags.
                if (key > 0L && count == 0) {
                    // Whole blocks are compressed straight from the input.
                    while (length > 128) {
                        // The two-long count is advanced by the block size before the compress
                        // call, not after it.
                        byteCount[0] += 128L;
                        long high = byteCount[1];
                        long carry = 0L;
                        if (byteCount[0] < 0L) {
                            Object pending = ReflectCache.resolveField(-7541047314817884671L, key).get(this);
                            if (ReflectCache.resolveField(-7540654935880602079L, key).getInt(pending) > -byteCount[0]) {
                                carry = 1L;
                            }
                        }
                        byteCount[1] = high + carry;
                        // The block is compressed in place from the caller's array at the current
                        // offset, with no copy into the buffer.
                        Object[] blockArgs = ReflectCache.packAll(input, compressKey, offset);
                        Method compress = ReflectCache.resolveMethod(-7540614428304542827L, key);
                        try {
                            compress.invoke(this, blockArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Example: 300 bytes on an empty buffer compress offsets 0 and 128 here,
                        // leaving 44 bytes to be buffered below.
                        length -= 128;
                        offset += 128;
                    }
                    // Setting count to the remaining length makes the checks below copy the
                    // leftover bytes into the empty buffer.
                    count = length;
                } else {
                    if (key > 0L) {
                        Object refreshed = ReflectCache.resolveField(-7541047314817884671L, key).get(this);
                        // The buffered count is reread from the field, because a previous pass may
                        // have changed it.
                        count = ReflectCache.resolveField(-7540654935880602079L, key).getInt(refreshed);
                    }
                    if (key >= 0L) {
                        if (count == 128) {
                            // A full buffer is compressed before more input is taken.
                            byteCount[0] += 128L;
                            long high = byteCount[1];
                            // The carry is set only when the low word wraps to exactly zero.
                            // Example: a low word of -128 plus 128 gives 0 and moves 1 into the
                            // high word.
                            long carry = byteCount[0] == 0L ? 1L : 0L;
                            byteCount[1] = high + carry;
                            // The buffer is compressed from index 0. Its contents count as one
                            // block whatever bytes the last copy left there.
                            Object[] bufferArgs = ReflectCache.packAll(buffer, compressKey, 0);
                            Method compress = ReflectCache.resolveMethod(-7540614428304542827L, key);
                            try {
                                compress.invoke(this, bufferArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object flushed = ReflectCache.resolveField(-7541047314817884671L, key).get(this);
                            // The count is cleared before continue, so the next pass sees an empty
                            // buffer and may take the direct path for the remaining input.
                            ReflectCache.resolveField(-7540654935880602079L, key).setInt(flushed, 0);
                            continue;
                        }
                        // When the buffer is neither full nor empty-with-a-positive-key, count
                        // carries the remaining length into the zero check below.
                        count = length;
                    }
                }
                int free = count;
                if (key >= 0L) {
                    // Nothing is left to copy, so update ends without touching the buffer.
                    if (count == 0) {
                        return;
                    }
                    Object spaceOwner = ReflectCache.resolveField(-7541047314817884671L, key).get(this);
                    // Free space is the block size less the bytes already buffered. Example: 100
                    // buffered bytes leave 28 free.
                    free = 128 - ReflectCache.resolveField(-7540654935880602079L, key).getInt(spaceOwner);
                }
                int chunk = length;
                if (key > 0L) {
                    // The chunk is the smaller of the remaining input and the free space. Example:
                    // 50 bytes with 28 free copies 28; the next pass then finds the buffer full,
                    // compresses it and buffers the other 22.
                    chunk = chunk > free ? free : length;
                }
                Object target = ReflectCache.resolveField(-7541047314817884671L, key).get(this);
                Object[] copyArgs = ReflectCache.packAll(input, offset, buffer,
                        ReflectCache.resolveField(-7540654935880602079L, key).getInt(target), chunk);
                Method copy = ReflectCache.resolveMethod(-7501319342900296552L, key);
                try {
                    // A null target means the copy method is static. It writes into the shared
                    // buffer array in place.
                    copy.invoke(null, copyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BlockCounter filled = (BlockCounter) ReflectCache.resolveField(-7541047314817884671L, key).get(this);
                int filledCount = ReflectCache.resolveField(-7540654935880602079L, key).getInt(filled) + chunk;
                // The count grows by the chunk just copied. It can reach 128 here, and the next
                // pass then compresses the full buffer.
                ReflectCache.resolveField(-7540654935880602079L, key).setInt(filled, filledCount);
                length -= chunk;
                offset += chunk;
                // With a non-positive key the loop ends after one copy.
                if (key <= 0L) {
                    return;
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Finishes the computation over {@code input} and returns the hash value.
     */
    private byte[] digest(long key, byte[] input) {
        try {
            // Two keys are derived here, one for the finishing call and one for the write call.
            long finishKey = key ^ 0x4d243cf19c94L;
            long outputKey = key ^ 0xbf1ddcfd9L;
            // The whole input goes to the finishing method, so digest can both absorb the final
            // bytes and complete the hash in one call.
            Object[] finishArgs = ReflectCache.packArgs(finishKey, input);
            Method finish = ReflectCache.resolveMethod(1411950207096451537L, key);
            try {
                finish.invoke(this, finishArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object sizeOwner = ReflectCache.resolveField(1414096331038022342L, key).get(this);
            // The output length comes from an int field of a holder object. The same field is read
            // again below as the write length, so the whole array is filled.
            byte[] output = new byte[ReflectCache.resolveField(1412071554753680847L, key).getInt(sizeOwner)];
            Object lengthOwner = ReflectCache.resolveField(1414096331038022342L, key).get(this);
            // The arguments are the key, the destination, offset 0 and the length. The write
            // method fills the array in place before it is returned.
            Object[] outputArgs = ReflectCache.packArgs(outputKey, output, 0,
                    ReflectCache.resolveField(1412071554753680847L, key).getInt(lengthOwner));
            Method write = ReflectCache.resolveMethod(1412133242122172221L, key);
            try {
                write.invoke(this, outputArgs);
                return output;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Finishes the computation over {@code input} and tests the hash value with {@code predicate}.
     */
    private boolean verifyBytes(byte[] input, long key, Predicate predicate) {
        try {
            // One key for finishing and one passed on to the test step.
            long finishKey = key ^ 0x4381285943ddL;
            long testKey = key ^ 0x5a3d38a3e621L;
            // As in digest, the input is absorbed and the hash completed before any byte is
            // tested.
            Object[] finishArgs = ReflectCache.packArgs(finishKey, input);
            Method finish = ReflectCache.resolveMethod(-3688079077363863912L, key);
            try {
                finish.invoke(this, finishArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object holder = ReflectCache.resolveField(-3686495654674397809L, key).get(this);
            // The predicate and an int read from a holder field go to the test method, followed by
            // the derived key.
            Object[] testArgs = ReflectCache.packAll(predicate,
                    ReflectCache.resolveField(-3687989332478653818L, key).getInt(holder), testKey);
            Method test = ReflectCache.resolveMethod(-3688402559168149271L, key);
            try {
                // The boxed Boolean is unboxed. A null result would throw NullPointerException,
                // which the outer catch then rethrows.
                return (Boolean) test.invoke(this, testArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Feeds the last input, pads the buffer with zeros, sets the final flags and compresses the last block.
     */
    private void finalizeBlock(long key, byte[] input) {
        try {
            // One key for the final update call and one for the last compress call.
            long updateKey = key ^ 0x7d5110981853L;
            long compressKey = key ^ 0x2290c940dfL;
            // input.length is read before update's null check runs, so a null input fails here
            // with a NullPointerException instead.
            Object[] updateArgs = ReflectCache.packAll(input, updateKey, 0, input.length);
            Method update = ReflectCache.resolveMethod(-8139780687354841672L, key);
            try {
                update.invoke(this, updateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The padding source is a static byte array read with a null owner.
            byte[] zeros = (byte[]) ReflectCache.resolveField(-8138458397360282377L, key).get(null);
            Object bufferOwner = ReflectCache.resolveField(-8139222532990056878L, key).get(this);
            byte[] buffer = (byte[]) ReflectCache.resolveField(-8140087888208314165L, key).get(bufferOwner);
            Object countOwner = ReflectCache.resolveField(-8139222532990056878L, key).get(this);
            int count = ReflectCache.resolveField(-8139892282266323342L, key).getInt(countOwner);
            Object restOwner = ReflectCache.resolveField(-8139222532990056878L, key).get(this);
            // Padding runs from the buffered count to the end of the block. Example: 44 buffered
            // bytes leave 84 bytes, indexes 44 to 127, to be copied from the padding source.
            Object[] padArgs = ReflectCache.packAll(zeros, 0, buffer, count,
                    128 - ReflectCache.resolveField(-8139892282266323342L, key).getInt(restOwner));
            Method pad = ReflectCache.resolveMethod(-8091129476069368629L, key);
            try {
                pad.invoke(null, padArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object owner = ReflectCache.resolveField(-8139222532990056878L, key).get(this);
            // The owner and field are kept in locals so that the flag step below can reuse them.
            Field field = ReflectCache.resolveField(-8139892282266323342L, key);
            if (key >= 0L) {
                // Only a non-empty tail is added to the low count word. An empty buffer leaves
                // both count words as they were.
                if (field.getInt(owner) > 0) {
                    Object totalOwner = ReflectCache.resolveField(-8139222532990056878L, key).get(this);
                    long[] total = (long[]) ReflectCache.resolveField(-8139975345304757929L, key).get(totalOwner);
                    long low = total[0];
                    Object addOwner = ReflectCache.resolveField(-8139222532990056878L, key).get(this);
                    // The buffered byte count, not a full block, is what gets added. Example: a
                    // low word of 256 with 44 buffered bytes becomes 300.
                    total[0] = low + ReflectCache.resolveField(-8139892282266323342L, key).getInt(addOwner);
                    Object highOwner = ReflectCache.resolveField(-8139222532990056878L, key).get(this);
                    long[] highWords = (long[]) ReflectCache.resolveField(-8139975345304757929L, key).get(highOwner);
                    long high = highWords[1];
                    Object checkOwner = ReflectCache.resolveField(-8139222532990056878L, key).get(this);
                    // The low word is read again after the addition. It takes a carry into the
                    // high word only when it has wrapped to exactly zero.
                    long carry = ((long[]) ReflectCache.resolveField(-8139975345304757929L, key).get(checkOwner))[0]
                            == 0L ? 1L : 0L;
                    highWords[1] = high + carry;
                }
                Object flagsOwner = ReflectCache.resolveField(-8139222532990056878L, key).get(this);
                long[] flags = (long[]) ReflectCache.resolveField(-8138544784144467133L, key).get(flagsOwner);
                // All 64 bits of the first flag word are set, marking the block compressed below
                // as the last one.
                flags[0] = -1L;
                if (key > 0L) {
                    owner = ReflectCache.resolveField(-8139222532990056878L, key).get(this);
                    // With a positive key, owner and field are pointed at the flags array, so the
                    // read below gets that array rather than the count field.
                    field = ReflectCache.resolveField(-8138544784144467133L, key);
                }
            }
            if (key != 0L) {
                long[] flags = (long[]) field.get(owner);
                Object lastOwner = ReflectCache.resolveField(-8139222532990056878L, key).get(this);
                // The second flag word becomes all ones when a boolean field of the holder is
                // true, and zero otherwise.
                flags[1] = ReflectCache.resolveField(-8139706136387495840L, key).getBoolean(lastOwner) ? -1L : 0L;
            }
            Object blockOwner = ReflectCache.resolveField(-8139222532990056878L, key).get(this);
            Object[] compressArgs = ReflectCache.packAll(
                    (byte[]) ReflectCache.resolveField(-8140087888208314165L, key).get(blockOwner), compressKey, 0);
            Method compress = ReflectCache.resolveMethod(-8139932588813784122L, key);
            try {
                compress.invoke(this, compressArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Writes the chain value to {@code output} in little-endian order, {@code length} bytes from {@code offset}.
     */
    private void writeLittleEndian(long key, byte[] output, int offset, int length) {
        try {
            // The number of whole eight-byte words. Example: a length of 20 gives 2 words, and 4
            // bytes remain for the tail.
            int words = length >>> 3;
            long value = 0L;
            int position = offset;
            Object holder = ReflectCache.resolveField(-2574122656678177505L, key).get(this);
            // The chain array is read from a holder field and only read here. The bytes are
            // written straight into the caller's array.
            long[] chain = (long[]) ReflectCache.resolveField(-2574546973334750060L, key).get(holder);
            int index = 0;
            while (index < words) {
                long word = chain[index];
                // The low byte goes first and each shift by 8 exposes the next byte. Example:
                // 0x0807060504030201 becomes bytes 01 02 03 04 05 06 07 08.
                output[position] = (byte) word;
                word >>>= 8;
                output[position + 1] = (byte) word;
                word >>>= 8;
                output[position + 2] = (byte) word;
                word >>>= 8;
                output[position + 3] = (byte) word;
                word >>>= 8;
                output[position + 4] = (byte) word;
                word >>>= 8;
                output[position + 5] = (byte) word;
                word >>>= 8;
                output[position + 6] = (byte) word;
                value = word >>> 8;
                output[position + 7] = (byte) value;
                position += 8;
                index++;
                // With a non-positive key, only the first word is written.
                if (key <= 0L) {
                    break;
                }
            }
            int start;
            int shift;
            if (key < 0L) {
                start = length;
                shift = 64;
            } else {
                // At 64 bytes all eight words are written already, and reading chain[words] would
                // mean chain[8].
                if (length == 64) {
                    return;
                }
                // The tail comes from the word after the last whole one. Example: a length of 20
                // reads chain[2] and starts at byte 16.
                value = chain[words];
                start = words;
                // A shift of 3 multiplies by 8, turning the word index into the starting byte
                // offset.
                shift = 3;
            }
            // An int shifted by 64 keeps its value.
            int tail = start << shift;
            // Each tail byte takes the current low byte of value, and value then shifts right by
            // 8. Example: a length of 20 writes bytes 16 to 19 from the four low bytes of
            // chain[2].
            while (tail < length) {
                output[offset + tail] = (byte) value;
                value >>>= 8;
                tail++;
                if (key < 0L) {
                    break;
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Tests the bytes of the chain value with {@code predicate}, as far as {@code bits} reaches.
     */
    private boolean testBits(Predicate predicate, int bits, long key) {
        try {
            // Fetched before any byte is tested. Whether it is null decides which path below can
            // run.
            String[] pool = StringPool.strings();
            // The code treats bits as a byte count: its value shifted right by 3 is the number of
            // whole chain words to test. Example: bits 20 tests 16 bytes from chain[0] and
            // chain[1], then 4 bytes of chain[2].
            int fullBytes = bits >>> 3;
            Object holder = ReflectCache.resolveField(3096142859691058094L, key).get(this);
            long[] chain = (long[]) ReflectCache.resolveField(3095111732184861221L, key).get(holder);
            if (key > 0L) {
                // A non-null pool settles the result without testing any byte.
                if (pool != null) {
                    return fullBytes <= 0 && (bits & 1) != 0;
                }
                // Bytes are tested low byte first, in the same order writeLittleEndian writes
                // them. The first rejected byte returns false at once.
                for (int index = 0; index < fullBytes; index++) {
                    long word = chain[index];
                    for (int part = 0; part < 8; part++) {
                        if (!predicate.test((byte) word)) {
                            return false;
                        }
                        word >>>= 8;
                    }
                }
                // At 64 every word has been checked, and chain[fullBytes] would mean chain[8].
                if (bits == 64) {
                    return true;
                }
                long word = chain[fullBytes];
                // The tail starts at byte fullBytes*8 and runs up to bits. Each pass tests one
                // more low byte of the word.
                for (int part = fullBytes << 3; part < bits; part++) {
                    if (!predicate.test((byte) word)) {
                        return false;
                    }
                    word >>>= 8;
                }
                return true;
            }
            // With a non-positive key and a non-null pool, the result is false without any byte
            // being tested.
            if (pool != null) {
                return false;
            }
            long word = chain[fullBytes];
            while (true) {
                if (!predicate.test((byte) word)) {
                    return false;
                }
                word >>>= 8;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Reads sixteen message words from {@code input} at {@code offset} and compresses them into the chain value.
     */
    private void readWords(byte[] input, long key, int offset) {
        try {
            Object holder = ReflectCache.resolveField(-3470960192147126643L, key).get(this);
            // The sixteen message words are written into an array held by a field, not into a
            // local array, so its contents remain after the call.
            long[] message = (long[]) ReflectCache.resolveField(-3471668426965243476L, key).get(holder);
            Object[] readArgs = ReflectCache.packArgs(input, offset);
            Method read = ReflectCache.resolveMethod(-3471468681420270336L, key);
            long word;
            try {
                // The read method is static and returns one long from the input at the given
                // offset.
                word = (Long) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            message[0] = word;
            // Offsets advance by 8, so the sixteen reads cover bytes offset to offset+127. The
            // input must hold a full block from offset.
            readArgs = ReflectCache.packArgs(input, offset + 8);
            read = ReflectCache.resolveMethod(-3471468681420270336L, key);
            try {
                word = (Long) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            message[1] = word;
            readArgs = ReflectCache.packArgs(input, offset + 16);
            read = ReflectCache.resolveMethod(-3471468681420270336L, key);
            try {
                word = (Long) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            message[2] = word;
            readArgs = ReflectCache.packArgs(input, offset + 24);
            read = ReflectCache.resolveMethod(-3471468681420270336L, key);
            try {
                word = (Long) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            message[3] = word;
            readArgs = ReflectCache.packArgs(input, offset + 32);
            read = ReflectCache.resolveMethod(-3471468681420270336L, key);
            try {
                word = (Long) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            message[4] = word;
            readArgs = ReflectCache.packArgs(input, offset + 40);
            read = ReflectCache.resolveMethod(-3471468681420270336L, key);
            try {
                word = (Long) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            message[5] = word;
            readArgs = ReflectCache.packArgs(input, offset + 48);
            read = ReflectCache.resolveMethod(-3471468681420270336L, key);
            try {
                word = (Long) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            message[6] = word;
            readArgs = ReflectCache.packArgs(input, offset + 56);
            read = ReflectCache.resolveMethod(-3471468681420270336L, key);
            try {
                word = (Long) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            message[7] = word;
            readArgs = ReflectCache.packArgs(input, offset + 64);
            read = ReflectCache.resolveMethod(-3471468681420270336L, key);
            try {
                word = (Long) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            message[8] = word;
            readArgs = ReflectCache.packArgs(input, offset + 72);
            read = ReflectCache.resolveMethod(-3471468681420270336L, key);
            try {
                word = (Long) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            message[9] = word;
            readArgs = ReflectCache.packArgs(input, offset + 80);
            read = ReflectCache.resolveMethod(-3471468681420270336L, key);
            try {
                word = (Long) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            message[10] = word;
            readArgs = ReflectCache.packArgs(input, offset + 88);
            read = ReflectCache.resolveMethod(-3471468681420270336L, key);
            try {
                word = (Long) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            message[11] = word;
            readArgs = ReflectCache.packArgs(input, offset + 96);
            read = ReflectCache.resolveMethod(-3471468681420270336L, key);
            try {
                word = (Long) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            message[12] = word;
            readArgs = ReflectCache.packArgs(input, offset + 104);
            read = ReflectCache.resolveMethod(-3471468681420270336L, key);
            try {
                word = (Long) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            message[13] = word;
            readArgs = ReflectCache.packArgs(input, offset + 112);
            read = ReflectCache.resolveMethod(-3471468681420270336L, key);
            try {
                word = (Long) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            message[14] = word;
            readArgs = ReflectCache.packArgs(input, offset + 120);
            read = ReflectCache.resolveMethod(-3471468681420270336L, key);
            try {
                word = (Long) read.invoke(null, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            message[15] = word;
            Object workOwner = ReflectCache.resolveField(-3470960192147126643L, key).get(this);
            // The work array and the chain are separate arrays. The chain keeps its old value
            // until the final XOR below.
            long[] work = (long[]) ReflectCache.resolveField(-3471546518886345797L, key).get(workOwner);
            Object chainOwner = ReflectCache.resolveField(-3470960192147126643L, key).get(this);
            long[] chain = (long[]) ReflectCache.resolveField(-3470285032219332858L, key).get(chainOwner);
            Object countOwner = ReflectCache.resolveField(-3470960192147126643L, key).get(this);
            // The count and flag arrays are only read here. update and finalizeBlock must set them
            // before this method runs for them to affect this block.
            long[] byteCount = (long[]) ReflectCache.resolveField(-3470023858258093688L, key).get(countOwner);
            Object flagsOwner = ReflectCache.resolveField(-3470960192147126643L, key).get(this);
            long[] flags = (long[]) ReflectCache.resolveField(-3471971293161800804L, key).get(flagsOwner);
            // The first eight work words start as the current chain value.
            work[0] = chain[0];
            work[1] = chain[1];
            work[2] = chain[2];
            work[3] = chain[3];
            work[4] = chain[4];
            work[5] = chain[5];
            work[6] = chain[6];
            work[7] = chain[7];
            // The next four work words are fixed constants, the same for every block.
            work[8] = 7640891576956012808L;
            work[9] = -4942790177534073029L;
            work[10] = 4354685564936845355L;
            work[11] = -6534734903238641935L;
            // Each of the last four work words is a fixed constant XORed with state. Both count
            // words and both flag words enter the mix here, so one block compresses differently as
            // the first block, a later block or the final block.
            work[12] = byteCount[0] ^ 0x510E527FADE682D1L;
            work[13] = byteCount[1] ^ 0x9B05688C2B3E6C1FL;
            work[14] = flags[0] ^ 0x1F83D9ABFB41BD6BL;
            work[15] = flags[1] ^ 0x5BE0CD19137E2179L;
            // Twelve rounds run in sequence on the same work and message arrays. The first and
            // second method ids come back as the eleventh and twelfth.
            Object[] roundArgs = ReflectCache.packArgs(work, message);
            Method round = ReflectCache.resolveMethod(-3473018126030880296L, key);
            try {
                // The round method runs on this instance and changes the work array in place. Each
                // round starts from the previous round's output.
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = ReflectCache.packArgs(work, message);
            round = ReflectCache.resolveMethod(-3473109558604744877L, key);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = ReflectCache.packArgs(work, message);
            round = ReflectCache.resolveMethod(-3472846180790541080L, key);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = ReflectCache.packArgs(work, message);
            round = ReflectCache.resolveMethod(-3472961009985644000L, key);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = ReflectCache.packArgs(work, message);
            round = ReflectCache.resolveMethod(-3473323256323478209L, key);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = ReflectCache.packArgs(work, message);
            round = ReflectCache.resolveMethod(-3473381939073691341L, key);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = ReflectCache.packArgs(work, message);
            round = ReflectCache.resolveMethod(-3473181282560553120L, key);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = ReflectCache.packArgs(work, message);
            round = ReflectCache.resolveMethod(-3473193173193265397L, key);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = ReflectCache.packArgs(work, message);
            round = ReflectCache.resolveMethod(-3472466817756854155L, key);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = ReflectCache.packArgs(work, message);
            round = ReflectCache.resolveMethod(-3472545004114387076L, key);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = ReflectCache.packArgs(work, message);
            // The id here matches the first round call.
            round = ReflectCache.resolveMethod(-3473018126030880296L, key);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            roundArgs = ReflectCache.packArgs(work, message);
            // The id here matches the second round call.
            round = ReflectCache.resolveMethod(-3473109558604744877L, key);
            try {
                round.invoke(this, roundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each chain word is XORed with both halves of the mixed work vector at the same
            // index. The chain therefore carries the earlier state forward rather than being
            // replaced.
            chain[0] ^= work[0] ^ work[8];
            chain[1] ^= work[1] ^ work[9];
            chain[2] ^= work[2] ^ work[10];
            chain[3] ^= work[3] ^ work[11];
            chain[4] ^= work[4] ^ work[12];
            chain[5] ^= work[5] ^ work[13];
            chain[6] ^= work[6] ^ work[14];
            chain[7] ^= work[7] ^ work[15];
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Each mixRound applies one round to the work vector, reading the message words in its own order.
    private void mixRound1(long[] array, long[] array2) {
        // l carries each value just computed into the next step, saving an array read.
        long l;
        // First mixing step on column 0, 4, 8, 12: word 0 takes word 4 plus message word 0,
        // wrapping on overflow as Java long addition does.
        array[0] = l = array[0] + array[4] + array2[0];
        // Left-to-right evaluation matters here. The compound XOR stores into array[12] before the
        // right operand reads array[12], so both halves of the rotation see the XORed value;
        // swapping 32-bit halves is a rotation by 32.
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        // Word 8 takes the rotated word 12.
        array[8] = l = array[8] + l;
        // A right rotation by 24. Example: 0x0000000000000001 becomes 0x0000010000000000.
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        // The second message word of the pair is added along with the rotated word 4.
        array[0] = l = array[0] + l + array2[1];
        // A right rotation by 16, using the same XOR-before-read order as the first rotation.
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[8] = l = array[8] + l;
        // Shifting left by 1 and right by 63 is a right rotation by 63. Example:
        // 0x8000000000000000 becomes 0x0000000000000001.
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
        // The same four-step pattern on column 1, 5, 9, 13, taking message words 2 and 3.
        array[1] = l = array[1] + array[5] + array2[2];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[1] = l = array[1] + l + array2[3];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        // Column 2, 6, 10, 14 with message words 4 and 5.
        array[2] = l = array[2] + array[6] + array2[4];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[2] = l = array[2] + l + array2[5];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        // Column 3, 7, 11, 15 with message words 6 and 7. This completes the column half of the
        // round.
        array[3] = l = array[3] + array[7] + array2[6];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[3] = l = array[3] + l + array2[7];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        // The diagonal half begins with 0, 5, 10, 15. It must come after every column step,
        // because it reads words the columns have just changed.
        array[0] = l = array[0] + array[5] + array2[8];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[0] = l = array[0] + l + array2[9];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        // Diagonal 1, 6, 11, 12 with message words 10 and 11.
        array[1] = l = array[1] + array[6] + array2[10];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[1] = l = array[1] + l + array2[11];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        // Diagonal 2, 7, 8, 13 with message words 12 and 13.
        array[2] = l = array[2] + array[7] + array2[12];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[2] = l = array[2] + l + array2[13];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        // Diagonal 3, 4, 9, 14 with message words 14 and 15. This round reads the message words
        // strictly in order 0 to 15.
        array[3] = l = array[3] + array[4] + array2[14];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[3] = l = array[3] + l + array2[15];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
    }

    /**
     * Same column and diagonal steps and rotations as mixRound1. The message words are read in the
     * order 14, 10, 4, 8, 9, 15, 13, 6, 1, 12, 0, 2, 11, 7, 5, 3.
     */
    private void mixRound2(long[] array, long[] array2) {
        long l;
        array[0] = l = array[0] + array[4] + array2[14];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[0] = l = array[0] + l + array2[10];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
        array[1] = l = array[1] + array[5] + array2[4];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[1] = l = array[1] + l + array2[8];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[2] = l = array[2] + array[6] + array2[9];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[2] = l = array[2] + l + array2[15];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[3] = l = array[3] + array[7] + array2[13];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[3] = l = array[3] + l + array2[6];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        // The diagonal steps start here. They read message words 1 and 12 for words 0, 5, 10, 15.
        array[0] = l = array[0] + array[5] + array2[1];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[0] = l = array[0] + l + array2[12];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[1] = l = array[1] + array[6] + array2[0];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[1] = l = array[1] + l + array2[2];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[2] = l = array[2] + array[7] + array2[11];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[2] = l = array[2] + l + array2[7];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        array[3] = l = array[3] + array[4] + array2[5];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[3] = l = array[3] + l + array2[3];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
    }

    /**
     * Same structure as mixRound1. The message order is 11, 8, 12, 0, 5, 2, 15, 13, 10, 14, 3, 6,
     * 7, 1, 9, 4.
     */
    private void mixRound3(long[] array, long[] array2) {
        long l;
        array[0] = l = array[0] + array[4] + array2[11];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[0] = l = array[0] + l + array2[8];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
        array[1] = l = array[1] + array[5] + array2[12];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[1] = l = array[1] + l + array2[0];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[2] = l = array[2] + array[6] + array2[5];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[2] = l = array[2] + l + array2[2];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[3] = l = array[3] + array[7] + array2[15];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[3] = l = array[3] + l + array2[13];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        // The diagonal half starts here with message words 10 and 14.
        array[0] = l = array[0] + array[5] + array2[10];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[0] = l = array[0] + l + array2[14];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[1] = l = array[1] + array[6] + array2[3];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[1] = l = array[1] + l + array2[6];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[2] = l = array[2] + array[7] + array2[7];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[2] = l = array[2] + l + array2[1];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        array[3] = l = array[3] + array[4] + array2[9];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[3] = l = array[3] + l + array2[4];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
    }

    /**
     * Same structure as mixRound1. The message order is 7, 9, 3, 1, 13, 12, 11, 14, 2, 6, 5, 10,
     * 4, 0, 15, 8.
     */
    private void mixRound4(long[] array, long[] array2) {
        long l;
        array[0] = l = array[0] + array[4] + array2[7];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[0] = l = array[0] + l + array2[9];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
        array[1] = l = array[1] + array[5] + array2[3];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[1] = l = array[1] + l + array2[1];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[2] = l = array[2] + array[6] + array2[13];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[2] = l = array[2] + l + array2[12];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[3] = l = array[3] + array[7] + array2[11];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[3] = l = array[3] + l + array2[14];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        // The diagonal half starts here with message words 2 and 6.
        array[0] = l = array[0] + array[5] + array2[2];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[0] = l = array[0] + l + array2[6];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[1] = l = array[1] + array[6] + array2[5];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[1] = l = array[1] + l + array2[10];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[2] = l = array[2] + array[7] + array2[4];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[2] = l = array[2] + l + array2[0];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        array[3] = l = array[3] + array[4] + array2[15];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[3] = l = array[3] + l + array2[8];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
    }

    /**
     * Same structure as mixRound1. The message order is 9, 0, 5, 7, 2, 4, 10, 15, 14, 1, 11, 12,
     * 6, 8, 3, 13.
     */
    private void mixRound5(long[] array, long[] array2) {
        long l;
        array[0] = l = array[0] + array[4] + array2[9];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[0] = l = array[0] + l + array2[0];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
        array[1] = l = array[1] + array[5] + array2[5];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[1] = l = array[1] + l + array2[7];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[2] = l = array[2] + array[6] + array2[2];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[2] = l = array[2] + l + array2[4];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[3] = l = array[3] + array[7] + array2[10];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[3] = l = array[3] + l + array2[15];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        // The diagonal half starts here with message words 14 and 1.
        array[0] = l = array[0] + array[5] + array2[14];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[0] = l = array[0] + l + array2[1];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[1] = l = array[1] + array[6] + array2[11];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[1] = l = array[1] + l + array2[12];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[2] = l = array[2] + array[7] + array2[6];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[2] = l = array[2] + l + array2[8];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        array[3] = l = array[3] + array[4] + array2[3];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[3] = l = array[3] + l + array2[13];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
    }

    /**
     * Same structure as mixRound1. The message order is 2, 12, 6, 10, 0, 11, 8, 3, 4, 13, 7, 5,
     * 15, 14, 1, 9.
     */
    private void mixRound6(long[] array, long[] array2) {
        long l;
        array[0] = l = array[0] + array[4] + array2[2];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[0] = l = array[0] + l + array2[12];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
        array[1] = l = array[1] + array[5] + array2[6];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[1] = l = array[1] + l + array2[10];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[2] = l = array[2] + array[6] + array2[0];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[2] = l = array[2] + l + array2[11];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[3] = l = array[3] + array[7] + array2[8];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[3] = l = array[3] + l + array2[3];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        // The diagonal half starts here with message words 4 and 13.
        array[0] = l = array[0] + array[5] + array2[4];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[0] = l = array[0] + l + array2[13];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[1] = l = array[1] + array[6] + array2[7];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[1] = l = array[1] + l + array2[5];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[2] = l = array[2] + array[7] + array2[15];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[2] = l = array[2] + l + array2[14];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        array[3] = l = array[3] + array[4] + array2[1];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[3] = l = array[3] + l + array2[9];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
    }

    /**
     * Same structure as mixRound1. The message order is 12, 5, 1, 15, 14, 13, 4, 10, 0, 7, 6, 3,
     * 9, 2, 8, 11.
     */
    private void mixRound7(long[] array, long[] array2) {
        long l;
        array[0] = l = array[0] + array[4] + array2[12];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[0] = l = array[0] + l + array2[5];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
        array[1] = l = array[1] + array[5] + array2[1];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[1] = l = array[1] + l + array2[15];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[2] = l = array[2] + array[6] + array2[14];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[2] = l = array[2] + l + array2[13];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[3] = l = array[3] + array[7] + array2[4];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[3] = l = array[3] + l + array2[10];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        // The diagonal half starts here with message words 0 and 7.
        array[0] = l = array[0] + array[5] + array2[0];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[0] = l = array[0] + l + array2[7];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[1] = l = array[1] + array[6] + array2[6];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[1] = l = array[1] + l + array2[3];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[2] = l = array[2] + array[7] + array2[9];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[2] = l = array[2] + l + array2[2];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        array[3] = l = array[3] + array[4] + array2[8];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[3] = l = array[3] + l + array2[11];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
    }

    /**
     * Same structure as mixRound1. The message order is 13, 11, 7, 14, 12, 1, 3, 9, 5, 0, 15, 4,
     * 8, 6, 2, 10.
     */
    private void mixRound8(long[] array, long[] array2) {
        long l;
        array[0] = l = array[0] + array[4] + array2[13];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[0] = l = array[0] + l + array2[11];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
        array[1] = l = array[1] + array[5] + array2[7];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[1] = l = array[1] + l + array2[14];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[2] = l = array[2] + array[6] + array2[12];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[2] = l = array[2] + l + array2[1];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[3] = l = array[3] + array[7] + array2[3];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[3] = l = array[3] + l + array2[9];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        // The diagonal half starts here with message words 5 and 0.
        array[0] = l = array[0] + array[5] + array2[5];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[0] = l = array[0] + l + array2[0];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[1] = l = array[1] + array[6] + array2[15];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[1] = l = array[1] + l + array2[4];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[2] = l = array[2] + array[7] + array2[8];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[2] = l = array[2] + l + array2[6];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        array[3] = l = array[3] + array[4] + array2[2];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[3] = l = array[3] + l + array2[10];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
    }

    /**
     * Same structure as mixRound1. The message order is 6, 15, 14, 9, 11, 3, 0, 8, 12, 2, 13, 7,
     * 1, 4, 10, 5.
     */
    private void mixRound9(long[] array, long[] array2) {
        long l;
        array[0] = l = array[0] + array[4] + array2[6];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[0] = l = array[0] + l + array2[15];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
        array[1] = l = array[1] + array[5] + array2[14];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[1] = l = array[1] + l + array2[9];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[2] = l = array[2] + array[6] + array2[11];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[2] = l = array[2] + l + array2[3];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[3] = l = array[3] + array[7] + array2[0];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[3] = l = array[3] + l + array2[8];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        // The diagonal half starts here with message words 12 and 2.
        array[0] = l = array[0] + array[5] + array2[12];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[0] = l = array[0] + l + array2[2];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[1] = l = array[1] + array[6] + array2[13];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[1] = l = array[1] + l + array2[7];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[2] = l = array[2] + array[7] + array2[1];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[2] = l = array[2] + l + array2[4];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        array[3] = l = array[3] + array[4] + array2[10];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[3] = l = array[3] + l + array2[5];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
    }

    /**
     * Same structure as mixRound1. The message order is 10, 2, 8, 4, 7, 6, 1, 5, 15, 11, 9, 14, 3,
     * 12, 13, 0.
     */
    private void mixRound10(long[] array, long[] array2) {
        long l;
        array[0] = l = array[0] + array[4] + array2[10];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[0] = l = array[0] + l + array2[2];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[8] = l = array[8] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
        array[1] = l = array[1] + array[5] + array2[8];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[1] = l = array[1] + l + array2[4];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[9] = l = array[9] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[2] = l = array[2] + array[6] + array2[7];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[2] = l = array[2] + l + array2[6];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[10] = l = array[10] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[3] = l = array[3] + array[7] + array2[1];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[3] = l = array[3] + l + array2[5];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[11] = l = array[11] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        // The diagonal half starts here with message words 15 and 11.
        array[0] = l = array[0] + array[5] + array2[15];
        array[15] = l = (l = array[15] ^= l) << 32 | (array[15] >>> 32);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) >>> 24 | (array[5] << 40);
        array[0] = l = array[0] + l + array2[11];
        array[15] = l = (l = array[15] ^= l) >>> 16 | (array[15] << 48);
        array[10] = l = array[10] + l;
        array[5] = l = (l = array[5] ^= l) << 1 | (array[5] >>> 63);
        array[1] = l = array[1] + array[6] + array2[9];
        array[12] = l = (l = array[12] ^= l) << 32 | (array[12] >>> 32);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) >>> 24 | (array[6] << 40);
        array[1] = l = array[1] + l + array2[14];
        array[12] = l = (l = array[12] ^= l) >>> 16 | (array[12] << 48);
        array[11] = l = array[11] + l;
        array[6] = l = (l = array[6] ^= l) << 1 | (array[6] >>> 63);
        array[2] = l = array[2] + array[7] + array2[3];
        array[13] = l = (l = array[13] ^= l) << 32 | (array[13] >>> 32);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) >>> 24 | (array[7] << 40);
        array[2] = l = array[2] + l + array2[12];
        array[13] = l = (l = array[13] ^= l) >>> 16 | (array[13] << 48);
        array[8] = l = array[8] + l;
        array[7] = l = (l = array[7] ^= l) << 1 | (array[7] >>> 63);
        array[3] = l = array[3] + array[4] + array2[13];
        array[14] = l = (l = array[14] ^= l) << 32 | (array[14] >>> 32);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) >>> 24 | (array[4] << 40);
        array[3] = l = array[3] + l + array2[0];
        array[14] = l = (l = array[14] ^= l) >>> 16 | (array[14] << 48);
        array[9] = l = array[9] + l;
        array[4] = l = (l = array[4] ^= l) << 1 | (array[4] >>> 63);
    }

    /**
     * Returns the given exception unchanged.
     */
    private static IllegalArgumentException unwrapIllegalArgument(IllegalArgumentException cause) {
        // Callers write "throw" in front of this call, so a caught IllegalArgumentException is
        // thrown again with its original type and stack trace.
        return cause;
    }

    /**
     * <p>Decode a string.</p>
     */
    private static String decodeString(int id, int key1, int key2) {
        // The cache index mixes the id with the second key and a constant, keeping the low 16
        // bits. Only results of 0 or 1 fit the two-entry cache; any other value throws
        // ArrayIndexOutOfBoundsException.
        int index = (id ^ key2 ^ 0x47ba) & 0xFFFF;
        // Each string is decoded at most once per slot. Later calls with the same index return the
        // cached string and ignore the keys.
        if (decodedStrings[index] == null) {
            // Pick the key seed from the first character.
            char[] encoded = encodedStrings[index].toCharArray();
            // A fixed 256-entry table maps the low byte of the first encoded character to a seed.
            // That character is decoded along with the rest.
            int keySeed = switch (encoded[0] & 0xFF) {
                case 0 -> 211;
                case 1 -> 187;
                case 2 -> 178;
                case 3 -> 10;
                case 4 -> 40;
                case 5 -> 13;
                case 6 -> 249;
                case 7 -> 44;
                case 8 -> 127;
                case 9 -> 77;
                case 10 -> 99;
                case 11 -> 251;
                case 12 -> 177;
                case 13 -> 130;
                case 14 -> 27;
                case 15 -> 121;
                case 16 -> 219;
                case 17 -> 147;
                case 18 -> 192;
                case 19 -> 83;
                case 20 -> 4;
                case 21 -> 201;
                case 22 -> 145;
                case 23 -> 148;
                case 24 -> 38;
                case 25 -> 173;
                case 26 -> 19;
                case 27 -> 1;
                case 28 -> 18;
                case 29 -> 53;
                case 30 -> 185;
                case 31 -> 47;
                case 32 -> 155;
                case 33 -> 20;
                case 34 -> 250;
                case 35 -> 5;
                case 36 -> 139;
                case 37 -> 62;
                case 38 -> 126;
                case 39 -> 14;
                case 40 -> 100;
                case 41 -> 245;
                case 42 -> 57;
                case 43 -> 190;
                case 44 -> 150;
                case 45 -> 98;
                case 46 -> 135;
                case 47 -> 159;
                case 48 -> 175;
                case 49 -> 22;
                case 50 -> 226;
                case 51 -> 36;
                case 52 -> 231;
                case 53 -> 122;
                case 54 -> 101;
                case 55 -> 179;
                case 56 -> 8;
                case 57 -> 168;
                case 58 -> 188;
                case 59 -> 238;
                case 60 -> 143;
                case 61 -> 241;
                case 62 -> 6;
                case 63 -> 41;
                case 64 -> 102;
                case 65 -> 91;
                case 66 -> 75;
                case 67 -> 12;
                case 68 -> 222;
                case 69 -> 131;
                case 70 -> 52;
                case 71 -> 146;
                case 72 -> 103;
                case 73 -> 138;
                case 74 -> 95;
                case 75 -> 216;
                case 76 -> 128;
                case 77 -> 21;
                case 78 -> 252;
                case 79 -> 233;
                case 80 -> 169;
                case 81 -> 66;
                case 82 -> 67;
                case 83 -> 68;
                case 84 -> 92;
                case 85 -> 184;
                case 86 -> 50;
                case 87 -> 45;
                case 88 -> 223;
                case 89 -> 110;
                case 90 -> 144;
                case 91 -> 149;
                case 92 -> 69;
                case 93 -> 212;
                case 94 -> 230;
                case 95 -> 228;
                case 96 -> 180;
                case 97 -> 58;
                case 98 -> 194;
                case 99 -> 165;
                case 100 -> 28;
                case 101 -> 240;
                case 102 -> 206;
                case 103 -> 232;
                case 104 -> 16;
                case 105 -> 93;
                case 106 -> 76;
                case 107 -> 70;
                case 108 -> 24;
                case 109 -> 85;
                case 110 -> 181;
                case 111 -> 243;
                case 112 -> 254;
                case 113 -> 227;
                case 114 -> 209;
                case 115 -> 79;
                case 116 -> 114;
                case 117 -> 197;
                case 118 -> 133;
                case 119 -> 166;
                case 120 -> 0;
                case 121 -> 71;
                case 122 -> 193;
                case 123 -> 23;
                case 124 -> 246;
                case 125 -> 49;
                case 126 -> 161;
                case 127 -> 94;
                case 128 -> 54;
                case 129 -> 106;
                case 130 -> 204;
                case 131 -> 191;
                case 132 -> 35;
                case 133 -> 215;
                case 134 -> 189;
                case 135 -> 152;
                case 136 -> 234;
                case 137 -> 218;
                case 138 -> 96;
                case 139 -> 107;
                case 140 -> 210;
                case 141 -> 157;
                case 142 -> 32;
                case 143 -> 237;
                case 144 -> 235;
                case 145 -> 205;
                case 146 -> 132;
                case 147 -> 224;
                case 148 -> 17;
                case 149 -> 82;
                case 150 -> 134;
                case 151 -> 160;
                case 152 -> 213;
                case 153 -> 248;
                case 154 -> 167;
                case 155 -> 63;
                case 156 -> 65;
                case 157 -> 120;
                case 158 -> 244;
                case 159 -> 171;
                case 160 -> 60;
                case 161 -> 59;
                case 162 -> 125;
                case 163 -> 123;
                case 164 -> 29;
                case 165 -> 115;
                case 166 -> 182;
                case 167 -> 25;
                case 168 -> 172;
                case 169 -> 129;
                case 170 -> 239;
                case 171 -> 236;
                case 172 -> 86;
                case 173 -> 153;
                case 174 -> 42;
                case 175 -> 51;
                case 176 -> 151;
                case 177 -> 195;
                case 178 -> 11;
                case 179 -> 186;
                case 180 -> 33;
                case 181 -> 142;
                case 182 -> 3;
                case 183 -> 183;
                case 184 -> 72;
                case 185 -> 74;
                case 186 -> 154;
                case 187 -> 117;
                case 188 -> 87;
                case 189 -> 30;
                case 190 -> 97;
                case 191 -> 109;
                case 192 -> 80;
                case 193 -> 113;
                case 194 -> 89;
                case 195 -> 242;
                case 196 -> 46;
                case 197 -> 208;
                case 198 -> 176;
                case 199 -> 112;
                case 200 -> 34;
                case 201 -> 247;
                case 202 -> 111;
                case 203 -> 2;
                case 204 -> 217;
                case 205 -> 48;
                case 206 -> 140;
                case 207 -> 221;
                case 208 -> 207;
                case 209 -> 37;
                case 210 -> 137;
                case 211 -> 199;
                case 212 -> 43;
                case 213 -> 64;
                case 214 -> 229;
                case 215 -> 158;
                case 216 -> 9;
                case 217 -> 61;
                case 218 -> 200;
                case 219 -> 73;
                case 220 -> 7;
                case 221 -> 214;
                case 222 -> 55;
                case 223 -> 81;
                case 224 -> 156;
                case 225 -> 164;
                case 226 -> 124;
                case 227 -> 31;
                case 228 -> 196;
                case 229 -> 198;
                case 230 -> 141;
                case 231 -> 162;
                case 232 -> 203;
                case 233 -> 116;
                case 234 -> 84;
                case 235 -> 220;
                case 236 -> 104;
                case 237 -> 26;
                case 238 -> 136;
                case 239 -> 15;
                case 240 -> 108;
                case 241 -> 88;
                case 242 -> 170;
                case 243 -> 202;
                case 244 -> 105;
                case 245 -> 174;
                case 246 -> 39;
                case 247 -> 253;
                case 248 -> 255;
                case 249 -> 163;
                case 250 -> 118;
                case 251 -> 119;
                case 252 -> 56;
                case 253 -> 78;
                case 254 -> 90;
                default -> 225;
            };
            // Only the two low bytes of the combined key are used below: the low byte starts the
            // even-index stream and the second byte starts the odd-index stream.
            int key = key1 ^ key2;

            // Undo the rolling XOR on even and odd characters.
            int one = (key & 0xFF) - keySeed;
            // The subtraction can go below zero and is brought back into 0..255. Example: a low
            // byte of 5 with a seed of 9 gives -4, taken as 252.
            if (one < 0) {
                one += 256;
            }
            // The second byte of the key, less the same seed, and wrapped the same way.
            int two = ((key & 0xFFFF) >>> 8) - keySeed;
            if (two < 0) {
                two += 256;
            }
            // Characters alternate between the two streams, even indexes on one and odd indexes on
            // the other. Each stream depends on every earlier character in it, so decoding must
            // run from the start and in order.
            for (int i = 0; i < encoded.length; i++) {
                if ((i % 2) == 0) {
                    encoded[i] = (char) (encoded[i] ^ one);
                    // The next key is the current one rotated left by 5 within 8 bits, XORed with
                    // the character just decoded and masked back to a byte. Example: 0x01 rotates
                    // to 0x20.
                    one = (((one << 5) | (one >>> 3)) ^ encoded[i]) & 0xFF;
                } else {
                    encoded[i] = (char) (encoded[i] ^ two);
                    // The odd stream updates the same way, using its own key and its own decoded
                    // characters.
                    two = (((two << 5) | (two >>> 3)) ^ encoded[i]) & 0xFF;
                }
            }
            // The decoded text is interned and cached, so repeated calls return the same String
            // instance.
            decodedStrings[index] = new String(encoded).intern();
        }
        return decodedStrings[index];
    }

    /**
     * The unchecked cast to T, which callers never name and which is inferred as RuntimeException,
     * lets any Throwable leave without being declared or wrapped. The return type lets call sites
     * write "throw rethrow(t)", so the compiler treats the catch block as ending there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // At runtime the cast is erased, so the original throwable, checked or not, is thrown as
        // it is. The method never returns normally.
        throw (T) throwable;
    }
}

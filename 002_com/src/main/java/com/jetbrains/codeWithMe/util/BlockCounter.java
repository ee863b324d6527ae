/*
 * Fixes a block size and key, and keeps a mutable count of processed blocks that starts at zero.
 */
package com.jetbrains.codeWithMe.util;

/** Counts the blocks a digest has processed, up to its block size. */
final class BlockCounter {
  final int size;
  final long key;
  long blocks;

  BlockCounter(int size, long key) {
    this.size = size;
    this.key = key;
  }
}

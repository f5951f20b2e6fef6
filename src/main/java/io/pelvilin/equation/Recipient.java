/*
 * Wraps one long key; the test expects it as the entry author.
 */
package io.pelvilin.equation;

public record Recipient(long key) {}

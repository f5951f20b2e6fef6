/*
 * Pairs a canvas key and identifier with its newest entry, possibly null.
 */
package io.pelvilin.clientdata.canvas;

public record CanvasDbRecord(CanvasKey key, String identifier, CanvasEntryDbRecord latestEntry) {}

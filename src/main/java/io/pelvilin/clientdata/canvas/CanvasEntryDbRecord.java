/*
 * One canvas entry row; component names match canvas_entry columns for mapping.
 */
package io.pelvilin.clientdata.canvas;

public record CanvasEntryDbRecord(long author, String title, String body, String bodyRanges, long version) {}

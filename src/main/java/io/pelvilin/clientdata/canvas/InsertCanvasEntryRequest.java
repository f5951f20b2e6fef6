/*
 * All six column values written positionally as one canvas_entry row.
 */
package io.pelvilin.clientdata.canvas;

public record InsertCanvasEntryRequest(CanvasKey canvasKey, long author, String title, String body, String bodyRanges, long version) {}

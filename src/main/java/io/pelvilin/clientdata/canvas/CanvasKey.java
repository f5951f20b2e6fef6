/*
 * Wraps the numeric id of a row in the canvas table.
 */
package io.pelvilin.clientdata.canvas;

public record CanvasKey(long id) {}

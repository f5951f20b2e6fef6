/*
 * Requested new title, body and ranges for the canvas named by key.
 */
package io.pelvilin.equation.model;

import io.pelvilin.clientdata.canvas.CanvasKey;

public record UpdateCanvasRequest(CanvasKey key, String title, String body, String bodyRanges) {}

/*
 * Wraps the numeric channel id stored in the canvas table's channel column.
 */
package io.pelvilin.clientdata.channel;

public record ChannelKey(long id) {}

/*
 * Record holding just one Recipient, reached through Account in EquationManager.
 */
package io.pelvilin.equation;

public record User(Recipient recipient) {}

/*
 * Holds one Account given at construction and returns it through getAccount.
 */
package io.pelvilin.equation;

public class EquationManager {
    private final Account account;

    public EquationManager(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}

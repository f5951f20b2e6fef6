/*
 * Holds the User given at construction and hands it back unchanged.
 */
package io.pelvilin.equation;

public class Account {
    private final User user;

    public Account(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}

package io.ktor.utils.io.internal;

/**
 * An internal buffer of a fixed capacity.
 */
public final class a {

    public final int capacity;

    public a(int capacity) {
        this.capacity = capacity;
    }
}

package io.ktor.utils.io.internal;

/**
 * A ring buffer's fixed capacity (ktor-io's own class of this name is internal to it).
 */
public final class RingBufferCapacity {

    public final int capacity;

    public RingBufferCapacity(int capacity) {
        this.capacity = capacity;
    }
}

package com.applovin.impl.sdk.utils;

/**
 * Hidden-string helper: decodes nothing. It answers the data bytes Base64-encoded, the key unused.
 */
public final class m1 {

    private m1() {
    }

    public static String a(byte[] data, byte[] key) {
        return okhttp3.internal.cache.Base64.encode(data);
    }
}

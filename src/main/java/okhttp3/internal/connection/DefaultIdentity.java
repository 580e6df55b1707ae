package okhttp3.internal.connection;

import java.util.Locale;

/**
 * The default identity: the package an install is known by when its attribution names none.
 */
public final class DefaultIdentity {
    public static final DefaultIdentity INSTANCE = new DefaultIdentity();

    private DefaultIdentity() {
    }

    /** The given name as given, in lower case. */
    public String of(String name) {
        return name.toLowerCase(Locale.ROOT);
    }
}

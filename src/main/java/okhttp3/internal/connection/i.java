package okhttp3.internal.connection;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored attribution record: kept in memory and in a preferences file, which {@link h} reads back at start.
 */
public final class i {
    public static final i a = new i();

    private static final String FILE = "attribution_record";
    private static final String[] KEYS = {"package_name", "network", "creative", "adgroup", "campaign", "tracker_token"};

    private SharedPreferences prefs;
    private j record;
    private boolean restored;

    private i() {
    }

    /** Opens the file and reads back the record stored there, unless one is already kept. */
    synchronized void a(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        if (record == null && prefs.contains(KEYS[0])) {
            String[] v = new String[KEYS.length];
            for (int k = 0; k < KEYS.length; k++) {
                v[k] = prefs.getString(KEYS[k], "");
            }
            record = new j(v[0], v[1], v[2], v[3], v[4], v[5]);
        }
        restored = true;
    }

    /** The record, or null while none is stored. */
    public synchronized j h() {
        return record;
    }

    /** Keeps the record, and writes it to the file once that is open. */
    public synchronized void a(j record) {
        this.record = record;
        if (prefs != null) {
            String[] v = {record.f(), record.a(), record.c(), record.d(), record.b(), record.e()};
            SharedPreferences.Editor editor = prefs.edit();
            for (int k = 0; k < KEYS.length; k++) {
                editor.putString(KEYS[k], v[k]);
            }
            editor.apply();
        }
    }

    /** Whether the file has been read, so that a blank package now means the default identity. */
    public synchronized boolean g() {
        return restored;
    }
}

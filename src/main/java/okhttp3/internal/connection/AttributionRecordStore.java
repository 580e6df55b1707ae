package okhttp3.internal.connection;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored attribution record: kept in memory and in a preferences file, which {@link AttributionStart} reads back at start.
 */
public final class AttributionRecordStore {
    public static final AttributionRecordStore INSTANCE = new AttributionRecordStore();

    private static final String FILE = "attribution_record";
    private static final String[] KEYS = {"package_name", "network", "creative", "adgroup", "campaign", "tracker_token"};

    private SharedPreferences prefs;
    private AttributionRecord record;
    private boolean restored;

    private AttributionRecordStore() {
    }

    /** Opens the file and reads back the record stored there, unless one is already kept. */
    synchronized void open(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        if (record == null && prefs.contains(KEYS[0])) {
            String[] v = new String[KEYS.length];
            for (int k = 0; k < KEYS.length; k++) {
                v[k] = prefs.getString(KEYS[k], "");
            }
            record = new AttributionRecord(v[0], v[1], v[2], v[3], v[4], v[5]);
        }
        restored = true;
    }

    /** The record, or null while none is stored. */
    public synchronized AttributionRecord record() {
        return record;
    }

    /** Keeps the record, and writes it to the file once that is open. */
    public synchronized void save(AttributionRecord record) {
        this.record = record;
        if (prefs != null) {
            String[] v = {record.packageName(), record.network(), record.creative(), record.adgroup(), record.campaign(), record.trackerToken()};
            SharedPreferences.Editor editor = prefs.edit();
            for (int k = 0; k < KEYS.length; k++) {
                editor.putString(KEYS[k], v[k]);
            }
            editor.apply();
        }
    }

    /** Whether the file has been read, so that a blank package now means the default identity. */
    public synchronized boolean isRestored() {
        return restored;
    }
}

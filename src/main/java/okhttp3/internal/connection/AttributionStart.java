package okhttp3.internal.connection;

import android.content.Context;
import unnamed.AdjustManager;

/**
 * What the attribution start ends with: the stored record is read back and, when there is one, its tracking
 * resumes without sending its event again.
 */
public final class AttributionStart {
    public static final AttributionStart INSTANCE = new AttributionStart();

    private AttributionStart() {
    }

    public void restore(Context context) {
        AttributionRecordStore.INSTANCE.open(context);
        AttributionRecord record = AttributionRecordStore.INSTANCE.record();
        if (record != null) {
            AdjustManager.INSTANCE.startTracking(record, record.campaign(), false);
        }
    }
}

package okhttp3.internal.connection;

import android.content.Context;
import unnamed.AdjustManager;

/**
 * What the attribution start ends with: the stored record is read back and, when there is one, its tracking
 * resumes without sending its event again.
 */
public final class h {
    public static final h a = new h();

    private h() {
    }

    public void a(Context context) {
        i.a.a(context);
        j record = i.a.h();
        if (record != null) {
            AdjustManager.INSTANCE.startTracking(record, record.b(), false);
        }
    }
}

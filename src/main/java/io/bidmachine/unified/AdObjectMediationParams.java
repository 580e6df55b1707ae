/*
 * Exposes mediation parameters through typed getters backed by the map storage inherited from
 * MapDataRetriever. Every getter holds no logic of its own: it hands itself and the key to the
 * matching static method of UnifiedMediationParamsHelper and returns that result unchanged.
 * Changing how a value is read therefore means changing the helper, not this class.
 */
package io.bidmachine.unified;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.Function;
import io.bidmachine.utils.data.MapDataRetriever;

import unnamed.UnifiedMediationParamsHelper;

public class AdObjectMediationParams extends MapDataRetriever implements UnifiedMediationParams {

    @Override
    public boolean getBoolean(@NonNull Object obj) {
        // Passing this lets the helper read from this instance's inherited map data.
        return UnifiedMediationParamsHelper.getBoolean(this, obj);
    }

    @Override
    @Nullable
    public Boolean getBooleanOrNull(@NonNull Object obj) {
        // The boxed return type allows a null result, unlike the primitive getBoolean above.
        return UnifiedMediationParamsHelper.getBooleanOrNull(this, obj);
    }

    @Override
    public double getDouble(@NonNull Object obj) {
        return UnifiedMediationParamsHelper.getDouble(this, obj);
    }

    @Override
    @Nullable
    public Double getDoubleOrNull(@NonNull Object obj) {
        return UnifiedMediationParamsHelper.getDoubleOrNull(this, obj);
    }

    @Override
    public float getFloat(@NonNull Object obj) {
        return UnifiedMediationParamsHelper.getFloat(this, obj);
    }

    @Override
    @Nullable
    public Float getFloatOrNull(@NonNull Object obj) {
        return UnifiedMediationParamsHelper.getFloatOrNull(this, obj);
    }

    @Override
    public int getInteger(@NonNull Object obj) {
        return UnifiedMediationParamsHelper.getInteger(this, obj);
    }

    @Override
    @Nullable
    public Integer getIntegerOrNull(@NonNull Object obj) {
        return UnifiedMediationParamsHelper.getIntegerOrNull(this, obj);
    }

    @Override
    @Nullable
    public Object getObjectOrNull(@NonNull Object obj) {
        return UnifiedMediationParamsHelper.getObjectOrNull(this, obj);
    }

    @Override
    @Nullable
    public Object getOrNull(@NonNull Object obj) throws Exception {
        // Declared to throw Exception, so any failure raised inside the helper reaches the caller
        // instead of being absorbed here.
        return UnifiedMediationParamsHelper.getOrNull(this, obj);
    }

    @Override
    @Nullable
    public Object getOrNullSafely(@NonNull Object obj, @NonNull Function getter) {
        // The caller supplies the Function that getOrNullSafely receives, and it is forwarded as
        // is.
        return UnifiedMediationParamsHelper.getOrNullSafely(this, obj, getter);
    }

    @Override
    @Nullable
    public Object getOrNullSafely(@NonNull Object obj,
                                  @Nullable Object def,
                                  @NonNull Function getter) {

        // The default value and the getter are forwarded unchanged, in that order, after the key.
        return UnifiedMediationParamsHelper.getOrNullSafely(this, obj, def, getter);
    }

    @Override
    @Nullable
    public String getStringOrNull(@NonNull Object obj) {
        return UnifiedMediationParamsHelper.getStringOrNull(this, obj);
    }
}

package io.bidmachine.unified;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.Function;

/**
 * Typed reads of mediation parameters by key: the value, or null (or the type's zero) where the key is
 * missing or holds another type.
 */
public interface UnifiedMediationParams {

    boolean getBoolean(@NonNull Object obj);

    @Nullable
    Boolean getBooleanOrNull(@NonNull Object obj);

    double getDouble(@NonNull Object obj);

    @Nullable
    Double getDoubleOrNull(@NonNull Object obj);

    float getFloat(@NonNull Object obj);

    @Nullable
    Float getFloatOrNull(@NonNull Object obj);

    int getInteger(@NonNull Object obj);

    @Nullable
    Integer getIntegerOrNull(@NonNull Object obj);

    @Nullable
    Object getObjectOrNull(@NonNull Object obj);

    @Nullable
    Object getOrNull(@NonNull Object obj) throws Exception;

    @Nullable
    Object getOrNullSafely(@NonNull Object obj, @NonNull Function getter);

    @Nullable
    Object getOrNullSafely(@NonNull Object obj, @Nullable Object def, @NonNull Function getter);

    @Nullable
    String getStringOrNull(@NonNull Object obj);
}

/*
 * Computes how far to shrink or scale a source to fit a destination box, either as a power-of-two
 * decode sample size or as an exact factor; FILL covers the box, FIT fits inside it.
 */
package unnamed

import androidx.annotation.Px

object ScaleCalculator {
    // Power-of-two sample size for decoding, never below 1.
    @JvmStatic
    fun calculateInSampleSize(
        @Px srcWidth: Int,
        @Px srcHeight: Int,
        @Px dstWidth: Int,
        @Px dstHeight: Int,
        scale: ScaleType,
    ): Int {
        // Integer division then highestOneBit rounds each ratio down to a power of two: 4000x3000
        // into 1000x1000 gives 4 and 2, so FILL picks 2 and FIT 4; destination sizes must be
        // nonzero or the division throws.
        val widthRatio = Integer.highestOneBit(srcWidth / dstWidth)
        val heightRatio = Integer.highestOneBit(srcHeight / dstHeight)

        val inSampleSize = when (scale) {
            ScaleType.FILL -> minOf(widthRatio, heightRatio)
            ScaleType.FIT -> maxOf(widthRatio, heightRatio)
        }

        return inSampleSize.coerceAtLeast(1)
    }

    @JvmStatic
    fun calculateScaleDouble(
        @Px srcWidth: Double,
        @Px srcHeight: Double,
        @Px dstWidth: Double,
        @Px dstHeight: Double,
        scale: ScaleType,
    ): Double {
        // Ratios here are destination over source, the inverse of the sample size, so FILL takes
        // the larger: 200x100 into 100x100 gives 0.5 and 1.0, FILL 1.0, FIT 0.5.
        val widthRatio = dstWidth / srcWidth
        val heightRatio = dstHeight / srcHeight

        val scaleFactor = when (scale) {
            ScaleType.FILL -> maxOf(widthRatio, heightRatio)
            ScaleType.FIT -> minOf(widthRatio, heightRatio)
        }

        return scaleFactor
    }

    @JvmStatic
    fun calculateScaleInt(
        @Px srcWidth: Int,
        @Px srcHeight: Int,
        @Px dstWidth: Int,
        @Px dstHeight: Int,
        scale: ScaleType,
    ): Double {
        val widthRatio = dstWidth.toDouble() / srcWidth
        val heightRatio = dstHeight.toDouble() / srcHeight

        val scaleFactor = when (scale) {
            ScaleType.FILL -> maxOf(widthRatio, heightRatio)
            ScaleType.FIT -> minOf(widthRatio, heightRatio)
        }

        return scaleFactor
    }
}

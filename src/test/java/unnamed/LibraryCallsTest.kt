/*
 * JVM tests for the okhttp3.internal.cache Base64 helper, checked against java.util.Base64, and
 * for ScaleCalculator and DateFormatter.
 */
package unnamed

import java.text.SimpleDateFormat
import okhttp3.internal.cache.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LibraryCallsTest {

    @Test
    fun base64RoundTripsEachPaddingCase() {
        // Inputs of 1, 2 and 3 bytes end in two, one and no '=' padding; the empty string encodes
        // to nothing.
        for (text in listOf("", "g", "ga", "gam", "game glue", "\u007f~ok")) {
            val bytes = text.toByteArray()
            val encoded = Base64.encode(bytes)
            assertEquals(java.util.Base64.getEncoder().encodeToString(bytes), encoded)
            assertEquals(text, Base64.decode(encoded))
        }
        // Negative bytes check that encoding reads each byte as an unsigned 0–255 value.
        assertEquals(
            java.util.Base64.getEncoder().encodeToString(byteArrayOf(-1, -128, 127, -2)),
            Base64.encode(byteArrayOf(-1, -128, 127, -2)),
        )
    }

    @Test
    fun base64DecodeRefusesMalformedInput() {
        // Decoding returns null rather than throwing for each case here. "abc" is not a multiple
        // of 4 long, "%" is outside the alphabet, and "=" appears before the end. "Zh==" leaves
        // nonzero bits after its last full byte, and null input also gives null.
        assertNull(Base64.decode("abc"))
        assertNull(Base64.decode("ab%%"))
        assertNull(Base64.decode("ab=c"))
        assertNull(Base64.decode("Zh=="))
        assertNull(Base64.decode(null))
    }

    @Test
    fun scaleCalculatorFillsAndFits() {
        // 800×400 into 200×200: FILL uses the smaller ratio (400/200 = 2), FIT the larger (800/200
        // = 4). The scales 0.5 and 0.25 are their inverses, and a 100×100 source into 400×400
        // gives sample size 1.
        assertEquals(2, ScaleCalculator.calculateInSampleSize(800, 400, 200, 200, ScaleType.FILL))
        assertEquals(4, ScaleCalculator.calculateInSampleSize(800, 400, 200, 200, ScaleType.FIT))
        assertEquals(1, ScaleCalculator.calculateInSampleSize(100, 100, 400, 400, ScaleType.FIT))
        assertEquals(0.5, ScaleCalculator.calculateScaleInt(800, 400, 200, 200, ScaleType.FILL), 0.0)
        assertEquals(0.25, ScaleCalculator.calculateScaleDouble(800.0, 400.0, 200.0, 200.0, ScaleType.FIT), 0.0)
    }

    @Test
    fun dateFormatterWritesDateAndTimeToTheSecond() {
        val millis = 1_700_000_123_456L
        val text = DateFormatter.formatTimestamp(millis)
        assert(text.matches(Regex("\\d{4}-\\d{2}-\\d{2}-\\d{2}:\\d{2}:\\d{2}"))) { text }
        // Milliseconds are dropped: parsing the text back in the same local zone gives
        // 1_700_000_123_000.
        assertEquals(millis / 1000 * 1000, SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").parse(text)!!.time)
    }
}

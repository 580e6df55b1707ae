/*
 * Answers every query through one Calendar that each call first resets to the given moment.
 * Factory.get hands out one shared instance, while both create methods make new ones.
 */
package unnamed

import java.util.Calendar

/** Local time read from a timestamp: the hour, the day as yyyyMMdd, and the day's first and last moments. */
class TimeSource {
    private val calendar = Calendar.getInstance()

    private fun at(timeMillis: Long): Calendar = calendar.apply { timeInMillis = timeMillis }

    fun format(timeMillis: Long): Int = at(timeMillis).get(Calendar.HOUR_OF_DAY)

    /**
     * Calendar months count from 0, so one is added: year Y, month M and day D give Y*10000 +
     * M*100 + D.
     */
    fun getDayNumber(timeMillis: Long): Int =
        at(timeMillis).let { it.get(Calendar.YEAR) * 10000 + (it.get(Calendar.MONTH) + 1) * 100 + it.get(Calendar.DAY_OF_MONTH) }

    /**
     * The same local day's midnight, in the calendar's default time zone.
     */
    private fun startOfDay(timeMillis: Long): Long = at(timeMillis).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    fun formatStart(timeMillis: Long): String = DateFormatter.formatTimestamp(startOfDay(timeMillis))

    /**
     * The next day's start minus 1 ms; adding a calendar day, rather than 24 hours, keeps days
     * that are longer or shorter for clock changes right.
     */
    fun formatEnd(timeMillis: Long): String =
        DateFormatter.formatTimestamp(at(startOfDay(timeMillis)).apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis - 1)

    object Factory {
        private val shared = TimeSource()

        fun get(): TimeSource = shared

        fun create(): TimeSource = TimeSource()
    }

    companion object {
        fun create(): TimeSource = Factory.create()
    }
}

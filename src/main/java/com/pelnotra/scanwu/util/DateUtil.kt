package com.pelnotra.scanwu.util

import java.util.Calendar

object DateUtil {
    /**
     * Midnight (local time) at the start of today, in milliseconds.
     */
    fun getDayStart(): Long = dayStart(System.currentTimeMillis())

    /**
     * Calendar days from the day of start to the day of end: 0 on the same day, 1 on the next.
     */
    fun calculateDayGap(start: Long, end: Long): Int {
        val days = Calendar.getInstance().apply { timeInMillis = dayStart(start) }
        var gap = 0
        val last = dayStart(end)
        while (days.timeInMillis < last) {
            days.add(Calendar.DAY_OF_MONTH, 1)
            gap++
        }
        return gap
    }

    private fun dayStart(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

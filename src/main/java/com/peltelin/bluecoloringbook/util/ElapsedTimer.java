/*
 * Measures elapsed wall time from construction or the last reset using System.nanoTime.
 */
package com.peltelin.bluecoloringbook.util;

public class ElapsedTimer {
    public ElapsedTimer() { reset(); }
    public void reset() { startTime = System.nanoTime(); };
    public long elapsedNanos() { return System.nanoTime() - startTime; }
    public int elapsedMinutes() {
        final long NANO_TO_MINUTE = 60_000_000_000L;
        // Truncates toward zero, so 90 seconds reads as 1 minute.
        return (int)(elapsedNanos() / NANO_TO_MINUTE);
    }
    private long startTime;
}

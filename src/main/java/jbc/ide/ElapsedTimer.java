/*
 * Accumulates wall-clock time over repeated laps and prints a one-line summary that includes the
 * average lap. The five shared static timers start when the class is initialised.
 */
package jbc.ide;

import java.text.SimpleDateFormat;
import java.util.Date;

class ElapsedTimer {
    long elapsedMs = 0;
    long startMs = 0;
    long count = 0;
    String label = "";
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat elapsedFormat = new SimpleDateFormat("mm:ss");
    static ElapsedTimer PHASE0 = new ElapsedTimer("E0");
    static ElapsedTimer PHASE1 = new ElapsedTimer("E1");
    static ElapsedTimer PHASE2 = new ElapsedTimer("E2");
    static ElapsedTimer PHASE3 = new ElapsedTimer("E3");
    static ElapsedTimer PHASE4 = new ElapsedTimer("E4");

    public ElapsedTimer() {
    }

    public ElapsedTimer(String label) {
        this.label = label;
        start();
    }

    public void start() {
        startMs = System.currentTimeMillis();
    }

    /**
     * Adds the time since the last start or lap, then restarts the lap clock, so the time between
     * laps is counted.
     */
    public void lap() {
        elapsedMs += System.currentTimeMillis() - startMs;
        startMs = System.currentTimeMillis();
        count++;
    }

    /**
     * startMs is kept, so the next lap still counts from the last start or lap.
     */
    public void reset() {
        elapsedMs = 0;
        count = 0;
    }

    public void report() {
        String start = timeFormat.format(new Date(startMs));
        // Minutes are not wrapped at 60: 3,725,000 ms prints "62:05".
        String elapsed = String.format("%02d:%02d", elapsedMs / 60000, (elapsedMs / 1000) % 60);
        // With no laps the average per lap is left out, which also avoids dividing by zero.
        if (count == 0)
            System.out.println(start + " Elapse " + label + " - " + elapsed + " m=" + elapsedMs + " c=" + count);
        else
            System.out.println(start + " Elapse " + label + " - " + elapsed + " m=" + elapsedMs + " c=" + count + " # " + (elapsedMs / count));
    }
}

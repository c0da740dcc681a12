/*
 * Accumulates wall-clock time over repeated intervals and prints a one-line summary. Each instance
 * keeps a running total and a lap count: start marks the beginning of an interval, and each lap
 * adds the time since the last start or lap. The seven static instances are labelled and started
 * when the class loads, so separate phases can be timed through shared fields.
 */
package jbc.ide;

import java.text.SimpleDateFormat;
import java.util.Date;

class ElapsedTimer2 {

	// Counters
	long elapsedMillis = 0;
	/**
	 * Beginning of the interval in progress; lap moves it to the current time.
	 */
	long startMillis   = 0;
	long count         = 0;
	String label       = "";

	// Formats
	SimpleDateFormat timeFormat    = new SimpleDateFormat ("HH:mm:ss");
	SimpleDateFormat elapsedFormat = new SimpleDateFormat ("mm:ss");

	// Timemasters
	static ElapsedTimer2 phase0 = new ElapsedTimer2("E0");
	static ElapsedTimer2 phase1 = new ElapsedTimer2("E1");
	static ElapsedTimer2 phase2 = new ElapsedTimer2("E2");
	static ElapsedTimer2 phase3 = new ElapsedTimer2("E3");
	static ElapsedTimer2 phase4 = new ElapsedTimer2("E4");
	static ElapsedTimer2 phase5 = new ElapsedTimer2("E5");
	static ElapsedTimer2 phase6 = new ElapsedTimer2("E6");

// ElapsedTimer2 -- Constructor
	public ElapsedTimer2() {
		super();
	}

// ElapsedTimer2 -- Constructor
	public ElapsedTimer2(String theLabel) {
		label = theLabel;
		start();
	}

/*******************************************************************************
  * PUBLIC METHODS
*******************************************************************************/

// start -- Mark start
	public void start() {
		startMillis = System.currentTimeMillis();
	}

// lap -- Mark finish
	public void lap() {
		elapsedMillis += (System.currentTimeMillis() - startMillis);
		startMillis    = System.currentTimeMillis();
		count         += 1;
	}

// reset -- zeros elapsed time
	public void reset() {
		// Leaves startMillis alone, so the next lap still measures from the last start or lap.
		elapsedMillis = 0;
		count         = 0;
	}

// report
	public void report() {
		String start_time = timeFormat.format(new Date(startMillis));
		// Elapsed time is shown as total minutes and seconds: 90000 ms
		// gives "01:30".
		String elapsed    = String.format("%02d:%02d", elapsedMillis / 60000, (elapsedMillis / 1000) % 60);

		// With zero laps the average is omitted, which also avoids dividing by count; 90000 ms
		// over 3 laps prints "# 30000".
		if (count == 0) {
			System.out.println(start_time+" Elapse " + label + " - "+elapsed + " m=" + elapsedMillis + " c=" + count);
		}
		else {
			System.out.println(start_time+" Elapse " + label + " - "
					+ elapsed + " m=" + elapsedMillis + " c=" + count + " # " + elapsedMillis/count);
		}
	}

}

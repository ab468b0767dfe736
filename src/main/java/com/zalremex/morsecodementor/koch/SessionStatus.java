/*
 * Lists session lifecycle states, each flagged as running, stopped or neither. STARTED and RUNNING
 * both count as running, STOPPED and ERROR both count as stopped, and NOT_STARTED is neither.
 */
package com.zalremex.morsecodementor.koch;

public enum SessionStatus {

	NOT_STARTED(false, false),
	STARTED(true, false),
	RUNNING(true, false),
	STOPPED(false, true),
	ERROR(false, true);

	private final boolean running;
	private final boolean stopped;

	SessionStatus(boolean running, boolean stopped) {
		this.running = running;
		this.stopped = stopped;
	}

	public boolean running() {
		return running;
	}

	public boolean stopped() {
		return stopped;
	}
}

package com.software.malataedu.homeworkqa.common;

import java.util.TimerTask;

/**
 * Runs on RecordPlayer's timer every 20 ms and asks its handler, on the main thread, to move the
 * playing row's seek bar on.
 */
final class ProgressTask extends TimerTask {

	final RecordPlayer owner;

	ProgressTask(final RecordPlayer owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The timer thread must not touch views, so the handler does that work.
		owner.progressHandler.sendEmptyMessage(0);
	}
}

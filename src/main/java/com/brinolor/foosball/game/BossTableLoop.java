/*
 * Runs the game loop on its own thread. Each pass draws a frame of the view and, only while
 * updating is set, advances the game first. It repeats until running is cleared; both flags are
 * volatile so other threads can flip them.
 */
package com.brinolor.foosball.game;

public class BossTableLoop extends Thread {

	private volatile boolean running;
	private volatile boolean updating;
	private BossTableView view;

	public BossTableLoop(BossTableView view, boolean updating) {
		this.view = view;
		this.running = true;
		this.updating = updating;
	}

	public void setRunning(boolean run) {
		this.running = run;
	}

	public void setUpdating(boolean updating) {
		this.updating = updating;
	}

	@Override
	public void run() {
		while (running) {
			if (updating) {
				view.update();
			}
			view.drawFrame();
		}
	}

}

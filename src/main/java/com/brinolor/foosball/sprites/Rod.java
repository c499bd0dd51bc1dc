package com.brinolor.foosball.sprites;

import android.content.Context;
import android.graphics.Canvas;

/**
 * 
 * Rod class.
 * 
 */
public class Rod {

	/**
	 * Eleven kickers that always move together. Indices: 0-2 forwards, 3-7 midfield, 8-9 defence,
	 * 10 keeper.
	 */
	private final int playerCount = 11; // nº de jugadores

	private Kicker[] players = new Kicker[playerCount]; // Array of sprite rod
														// players
	private int team; // Rod team
	private int fieldWidth, fieldHeight; // campo de juego !
	private int smallStep, mediumStep, largeStep; // Keyboard sensitivity
	private int step;

	/**
	 * 
	 * @param context
	 *            : Context
	 * @param fieldWidth
	 *            : Window maxWidth
	 * @param fieldHeight
	 *            : Window maxHeight
	 * @param team
	 *            : 1 bottom, 2 top
	 * @param flag
	 *            : Index of the team flag
	 * @param level
	 *            : Keyboard sensitivity: 1: small, 2: medium, 3: large
	 * @param stepBase
	 *            : Base size for the keyboard steps
	 */
	public Rod(Context context, int fieldWidth, int fieldHeight,
			int team, int flag, int level, int stepBase) {

		// Example: stepBase 1920 gives steps 4, 6 and 11. If level is not 1..3, step stays 0 and
		// trackBall never moves the rod.
		smallStep = (int) (stepBase * 0.0025);
		mediumStep = (int) (stepBase * 0.0035);
		largeStep = (int) (stepBase * 0.006);

		// Keyboard step size
		if (level == 1)
			step = smallStep;
		else if (level == 2)
			step = mediumStep;
		else if (level == 3)
			step = largeStep;

		this.fieldWidth = fieldWidth;
		this.fieldHeight = fieldHeight;
		this.team = team;

		// cargar los 11 jugadores, cada varilla con el mismo numero de bandera del usuario.
		if (team == 1) {
			// delanteros
			players[0] = new Kicker(context, new Point(this.fieldWidth
					/ 4, this.fieldHeight / 9 * 3), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			// Columns split the width into quarters, sixths, thirds and a half. Division happens
			// before multiplying: width 1001 gives 250*2 = 500. Each kicker is 10% x 7% of the
			// width.
			players[1] = new Kicker(context, new Point(this.fieldWidth
					/ 4 * 2, this.fieldHeight / 9 * 3), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			players[2] = new Kicker(context, new Point(this.fieldWidth
					/ 4 * 3, this.fieldHeight / 9 * 3), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			// medios
			players[3] = new Kicker(context, new Point(this.fieldWidth
					/ 6, this.fieldHeight / 9 * 5), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			players[4] = new Kicker(context, new Point(this.fieldWidth
					/ 6 * 2, this.fieldHeight / 9 * 5), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			players[5] = new Kicker(context, new Point(this.fieldWidth
					/ 6 * 3, this.fieldHeight / 9 * 5), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			players[6] = new Kicker(context, new Point(this.fieldWidth
					/ 6 * 4, this.fieldHeight / 9 * 5), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			players[7] = new Kicker(context, new Point(this.fieldWidth
					/ 6 * 5, this.fieldHeight / 9 * 5), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			// defensas
			players[8] = new Kicker(context, new Point(this.fieldWidth
					/ 3, this.fieldHeight / 9 * 7), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			players[9] = new Kicker(context, new Point(this.fieldWidth
					/ 3 * 2, this.fieldHeight / 9 * 7), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			// portero
			players[10] = new Kicker(context, new Point(this.fieldWidth
					/ 2, this.fieldHeight / 9 * 8), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);

		} else if (team == 2) { // misma distribucion, pero varillas invertidas!

			// delanteros
			players[0] = new Kicker(context, new Point(this.fieldWidth
					/ 4, this.fieldHeight / 9 * 6), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			// Team 2 mirrors team 1's rows: 6, 4, 2 and 1 ninths instead of 3, 5, 7 and 8.
			players[1] = new Kicker(context, new Point(this.fieldWidth
					/ 4 * 2, this.fieldHeight / 9 * 6), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			players[2] = new Kicker(context, new Point(this.fieldWidth
					/ 4 * 3, this.fieldHeight / 9 * 6), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			// medios
			players[3] = new Kicker(context, new Point(this.fieldWidth
					/ 6, this.fieldHeight / 9 * 4), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			players[4] = new Kicker(context, new Point(this.fieldWidth
					/ 6 * 2, this.fieldHeight / 9 * 4), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			players[5] = new Kicker(context, new Point(this.fieldWidth
					/ 6 * 3, this.fieldHeight / 9 * 4), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			players[6] = new Kicker(context, new Point(this.fieldWidth
					/ 6 * 4, this.fieldHeight / 9 * 4), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			players[7] = new Kicker(context, new Point(this.fieldWidth
					/ 6 * 5, this.fieldHeight / 9 * 4), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			// defensas
			players[8] = new Kicker(context, new Point(this.fieldWidth
					/ 3, this.fieldHeight / 9 * 2), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			players[9] = new Kicker(context, new Point(this.fieldWidth
					/ 3 * 2, this.fieldHeight / 9 * 2), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);
			// portero
			players[10] = new Kicker(context, new Point(this.fieldWidth
					/ 2, this.fieldHeight / 9 * 1), (int) (fieldWidth * 0.1),
					(int) (fieldWidth * 0.07), flag, team);

		}
	}

	public void update() { // update de todas las varillas
		// Lets each kicker drop back to its idle frame once its kick time has elapsed.
		for (int i = 0; i < playerCount; i++) {
			players[i].update();
		}
	}

	public void moveRods(int direction) { // mueve las varillas en una direccion especifica
		// The move is all or nothing. If the keeper would leave its bounds, nothing moves, so a
		// step larger than the remaining gap stops short of the edge.
		if (canMove(direction)) {
			for (int i = 0; i < playerCount; i++) {
				players[i].move(direction, 0);
			}
		}
	}

	public void draw(Canvas canvas) { // dibuja la varilla completa en el campo
		for (int i = 0; i < playerCount; i++) {
			players[i].draw(canvas);
		}
	}

	// checkRect ball collision into the Rod
	public void checkCollision(Ball ball) {

		// Perform the collision if Ball's and Rod's rectangular areas overlap
		for (int i = 0; i < playerCount; i++) {
			// The hit box is the kicker's width by maxSpeed high. A ball moving at most maxSpeed
			// vertically per frame cannot skip over it.
			if (ball.getX() >= (players[i].getX() - players[i].getWidth() / 2)
					&& ball.getX() <= (players[i].getX() + players[i].getWidth() / 2)
					&& ball.getY() <= (players[i].getY() + (ball.maxSpeed) / 2)
					&& ball.getY() >= (players[i].getY() - (ball.maxSpeed) / 2))
					{
				float distx = players[i].getX() - ball.getX();
				if (distx < 0)
					distx = -distx;
				// 1 at the kicker's centre, 0 at its edge. Width 100 and distx 20 give 0.6, so x =
				// ±0.4 and y = -0.6.
				float dist = (players[i].getWidth() / 2 - distx) / (players[i].getWidth() / 2);
				float x = 0, y = 0;
				if (ball.getX() <= players[i].getX()) { // Ball hit the left side

					x = -(1 - dist);
					y = -dist;
				} else { // Ball hit the right side

						x = 1-dist;
						y = -dist;
				}
				// A negative y sends the ball up, away from team 1. Team 2 flips the sign so the
				// ball goes down.
				if (team == 1) {
					ball.bounce(x, y, team);
				} else
					ball.bounce(x, -y, team);
				players[i].setKicking(true);
			}
		}
	}

	/** IA Basica para controlar las varillas */
	public void trackBall(Ball ball, int maxWidth, int maxHeight) {
		// IA = artificial intelligence to control the rods
		int count = 0;
		// Start value larger than any expected distance, so the first kicker checked always
		// becomes the nearest.
		int desp = 10000;
		int localdesp = 0;
		int nearest = 0;
		// The zone is chosen from the ball's height in ninths. Only kickers inside that zone's
		// index band are compared.
		if (ball.getY() > maxHeight / 9 * 6) // delanteros
		{
			for (count = 0; count < 3; count++) {
				localdesp = players[count].getX() - ball.getX();
				if (localdesp < 0) {
					localdesp = -localdesp;
				}
				if (localdesp < desp) {
					nearest = count;
					desp = localdesp;
				}

			}
			// Moves one step left when the expression is zero or more, otherwise right. With no
			// dead zone, the rod keeps shifting by step each call.
			if ((players[nearest].getX() - ball.getX() + ball.getVelocityX()) >= 0) {
				moveRods(-step);
			} else {
				moveRods(step);
			}
			localdesp = 0;
			desp = 10000;
		} else if (ball.getY() > maxHeight / 9 * 4) // medios
		{
			for (count = 3; count < 8; count++) {
				localdesp = players[count].getX() - ball.getX();
				if (localdesp < 0) {
					localdesp = -localdesp;
				}
				if (localdesp < desp) {
					nearest = count;
					desp = localdesp;
				}

			}
			if ((players[nearest].getX() - ball.getX() + ball.getVelocityX()) >= 0) {
				moveRods(-step);
			} else {
				moveRods(step);

			}
			localdesp = 0;
			desp = 10000;
		} else if (ball.getY() > maxHeight / 9 * 2) // defensas
		{
			for (count = 8; count < 10; count++) {
				localdesp = players[count].getX() - ball.getX();
				if (localdesp < 0) {
					localdesp = -localdesp;
				}
				if (localdesp < desp) {
					nearest = count;
					desp = localdesp;
				}

			}
			if ((players[nearest].getX() - ball.getX() + ball.getVelocityX()) >= 0) {
				moveRods(-step);
			} else {
				moveRods(step);

			}
			localdesp = 0;
			desp = 10000;
		} else // portero
		{

			if ((players[10].getX() - ball.getX() + ball.getVelocityX()) >= 0) {
				moveRods(-step);
			} else {
				moveRods(step);
			}

		}

	}

	/** Retorna el X del portero */
	public int getKeeperX() {
		return players[10].getX();
	}

	/** no deja que el portero se salga del campo de juego */
	public boolean canMove(int direction) {
		// The keeper must stay between 1/5 and 4/5 of the width; e.g. 200..800 for a width of
		// 1000.
		if (players[10].getX() + direction >= fieldWidth / 5
				&& players[10].getX() + direction <= fieldWidth / 5 * 4) {

			return true;
		}
		return false;
	}

	/** mueve a la posicion X (para efecto visual del menu) */
	public void moveTo(int target) {
		// Jumps the full distance in one call. If the target is outside the keeper's bounds,
		// nothing moves.
		int departure = players[10].getX();
		int direccion = target - departure;

		moveRods(direccion);
	}

}

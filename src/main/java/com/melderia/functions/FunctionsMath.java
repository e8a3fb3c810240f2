package com.melderia.functions;

/** Math functions */
public class FunctionsMath {

	/** Returns an integer entered */
	public int randomInt(int min, int max) {
		// Math.rint rounds to the nearest whole number, with ties going to the even one, so both
		// ends can be returned. For example, min 1 and max 3 gives 1, 2 or 3.
		return (int) Math.rint(randomFloat(min, max) * 10 / 10);
	}

	/** Returns an entered float */
	public float randomFloat(float min, float max) {
		// Math.random() is in [0, 1), so the result runs from min up to just under max.
		return (float) (Math.random() * (max - min)) + min;
	}

	/** Modifies an angle by a certain amount of the desired angle */
	public float getNearAngle(float AngleIni, float AngleFin, int Increment) {
		// Unwrap AngleIni by 360 so the gap to AngleFin is at most 180 and the step takes the
		// short way. For example, from 350 to 10 with Increment 5: 350 becomes -10, then -5, then
		// wraps to 355.
		if (AngleIni < AngleFin) {
			if (AngleFin - AngleIni > 180)
				AngleIni += 360;
		}

		if (AngleIni > AngleFin) {
			if (AngleIni - AngleFin > 180)
				AngleIni -= 360;
		}

		if (AngleIni < AngleFin) {
			AngleIni += Increment;
			if (AngleIni > AngleFin)
				AngleIni = AngleFin;
		} else {
			AngleIni -= Increment;
			if (AngleIni < AngleFin)
				AngleIni = AngleFin;
		}

		// Bring the result back into [0, 360).
		if (AngleIni < 0)
			AngleIni += 360;
		else
			// Convert >= 360 degrees
			if (AngleIni >= 360) {
				AngleIni -= 360;
			}

		return AngleIni;
	}

	/** Returns an angle between 0 and 359 degrees (0 and 360,000 thousandths) */
	public float getNormAngle(float angle) {
		int NAngle;

		// Works in whole thousandths of a degree, so finer fractions are cut off.
		NAngle = (int) (angle * 1000);

		if (NAngle < 0) {
			// Java % keeps the sign of the dividend. For example, -90 gives -90000, then -90000 +
			// 360000 = 270000, which returns 270.0.
			NAngle = (NAngle % 360000) + 360000;
			// Exact negative multiples of 360 map to 0, not 360
			if (NAngle == 360000)
				NAngle = 0;
		} else {
			NAngle = NAngle % 360000;
		}

		return NAngle / 1000.0f;
	}

	/** Returns the distance between two points */
	public float getDist2d(float x0, float y0, float x1, float y1) {
		float dx, dy;
		float dist;

		dx = Math.abs(x1 - x0);
		dy = Math.abs(y1 - y0);

		dist = (float) Math.sqrt(dx * dx + dy * dy);

		return dist;
	}

	/** Find out what the x position is to travel a distance at a certain angle */
	public float getDistX2d(float angle, int distance) {
		// The angle is in degrees and is converted here. The same holds for getDistY2d.
		return (float) (distance * Math.cos(Math.toRadians(angle)));
	}

	/** Find out what the y position is to travel a distance at a certain angle */
	public float getDistY2d(float angle, int distance) {
		return (float) (distance * Math.sin(Math.toRadians(angle)));
	}

	/** Returns the angle between two points */
	public float getAngle2d(float x0, float y0, float x1, float y1) {
		float angle;
		float dx, dy;

		dx = x1 - x0;
		dy = y1 - y0;

		if (dx == 0)
			angle = (dy > 0) ? -90 : 90;
		else {
			angle = (float) -(Math.atan(dy / dx) * 180 / Math.PI);

			// atan only covers -90..90, so points to the left (dx < 0) are moved by 180 into the
			// other half.
			if (dx < 0)
				if (dy < 0)
					angle -= 180;
				else
					angle += 180;
		}

		// The result is not normalized and can range from about -270 to 270. For example, dx -1
		// and dy 1 returns -225, which is 135 after getNormAngle.
		return -angle;
	}

}

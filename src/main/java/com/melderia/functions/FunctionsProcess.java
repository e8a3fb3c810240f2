package com.melderia.functions;

import com.melderia.Const;
import com.melderia.JDiv;
import com.melderia.Process;
import com.melderia.internalClasses.JDivCollision;
import com.melderia.internalClasses.ProcessReserved;
import com.melderia.kernel.JDivResources;

/** Process functions */
public class FunctionsProcess {

	// ************************************************************
	// INTERNAL FUNCTIONS
	// ************************************************************

	/** Sends a process signal */
	public void setSignal(String strProcessType, int signal, boolean equal) {
		//Sent the signal message to all the processes of that type
		for (int i = 0; i < JDivResources.listProcess.listProcessP.size(); i++) {
			Process process = JDivResources.listProcess.listProcessP.get(i);
			if (process != null) {
				ProcessReserved reserved = process.getReserved();
				// A name matches when it contains strProcessType, and with equal set its length
				// must match too, which together means an exact match. For example, "Enemy"
				// matches "EnemyBoss" only when equal is false.
				if (reserved.psName.indexOf(strProcessType) != -1) {
					if (!equal || (equal && reserved.psName.length() == strProcessType.length())) {
						process.setSignal(signal);
					}
				}
			}
		}

		//Sent the signal message to all the processes of that type
		for (int i = 0; i < JDivResources.listProcess.listProcessNew.size(); i++) {
			// The same match is applied to listProcessNew, so processes held there are signalled
			// as well.
			Process process = JDivResources.listProcess.listProcessNew.get(i);
			if (process != null) {
				ProcessReserved reserved = process.getReserved();
				if (reserved.psName.indexOf(strProcessType) != -1) {
					if (!equal || (equal && reserved.psName.length() == strProcessType.length())) {
						process.setSignal(signal);
					}
				}
			}
		}
	}

	// ************************************************************
	// LIBRARY FUNCTIONS
	// ************************************************************

	/** Returns the collision of a 'point' (with process) */
	public Process collision(float x, float y, String strProcessType, boolean equal) {
		// Walks listProcessZ from the end, so the last matching entry in that list is returned
		// first.
		for (int positionList = JDivResources.listProcess.listProcessZ.size() - 1; positionList >= 0; positionList--) {
			Process processCollision = JDivResources.listProcess.listProcessZ.get(positionList);
			if (processCollision != null) {
				ProcessReserved reserved = processCollision.getReserved();
				//Skip processes in status 0 or 2
				if (reserved.psStatus != Const.SIGNAL_KILL && reserved.psStatus != Const.SIGNAL_SLEEP) {
					// Processes with graph 0 can never be hit.
					if (processCollision.graph != 0) {
						if (reserved.psName.indexOf(strProcessType) != -1) {
							if (!equal || (equal && reserved.psName.length() == strProcessType.length())) {
								if (JDivCollision.collisionPoint(x, y, processCollision))
									return processCollision;
							}
						}
					}
				}
			}
		}
		// Null means no matching process covers the point.
		return null;
	}

	/** If any process was clicked on collision */
	public Process getCollisionTouch(String strProcessType, boolean equal) {
		Process process = null;
		if (JDiv.input.isTouched()) {
			boolean touchDown = false;
			float x = 0;
			float y = 0;
			// Check the first two touch pointers
			for (int i = 0; i < 2; i++) {
				if (JDiv.input.isTouchDown(i)) {
					x = JDiv.input.getTouchScreenX(i);
					y = JDiv.input.getTouchScreenY(i);
					touchDown = true;
					break;
				}
			}
			if (touchDown)
				process = collision(x, y, strProcessType, equal);
		}
		return process;
	}

}

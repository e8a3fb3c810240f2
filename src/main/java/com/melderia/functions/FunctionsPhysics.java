package com.melderia.functions;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.melderia.Const;
import com.melderia.kernel.JDivResources;
import com.melderia.kernel.JDivSystem;

import java.util.Iterator;

/** Physics functions */
public class FunctionsPhysics {

	// ************************************************************
	// LIBRARY FUNCTIONS
	// ************************************************************

	/** Creating a physical world <br>
	 * gX[float] = Gravity on the x axis (position of movement) <br>
	 * gY[float] = Gravity on the y axis (position of movement, positive values go down, negatives up) <br>
	 * sleep[boolean] = If enabled, world objects can fall asleep (improves performance) */
	public void createWorld(float gX, float gY, boolean sleep) {
		// Without a screen no world is created, and every other function here then does nothing.
		if (JDivSystem.jdivScreen != null)
			JDivSystem.jdivScreen.createBox2dWorld(gX, gY, sleep);
	}

	/** Set gravity of world objects */
	public void setWorldGravity(float gX, float gY) {
		if (JDivSystem.box2dWorld != null)
			JDivSystem.box2dWorld.setGravity(new Vector2(gX, gY));
	}

	/** Create a static polygonal object with the 'points' given */
	@SuppressWarnings("deprecation")
	public Body addStaticPolygon(float[] points) {
		Body bodyRet = null;
		// With no world this returns null and leaves points untouched.
		if (JDivSystem.box2dWorld != null) {
			// Scales the caller's array in place by 0.01, so passing the same array twice shrinks
			// it twice. Values are read as x,y pairs by PolygonShape.set.
			for (int i = 0; i < points.length; i++) {
				points[i] *= Const.BOX2D_SCREEN_TO_PHYSICS;
			}
			PolygonShape shape = new PolygonShape();
			shape.set(points);

			// define the body's properties
			BodyDef bodyDef = new BodyDef();
			// A static body never moves, and the fixture is given density 0.
			bodyDef.type = BodyDef.BodyType.StaticBody;

			// create the body from the definition and add it to the world
			bodyRet = JDivSystem.box2dWorld.createBody(bodyDef);

			// add fixture (material shape) to body
			bodyRet.createFixture(shape, 0.0f);

			// set user data (here you can place the reference to the process)
			bodyRet.setUserData(null);

			// The fixture keeps its own copy of the shape, so the native shape can be freed once
			// it is attached.
			shape.dispose();
		}
		return bodyRet;
	}

	/** Creates a circular static object with the desired position and size */
	@SuppressWarnings("deprecation")
	public Body addStaticCircle(float centerX, float centerY, float radius) {
		Body bodyRet = null;
		// No world, or a radius of zero or less, returns null.
		if (JDivSystem.box2dWorld != null && radius > 0) {
			CircleShape circleShape = new CircleShape();
			// The circle is offset from the body, which stays at the origin, so centerX and
			// centerY end up as its world position after scaling.
			circleShape.setPosition(new Vector2(centerX * Const.BOX2D_SCREEN_TO_PHYSICS, centerY * Const.BOX2D_SCREEN_TO_PHYSICS));
			circleShape.setRadius(radius * Const.BOX2D_SCREEN_TO_PHYSICS);

			// define the body's properties
			BodyDef bodyDef = new BodyDef();
			bodyDef.type = BodyDef.BodyType.StaticBody;

			// create the body from the definition and add it to the world
			bodyRet = JDivSystem.box2dWorld.createBody(bodyDef);

			// add fixture (material shape) to body
			bodyRet.createFixture(circleShape, 0);

			// set user data (here you can place the reference to the process)
			bodyRet.setUserData(null);

			circleShape.dispose();
		}
		return bodyRet;
	}

	/** Deletes all physical objects in the world */
	public void clearWorld() {
		if (JDivSystem.box2dWorld != null) {
			// first erase all joints (to avoid errors of elimination of bodies)
			deleteAllJoint();
			// and we eliminate all the bodies
			Array<Body> bodies = new Array<Body>();
			JDivSystem.box2dWorld.getBodies(bodies);
			Iterator<Body> iter = bodies.iterator();
			Body body;
			while (iter.hasNext()) {
				body = iter.next();
				if (body != null)
					JDivSystem.box2dWorld.destroyBody(body);
			}
			// Clear the body references held by the processes
			for (int i = 0; i < JDivResources.listProcess.listProcessP.size(); i++) {
				// Processes still holding a body would otherwise point at destroyed bodies.
				JDivResources.listProcess.listProcessP.get(i).getReserved().boxBody = null;
			}
		}
	}

	/** Delete a specific joint of the physical world */
	public void deleteJoint(Joint joint) {
		// A null joint, or no world, is ignored.
		if (JDivSystem.box2dWorld != null && joint != null)
			JDivSystem.box2dWorld.destroyJoint(joint);
	}

	/** Erase all the joints of the physical world */
	public void deleteAllJoint() {
		if (JDivSystem.box2dWorld != null) {
			Array<Joint> joints = new Array<Joint>();
			JDivSystem.box2dWorld.getJoints(joints);
			Iterator<Joint> iter = joints.iterator();
			Joint joint;
			while (iter.hasNext()) {
				joint = iter.next();
				if (joint != null)
					JDivSystem.box2dWorld.destroyJoint(joint);
			}
		}
	}

}

/*
 * Wraps a Box2D mouse joint that pulls bodyB toward a target point. The setters fill a
 * MouseJointDef, addToWorld creates the joint in JDivSystem.box2dWorld, and setTargetJoint then
 * moves the live joint's target. Screen coordinates are multiplied by
 * Const.BOX2D_SCREEN_TO_PHYSICS before they reach Box2D, while force, frequency and damping pass
 * through unscaled.
 */
package com.melderia.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.melderia.Const;
import com.melderia.kernel.JDivSystem;

public class JointMouse {
	MouseJointDef jointDef = new MouseJointDef();
	/**
	 * Scratch vector reused by setTargetJoint, so no new vector is made per call.
	 */
	Vector2 v2 = new Vector2();
	Joint joint = null;

	public JointMouse(Body _bodyA, Body _bodyB, boolean _collideConnected) {
		init(_bodyA, _bodyB, _collideConnected);
	}

	public void init(Body _bodyA, Body _bodyB, boolean _collideConnected) {
		if (joint == null) {
			// Set the two bodies participating in the joint
			jointDef.bodyA = _bodyA;
			jointDef.bodyB = _bodyB;

			// Whether the connected bodies collide with each other
			jointDef.collideConnected = _collideConnected;
		}
	}

	public void setDampingRatio(float ratio) {
		// The damping ratio. 0 = no damping, 1 = critical damping
		jointDef.dampingRatio = ratio;
	}

	public void setFrequencyHz(float frequencyHz) {

		jointDef.frequencyHz = frequencyHz;
	}

	public void setMaxForce(float force) {
		jointDef.maxForce = force;
	}

	/**
	 * Sets only the starting target used when addToWorld creates the joint; later moves go through
	 * setTargetJoint.
	 */
	public void setTarget(float x, float y) {
		// Target point for bodyB, in world frame
		jointDef.target.set(x * Const.BOX2D_SCREEN_TO_PHYSICS, y * Const.BOX2D_SCREEN_TO_PHYSICS);
	}

	public void setTargetJoint(float x, float y) {
		// Before addToWorld or after delete there is no joint, so the call is ignored.
		if (joint != null) {
			v2.set(x * Const.BOX2D_SCREEN_TO_PHYSICS, y * Const.BOX2D_SCREEN_TO_PHYSICS);
			((MouseJoint) joint).setTarget(v2);
		}
	}

	public MouseJoint getMouseJoint() {
		return (MouseJoint) joint;
	}

	public Joint addToWorld() {
		if (joint != null) {
			return joint;
		}
		if (JDivSystem.box2dWorld != null) {
			joint = JDivSystem.box2dWorld.createJoint(jointDef);
		}
		return joint;
	}

	public void delete() {
		if (JDivSystem.box2dWorld != null) {
			if (joint != null) {
				JDivSystem.box2dWorld.destroyJoint(joint);
				joint = null;
			}
		}
	}
}

/*
 * Wraps a Box2D revolute joint, a hinge between two bodies. The constructor stores the bodies, the
 * setters fill a RevoluteJointDef, and addToWorld creates the joint once in JDivSystem.box2dWorld.
 * Anchors take screen units and are scaled by Const.BOX2D_SCREEN_TO_PHYSICS, while angles and
 * speeds take degrees and are turned into radians. Settings reach Box2D only if they are made
 * before addToWorld.
 */
package com.melderia.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.melderia.Const;
import com.melderia.kernel.JDivSystem;

public class JointRevolute {
	RevoluteJointDef jointDef = new RevoluteJointDef();
	Joint joint = null;

	public JointRevolute(Body _bodyA, Body _bodyB, boolean _collideConnected) {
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

	public void setAnchorA(float x, float y) {
		// Anchor point for bodyA, in bodyA's local frame
		jointDef.localAnchorA.set(x * Const.BOX2D_SCREEN_TO_PHYSICS, y * Const.BOX2D_SCREEN_TO_PHYSICS);
	}

	public void setAnchorB(float x, float y) {
		// Anchor point for bodyB, in bodyB's local frame
		jointDef.localAnchorB.set(x * Const.BOX2D_SCREEN_TO_PHYSICS, y * Const.BOX2D_SCREEN_TO_PHYSICS);
	}

	/**
	 * Calling this switches the limit on; for example, lower -45 and upper 90 become about -0.785
	 * and 1.571 radians.
	 */
	public void setAngleLimit(float lower, float upper) {
		jointDef.enableLimit = true;
		jointDef.lowerAngle = lower * MathUtils.degRad;
		jointDef.upperAngle = upper * MathUtils.degRad;
	}

	/**
	 * Switches the motor on; torque is kept as given, and a speed of 180 degrees becomes about
	 * 3.14 radians.
	 */
	public void setMotor(float torque, float speed) {
		jointDef.enableMotor = true;
		jointDef.maxMotorTorque = torque;
		jointDef.motorSpeed = speed * MathUtils.degRad;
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
	
	public RevoluteJoint getRevoluteJoint(){
		return (RevoluteJoint) joint;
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

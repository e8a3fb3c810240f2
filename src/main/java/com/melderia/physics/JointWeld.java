/*
 * Wraps a Box2D weld joint that holds two bodies together. The constructor stores the bodies, the
 * setters fill a WeldJointDef, and addToWorld creates the joint in JDivSystem.box2dWorld,
 * returning the same joint on repeat calls and null while no world exists. Changes to the
 * definition after creation matter only if delete runs and addToWorld builds the joint again.
 */
package com.melderia.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.melderia.Const;
import com.melderia.kernel.JDivSystem;

public class JointWeld {
	WeldJointDef jointDef = new WeldJointDef();
	Joint joint = null;

	public JointWeld(Body _bodyA, Body _bodyB, boolean _collideConnected) {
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
	 * Takes degrees and stores radians, so an angle of 90 becomes about 1.571.
	 */
	public void setReferenceAngle(float angle) {
		jointDef.referenceAngle = angle * MathUtils.degRad;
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
	
	/**
	 * Returns null until addToWorld has created the joint.
	 */
	public WeldJoint getWeldJoint(){
		return (WeldJoint) joint;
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

/*
 * Wraps a Box2D friction joint between two bodies. The constructor stores the bodies in a
 * FrictionJointDef, the setters fill in anchors and limits, and addToWorld builds the joint in the
 * shared JDivSystem.box2dWorld. The setters write only to the definition, so they must run before
 * addToWorld to take effect.
 */
package com.melderia.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.FrictionJoint;
import com.badlogic.gdx.physics.box2d.joints.FrictionJointDef;
import com.melderia.Const;
import com.melderia.kernel.JDivSystem;

public class JointFriction {
	FrictionJointDef jointDef = new FrictionJointDef();
	Joint joint = null;

	public JointFriction(Body _bodyA, Body _bodyB, boolean _collideConnected) {
		init(_bodyA, _bodyB, _collideConnected);
	}

	public void init(Body _bodyA, Body _bodyB, boolean _collideConnected) {
		// Once a joint exists the bodies are left unchanged; they apply again only after delete
		// clears the joint.
		if (joint == null) {
			// Set the two bodies participating in the joint
			jointDef.bodyA = _bodyA;
			jointDef.bodyB = _bodyB;

			// Whether the connected bodies collide with each other
			jointDef.collideConnected = _collideConnected;
		}
	}

	public Joint addToWorld() {
		// Repeat calls return the joint already built, and null comes back while no world exists.
		if (joint != null) {
			return joint;
		}
		if (JDivSystem.box2dWorld != null) {
			joint = JDivSystem.box2dWorld.createJoint(jointDef);
		}
		return joint;
	}

	public FrictionJoint getFrictionJoint() {
		return (FrictionJoint) joint;
	}

	public void delete() {
		if (JDivSystem.box2dWorld != null) {
			if (joint != null) {
				JDivSystem.box2dWorld.destroyJoint(joint);
				joint = null;
			}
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
	 * Force and torque are passed as given, not scaled like the anchors.
	 */
	public void setMaxTorque(float max) {
		jointDef.maxTorque = max;
	}

	public void setMaxForce(float max) {
		jointDef.maxForce = max;
	}

}

package com.melderia.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RopeJoint;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;
import com.melderia.Const;
import com.melderia.kernel.JDivSystem;

/**
 * Rope joint that caps the distance between anchors but never pushes them apart. Anchors and
 * length are in 0.01 world units.
 */
public class JointRope {
	RopeJointDef jointDef = new RopeJointDef();
	Joint joint = null;

	public JointRope(Body _bodyA, Body _bodyB, boolean _collideConnected) {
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
	 * 500 becomes 5.0 world units.
	 */
	public void setMaxLength(float length) {
		// Maximum distance between the anchor points
		jointDef.maxLength = length * Const.BOX2D_SCREEN_TO_PHYSICS;
	}

	public Joint addToWorld() {
		if (joint != null) {
			// Returns the existing joint rather than adding a second one.
			return joint;
		}
		if (JDivSystem.box2dWorld != null) {
			joint = JDivSystem.box2dWorld.createJoint(jointDef);

		}
		return joint;

	}
	
	public RopeJoint getRopeJoint(){
		// Null until addToWorld succeeds.
		return (RopeJoint) joint;
	}

	public void delete() {
		if (JDivSystem.box2dWorld != null) {
			if (joint != null) {
				JDivSystem.box2dWorld.destroyJoint(joint);
				// Nulled so addToWorld can create the joint again.
				joint = null;
			}
		}
	}

}

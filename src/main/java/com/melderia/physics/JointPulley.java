package com.melderia.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.PulleyJoint;
import com.badlogic.gdx.physics.box2d.joints.PulleyJointDef;
import com.melderia.Const;
import com.melderia.kernel.JDivSystem;

/**
 * Pulley joint. Ground anchors are in world coordinates and body anchors in each body's frame, all
 * scaled by 0.01.
 */
public class JointPulley {
	PulleyJointDef jointDef = new PulleyJointDef();
	Joint joint = null;

	public JointPulley(Body _bodyA, Body _bodyB, boolean _collideConnected) {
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

	public void setGroundAnchorA(float x, float y) {
		// Anchor point for bodyA, in world frame
		jointDef.groundAnchorA.set(x * Const.BOX2D_SCREEN_TO_PHYSICS, y * Const.BOX2D_SCREEN_TO_PHYSICS);
	}

	public void setGroundAnchorB(float x, float y) {
		// Anchor point for bodyB, in world frame
		jointDef.groundAnchorB.set(x * Const.BOX2D_SCREEN_TO_PHYSICS, y * Const.BOX2D_SCREEN_TO_PHYSICS);
	}

	public void setLengthA(float length) {
		// Length from groundAnchorA to bodyA's anchor, so 300 becomes 3.0 world units.
		jointDef.lengthA = length * Const.BOX2D_SCREEN_TO_PHYSICS;
	}

	public void setLengthB(float length) {
		jointDef.lengthB = length * Const.BOX2D_SCREEN_TO_PHYSICS;
	}

	public void setRatio(float ratio) {
		// Unscaled. Box2D keeps lengthA + ratio * lengthB constant, so with 2 side A moves twice
		// as far as side B.
		jointDef.ratio = ratio;
	}

	public Joint addToWorld() {
		// Returns the existing joint rather than creating another.
		if (joint != null) {
			return joint;
		}
		// Without a world nothing is created and null is returned.
		if (JDivSystem.box2dWorld != null) {
			joint = JDivSystem.box2dWorld.createJoint(jointDef);

		}
		return joint;

	}
	
	public PulleyJoint getPulleyJoint()
	{
		return (PulleyJoint) joint;
	}

	public void delete() {
		if (JDivSystem.box2dWorld != null) {
			if (joint != null) {
				JDivSystem.box2dWorld.destroyJoint(joint);
				// Nulled so a later addToWorld can create it again.
				joint = null;
			}
		}
	}

}

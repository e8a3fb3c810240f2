package com.melderia.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.melderia.Const;
import com.melderia.kernel.JDivSystem;

/**
 * Prismatic joint that lets bodyB slide relative to bodyA. Anchors and limits are in 0.01 world
 * units. Angles are in degrees.
 */
public class JointPrismatic {
	PrismaticJointDef jointDef = new PrismaticJointDef();
	Joint joint = null;

	public JointPrismatic(Body _bodyA, Body _bodyB, boolean _collideConnected) {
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
		jointDef.localAnchorA.set(x*Const.BOX2D_SCREEN_TO_PHYSICS,y*Const.BOX2D_SCREEN_TO_PHYSICS);
	}

	public void setAnchorB(float x, float y) {
		// Anchor point for bodyB, in bodyB's local frame
		jointDef.localAnchorB.set(x*Const.BOX2D_SCREEN_TO_PHYSICS,y*Const.BOX2D_SCREEN_TO_PHYSICS);
	}

	public void setLimit(float lower, float upper) {
		// Also switches the limit on, and nothing in this class switches it off again.
		jointDef.enableLimit = true;
		// (-50, 100) becomes (-0.5, 1.0) world units.
		jointDef.lowerTranslation = lower*Const.BOX2D_SCREEN_TO_PHYSICS;
		jointDef.upperTranslation = upper*Const.BOX2D_SCREEN_TO_PHYSICS;
	}

	public void setMotor(float force, float speed) {
		// Turns the motor on. The force is unscaled, and the speed (pixels per second) is scaled
		// by 0.01 like the translations.
		jointDef.enableMotor = true;
		jointDef.maxMotorForce = force;
		jointDef.motorSpeed = speed * Const.BOX2D_SCREEN_TO_PHYSICS;
	}

	public void setReferenceAngle(float degree) {
		// angle between bodyA and bodyB, given in degrees and stored in RAD
		jointDef.referenceAngle = degree * MathUtils.degRad;
	}
        
        public PrismaticJoint getPrismaticJoint(){
            // Null until addToWorld succeeds.
            return (PrismaticJoint) joint;
        }

	public Joint addToWorld() {
		// Returns the existing joint, so later setter calls no longer change it.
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
				// Nulled so addToWorld can rebuild from the kept definition.
				joint = null;
			}
		}
	}

}

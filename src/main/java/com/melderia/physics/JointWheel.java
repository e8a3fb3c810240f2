package com.melderia.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;
import com.melderia.Const;
import com.melderia.kernel.JDivSystem;

/**
 * Wheel joint: bodyB moves along an axis fixed in bodyA and can spin. Frequency and damping set
 * the spring along that axis.
 */
public class JointWheel {
	WheelJointDef jointDef = new WheelJointDef();
	Joint joint = null;

	public JointWheel(Body _bodyA, Body _bodyB, boolean _collideConnected) {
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
	 * Scaled by 0.01 like positions, so (0, 100) becomes (0, 1).
	 */
	public void setLocalAxisA(float x, float y) {
		// The local translation axis in bodyA
		jointDef.localAxisA.set(x * Const.BOX2D_SCREEN_TO_PHYSICS, y * Const.BOX2D_SCREEN_TO_PHYSICS);
	}

	public void setMotor(float torque, float speed) {
		// Enables the motor. Torque passes unscaled, and the speed is converted from degrees, e.g.
		// 360 becomes about 6.283.
		jointDef.enableMotor = true;
		jointDef.maxMotorTorque = torque;
		jointDef.motorSpeed = speed * MathUtils.degRad;
	}

	public void setDampingRatio(float ratio) {
		// The damping ratio. 0 = no damping, 1 = critical damping
		jointDef.dampingRatio = ratio;
	}

	public void setFrequencyHz(float hz) {
		// The mass-spring-damper frequency in Hertz
		jointDef.frequencyHz = hz;
	}
	
	public WheelJoint getWheelJoint(){
		// Null until addToWorld succeeds.
		return (WheelJoint) joint;
	}

	public Joint addToWorld() {
		// Returns the existing joint instead of creating a duplicate.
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

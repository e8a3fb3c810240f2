package com.melderia.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.melderia.Const;
import com.melderia.kernel.JDivSystem;

/**
 * Wraps a Box2D distance joint. Setters only edit the definition, so they count only if called
 * before addToWorld. Positions and lengths are in 0.01 world units.
 */
public class JointDistance {
	DistanceJointDef jointDef = new DistanceJointDef();
	Joint joint = null;

	public JointDistance(Body _bodyA, Body _bodyB, boolean _collideConnected) {
		init(_bodyA, _bodyB, _collideConnected);
	}

	public void init(Body _bodyA, Body _bodyB, boolean _collideConnected) {
		// Once the joint exists, new bodies are ignored until delete clears it.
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

	public void setDampingRatio(float ratio) {
		// The damping ratio. 0 = no damping, 1 = critical damping
		jointDef.dampingRatio = ratio;
	}

	public void setFrequencyHz(float hz) {
		// The mass-spring-damper frequency in Hertz
		jointDef.frequencyHz = hz;
	}

	public void setLength(float length) {
		// The natural length between the anchor points
		jointDef.length = length * Const.BOX2D_SCREEN_TO_PHYSICS;
	}

	public Joint addToWorld() {
		// Repeated calls return the same joint and never create a second one.
		if (joint != null)
			return joint;
		// With no world the joint stays null and null is returned. A later call can still create
		// it.
		if (JDivSystem.box2dWorld != null) {
			joint = JDivSystem.box2dWorld.createJoint(jointDef);
		}
		return joint;
	}
	
	public DistanceJoint getDistanceJoint(){
		return (DistanceJoint) joint;
	}

	public void delete() {
		if (JDivSystem.box2dWorld != null) {
			if (joint != null) {
				JDivSystem.box2dWorld.destroyJoint(joint);
				// Clearing it lets addToWorld rebuild from the kept definition.
				joint = null;
			}
		}
	}

}

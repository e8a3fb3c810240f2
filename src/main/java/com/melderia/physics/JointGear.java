/*
 * Wraps a Box2D gear joint that couples two existing joints by a ratio. The constructor records
 * the bodies, setJoint1, setJoint2 and setRatio fill the GearJointDef, and addToWorld creates the
 * joint in JDivSystem.box2dWorld. All settings go into the definition, so they need to be made
 * before addToWorld.
 */
package com.melderia.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.GearJoint;
import com.badlogic.gdx.physics.box2d.joints.GearJointDef;
import com.melderia.kernel.JDivSystem;

public class JointGear {
	GearJointDef jointDef = new GearJointDef();
	Joint joint = null;

	public JointGear(Body _bodyA, Body _bodyB, boolean _collideConnected) {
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

	/**
	 * Takes an already created Joint, such as one returned by another wrapper's addToWorld.
	 */
	public void setJoint1(Joint joint1) {
		jointDef.joint1 = joint1;
	}

	public void setJoint2(Joint joint2) {
		jointDef.joint2 = joint2;
	}

	public void setRatio(float ratio) {
		// set the gear ratio between the two joints
		jointDef.ratio = ratio;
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

	public GearJoint getGearJoint() {
		return (GearJoint) joint;
	}

	/**
	 * Does nothing when there is no world or no joint; afterwards addToWorld can rebuild the joint
	 * from the kept definition.
	 */
	public void delete() {
		if (JDivSystem.box2dWorld != null) {
			if (joint != null) {
				JDivSystem.box2dWorld.destroyJoint(joint);
				joint = null;
			}
		}
	}

}

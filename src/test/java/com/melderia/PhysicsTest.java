/*
 * Checks the engine's box2D layer: process bodies falling and touching, static shapes, body types
 * and signals, and each joint kind, all stepped by an EngineHarness. start() records whether the
 * Game process should create two Things, builds the harness and renders two frames, so the world
 * with gravity (0, -10) and the shared 32x32 image exist; end() disposes the game. Thing processes
 * take that image as their graph and get a box2D body, then every frame store the last Thing they
 * collide with in saw. Positions convert between pixels and metres at 100 px per metre, and the
 * checks use both units.
 */
package com.melderia;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.World;
import com.melderia.kernel.JDivSystem;
import com.melderia.physics.*;

import org.junit.After;
import org.junit.Test;

/** E11: box2D world, process bodies, contacts and joints, on the engine's frame loop. */
public class PhysicsTest {
	/**
	 * Id of the 32x32 white image, static so that Things created later can use it as their graph.
	 */
	static int img;
	/**
	 * Written inside Game's code() and read from the test method.
	 */
	static volatile Thing ground, box;
	/**
	 * Read by Game's code(), so start() sets it before the harness is built.
	 */
	static boolean job;
	EngineHarness h;

	/** The caller's first process: scene, world with gravity, a 32x32 image; in the job, two bodies. */
	static class Game extends ProcessJDiv {
		public void code() throws InterruptedException {
			JDiv.scene.setMode(800, 600);
			JDiv.physics.createWorld(0, -10, true);
			img = ProcessJobsTest.image(32, 32, Color.WHITE);
			if (job) {
				ground = new Thing(1, 400, 100);
				box = new Thing(2, 400, 300);
			}
			while (true)
				frame();
		}

		public void dispose() {
		}
	}

	/** A process with a box2D body of the given type; saw = the last process it touched. */
	static class Thing extends ProcessJDiv {
		final int type;
		/**
		 * Written by code() and read from the test method.
		 */
		volatile Process saw;

		Thing(int type, float x, float y) {
			this.type = type;
			this.x = x;
			this.y = y;
		}

		public void code() throws InterruptedException {
			graph = img;
			setBox2D(1, 0.5f, 0);
			setType(type);
			while (true) {
				// Any touching Thing is stored; the contact test expects each of the two to find
				// the other.
				Process p = collision("Thing", false);
				if (p != null)
					saw = p;
				frame();
			}
		}

		public void dispose() {
		}
	}

	void start(boolean job) {
		PhysicsTest.job = job;
		h = new EngineHarness(new Game(), 800, 600);
		// Two frames, so Game has created the world and the image before a test adds shapes or
		// Things.
		h.frames(2);
	}

	@After
	public void end() {
		h.game.dispose();
	}

	@Test
	public void jobBoxFallsOnGroundAndBothProcessesSeeTheContact() {
		start(true);
		h.frames(120);
		// 32 px box on a 32 px ground at y 100: resting 32 px higher, plus box2D's skins
		assertEquals(132.5f, box.y, 1);
		assertSame(ground, box.saw);
		assertSame(box, ground.saw);
	}

	@Test
	public void staticShapesArePlacedAtOneHundredthMetrePerPixel() {
		start(false);
		// A 200x50 px rectangle from y 0 to 50 under x 400.
		JDiv.physics.addStaticPolygon(new float[] { 300, 0, 500, 0, 500, 50, 300, 50 });
		// Radius 500 centred at y -450 puts the circle's top at y 50 under x 650.
		JDiv.physics.addStaticCircle(650, -450, 500);
		Thing onPoly = new Thing(2, 400, 300), onCircle = new Thing(2, 650, 300);
		h.frames(120);
		// both tops are at 50 px; the 32 px box rests on them
		assertEquals(67, onPoly.y, 1.5);
		assertEquals(67, onCircle.y, 1.5);
	}

	@Test
	public void bodyTypesAndSignals() {
		start(false);
		// Types 1, 2 and 3 give static, dynamic and kinematic bodies.
		Thing stat = new Thing(1, 100, 300), dyn = new Thing(2, 300, 300),
				kin = new Thing(3, 500, 300);
		h.frames(2);
		assertEquals(BodyType.StaticBody, stat.getBody().getType());
		assertEquals(BodyType.DynamicBody, dyn.getBody().getType());
		assertEquals(BodyType.KinematicBody, kin.getBody().getType());
		// Gravity now points up, so the dynamic body rises above its start at 300.
		JDiv.physics.setWorldGravity(0, 10);
		stat.x = 250;
		h.frames(20);
		assertTrue(dyn.y > 310);
		assertEquals(300, kin.y, 0.01);
		// a static body follows its process: 250 px is 2.5 m
		assertEquals(2.5f, stat.getBody().getPosition().x, 1e-4);

		// 2 sleep: body off, process still
		float y = dyn.y;
		dyn.setSignal(2);
		h.frames(10);
		assertFalse(dyn.getBody().isActive());
		assertEquals(y, dyn.y, 0);
		// 1 wake: moves again
		dyn.setSignal(1);
		h.frames(10);
		assertTrue(dyn.getBody().isActive());
		assertTrue(dyn.y > y + 1);
		// 3 freeze: the body turns static, the process keeps its type
		y = dyn.y;
		dyn.setSignal(3);
		assertEquals(BodyType.StaticBody, dyn.getBody().getType());
		assertEquals(2, dyn.getType());
		h.frames(10);
		// The body's y in metres times 100 gives pixels; while frozen it stayed at y.
		assertEquals(y, dyn.getBody().getPosition().y * 100, 0.01);
		// woken after a freeze it is dynamic again
		dyn.setSignal(1);
		h.frames(10);
		assertEquals(BodyType.DynamicBody, dyn.getBody().getType());
		assertTrue(dyn.y > y + 1);
	}

	/**
	 * A dynamic circle of radius 0.1 m and density 1 at a position in metres, made directly in the
	 * engine's world; the shape can be disposed after createFixture because box2D copies it.
	 */
	static Body dyn(float x, float y) {
		BodyDef d = new BodyDef();
		d.type = BodyType.DynamicBody;
		d.position.set(x, y);
		Body b = JDivSystem.box2dWorld.createBody(d);
		CircleShape c = new CircleShape();
		c.setRadius(0.1f);
		b.createFixture(c, 1);
		c.dispose();
		return b;
	}

	static float dist(Body b, float x, float y) {
		return b.getPosition().dst(x, y);
	}

	@Test
	public void jointsConstrainTheirBodiesAndDeletesEmptyTheWorld() {
		start(false);
		World w = JDivSystem.box2dWorld;
		// the ground body sits at the origin, so its local anchors are world points (in px)
		Body g = JDiv.physics.addStaticCircle(0, -10000, 10);

		// The bodies are spaced 10 m apart along x, so no two of them meet.
		Body bDist = dyn(0.5f, 0);
		JointDistance distance = new JointDistance(g, bDist, false);
		distance.setAnchorA(0, 0);
		// Anchors and lengths are given in pixels: 100 px is the 1 m distance checked later.
		distance.setLength(100);
		distance.addToWorld();

		Body bRope = dyn(10, 0);
		JointRope rope = new JointRope(g, bRope, false);
		// The anchor (1000, 50) px is (10, 0.5) m, straight above bRope's start at (10, 0); the
		// maximum length is 1 m.
		rope.setAnchorA(1000, 50);
		rope.setAnchorB(0, 0);
		rope.setMaxLength(100);
		rope.addToWorld();

		Body bRev = dyn(20, 0);
		JointRevolute revolute = new JointRevolute(g, bRev, false);
		revolute.setAnchorA(2000, 0);
		// A motor speed of 90 degrees a second, which the joint reports as 90 * degRad radians a
		// second.
		revolute.setMotor(1000, 90);
		revolute.addToWorld();

		Body bPri = dyn(30, 0);
		JointPrismatic prismatic = new JointPrismatic(g, bPri, false);
		prismatic.setAnchorA(3000, 0);
		prismatic.setMotor(1000, 100);
		prismatic.addToWorld();

		Body bWeld = dyn(40, 0);
		JointWeld weld = new JointWeld(g, bWeld, false);
		weld.setAnchorA(4000, 0);
		weld.addToWorld();

		Body bWheel = dyn(50, 0);
		JointWheel wheel = new JointWheel(g, bWheel, false);
		wheel.setAnchorA(5000, 0);
		wheel.setLocalAxisA(0, 100);
		wheel.setFrequencyHz(4);
		wheel.setDampingRatio(0.7f);
		// 360 degrees a second makes the wheel spin at 2 pi rad/s.
		wheel.setMotor(1000, 360);
		wheel.addToWorld();

		Body bFric = dyn(60, 0);
		JointFriction friction = new JointFriction(g, bFric, false);
		friction.setAnchorA(6000, 0);
		friction.setMaxForce(1000);
		friction.setMaxTorque(10);
		friction.addToWorld();

		Body bMouse = dyn(70, 0);
		JointMouse mouse = new JointMouse(g, bMouse, false);
		mouse.setTarget(7000, 0);
		mouse.setMaxForce(1000);
		mouse.addToWorld();
		// The target moves to (7050, 50) px, that is (70.5, 0.5) m, where the body ends up.
		mouse.setTargetJoint(7050, 50);

		Body pa = dyn(79, 0), pb = dyn(81, 1);
		JointPulley pulley = new JointPulley(pa, pb, false);
		pulley.setAnchorA(0, 0);
		pulley.setAnchorB(0, 0);
		// The ground anchors are 3 m up; lengths of 3 and 2 m at ratio 1 keep the sum of both
		// sides at 5 m.
		pulley.setGroundAnchorA(7900, 300);
		pulley.setGroundAnchorB(8100, 300);
		pulley.setLengthA(300);
		pulley.setLengthB(200);
		pulley.setRatio(1);
		pulley.addToWorld();
		// Pushing pb up shortens its side of the pulley, so it ends above 1.3 m.
		pb.setLinearVelocity(0, 0.5f);

		Body ga = dyn(90, 0), gb = dyn(91, 0);
		JointRevolute r1 = new JointRevolute(g, ga, false), r2 = new JointRevolute(g, gb, false);
		r1.setAnchorA(9000, 0);
		r2.setAnchorA(9100, 0);
		JointGear gear = new JointGear(ga, gb, false);
		// addToWorld returns the created joint, which the gear needs before its own addToWorld.
		gear.setJoint1(r1.addToWorld());
		gear.setJoint2(r2.addToWorld());
		// Ratio 2 ties the angles so that ga + 2 * gb = 0.
		gear.setRatio(2);
		gear.addToWorld();
		ga.setAngularVelocity(6);

		h.frames(60);
		assertEquals(1, dist(bDist, 0, 0), 0.02);
		assertEquals(1, dist(bRope, 10, 0.5f), 0.02);
		assertEquals(0, dist(bRev, 20, 0), 0.01);
		assertEquals(90 * MathUtils.degRad, revolute.getRevoluteJoint().getJointSpeed(), 0.01);
		// 100 px/s along the x axis is 1 m/s
		assertEquals(1, prismatic.getPrismaticJoint().getJointSpeed(), 0.01);
		assertEquals(0, bPri.getPosition().y, 0.01);
		assertEquals(0, dist(bWeld, 40, 0), 0.01);
		assertEquals(50, bWheel.getPosition().x, 0.01);
		assertEquals(MathUtils.PI2, bWheel.getAngularVelocity(), 0.05);
		assertEquals(0, dist(bFric, 60, 0), 0.01);
		assertEquals(0, dist(bMouse, 70.5f, 0.5f), 0.05);
		assertTrue(pb.getPosition().y > 1.3f);
		assertEquals(5, dist(pa, 79, 3) + dist(pb, 81, 3), 0.02);
		assertTrue(Math.abs(ga.getAngle()) > 1);
		assertEquals(0, ga.getAngle() + 2 * gb.getAngle(), 0.02);

		// Eight single joints, the pulley, the two revolutes and the gear make 12.
		assertEquals(12, w.getJointCount());
		distance.delete();
		JDiv.physics.deleteJoint(rope.getRopeJoint());
		// Deleting through the wrapper and deleting by the box2D joint both remove a joint from
		// the world.
		assertEquals(10, w.getJointCount());
		JDiv.physics.deleteAllJoint();
		assertEquals(0, w.getJointCount());
		JDiv.physics.clearWorld();
		// clearWorld also removes every body, including the ground circle and those made by dyn().
		assertEquals(0, w.getBodyCount());
	}
}

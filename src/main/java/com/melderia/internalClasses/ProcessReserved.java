package com.melderia.internalClasses;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melderia.Const;
import com.melderia.ProcessJDiv;
import com.melderia.kernel.JDivResources;
import com.melderia.kernel.JDivSystem;

import java.util.ArrayList;

/** Class to manage values for private use */

public class ProcessReserved {

	/**
	 * ArrayList that contains a list of processes related to this process
	 */
	public ArrayList<ProcessJDiv> listProcess = new ArrayList<ProcessJDiv>();

	/**
	 * Indicates the state of this process. Starts as 1
	 */
	public int psStatus = 1;

	/** Store the last state of this process */
	public int oldPsStatus = 1;
	
	/** Process name */
	public String psName = "";

	/** Last image used */
	public Image psImage = null;

	/**
	 * Helper to save information of the state of the process.
	 */
	public int runState = 0;

	/** Process timer in the previous frame */
	public float timerOld = 0;

	/** Process current timer */
	public float timer = 0;

	/**
	 * Time to sleep before executing the execution of the state of a process in
	 * waiting
	 */
	public float timeWaitFrame = 0;

	/**
	 * Indicates the position of the last collision. If it can not be determined,
	 * the value is -1.
	 */
	public int collisionPos = -1;

	/**
	 * Indicates the position of the last process found. If it can not be
	 * determined, the value is -1.
	 */
	public int getProcessPos = -1;

	/**
	 * Contains a word that the user wrote and is defining the type of the process
	 * list used by getProcess().
	 */
	public String getProcessType = "";

	/**
	 * Order in which the process list used by getProcess() is walked
	 */
	public boolean getProcessListZ = true;

	/**
	 * Contains a word that the user wrote and is defining the type of the collision
	 * list.
	 */
	public String collisionType = "";
	
	/**
	 * Defines the old graphical id before the change of the graphic; <br>
	 * Defines the graphic at time of creation.
	 */
	public int oldGraph = 0;
	
	/**
	 * Defines the old mirror before the change of the mirror
	 */
	public int oldMirror = 0;
	/**
	 * Defines the old priority before the change; <br>
	 * Defines the priority at time of creation.
	 */
	public int oldPriority = 0;
	
	/**
	 * Defines the z placement before the change; <br>
	 * Defines the z placement at time of creation.
	 */
	public float oldZ = 0;
	
	/**
	 * Defines the X position in the previous frame. In the first execution, the var
	 * will be set to 0
	 */
	public float oldX = 0;
	
	/**
	 * Defines the Y position in the previous frame. In the first execution, the var
	 * will be set to 0
	 */
	public float oldY = 0;
	
	/**
	 * Offset of Displacement of the process on the axis X. In the first execution,
	 * the var will be set to 0
	 */
	public float offsetX = 0;
	
	/**
	 * Offset of Displacement of the process on the axis Y. In the first execution,
	 * the var will be set to 0
	 */
	public float offsetY = 0;

	public int processTypeFreeze;
	
	/** If the center was set by the function setRadius */
	public boolean setRadius = false;
	
	/** If the center was set by the function setCenter or anchor */
	public boolean setCenter = false;
	
	/** Center of the image in position X */
	public float centerX = 0;
	
	/** Center of the image in position Y */
	public float centerY = 0;
	
	/** Radius of the circle centered on the object */
	public float radius;

	/**
	 * Class that represents the collision class that will be used in the
	 * verification of collision with other objects
	 */
	public ProcessCollision collision = new ProcessCollision();
	
	/** Color timer */
	public TimedColor colorTime = new TimedColor();

	/** Angle timer */
	public TimedFloat angleTime = new TimedFloat();

	/** Scale X timer */
	public TimedFloat scaleXTime = new TimedFloat();

	/** Scale Y timer */
	public TimedFloat scaleYTime = new TimedFloat();

	/** Advance X timer */
	public TimedFloat advanceXTime = new TimedFloat();
	
	/** Advance Y timer */
	public TimedFloat advanceYTime = new TimedFloat();
	
	/** Physics body of the process, if any */
	public Body boxBody = null;

	/** Physics' Process type: 0 none, 1 static, 2 dynamic, 3 kinematic */
	public int processType = 0;
	
	/** Physics' Process density*/
	public float density = 0.5f;
	
	/** Physics' Process friction*/
	public float friction = 0.5f;
	
	/** Physics' Process elasticity*/
	public float elasticity = 0.5f;
	
	/** Return the process delta in seconds between the actual and old frame */
	public float getDelta() {
		// This is the timer advance since the last updateOld(). It is 0 right after that call.
		return timer - timerOld;
	}

	/**
	 * Update last values from this process
	 * @param process The process that should be updated
	 */
	public void updateOld(com.melderia.Process process) {
		// A change only raises the global resort flags. These flags are never cleared here.
		if (oldPriority != process.priority) {
			JDivResources.listProcess.processListPSort = true;
			oldPriority = process.priority;
		}
		if (oldZ != process.z) {
			JDivResources.listProcess.processListZSort = true;
			oldZ = process.z;
		}
		// This is the movement since the previous frame. On the first call it is measured from 0.
		offsetX = process.x - oldX;
		offsetY = process.y - oldY;
		oldX = process.x;
		oldY = process.y;
		timerOld = timer;
	}
	
	/**
	 * Set the Image and the polygon of the Process
	 * @param process The process that should have it's collision and the image updated
	 */
	private void setImagePolygon(com.melderia.Process process) {
		JDivImage jdivImage = JDivResources.listTextures.getJDivImage(process.graph);
		if (jdivImage != null) {
			// The image is rebuilt only when the graph or the mirror changes. If getImage()
			// returns null, oldGraph is not updated, so the lookup is retried on the next frame.
			if (process.graph != oldGraph || process.mirror != oldMirror) {
				psImage = null;
				psImage = jdivImage.getImage(process.mirror);
				if (psImage != null) {
					oldGraph = process.graph;
					oldMirror = process.mirror;

					// Set default center of bitmap
					ProcessReserved reserved = process.getReserved();

					// The center defaults to half the image size unless setCenter was used. For
					// example, a 64x32 image gets a center of (32, 16).
					if (reserved.setCenter == false) {
						reserved.centerX = (jdivImage.width / 2);
						reserved.centerY = (jdivImage.height / 2);
					}

					// Create polygon with size of bitmap, except for collision type 2
					if (process.collision != Const.COLLISION_NONE && collision.setPolygon == false) {
						// This is a rectangle from (0,0) to (width-1, height-1). For a 64x32 image
						// the corners are (0,0), (63,0), (63,31) and (0,31).
						float[] poly = new float[8];
						poly[0] = 0;
						poly[1] = 0;
						poly[2] = poly[0] + jdivImage.width - 1;
						poly[3] = poly[1];
						poly[4] = poly[2];
						poly[5] = poly[1] + jdivImage.height - 1;
						poly[6] = poly[0];
						poly[7] = poly[5];
						collision.polygon = new Polygon(poly);
					}
				}
			}
		}
	}

	/**
	 * Get the shape of the process, for physics using
	 * @param process The process that should have it's collision and the image updated
	 * @return The shape of this process, for the physics
	 */	
	private Shape getShape(com.melderia.Process process) {
		Shape shape = null;
		// Collision type 1 is a circle; pixels are scaled to meters by 0.01
		if (process.collision == Const.COLLISION_SPHERICAL) {
			collision.updateBoundingBox(process);
			shape = new CircleShape();
			((CircleShape) shape).setRadius(collision.circle.radius * Const.BOX2D_SCREEN_TO_PHYSICS);
		} else {
			// The shared collision polygon is scaled by the process scale times 0.01 (pixels to
			// metres) and shifted so the image center sits at the body origin. When
			// process.collision is not 2, updateBoundingBox() later writes the screen transform
			// back over it.
			shape = new PolygonShape();
			collision.polygon.setScale(process.getScaleX() * Const.BOX2D_SCREEN_TO_PHYSICS,
					process.getScaleY() * Const.BOX2D_SCREEN_TO_PHYSICS);
			collision.polygon.setPosition(-centerX * process.getScaleX() * Const.BOX2D_SCREEN_TO_PHYSICS,
					-centerY * process.getScaleY() * Const.BOX2D_SCREEN_TO_PHYSICS);
			((PolygonShape) shape).set(collision.polygon.getTransformedVertices());
		}
		return shape;
	}

	/**
	 * Update internal reserved values of the image obj and update the collision
	 * polygon of the object, and creates or updates its physics body.
	 * 
	 * @param process The process description
	 */
	public void updateBoundingBox(com.melderia.Process process) {
		// Resetting oldGraph makes the next positive graph rebuild the image and polygon, even if
		// it is the same graph as before.
		if (process.graph <= 0) {
			oldGraph = 0;
		} else {
			// processType 0 has no physics. With 1, the body follows the process. With 2 and 3,
			// the process follows the body.
			switch (processType) {
				case Const.PROCESS_NORMAL:
					setImagePolygon(process);
					break;
				case Const.PROCESS_BOX2D_STATIC:
					if (boxBody != null) {
						// Pixels become metres at 0.01 (x=250 gives 2.5), and degrees become
						// radians at 0.017453292 (90 gives about 1.571).
						boxBody.setTransform(process.x * Const.BOX2D_SCREEN_TO_PHYSICS, process.y * Const.BOX2D_SCREEN_TO_PHYSICS,
								process.angle * MathUtils.degRad);
						setImagePolygon(process);
					} else {
						// setImagePolygon() must run before getShape(), which reads
						// collision.polygon. The body is created only once a polygon and an image
						// exist.
						setImagePolygon(process);
						if (collision.polygon != null && psImage != null) {
							Shape shape = getShape(process);

							// Define attributes
							BodyDef bodyBoxDef = new BodyDef();
							bodyBoxDef.type = BodyDef.BodyType.StaticBody;
							if (process.collision == Const.COLLISION_SPHERICAL)
								process.setCenter(psImage.getWidth() / 2,
										psImage.getHeight() / 2);
							// Set the position of the body
							bodyBoxDef.position.set(process.x * Const.BOX2D_SCREEN_TO_PHYSICS, process.y * Const.BOX2D_SCREEN_TO_PHYSICS);
							bodyBoxDef.angle = process.angle * MathUtils.degRad;

							// Create the body
							boxBody = JDivSystem.box2dWorld.createBody(bodyBoxDef);
							// A static body gets a fixture with density 0.
							boxBody.createFixture(shape, 0f);
							boxBody.setUserData(process);
							// The fixture already holds the shape's geometry, so the shape object
							// is released here.
							shape.dispose();
						}
					}
					break;
				case Const.PROCESS_BOX2D_DYNAMIC:
					if (boxBody != null) {
						Vector2 position = boxBody.getPosition();
						// Physics overwrites any x, y or angle set on the process this frame.
						// Metres times 100 give pixels, and radians times 57.295776 give degrees.
						process.x = position.x * Const.BOX2D_PHYSICS_TO_SCREEN;
						process.y = position.y * Const.BOX2D_PHYSICS_TO_SCREEN;
						process.angle = boxBody.getAngle() * MathUtils.radDeg;
						setImagePolygon(process);
					} else {
						setImagePolygon(process);
						if (collision.polygon != null && psImage != null) {
							Shape shape = getShape(process);

							// Define attributes
							BodyDef bodyBoxDef = new BodyDef();
							bodyBoxDef.type = BodyDef.BodyType.DynamicBody;
							if (process.collision == Const.COLLISION_SPHERICAL)
								process.setCenter(psImage.getWidth() / 2,
										psImage.getHeight() / 2);
							// Set the position of the body
							bodyBoxDef.position.set(process.x * Const.BOX2D_SCREEN_TO_PHYSICS, process.y * Const.BOX2D_SCREEN_TO_PHYSICS);
							bodyBoxDef.angle = process.angle * MathUtils.degRad;

							// Create the body
							boxBody = JDivSystem.box2dWorld.createBody(bodyBoxDef);
							// The user data links the body back to its process.
							boxBody.setUserData(process);

							// Create attributes
							FixtureDef fixtureBox = new FixtureDef();
							fixtureBox.shape = shape;
							fixtureBox.density = density;
							fixtureBox.friction = friction;
							// Elasticity is passed to Box2D as restitution.
							fixtureBox.restitution = elasticity;
							boxBody.createFixture(fixtureBox);

							shape.dispose();
						}
					}
					break;
				case Const.PROCESS_BOX2D_KINEMATIC:
					if (boxBody != null) {
						Vector2 position = boxBody.getPosition();
						process.x = position.x * Const.BOX2D_PHYSICS_TO_SCREEN;
						process.y = position.y * Const.BOX2D_PHYSICS_TO_SCREEN;
						// Kinematic bodies drive the process the same way dynamic bodies do.
						process.angle = boxBody.getAngle() * MathUtils.radDeg;
						setImagePolygon(process);
					} else {
						setImagePolygon(process);
						if (collision.polygon != null && psImage != null) {
							Shape shape = getShape(process);

							// Define attributes
							BodyDef bodyBoxDef = new BodyDef();
							bodyBoxDef.type = BodyDef.BodyType.KinematicBody;
							if (process.collision == Const.COLLISION_SPHERICAL)
								process.setCenter(psImage.getWidth() / 2,
										psImage.getHeight() / 2);
							// Set the position of the body
							bodyBoxDef.position.set(process.x * Const.BOX2D_SCREEN_TO_PHYSICS, process.y * Const.BOX2D_SCREEN_TO_PHYSICS);
							bodyBoxDef.angle = process.angle * MathUtils.degRad;

							// Create the body
							boxBody = JDivSystem.box2dWorld.createBody(bodyBoxDef);
							boxBody.setUserData(process);

							// Create attributes
							FixtureDef fixtureBox = new FixtureDef();
							fixtureBox.shape = shape;
							fixtureBox.density = density;
							fixtureBox.friction = friction;
							fixtureBox.restitution = elasticity;
							boxBody.createFixture(fixtureBox);

							shape.dispose();
						}
					}
					break;
				default:
					break;
			}

			// With collision type 2, the screen bounding box and circle are not updated.
			if (process.collision != Const.COLLISION_NONE) {
				collision.updateBoundingBox(process);
			}
		}
	}

	/**
	 * Runs the timed changes of the process and updates its bounding box and
	 * last values.
	 * @param process The process that should be updated
	 */
	public void processUpdate(com.melderia.Process process) {
		// Timed color changes colorA, colorR, colorG and colorB.
		
		if(colorTime.isChanging())
			colorTime.update(process.getColor(), JDivSystem.deltaRun);

		// Timed angle
		if (angleTime.isChanging()) {
			process.setAngle(angleTime.update(JDivSystem.deltaRun));
		}

		// Timed scale X
		if (scaleXTime.isChanging()) {
			process.setScaleX(scaleXTime.update(JDivSystem.deltaRun));
		}

		// Timed scale Y
		if (scaleYTime.isChanging()) {
			process.setScaleY(scaleYTime.update(JDivSystem.deltaRun));
		}

		// Timed advance
		if (advanceXTime.isChanging()) {
			// Only the X timer is checked, so the Y advance runs only while the X advance is
			// running.
			process.x = advanceXTime.update(JDivSystem.deltaRun);
			process.y = advanceYTime.update(JDivSystem.deltaRun);
		}

		// Timers run first, so the bounding box and physics see this frame's values. updateOld()
		// runs last, so offsetX and offsetY include all of this frame's changes.
		updateBoundingBox(process);
		updateOld(process);
	}

	/**
	 * Finish it and removes the reserved data of each process
	 * @param process The process which will be stopped
	 */
	public void stopProcess(com.melderia.Process process) {
		process.disposeProcess();
	}
}

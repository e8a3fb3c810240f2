package com.melderia;

/**
 * Shared constant codes. The align values are powers of two so they can be combined with |, e.g.
 * ALIGN_TOP|ALIGN_LEFT = 10; the other groups are plain codes compared by value. The two Box2D
 * factors are reciprocals: 1.5 physics units map to 150 screen units.
 */
public class Const {
	/** Colision mediante poligonos */
	public static final int COLLISION_POLYGONAL   = 0;
	/** Colision mediante circulo */
	public static final int COLLISION_SPHERICAL   = 1;
	/** Sin colisiones */
	public static final int COLLISION_NONE        = 2;
	
	/** Box2D to Screen */
	public static final float BOX2D_PHYSICS_TO_SCREEN= 100f;
	/** Screen to Box2D */
	public static final float BOX2D_SCREEN_TO_PHYSICS=.01f;

	/** Align center */
	public static final int ALIGN_CENTER = 1;
	/** Align top */
	public static final int ALIGN_TOP    = 2;
	/** Align button */
	public static final int ALIGN_BUTTON = 4;
	/** Align left */
	public static final int ALIGN_LEFT   = 8;
	/** Align right */
	public static final int ALIGN_RIGHT  =16;
	
	/** Kill process */
	public static final int SIGNAL_KILL   = 0;
	/** Wake up process */
	public static final int SIGNAL_WAKEUP = 1;
	/** Sleep process */
	public static final int SIGNAL_SLEEP  = 2;
	/** Freeze process */
	public static final int SIGNAL_FREEZE = 3;
	
	/** OpenGL Filter linear */
	public static final int FILTER_LINEAR = 0;
	/** OpenGL Filter nearest */
	public static final int FILTER_NEAREST = 1;
	
	/** Process normal */
	public static final int PROCESS_NORMAL         = 0;
	/** Process box2d static */
	public static final int PROCESS_BOX2D_STATIC   = 1;
	/** Process box2d dynamic */
	public static final int PROCESS_BOX2D_DYNAMIC  = 2;
	/** Process box2d kinematic */
	public static final int PROCESS_BOX2D_KINEMATIC= 3;	
	
	/** Mirror none for sprites */
	public static final int MIRROR_NONE       = 0;
	/** Mirror horizontal for sprites */
	public static final int MIRROR_HORIZONTAL = 1;
	/** Mirror vertical for sprites */ 
	public static final int MIRROR_VERTICAL   = 2;
}

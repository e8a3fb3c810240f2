package com.melderia.internalClasses;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.melderia.Scene;
import com.melderia.kernel.JDivResources;

/** Class to manage collision of each process */

public class ProcessCollision {

	/** If the Polygon was directly set by setPolygon, it is not replaced by one
	 * built from the image */
	public boolean setPolygon = false;

	/**Polygon of the Image or drawing that the process represents*/
	public Polygon polygon = null;

	/**X position of the first corner of the bounding box*/
	public float bboxX0 = 0;

	/**X position of the second corner of the bounding box*/
	public float bboxX1 = 0;

	/**Y position of the first corner of the bounding box*/
	public float bboxY0 = 0;

	/**Y position of the second corner of the bounding box*/
	public float bboxY1 = 0;

	/**Circle of the Image or drawing that the process represents*/
	public Circle circle = new Circle(0,0,0);
	
	/**
	 * Method responsible to set directly the polygon that will represents this
	 * process if no image was loaded.
	 * 
	 * @param polygon Polygon that represents this Process.
	 */
	public void setPolygon(Polygon polygon) {
		// The flag stops ProcessReserved from replacing this polygon with the image rectangle when
		// the graphic changes.
		this.setPolygon = true;
		this.polygon = polygon;
	}

	/**
	 * Update bounding box and radius of this process. Bounding box is used in
	 * collision calculation
	 */
	public void updateBoundingBox(com.melderia.Process process) {
		// If there is no polygon, no image for process.graph, or no scene, the bounding box and
		// circle keep their previous values.
		if(polygon!=null) {
			JDivImage jdivImage = JDivResources.listTextures.getJDivImage(process.graph);
			if (jdivImage != null) {
				ProcessReserved reserved = process.getReserved();

				Scene scene;
				scene = JDivResources.listScenes.getJDivScene(process.scene);
				if(scene != null) {
					float cx = reserved.centerX;
					float cy = reserved.centerY;
					float scale = scene.getScale();
					float scaledWidth = jdivImage.width * process.scaleX;
					float scaledHeight = jdivImage.height * process.scaleY;
					float scaleScaleX = process.scaleX * scale;
					float scaleScaleY = process.scaleY * scale;
					// The default radius is half the smaller scaled side times the scene scale.
					// For example, a 40x60 image at process scale 1 and scene scale 2 gives a
					// radius of 40.
					if(!reserved.setRadius) {
						if (scaledWidth < scaledHeight) {
							circle.radius = (scaledWidth * scale) / 2;
						} else {
							circle.radius = (scaledHeight * scale) / 2;
						}
					}else {
						// A radius set by the user is multiplied by the combined scale of
						// whichever axis gives the smaller scaled side.
						if (scaledWidth < scaledHeight) {
							circle.radius = (reserved.radius * scaleScaleX);
						} else {
							circle.radius = (reserved.radius * scaleScaleY);
						}
					}
					polygon.setRotation(process.angle);
					polygon.setScale(scaleScaleX, scaleScaleY);
					polygon.setOrigin(cx, cy);
					// The process position minus the center in scene units, plus the scroll, is
					// converted to screen units by the scale and then shifted by the scene
					// centering offset.
					polygon.setPosition(
							((process.x - (cx / scale)) + scene.getScrollX()) * scale + scene.getReserved().offsetCX,
							((process.y - (cy / scale)) + scene.getScrollY()) * scale + scene.getReserved().offsetCY);

					// The box comes from the transformed vertices, so rotation makes it grow.
					Rectangle rectangle = polygon.getBoundingRectangle();
					bboxX0 = rectangle.x;
					bboxX1 = rectangle.x + rectangle.width;
					bboxY0 = rectangle.y;
					bboxY1 = rectangle.y + rectangle.height;
					
					// The circle is centered on the bounding box, not on the process position.
					circle.x = rectangle.x + rectangle.width/2;
					circle.y = rectangle.y + rectangle.height/2;					
				}
			}
		}
	}
}

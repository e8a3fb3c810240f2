package com.melderia.kernel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.physics.box2d.World;
import com.melderia.Scene;
import com.melderia.internalClasses.JDivTouch;

/**
 * JDiv Game Engine - System<br>
 * Global system variables.
 */
public class JDivSystem {

    /**
     * Number of updates per second.
     */
    public static int fps;

    /**
     * Time the game should wait until the next screen update (milliseconds).
     */
    public static long fpsWait;

    /**
     * Scene with all GUI objects.
     */
    public static Scene guiScene;

    /**
     * Runtime error log (Exceptions).
     */
    public static String debugLog;

    /**
     * Scene for effects.
     */
    public static Scene effectsScene;

    /**
     * Enables background music.
     */
    public static boolean enableMusic;

    /**
     * Enables the use of custom key in the Back key (Android).
     */
    public static boolean controlBackKey;

    /**
     * Custom key code for Back key (Android).
     */
    public static int keyEscape;

    /**
     * Enables the use of the Escape key to terminate the application (Desktop).
     */
    public static boolean enableKeyEscape;

    /**
     * Requests the application to exit.
     */
    public static boolean jdivExit;

    /**
     * A fade is in progress.
     */
    public static boolean isFading;

    /**
     * Enables debug mode.
     */
    public static boolean debugMode;

    /**
     * Text to be displayed on screen (Meant for use with debugMode)
     */
    public static String[] debugText;

    /**
     * Enables showing activity in debug mode.
     */
    public static boolean debugModeShowActivity;

    /**
     * Enables debug mode for the physical simulation world. Draw body
     * structures.
     */
    public static boolean debugModeDrawPoly;
    /**
     * Current resolution of the screen for the scene (this may be different
     * from the resolution of the device screen).
     */
    public static float scrWidth;
    /**
     * Current resolution of the screen for the scene (this may be different
     * from the resolution of the device screen).
     */
    public static float scrHeight;
    /**
     * Screen resolution on which the game was developed.
     */
    public static float scrWidthSet;
    /**
     * Screen resolution on which the game was developed.
     */
    public static float scrHeightSet;
    /**
     * Delta time of the current run.
     */
    public static float deltaRun;

    /**
     * Engine, current process running.
     */
    public static com.melderia.Process prcsRunning;


    /**
     * Engine, Box2d physical simulation world.
     */
    public static World box2dWorld;

    /**
     * Default background color (clearColor)
     */
    public static Color clearColor;

    /**
     * Fade color
     */
    public static Color fadeColor;

    /**
     * Fade in time in Seconds
     */
    public static float fadeInTime;

    /**
     * Type of interpolation in fade effect
     */
    public static Interpolation fadeInInterpolation;

    /**
     * Fadeout time in Seconds
     */
    public static float fadeOutTime;

    /**
     * Type of interpolation in fade effect
     */
    public static Interpolation fadeOutInterpolation;

    /**
     * Enables the default background color
     */
    public static boolean clearColorSet;

    /**
     * Enables clearing of Scene GUI
     */
    public static boolean clearGui;


    /**
     * Enables sound
     */
    public static boolean enableSound;
    public static JDivTouch touch;
    public static Texture.TextureFilter jdivTextureFilter;

    public static JDivScreen jdivScreen;

    /**
     * The one batch every scene's stage draws with, made on the render thread, so a scene
     * can be made from process code, which has no GL context.
     */
    public static SpriteBatch batch;

    /**
     * Sets the resolution on which the game was designed, frequently used on
     * multiscreen devices.
     *
     * @param width  Screen's width
     * @param height Screen's height
     */
    public static void setMode(int width, int height) {
        // Only the design resolution is stored; scrWidth and scrHeight, the current scene size,
        // are not changed here.
        scrWidthSet = width;
        scrHeightSet = height;
    }

    /**
     * Sets the frame rate of the game.
     *
     * @param fps Update rate per second
     */
    public static void setFps(int fps) {
        // Integer division truncates: 60 fps gives 16 ms, 30 gives 33. Zero throws
        // ArithmeticException and any value above 1000 gives 0. The fps field read by getFps is
        // not set here.
        fpsWait = 1000 / fps;
    }

    /**
     * Set the color to clear the game background.
     *
     * @param iclearColor RGBA8888 color in hexadecimal
     */
    public static void setClearColor(int iclearColor) {
        // The flag is set before the color is written, and the color goes into the existing
        // clearColor object, which has to be non-null.
        clearColorSet = true;
        // RGBA8888 packs red, green, blue and alpha from the high byte down, so 0xFF0000FF is
        // opaque red.
        Color.rgba8888ToColor(clearColor, iclearColor);
    }

    /**
     * Same RGBA8888 format as setClearColor; it fills the existing fadeColor object in place, so
     * that object must be non-null, and it sets no flag. The next drawn fade shows it.
     */
    public static void setFadeColor(int ifadeColor) {
        Color.rgba8888ToColor(fadeColor, ifadeColor);
    }

    /**
     * Removes the color used to clear the background, so each new screen will
     * have the default black background
     */
    public static void disableClearColor() {
        // Only the flag and the color are reset; the next setClearColor turns the flag back on.
        clearColorSet = false;
        // A copy, so that a later setClearColor does not modify Color.BLACK.
        clearColor = new Color(Color.BLACK);
    }

    /**
     * Get the current width of the screen.
     *
     * @return Screen's Width.
     */
    public static float getScenesWidth() {
        return scrWidth;
    }

    /**
     * Get the current height of the screen.
     *
     * @return Screen's Height.
     */
    public static float getScenesHeight() {
        return scrHeight;
    }

    /**
     * How many times screen runs per second.
     *
     * @return Frames per second
     */
    public static int getFps() {
        return fps;
    }
}

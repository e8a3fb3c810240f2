package com.melderia.kernel;

import com.melderia.internalList.JDivListActors;
import com.melderia.internalList.JDivListDispose;
import com.melderia.internalList.JDivListEffects;
import com.melderia.internalList.JDivListFonts;
import com.melderia.internalList.JDivListProcess;
import com.melderia.internalList.JDivListScenes;
import com.melderia.internalList.JDivListSkins;
import com.melderia.internalList.JDivListSounds;
import com.melderia.internalList.JDivListTextures;
import com.melderia.internalList.JDivListWrites;

/**
 * JDiv Game Engine - Resources
 * <p>
 * Lists of all objects in use by JDiv, they are lists of internal use.
 */
public class JDivResources {

    /**
     * List of processes.
     */
    public static JDivListProcess listProcess = new JDivListProcess();

    /**
     * List of scenes in use.
     */
    public static JDivListScenes listScenes = new JDivListScenes();

    /**
     * List of loaded textures.
     */
    public static JDivListTextures listTextures = new JDivListTextures();

    /**
     * List of actors in use.
     */
    public static JDivListActors listActors = new JDivListActors();

    /**
     * List of skins in use.
     */
    public static JDivListSkins listSkins = new JDivListSkins();

    /**
     * List of loaded fonts.
     */
    public static JDivListFonts listFonts = new JDivListFonts();

    /**
     * List of Writes in use.
     */
    public static JDivListWrites listWrites = new JDivListWrites();

    /**
     * List of loaded sounds.
     */
    public static JDivListSounds listSounds = new JDivListSounds();

    /**
     * List of Effects in use.
     */
    public static JDivListEffects listEffects = new JDivListEffects();

    /**
     * List of disposable objects.
     */
    public static JDivListDispose listDisposable = new JDivListDispose();

    /**
     * Frees all (Dispose) memory allocated in the lists used by JDiv.
     */
    public static void freeAll() {
        // Every list is disposed in this fixed order on each call; a list added to this class is
        // only freed if it is also added here.
        listSounds.dispose();
        listWrites.dispose();
        listFonts.dispose();
        listSkins.dispose();
        listActors.dispose();
        listEffects.dispose();
        listTextures.dispose();
        // Processes and scenes are disposed after the actors, effects and textures above them.
        listProcess.dispose();
        listScenes.dispose();
        // The general disposable list goes last, after all typed lists; the list objects
        // themselves stay assigned to these fields.
        listDisposable.dispose();
    }
}

/*
 * Holds either a Music or a Sound loaded from an internal path, never both, since each load method
 * refuses when either is already set. A successful load registers the object in the shared sound
 * list and keeps the returned id. The play, stop and pause methods don't touch the audio: they
 * store the request in fields and queue the id in the shared action list. Only setVolumePitchPan
 * acts on audio directly, and only once idVoice is set.
 */
package com.melderia.internalClasses;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.melderia.JDiv;
import com.melderia.kernel.JDivResources;

/**
 *
 * JDivSound.java
 *
 * Objeto para armazenar e gerenciar musicas e sons.
 *
 */

public class JDivSound {
    // Tipo de acao
    public static final int SOUND_PLAY = 0;
    /**
     * SOUND_* and MUSIC_* reuse the values 0 and 1, so each action field must be read with the
     * constants of its own kind.
     */
    public static final int SOUND_STOP = 1;
    public static final int MUSIC_PLAY = 0;
    public static final int MUSIC_STOP = 1;
    public static final int MUSIC_PAUSE = 2;
    public Sound sound;
    public Music music;
    /**
     * Each request overwrites the field. If two requests are queued before they are handled, both
     * entries carry the same id and the field holds only the latest action.
     */
    public int musicAction, soundAction;
    public float pitch, pan, volume;
    public boolean loop;
    /**
     * -1 means no voice; setVolumePitchPan pushes changes to the Sound only when this holds a real
     * voice id.
     */
    public long idVoice;
    String strFile;
    /**
     * Stays 0 until a load succeeds; every failure path of the load methods also returns 0.
     */
    int idSound;

    public JDivSound(String strFile) {
        // Guarda o caminho
        this.strFile = strFile;
        music = null;
        sound = null;
        idSound = 0;
        musicAction = 0;
        soundAction = 0;
        pitch = 1;
        pan = 0;
        volume = 1;
        loop = false;
        idVoice = -1;
    }

    // Carrega uma musica
    public int loadMusic() {
        // A second load on the same object is refused and logged, even for the other kind of
        // audio.
        if ((music == null) && (sound == null)) {
            FileHandle file = Gdx.files.internal(strFile);
            if (!file.exists()) {
                JDiv.system.log("ERROR, loadMusic() - File not exists: " + strFile);
                return 0;
            } else {
                music = Gdx.audio.newMusic(file);
                if (music == null) {
                    JDiv.system.log("ERROR, loadMusic() - Don't load file: " + strFile);
                    return 0;
                } else {
                    // The returned id is what the play, stop and pause methods later queue.
                    idSound = JDivResources.listSounds.soundAdd(this);
                    return idSound;
                }
            }
        } else {
            JDiv.system.log("ERROR, loadMusic() - Music or Sound loaded.");
        }
        return 0;
    }

    // Executa a musica
    public void playMusic(float volume, boolean loop) {
        if (music == null) {
            JDiv.system.log("ERROR, playMusic() - music == null ");
        } else {
            // Loop and volume are stored with the action so they match the queued request; calling
            // again queues the id again.
            this.loop = loop;
            this.volume = volume;
            musicAction = MUSIC_PLAY;
            JDivResources.listSounds.listActions.add(new Integer(idSound));
        }
    }

    // Para a música
    public void stopMusic() {
        if (music == null) {
            JDiv.system.log("ERROR, stopMusic() - music == null ");
        } else {
            musicAction = MUSIC_STOP;
            JDivResources.listSounds.listActions.add(new Integer(idSound));
        }
    }

    // Pausa a música
    public void pauseMusic() {
        if (music == null) {
            JDiv.system.log("ERROR, pauseMusic() - music == null ");
        } else {
            musicAction = MUSIC_PAUSE;
            JDivResources.listSounds.listActions.add(new Integer(idSound));
        }
    }

    // Carrega um sound
    public int loadSound() {
        if ((music == null) && (sound == null)) {
            FileHandle file = Gdx.files.internal(strFile);
            if (!file.exists()) {
                JDiv.system.log("ERROR, loadSound() - File not exists: " + strFile);
                return 0;
            } else {
                sound = Gdx.audio.newSound(file);
                if (sound == null) {
                    JDiv.system.log("ERROR, loadSound() - Don't load file: " + strFile);
                    return 0;
                } else {
                    idSound = JDivResources.listSounds.soundAdd(this);
                    return idSound;
                }
            }
        } else {
            JDiv.system.log("ERROR, loadSound() - Music or Sound loaded.");
        }
        return 0;
    }

    // Executa o sound
    public void playSound(float volume, float pitch, float pan, boolean loop) {
        if (sound == null) {
            JDiv.system.log("ERROR, playSound() - sound == null ");
        } else {
            // Like playMusic, the parameters travel in fields, not in the queue entry, which holds
            // only the id.
            this.loop = loop;
            this.pitch = pitch;
            this.pan = pan;
            this.volume = volume;
            soundAction = SOUND_PLAY;
            JDivResources.listSounds.listActions.add(new Integer(idSound));
        }
    }

    // Pára o som
    public void stopSound() {
        if (sound == null) {
            JDiv.system.log("ERROR, stopSound() - sound == null ");
        } else {
            soundAction = SOUND_STOP;
            JDivResources.listSounds.listActions.add(new Integer(idSound));
        }
    }

    // Configura a voz para atualizar o volume e o pitch
    public void setVolumePitchPan(float volume, float pitch, float pan) {
        this.volume = volume;
        this.pitch = pitch;
        this.pan = pan;
        // Without a voice the new values are only stored in the fields.
        if ((sound != null) && (idVoice != -1)) {
            // libGDX's setPan takes pan (-1 left to 1 right) and volume together, which is why
            // volume is passed here.
            sound.setPan(idVoice, this.pan, this.volume);
            sound.setPitch(idVoice, this.pitch);
        }
    }

    // Libera o objeto
    public void dispose() {
        // Both slots end null, so a load method can succeed again on this object afterwards.
        if (music != null) {
            music.dispose();
            music = null;
        }
        if (sound != null) {
            sound.dispose();
            sound = null;
        }
    }
}

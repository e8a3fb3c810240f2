package com.melderia.functions;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.melderia.JDiv;
import com.melderia.internalClasses.JDivSound;
import com.melderia.kernel.JDivResources;
import com.melderia.kernel.JDivSystem;

/**
 * Facade over JDivResources.listSounds. Music and sounds share that one list, so their ids come
 * from the same id space. An id that resolves to null is logged, never thrown.
 */
public class FunctionsAudio
{
	// ==================================================================================================================
	// Class to manage sounds and musics
	// ==================================================================================================================

	/**
	 * @scope JDiv
	 * Load an music and returns its ID. This ID will be used to play the music.
	 * 
	 * <br><br>Ex:<br>
	 * int idMusic = loadMusic("player.mp3");
	 * 
	 */
	public int loadMusic(String strMusic)
	{
		// The wrapper only records the path here; the returned id is whatever
		// JDivSound.loadMusic() reports.
		JDivSound jdivSound = new JDivSound(strMusic);

		return jdivSound.loadMusic();
	}

	/**
	 * @scope JDiv
	 * Enable the sound.
	 * 
	 * <br><br>Ex:<br>
	 * enableSound();
	 * 
	 */
	public void enableSound()
	{
		JDivSystem.enableSound = true;
	}

	/**
	 * @scope JDiv
	 * Disable the sound.
	 * 
	 * <br><br>Ex:<br>
	 * disableSound();
	 * 
	 */
	public void disableSound()
	{
		JDivSystem.enableSound = false;
	}

	/**
	 * @scope JDiv
	 * Enable the music.
	 * 
	 * <br><br>Ex:<br>
	 * enableMusic();
	 * 
	 */
	public void enableMusic()
	{
		JDivSystem.enableMusic = true;
	}

	/**
	 * @scope JDiv
	 * Disable the music.
	 * 
	 * <br><br>Ex:<br>
	 * disableMusic();
	 * 
	 */
	public void disableMusic()
	{
		JDivSystem.enableMusic = false;
	}

	/**
	 * @scope JDiv
	 * Play an music that was loaded with loadMusic().
	 * <b>Volume</b> Between 0 and 1.
	 * <b>Loop</b> True for infinite loop, False for play only one time.
	 * 
	 * <br><br>Ex:<br>
	 * playMusic(idMusic, 1, true);
	 * 
	 */
	public void playMusic(int idMusic, float volume, boolean loop)
	{
		// This gate is the only place enableMusic is read in this class. While music is disabled
		// the call returns without looking up the id and without logging. Stop, pause and volume
		// calls below ignore the flag.
		if (JDivSystem.enableMusic)
		{
			JDivSound music = JDivResources.listSounds.soundGet(idMusic);

			if (music == null)
				JDiv.system.log("ERROR, playMusic() - Can not get music from id: " + idMusic);
			else
				music.playMusic(volume, loop);
		}
	}

	/**
	 * @scope JDiv
	 * Stop an music that is playing.
	 * 
	 * <br><br>Ex:<br>
	 * stopMusic(idMusic);
	 * 
	 */
	public void stopMusic(int idMusic)
	{
		// Not gated by enableMusic, so music can still be stopped after disableMusic().
		JDivSound music = JDivResources.listSounds.soundGet(idMusic);

		if (music == null)
			JDiv.system.log("ERROR, stopMusic() - Can not get music from id: " + idMusic);
		else
			music.stopMusic();
	}

	/**
	 * @scope JDiv
	 * Pause an music that was loaded with loadMusic().
	 * 
	 * <br><br>Ex:<br>
	 * pauseMusic(idMusic);
	 * 
	 */
	public void pauseMusic(int idMusic)
	{
		JDivSound music = JDivResources.listSounds.soundGet(idMusic);

		if (music == null)
			JDiv.system.log("ERROR, pauseMusic() - Can not get music from id: " + idMusic);
		else
			music.pauseMusic();
	}

	/**
	 * @scope JDiv
	 * Change the volume of an music that is playing.
	 * <b>Volume</b> Between 0 and 1.
	 * 
	 * <br><br>Ex:<br>
	 * setMusicVolume(idMusic, 0.8);
	 * 
	 */
	public void setMusicVolume(int idMusic, float volume)
	{
		JDivSound jdivSound = JDivResources.listSounds.soundGet(idMusic);

		// A found entry may still have a null music field. In that case nothing happens and
		// nothing is logged; only an unknown id is logged.
		if (jdivSound == null)
			JDiv.system.log("ERROR, setMusicVolume() - Can not get music from id: " + idMusic);
		else
			if (jdivSound.music != null)
				jdivSound.music.setVolume(volume);
	}

	/**
	 * @scope JDiv
	 * Returns if one music is playing or not.
	 * 
	 * <br><br>Ex:<br>
	 * boolean isPlaying = isMusicPlaying(idMusic);
	 * 
	 */
	public boolean isMusicPlaying(int idMusic)
	{
		// Defaults to false, so an unknown id or an entry without a Music both read as not
		// playing.
		boolean isPlaying = false;

		JDivSound jdivSound = JDivResources.listSounds.soundGet(idMusic);

		if (jdivSound == null)
			JDiv.system.log("ERROR, isMusicPlaying() - Can not get music from id: " + idMusic);
		else
			if (jdivSound.music != null)
				isPlaying = jdivSound.music.isPlaying();

		return isPlaying;
	}

	/**
	 * @scope JDiv
	 * Returns the LibGDX music class that was loaded with loadMusic().
	 * 
	 * <br><br>Ex:<br>
	 * com.badlogic.gdx.audio.Music music = getMusic(idMusic);
	 * 
	 */
	public com.badlogic.gdx.audio.Music getMusic(int idMusic)
	{
		// Can return null in two ways. An unknown id is logged; an entry whose music field is null
		// is not.
		Music music = null;

		JDivSound jdivSound = JDivResources.listSounds.soundGet(idMusic);

		if (jdivSound == null)
			JDiv.system.log("ERROR, getMusic() - Can not get music from id: " + idMusic);
		else
			music = jdivSound.music;

		return music;
	}

	/**
	 * @scope JDiv
	 * Load an sound and returns its ID. This ID will be used to play the sound.
	 * 
	 * <br><br>Ex:<br>
	 * int idSound = loadSound("player.wav");
	 * 
	 */
	public int loadSound(String strSound)
	{
		JDivSound jdivSound = new JDivSound(strSound);

		return jdivSound.loadSound();
	}

	/**
	 * @scope JDiv
	 * Play the sound where and as many times as needed.
	 * <b>Volume</b> Between 0 and 1.
	 * 
	 * <b>Use these functions only for short felling sounds, otherwise use the music's functions.</b>
	 * Do not use loop for musics.
	 * 
	 * <br><br>Ex:<br>
	 * playSound(idSound, 1.0);
	 * 
	 */
	public void playSound(int idSound, float volume)
	{
		// Pitch 1.0 is normal speed and pan 0.0 is centred, so only the volume changes.
		playSound(idSound, volume, 1.0f, 0.0f);
	}

	/**
	 * @scope JDiv
	 * Play the sound where and as many times as needed.
	 * <b>Volume</b> Between 0 and 1.
	 * <b>Pitch</b> Normal pitch 1.
	 * <b>Pan</b> Between -1 and 1.
	 * 
	 * <b>Use this functions only for short felling sounds, otherwise use the music's functions.</b>
	 * Do not use loop for musics.
	 * 
	 * <br><br>Ex:<br>
	 * playSound(idSound, 1.0, 1.0, 0);
	 * 
	 */
	public void playSound(int idSound, float volume, float pitch, float pan)
	{
		// While enableSound is false the call returns silently, even for an unknown id. The final
		// false passed to playSound() makes this a one-shot play.
		if (JDivSystem.enableSound)
		{
			JDivSound sound = JDivResources.listSounds.soundGet(idSound);

			if (sound == null)
				JDiv.system.log("ERROR, playSound() - Can not get sound from id: " + idSound);
			else
				sound.playSound(volume, pitch, pan, false);
		}
	}

	/**
	 * @scope JDiv
	 * Play the sound where and as many times as needed.
	 * <b>Volume</b> Between 0 and 1.
	 * 
	 * <b>Use these functions only for short felling sounds, otherwise use the music's functions.</b>
	 * Do not use loop for musics.
	 * 
	 * <br><br>Ex:<br>
	 * playSoundLoop(idSound, 1.0);
	 * 
	 */
	public void playSoundLoop(int idSound, float volume)
	{
		// Same defaults as playSound(int, float): pitch 1.0, pan centred.
		playSoundLoop(idSound, volume, 1.0f, 0.0f);
	}

	/**
	 * @scope JDiv
	 * Play the sound where and as many times as needed.
	 * <b>Volume</b> Between 0 and 1.
	 * <b>Pitch</b> Normal pitch 1.
	 * <b>Pan</b> Between -1 and 1.
	 * 
	 * <b>Use this functions only for short felling sounds, otherwise use the music's functions.</b>
	 * Do not use loop for musics.
	 * 
	 * <br><br>Ex:<br>
	 * playSoundLoop(idSound, 1.0, 1.0, 0);
	 * 
	 */
	public void playSoundLoop(int idSound, float volume, float pitch, float pan)
	{
		// Identical to the four-argument playSound() except that it passes true for the final
		// argument, which playSound(int, float) never does.
		if (JDivSystem.enableSound)
		{
			JDivSound sound = JDivResources.listSounds.soundGet(idSound);

			if (sound == null)
				JDiv.system.log("ERROR, playSound() - Can not get sound from id: " + idSound);
			else
				sound.playSound(volume, pitch, pan, true);
		}
	}

	/**
	 * @scope JDiv
	 * Stop an sound that is playing.
	 * 
	 * <br><br>Ex:<br>
	 * stopSound(idSound);
	 * 
	 */
	public void stopSound(int idSound)
	{
		// Not gated by enableSound, so a looping sound can still be stopped after disableSound().
		JDivSound sound = JDivResources.listSounds.soundGet(idSound);

		if (sound == null)
			JDiv.system.log("ERROR, stopSound() - Can not get sound from id: " + idSound);
		else
			sound.stopSound();
	}

	/**
	 * @scope JDiv
	 * Change the sound.
	 * 
	 * <b>Volume</b> Between 0 and 1.
	 * <b>Pitch</b> Normal pitch 1.
	 * <b>Pan</b> Between -1 and 1.
	 * 
	 * <br><br>Ex:<br>
	 * setSound(idSound, 1.0, 1.0, 0);
	 * 
	 */
	public void setSound(int idSound, float volume, float pitch, float pan)
	{
		// Changes the parameters of the stored sound; no enableSound check is made here.
		JDivSound sound = JDivResources.listSounds.soundGet(idSound);

		if (sound == null)
			JDiv.system.log("ERROR, setSound() - Can not get sound from id: " + idSound);
		else
			sound.setVolumePitchPan(volume, pitch, pan);
	}

	/**
	 * @scope JDiv
	 * Returns the LibGDX sound class that was loaded with loadSound().
	 * 
	 * <br><br>Ex:<br>
	 * com.badlogic.gdx.audio.Sound sound = getSound(idSound);
	 * 
	 */
	public com.badlogic.gdx.audio.Sound getSound(int idSound)
	{
		Sound sound = null;

		JDivSound jdivSound = JDivResources.listSounds.soundGet(idSound);

		// Returns null for an unknown id (logged) or for an entry whose sound field is null (not
		// logged).
		if (jdivSound == null)
			JDiv.system.log("ERROR, getSound() - Can not get sound from id: " + idSound);
		else
			sound = jdivSound.sound;

		return sound;
	}

	/**
	 * @scope JDiv
	 * Unload the sound.
	 * 
	 * <br><br>Ex:<br>
	 * unloadSound(idSound);
	 * 
	 */
	public void unloadSound(int idSound)
	{
		// Sounds and music are disposed through the same soundDispose(). Either unload method
		// therefore works with either kind of id.
		JDivResources.listSounds.soundDispose(idSound);
	}

	/**
	 * @scope JDiv
	 * Unload the music.
	 * 
	 * <br><br>Ex:<br>
	 * unloadMusic(idMusic);
	 * 
	 */
	public void unloadMusic(int idMusic)
	{
		JDivResources.listSounds.soundDispose(idMusic);
	}
}

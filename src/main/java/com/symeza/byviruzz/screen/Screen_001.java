/*
 * Builds and runs the main menu scene: code() loads the common atlas and shows the background, the
 * Twitter, Facebook and settings buttons and a thumbnail for the first video, then loops each
 * frame and plays a sound on the back key. A click plays a sound and opens a link; the settings
 * button instead opens the Ajustes overlay and the options dialog. A long click on Twitter,
 * Facebook or the thumbnail offers to install that control's sound as the ringtone or notification
 * sound, and sometimes shows an ad. setNotificacion copies the chosen asset to /sdcard/sounds,
 * registers it in MediaStore and makes it the default.
 */
package com.symeza.byviruzz.screen;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeza.byviruzz.ActivityAppMain;
import com.symeza.byviruzz.byviruzz.R;
import com.symeza.byviruzz.screen.screen_001_items.Ajustes;
import com.symeza.byviruzz.screen.screen_001_items.Splash;
import com.symeza.gglib.jdiv.JDButton;
import com.symeza.gglib.jdiv.JDProcess;
import com.symeza.gglib.jdiv.events.OnClickListener;
import com.symeza.gglib.jdiv.events.OnLongClickListener;
import com.symeza.gglib.youtube.Video;
import com.melderia.JDiv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EventObject;
import java.util.Random;

public class Screen_001 extends JDProcess{

	public Screen father;
	public Context context;
	
	public Splash splash;
	public MediaPlayer mpIntro = new MediaPlayer();
	
	private AssetFileDescriptor fdIntro,fdTwitter,fdFacebook,fdVideo,fdAjustes,fdAtras;
	public JDButton flecha;
	public JDButton btnByViruZz;
	public JDButton btnTwitter;
	public JDButton btnFacebook;
	public JDButton btnAjustes;
	private Video v1;

	
	private MediaPlayer mpVideo = new MediaPlayer();
	private MediaPlayer mpTwitter = new MediaPlayer();
	private MediaPlayer mpFacebook = new MediaPlayer();
	private MediaPlayer mpAjustes = new MediaPlayer();
	private MediaPlayer mpAtras = new MediaPlayer();
	
	Random rndAdPorc= new Random();
	
	private ActivityAppMain app;
	private int imgPack;
	/**
	 * buildSetSoundMenu() sets this after it attaches its click listeners. The listeners read it
	 * only when clicked, by which time the dialog exists.
	 */
	private AlertDialog alertDialogSetSound;

	
	public Screen_001(Screen father) {
		this.father=father;
		context = father.context;
		app = (ActivityAppMain) context;
		// Setting the parent's currentState to MENU_MAIN stops Screen's loop from building another
		// Screen_001 on its next pass.
		this.father.currentState=Screen.GAME_STATE.MENU_MAIN;
	}
	
	
	@Override
	public void code() throws InterruptedException {
		imgPack=loadAtlasFromClassPath("com/symeza/byviruzz/data/img/common.pack");
		frame();
		int imgBackground = JDiv.graphic.loadAtlasImage(imgPack, "background");
		JDiv.scene.setBackground(0, imgBackground);
		
		btnTwitter = new JDButton(241,522);
		btnTwitter.graph = JDiv.graphic.loadAtlasImage(imgPack, "btn_twitter");

		btnFacebook = new JDButton(515,520);
		btnFacebook.graph = JDiv.graphic.loadAtlasImage(imgPack, "btn_facebook");

		btnAjustes = new JDButton(364,700);
		btnAjustes.graph = JDiv.graphic.loadAtlasImage(imgPack, "btn_ajustes");
		
		app.prepareVideos();	
		v1 = new Video(0,null,"0.jpg");
		// Takes a 512×226 region of the texture, placed at (363,304). Scales of 0.84 and 0.98 make
		// it about 430×221.
		v1.graph=JDiv.graphic.loadTextureImage(app.loadTextureE("0.jpg"),0,0,512,226);
		v1.x=363;v1.y=304;v1.setScaleX(0.84f);v1.setScaleY(0.98f);
		
		// Splash delante de los botones, en el centro de la escena
		splash = new Splash(this, 364, 512, -10);
		frame();
		
		// Handlers are attached only once the buttons and v1 exist. This call also prepares every
		// MediaPlayer, so mpIntro.start() must come after it.
		initOnClickHandlers();
		mpIntro.start();
		while(true){
			// The back key only plays mpAtras; nothing in this loop leaves the scene.
			if(JDiv.input.key(KeyEvent.KEYCODE_BACK)){
				mpAtras.start();
			}
			frame();
		}
	}
	
	private void initOnClickHandlers() {
		// Each asset is opened and passed to prepareSound in turn. An IOException stops at the
		// failing asset, so it and every later player never reach prepareSound.
		try {
			fdIntro = context.getAssets().openFd("data/mp3/intro.mp3");	
			app.prepareSound(mpIntro, fdIntro);
			fdTwitter = context.getAssets().openFd("data/mp3/twitter.mp3");	
			app.prepareSound(mpTwitter, fdTwitter);
			fdFacebook = context.getAssets().openFd("data/mp3/facebook.mp3");	
			app.prepareSound(mpFacebook, fdFacebook);
			fdVideo = context.getAssets().openFd("data/mp3/video.mp3");	
			app.prepareSound(mpVideo, fdVideo);
			fdAjustes = context.getAssets().openFd("data/mp3/ajustes.mp3");	
			app.prepareSound(mpAjustes, fdAjustes);
			fdAtras = context.getAssets().openFd("data/mp3/atras.mp3");	
			app.prepareSound(mpAtras, fdAtras);
		} catch (IOException e) {			
			e.printStackTrace();
		}
		
		btnTwitter.setOnClickListener(new OnClickListener() {
			@Override
			public void handleOnClickEvent(EventObject evt) {
				mpTwitter.start();
				fireLink("https://twitter.com/ExampleCreator");
			}
		});
		
		btnFacebook.setOnClickListener(new OnClickListener() {
			@Override
			public void handleOnClickEvent(EventObject evt) {
				mpFacebook.start();
				fireLink("https://m.facebook.com/ExampleCreator");
			}
		});
	
		v1.setOnClickListener(new OnClickListener() {
			@Override
			public void handleOnClickEvent(EventObject evt) {
				mpVideo.start();
				fireLink(app.videoInfo[0].getUrl());
			}
		});
		
		btnAjustes.setOnClickListener(new OnClickListener() {
			@Override
			public void handleOnClickEvent(EventObject evt) {
				mpAjustes.start();
				// The Ajustes overlay is created on this process thread. buildDialogOpciones()
				// builds Android UI, so it is posted to the UI thread.
				new Ajustes(Screen_001.this, 364, 512, -10);
				app.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						app.buildDialogOpciones();
					}
				});
			}
		});

		// Only these three controls get the set-sound menu. Each passes the file name that
		// setNotificacion later reads from data/mp3/.
		setLongClick(btnTwitter, "twitter.mp3");
		setLongClick(btnFacebook, "facebook.mp3");
		setLongClick(v1, "video.mp3");
		}
	/**
	 * The dialog is posted to the UI thread, where Android views and dialogs must be built. The ad
	 * roll then runs on the calling thread.
	 */
	private void setLongClick(JDButton b,final String assetName){
		b.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public void handleOnLongClickEvent(EventObject evt) {
				app.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						buildSetSoundMenu(assetName);
					}
				});
				fireAd();
			}
		});
	}

	    // Muestra un anuncio aproximadamente una de cada diez veces
	    protected void fireAd() {
	    	// nextInt(10) gives 0 to 9 with equal odds, so matching the single value 7 shows an ad
	    	// on about 1 in 10 long clicks.
	    	if(rndAdPorc.nextInt(10)==7){
				app.runOnUiThread(new Runnable(){
					public void run(){
						app.ACI.showAd();
			    	}
				});
				}
				
		}

	private void fireLink(String url){
	    // ACTION_VIEW lets the system choose the app for the URL. Because context is the Activity,
	    // no new-task flag is needed.
	    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(i);
	}
	@Override
	public void dispose() {}
	
	// Copia el mp3 de los assets a la tarjeta y lo establece como tono o notificación
	public void setNotificacion(String assetName, boolean isNotification) {


	    String path = "/sdcard/sounds/";
	    
	    // Example: isNotification true writes /sdcard/sounds/my_notificacion.mp3, and false writes
	    // my_ringtone.mp3. Each kind keeps one file that every later choice overwrites.
	    String filename = isNotification ? "my_notificacion.mp3" : "my_ringtone.mp3";


	   File k = new File(path, filename);

	    // Removes the current default's MediaStore row only when it points at this same path, so
	    // setting the sound again does not leave a duplicate entry. With no default set there is
	    // nothing to remove.
	    if (isNotification) {
	        Uri current = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
	        if (current != null)
	            context.getContentResolver()
	                    .delete(current, MediaStore.MediaColumns.DATA
	                            + "=\"" + k.getAbsolutePath() + "\"", null);
	    } else {
	        Uri current = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
	        if (current != null)
	            context.getContentResolver()
	                    .delete(current, MediaStore.MediaColumns.DATA
	                            + "=\"" + k.getAbsolutePath() + "\"", null);
	    }        
	    
        FileOutputStream save;

        InputStream fIn = null;
        try {
			// The path is data/mp3/ plus the setLongClick name, e.g. data/mp3/twitter.mp3. If
			// opening fails, fIn stays null, the next block throws into its catch, and buffer
			// stays null.
			fIn = father.context.getAssets().open("data/mp3/"+assetName);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
        byte[] buffer = null;

        try {	        
                int size;
				size = fIn.available();                
     	      
                buffer = new byte[size];
                fIn.read(buffer);
                fIn.close();
        } catch (Exception e) {
                e.printStackTrace();
        }

        boolean exists = (new File(path)).exists();
        if (!exists) {
                new File(path).mkdirs();
        }


        try {
                save = new FileOutputStream(path + filename);
                save.write(buffer);
                save.flush();
                save.close();
        } catch (Exception e) {
                e.printStackTrace();
        }
        
        // Asks the media scanner to index the new file. The explicit insert below adds the row
        // that becomes the default.
        father.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + path + filename)));
        
       File k2 = new File(path, filename);

       ContentValues values = new ContentValues();
       values.put(MediaStore.MediaColumns.DATA, k2.getAbsolutePath());
       values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
       values.put(MediaStore.Audio.AudioColumns.ARTIST, "cssounds ");
       
       // These flags mark the row as exactly one kind of sound: notification rows get the title
       // ExampleCreator_N and ringtone rows ExampleCreator_T. Neither kind is an alarm or music.
       if (isNotification) {
           values.put(MediaStore.MediaColumns.TITLE, "ExampleCreator_N");
           values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false);
           values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
       } else {
           values.put(MediaStore.MediaColumns.TITLE, "ExampleCreator_T");
           values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
           values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
       }
       values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
       values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
       
       // getContentUriForPath chooses the external or internal audio table from the path. The
       // returned row URI becomes the new default below.
       Uri newUri = context.getContentResolver().insert(
               MediaStore.Audio.Media.getContentUriForPath(k2.getAbsolutePath()), values);

       if (isNotification) {
           RingtoneManager.setActualDefaultRingtoneUri(father.context,
                   RingtoneManager.TYPE_NOTIFICATION, newUri);
       } else {
           RingtoneManager.setActualDefaultRingtoneUri(father.context,
                   RingtoneManager.TYPE_RINGTONE, newUri);
       }
	
}

	/**
	 * Inflates view_set_sound, where textView1 sets the ringtone and textView2 sets the
	 * notification sound. Either choice then closes the dialog.
	 */
	private void buildSetSoundMenu(final String assetName) {
		// The field is cleared first so the listeners never reach a dialog from an earlier long
		// click. create() below replaces it before any click can happen.
		alertDialogSetSound=null;
		final LinearLayout content = (LinearLayout) View.inflate(father.context,
				R.layout.view_set_sound, null);
		TextView txtRingtone = (TextView) content.findViewById(R.id.textView1);
		TextView txtNotification = (TextView) content.findViewById(R.id.textView2);	
		txtRingtone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setNotificacion(assetName,false);
				alertDialogSetSound.dismiss();
			}
		});
		txtNotification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setNotificacion(assetName,true);
				alertDialogSetSound.dismiss();
			}
		});
				 
		AlertDialog.Builder builder = new AlertDialog.Builder(father.context);
		builder.setTitle(Html.fromHtml("<font size='12'>Establecer como:</font>"));
		builder.setIcon(R.drawable.ic_launcher);
		builder.setView(content);
		// The dialog is not cancelable, so back or a tap outside won't close it. Only an option or
		// Aceptar closes it; Aceptar's empty listener still lets the button dismiss the dialog.
		builder.setCancelable(false);
		builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		alertDialogSetSound = builder.create();
		alertDialogSetSound.show();
	}

}

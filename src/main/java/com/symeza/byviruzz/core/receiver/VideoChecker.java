/*
 * Polls the YouTube search endpoint every five minutes for a channel's newest video and posts a
 * notification when its id differs from the one saved in the private file videos.txt.
 * onStartCommand starts one polling thread, held in t, which calls check() and then waits.
 * onDestroy clears t and interrupts that thread to end the loop. check() reports a change through
 * handler, which builds the notification with Notificar().
 */
package com.symeza.byviruzz.core.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.symeza.byviruzz.ActivityAppMain;
import com.symeza.byviruzz.byviruzz.R;
import com.symeza.gglib.net.GetRemoteContent;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoChecker extends Service {
	
	private final int MSG_KEY_NO_NUEVO_VIDEO = 0;
	private final int MSG_KEY_NUEVO_VIDEO = 1;
	 private NotificationManager mManager;
	 public static final int APP_ID_NOTIFICATION = 0;
	 /**
	  * check() reuses this field: first for the raw JSON response, then for the newest video's id.
	  */
	 String result = null;
	 /**
	  * Holds the contents of videos.txt as read by check(), with its line breaks dropped.
	  */
	 String recurso = null;
	 /**
	  * Holds the newest video's title from the last parse; Notificar() shows it as the
	  * notification text.
	  */
	 String titulo = null;
	 /** The polling thread; it polls while it is this field's thread. */
	 private volatile Thread t;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		// t is cleared before the interrupt so the loop test fails. The interrupt cuts short the
		// five-minute wait, its InterruptedException is caught inside the loop, and the thread
		// then exits.
		Thread old = t;
		t = null;
		if (old != null) old.interrupt();
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	        Log.i("Class: VideoChecker","onCreate");
	        mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	        
	        // Comprueba si hay un video nuevo cada 5 minutos
	        Runnable r=new Runnable(){
	            public void run(){
	            	while(t == Thread.currentThread()){
		                synchronized (this) {
		                	try {
			                    Log.i("VideoChecker","Bucle()");
								check();
			                    Log.i("VideoChecker","Despues check()");
			                    // The wait lasts 300000 ms, which is 5 minutes, on this Runnable's
			                    // monitor held by the synchronized block. It ends on the timeout
			                    // or on onDestroy's interrupt.
			                    wait(300000);
		                	} catch (Exception e) {
								e.printStackTrace();
							}
		                }
		        	 }
	            }
	        };
	        
	        // Only one polling thread runs; onDestroy ends it.
	        if(t == null){
	        	t=new Thread(r);
	        	t.start();
	        }
	        
		// START_STICKY makes the system recreate the service after it is killed, which calls
		// onStartCommand again and restarts polling.
		return START_STICKY;
	}
	
	private void check() {
		String testURL = PreferenceManager.getDefaultSharedPreferences(this).getString("apiHost", "https://www.googleapis.com")+"/youtube/v3/search?part=snippet&channelId=YOUR_CHANNEL_ID&maxResults=1&order=date&type=video&key=YOUR_API_KEY";		
		GetRemoteContent getRemoteContent = new GetRemoteContent(testURL);
	     result = getRemoteContent.getResult();
	     if(result!=null){
		     recurso = null;
	        try {
	        	FileInputStream open_file = openFileInput("videos.txt");
  	            InputStreamReader isr = new InputStreamReader(open_file);
  	            BufferedReader inRd = new BufferedReader(isr);
  	            recurso = "";
  	            
  	            String tmp;
  	            while( (tmp = inRd.readLine()) != null){
	            	recurso += tmp;
	            }
  	            inRd.close();
  	            
	        } catch (IOException e) {
	        	Log.e("VideoChecker",e.getMessage());
	        	//Configuramos el fichero de ejecución por primera vez.
	        	writeFile("videos.txt", "Primera ejecución.");
	        	return;
	        } catch (Exception e) {
	        	Log.e("VideoChecker",e.getMessage());
	        	return;
			}
	        try {
				JSONObject jsonRootObject = new JSONObject(result);
				// Reads items[0].id.videoId. An empty items array or a missing key throws
				// JSONException and ends the pass without touching the file.
				String id = jsonRootObject.getJSONArray("items").getJSONObject(0).getJSONObject("id").getString("videoId");
				result = id;	
				titulo = jsonRootObject.getJSONArray("items").getJSONObject(0).getJSONObject("snippet").getString("title");	
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
	        
	        if(result==null || recurso==null){
	        	Log.w("VideoChecker","Salimos");
	        	return;
	        }
	        	        
	        // Example: the saved id is "abc" and the fetched id is "xyz", so a message is sent and
	        // videos.txt is overwritten with "xyz". The next pass then matches and stays silent.
	        if(!result.equals(recurso)){
	        	Log.w("VideoChecker",result+"\n"+recurso);
	     	    handler.sendEmptyMessage(MSG_KEY_NUEVO_VIDEO);
	     	   writeFile("videos.txt", result);
	     	   
	        }
	     }
	}
	
	
	private void writeFile(String fileName, String text) {
		try {
			FileOutputStream create_file = openFileOutput(fileName, Context.MODE_PRIVATE);            		
			OutputStreamWriter osw = new OutputStreamWriter(create_file);	    
		    osw.write(text);
		    osw.close();
		    create_file.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	// Handler de los mensajes de los hilos
	private Handler handler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {	    	
	        // handler is built with the no-argument constructor while the service is being
	        // constructed, so messages from the polling thread run on that creating thread's
	        // Looper.
	        switch (msg.what) {
	        case MSG_KEY_NUEVO_VIDEO:
	        	// "noti" is the Opciones checkbox (1 on first launch); 0 posts nothing.
	        	if(PreferenceManager.getDefaultSharedPreferences(VideoChecker.this).getInt("noti", 1)!=0)
	        		Notificar("ExampleCreator ha publicado un Nuevo Video");
	        	break;
	        default: break;
	        }
	    }
	};
	
	/**
	 * Titulo becomes the heading, while the field titulo, set by the last check(), supplies the
	 * body text.
	 */
	private void Notificar(String Titulo){
		Intent intent = new Intent(this, ActivityAppMain.class);
	    
	    mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	    
	    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	    
	    Intent resultIntent = new Intent(this, ActivityAppMain.class);
		   
		
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	  	
	  	NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext())
		.setSmallIcon(R.drawable.ic_launcher)
		.setContentTitle(Titulo)
		.setContentText(titulo)
		.setContentIntent(resultPendingIntent)
		.setAutoCancel(true)
		.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
	  	
	  	// The fixed id 0 makes each new notification replace the previous one instead of stacking.
	  	mManager.notify(APP_ID_NOTIFICATION, mBuilder.build());
	}

}

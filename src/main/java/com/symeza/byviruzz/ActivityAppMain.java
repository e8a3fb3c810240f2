/*
 * Hosts a libGDX view driven by JDivRun around a Screen inside an inflated layout, and manages
 * interstitial ads, an about dialog and an options dialog. On create it warns when offline, starts
 * the VideoChecker service if it isn't already running, and ensures the "noti" preference is set.
 * The hideInAd flag links the ad listener and onResume so that a freshly shown interstitial does
 * not trigger another load on the next resume. Helper methods prepare sounds, load local textures,
 * fetch the newest channel video from the YouTube Data API, and save its thumbnail as "0.jpg" in
 * the app's files directory.
 */
package com.symeza.byviruzz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.symeza.byviruzz.byviruzz.R;
import com.symeza.byviruzz.core.receiver.VideoChecker;
import com.symeza.byviruzz.screen.Screen;
import com.symeza.gglib.android.ActivityAndroidMain;
import com.symeza.gglib.net.GetRemoteContent;
import com.symeza.gglib.youtube.VideoInformation;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.melderia.JDiv;
import com.melderia.JDivRun;
import com.melderia.kernel.JDivResources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ActivityAppMain extends ActivityAndroidMain
{
	/**
	 * Starts true so the first onResume after onCreate skips loading an ad; onReceiveAd sets it
	 * again before showing one.
	 */
	boolean hideInAd=true;

	private View customView;
	/**
	 * Lets the anonymous listeners below reach this activity as a Context and as the owner of the
	 * settings.
	 */
	private ActivityAppMain me;
	private Screen app;
	private AlertDialog alertDialogOpciones;
	/**
	 * Filled by prepareVideos; only slot 0 is ever assigned, and it stays null when the fetch or
	 * parsing fails.
	 */
	public VideoInformation[] videoInfo;

	//-----------------------------------------------------

	@Override
	protected void init()
	{
		// Supplies the analytics tracker id and the banner and interstitial ad unit ids to ACI.
		ACI.trackerID="UA-XXXXXXXX-X";
		ACI.adViewAdMobID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
		ACI.interstitialAdMobID="ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Resuming right after an interstitial was shown only clears the flag, so the next resume
		// after that loads a new ad.
		if(hideInAd)
			hideInAd=false;
		else
			ACI.getInterstitialAd().loadAd(ACI.getAdRequest());
	}

	//-----------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		me=this;

		//-	Sin conexión a internet
		boolean isOnline=ACI.isOnline();
		if(!isOnline)
			Toast.makeText(me,"Sin Conexión a internet poco haremos!", Toast.LENGTH_LONG).show();

        //-	Arrancar el servicio si no está corriendo
		if(!ACI.isMyServiceRunning("com.symeza.byviruzz.core.receiver.VideoChecker"))
			ACI.initMyService(VideoChecker.class.getName());

		//-	Parent del GLsurfaceView
		customView=View.inflate(this, R.layout.activity_appmain, null);
		LinearLayout lyAC=(LinearLayout)customView.findViewById(R.id.LLAppMain);

		//- Keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//- GLSurfaceView
		AndroidApplicationConfiguration cfg=new AndroidApplicationConfiguration();
		cfg.useAccelerometer=false;
		cfg.useCompass=false;

		//-	Listener del interstitial
		initInterstitialAd();

		app=new Screen(me);

		// A missing key and a stored 0 both read as 0, so in either case the key is written as 1.
		SharedPreferences.Editor editor=ACI.settings.edit();
		if(ACI.settings.getInt("noti", 0)==0)
		{
			editor.putInt("noti", 1);
			editor.commit();
		}

		// The view returned for the engine loop is placed in LLAppMain, and the whole inflated
		// layout is then added to ACI's layout.
		View gameView= initializeForView(new JDivRun(app), cfg);

		lyAC.addView(gameView);
		ACI.getLayout().addView(customView);
		//-	Registrar vista (GoogleAalytics)
		ACI.getTracker().sendView("/ActivityAppMain");

	}

	private void initInterstitialAd()
	{
		ACI.getInterstitialAd().setAdListener(new AdListener()
		{

			@Override
			public void onDismissScreen(Ad arg0)
			{
			}

			@Override
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1)
			{
				// Shows the ad error code to the user; no retry is made here.
				Toast.makeText(me,arg1.toString(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onLeaveApplication(Ad arg0)
			{
			}

			@Override
			public void onPresentScreen(Ad arg0)
			{
			}

			@Override
			public void onReceiveAd(Ad arg0)
			{
				// Set before show() so that the resume that follows dismissing this ad does not
				// immediately request another one.
				hideInAd=true;
				ACI.getInterstitialAd().show();
			}
		});
	}

	//-----------------------------------------------------

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);

		// Only the about entry is handled here; every other item is left to the superclass, whose
		// result is returned.
		int id = item.getItemId();
		if(id==R.id.menu_acercade)
			buildAboutView();

		return super.onOptionsItemSelected(item);
	}

	//-----------------------------------------------------

	private void buildAboutView()
	{
		LinearLayout viewAcercadeCW=(LinearLayout)View.inflate(me, R.layout.view_acercade, null);

		TextView tccw=(TextView) viewAcercadeCW.findViewById(R.id.textViewContactoCW);
		// The string resource is set first so that its raw text can be read back and parsed as
		// HTML markup.
		tccw.setText(R.string.acercadeCW);
		tccw.setText(Html.fromHtml((String) tccw.getText()));
		tccw=(TextView) viewAcercadeCW.findViewById(R.id.textViewTextCW);
		tccw.setText(R.string.acercadeCWt);
		tccw.setText(Html.fromHtml((String) tccw.getText()));

		ImageView ic1=(ImageView)viewAcercadeCW.findViewById(R.id.imageViewLogoCW);
		final ImageView ic2=(ImageView)viewAcercadeCW.findViewById(R.id.imageViewTwitterCW);
		final ImageView ic3=(ImageView)viewAcercadeCW.findViewById(R.id.imageViewFacebookCW);
		final ImageView ic4=(ImageView)viewAcercadeCW.findViewById(R.id.imageViewGooglePlusCW);
		final ImageView ic5=(ImageView)viewAcercadeCW.findViewById(R.id.imageViewGooglePlayCW);

		ic1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i=new Intent(Intent.ACTION_VIEW,Uri.parse("http://exampledev.example"));
				startActivity(i);
			}
		});
		ic2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i=new Intent(Intent.ACTION_VIEW,Uri.parse("https://twitter.com/ExampleDev"));
				startActivity(i);
			}
		});
		ic3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i=new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/ExampleDev"));
				startActivity(i);
			}
		});
		ic4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i=new Intent(Intent.ACTION_VIEW,Uri.parse("https://plus.google.com/000000000000000000000"));
				startActivity(i);
			}
		});
		ic5.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i=new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/search?q=ExampleDev"));
				startActivity(i);
			}
		});

		//-	Crear y mostrar dialog
		AlertDialog.Builder builder=new AlertDialog.Builder(this);

		builder.setTitle(Html.fromHtml("<font size='12'>byViruZz v"+ACI.getAppVersion()+"</font>"));
		builder.setIcon(R.drawable.ic_launcher);
		builder.setView(viewAcercadeCW);
		// Not cancelable, so only the Aceptar button, whose handler does nothing, closes the
		// dialog.
		builder.setCancelable(false);
		builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
			}
		});

		AlertDialog alertDialog=builder.create();
		// The analytics view is recorded just before the dialog is shown.
		ACI.getTracker().sendView("/ViewAcercade");
		alertDialog.show();
	}

	//-----------------------------------------------------

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}


	public void prepareSound(MediaPlayer mp,AssetFileDescriptor afd)
	{
		try
		{
			// Offset and length select this asset's bytes inside the shared descriptor, which is
			// closed once the player holds the source.
			mp.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
			afd.close();
			// Prepares synchronously; any failure is only printed, leaving the player unprepared.
			mp.prepare();
			mp.setLooping(false);
			mp.setVolume(1,1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public int loadTextureE( String strFile )
	{
		int index=0;

		// Prints every entry of the local storage root to standard output before loading anything.
		FileHandle []fileLocal=Gdx.files.local("/").list();
		for(FileHandle file:fileLocal)
		{
			System.out.println(file.toString());
		}

		FileHandle file=Gdx.files.local(strFile);
		// Returns 0 when the file is missing; otherwise it returns the index that textureAdd
		// assigns to the texture.
		if(!file.exists())
			JDiv.system.log("ERROR, loadTextureE() - File not found: '"+strFile+"'");
		else
			index=JDivResources.listTextures.textureAdd(file,false);

		return(index);
	}
	//------------------------------------------------------------------

	public void prepareVideos()
	{
		// Three slots are allocated, but the request asks for maxResults=1, so only index 0 can be
		// filled.
		videoInfo=new VideoInformation[3];

		// The host comes from the "apiHost" setting and defaults to the public Google APIs host;
		// the query asks for the single newest video, ordered by date.
		GetRemoteContent grc=new GetRemoteContent(ACI.settings.getString("apiHost", "https://www.googleapis.com")+"/youtube/v3/search?part=snippet&channelId=YOUR_CHANNEL_ID&maxResults=1&order=date&type=video&key=YOUR_API_KEY");
		String result=grc.getResult();
		if(result!=null)
		{
			try
			{
				JSONObject jObject=new JSONObject(result);
				// Takes the first search item; an empty items array throws and is caught below,
				// leaving videoInfo[0] null.
				JSONObject jItem=jObject.getJSONArray("items").getJSONObject(0);
				final String videoId=jItem.getJSONObject("id").getString("videoId");
				final String videoTitulo=jItem.getJSONObject("snippet").getString("title");
				// Uses the "default" thumbnail size from the snippet.
				final String videoImg=jItem.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("default").getString("url");
				final String videoURL=("https://www.youtube.com/watch?v="+videoId);

				Bitmap bmp=getImageFromUrl(videoImg);
				// If the download returned null, scaling it throws inside guardarImagen, which
				// lands in the catch below, so videoInfo[0] is not set.
				guardarImagen(me, "0", bmp);

				videoInfo[0]=new VideoInformation(videoId, videoTitulo, videoImg, videoURL);
			} catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	//Descargar imagen desde url.
	private Bitmap getImageFromUrl(String imageUrl)
	{
		URL url = null;
		Bitmap bmp = null;
		try
		{
			url = new URL(imageUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			// decodeStream returns null when the stream isn't a decodable image; an IOException
			// also leaves the result null.
			bmp = BitmapFactory.decodeStream(conn.getInputStream());
			conn.disconnect();
		} catch (IOException ex)
		{
			ex.printStackTrace();
		}

		return bmp;

	}

	//Guardar imagen a files.
	private String guardarImagen(Context ctx,String nombre,Bitmap mibmp)
	{
		ContextWrapper cw = new ContextWrapper(ctx);
		File myPath=new File(cw.getFilesDir(), (nombre+".jpg"));

		try
		{
			FileOutputStream fos = new FileOutputStream(myPath);
			// Scales to a fixed 512x256 whatever the source aspect ratio, for example a 120x90
			// thumbnail is stretched to 512x256.
			Bitmap	scaledBitmap=Bitmap.createScaledBitmap(mibmp, 512, 256, true);			
			// A JPEG quality of 10 on the 0 to 100 scale favors a small file over fidelity.
			scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 10, fos);
			fos.flush();
			fos.close();

		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		// The path is returned even when writing failed and the exceptions were only printed.
		return myPath.getAbsolutePath();
	}

	//-----------------------------------------------------

	public void buildDialogOpciones()
	{
		alertDialogOpciones=null;
		final LinearLayout viewOpciones=(LinearLayout)View.inflate(me, R.layout.view_opciones, null);

		WebView mWebView = (WebView)viewOpciones.findViewById(R.id.webView1);
		// Loads an HTML page bundled in the APK's assets folder into the dialog's WebView.
		mWebView.loadUrl("file:///android_asset/data/paypal.html");

		// Defaults to 1 here, so the box shows as checked when the key was never stored.
		int notiValue=ACI.settings.getInt("noti", 1);
		final CheckBox cbvNotiSecundario=(CheckBox) viewOpciones.findViewById(R.id.cbvNotificaciones);
		cbvNotiSecundario.setChecked( (notiValue!=0) );

		//-	Crear dialog
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(Html.fromHtml("<font size='12'>Opciones:</font>"));
		builder.setIcon(R.drawable.ic_launcher);
		builder.setView(viewOpciones);
		// Not cancelable, so the preference is only saved through the Aceptar button.
		builder.setCancelable(false);
		builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				SharedPreferences.Editor editor=me.ACI.settings.edit();
				// Stores 1 when the box is checked and 0 otherwise; commit writes it
				// synchronously.
				editor.putInt("noti", ((cbvNotiSecundario.isChecked())?1:0) );
				editor.commit();
			}
		});

		alertDialogOpciones=builder.create();
		alertDialogOpciones.show();
	}
	//-----------------------------------------------------

}

//-----------------------------------------------------

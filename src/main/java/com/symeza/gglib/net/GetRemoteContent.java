/*
 * Downloads the body of a URL with an HTTP GET as soon as the object is constructed, and exposes
 * it as a string through getResult. The constructor blocks the calling thread until the request
 * finishes. Any failure is only logged, which leaves the result null.
 */
package com.symeza.gglib.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressWarnings("deprecation")
public class GetRemoteContent {

	private String result;
	private final String url;
	
	public String getResult() {
		return result;
	}
	
	private void setResult(String result) {
		this.result = result;
	}
	
	/**
	 * constructor
	 * 
	 * @param url
	 */
	public GetRemoteContent (String url) {

		this.url = url;
		// The fetch runs here, so url must be assigned before this call.
		getResource();
	}
	
	/**
	 * get the data file.
	 */
    private void getResource() {
    	try {
    		
    		HttpClient httpclient = new DefaultHttpClient();
    		HttpGet httpget = new HttpGet(url); 
    		
    		try {
    			
    			//Execute HTTP Get Request
    			HttpResponse response = httpclient.execute(httpget);
    			// Reached only when a response arrives; the status code is not checked, so an
    			// error page is stored like any other content.
    			setResult(StreamsUtils.convertToString(response.getEntity().getContent()));
    		} catch (ClientProtocolException e) {
    			
    			Log.e("GetJsonContent", e.getMessage());
    			
    		} catch (IOException e) {
    			
    			Log.e("GetJsonContent", e.getMessage());
    			
    		} finally {
    			// One client per request, so its connections are released with it.
    			httpclient.getConnectionManager().shutdown();
    		}
    	} catch (Exception e) {
    		
    		// Catches failures outside the request itself, such as an invalid URL that the HttpGet
    		// constructor rejects.
    		Log.e(  "getRemoteContent" , e.getMessage()   );
    		
    	}
    }

    private void hackUDLPNET(InputStream input) {
    	try {
    		GZIPInputStream gzis = new GZIPInputStream(input);
    		InputStreamReader reader = new InputStreamReader(gzis);
    		BufferedReader in = new BufferedReader(reader);
    		String readed;
    		while ((readed = in.readLine()) != null) {
    			if( readed != null ) {
    				this.result += readed;
    			}
    		}
    		
    	} catch (Exception e) {
    		Log.e("hackUDLPNET",e.getMessage());
    	}
    	
    }
}

/*
 * Performs one blocking HTTP GET or POST with Apache HttpClient and returns a two-slot String
 * array: slot 0 is "0" on success or the name of the exception that stopped the request, and slot
 * 1 is the response body. Each call builds its own client and shuts it down in a finally block.
 * POST calls share one static cookie store, so cookies from an earlier POST go out with later
 * ones.
 */
package com.tordalia.app.net;

import com.tordalia.oxygen.util.AppLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class OFHttpWork {
	public static final String Tag = "OFHttpWork";
	
	/**
	 * Shared by every postResponse call on every thread; it starts empty and is replaced by a
	 * client's own store after the first successful POST that finds it empty.
	 */
	public static BasicCookieStore cookieStore = new BasicCookieStore();
	
	
	/**
	 * Returns {"0", body} on success; on failure slot 0 is an exception name and slot 1 stays
	 * null. BasicResponseHandler throws HttpResponseException, a ClientProtocolException, for
	 * status codes of 300 and above, so a 404 reports "ClientProtocolException".
	 */
	public static String[] getResponse(String url){
		
		String[] result = new String[2];
		
		BasicHttpParams httpParams = new BasicHttpParams();
		// Both the connect timeout and the read timeout are 10 seconds; POST waits up to 30
		// seconds for data.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);  
		HttpConnectionParams.setSoTimeout(httpParams, 10000);
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
		
		HttpGet get = new HttpGet(url);
		BasicResponseHandler handler=new BasicResponseHandler();
		try {
			result[1] = httpclient.execute(get, handler);
			result[0] = "0";
			AppLog.v(Tag, "get result=" + result[1]);
		} catch (ClientProtocolException e) {
			result[0] = "ClientProtocolException";
			AppLog.d(Tag, "result=" + result[0] + " " + e);
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			// The checks map the exception type to the code names that OFNetWorkThread.parseError
			// matches; any other IOException becomes "OtherIOException".
			if (e instanceof ConnectException) {
				result[0] = "ConnectException";
			} else if (e instanceof ConnectTimeoutException) {
				result[0] = "ConnectTimeoutException";
			} else if (e instanceof SocketTimeoutException) {
				result[0] = "SocketTimeoutException";
			} else if (e instanceof UnknownHostException){
				result[0] = "UnknownHostException";
			}else{
				result[0] = "OtherIOException";
			}
			return result;
		}finally{
			// Runs on the success path and on both early returns, so every client is shut down and
			// none is reused between calls.
			get.abort();
			httpclient.getConnectionManager().shutdown();
		}
		
		return result;
	}
	
	/**
	 * Returns the same two-slot result as getResponse, and adds "UnsupportedEncodingException" and
	 * "OtherException" as failure codes.
	 */
	public static String[] postResponse(String url, String param) {
		long s = System.currentTimeMillis();
		String[] result = new String[2];

		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);		

		HttpPost post = new HttpPost(url);

		post.addHeader("Accept-Encoding", "gzip, deflate");
		post.addHeader("Content-Type", "application/x-www-form-urlencoded");
		post.addHeader("User-Agent", "Android Phone");
		
		StringEntity entity;
		try {
			// The whole param string is encoded as one value, so "a=1&b=2" is sent as
			// "a%3D1%26b%3D2".
			String encodeString = URLEncoder.encode(param, "UTF-8");
			entity = new StringEntity(encodeString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result[0] = "UnsupportedEncodingException";
			return result;
		}
		post.setEntity(entity);

		try {
			// The shared store is attached only once it holds cookies; before that, the client's
			// own default store collects whatever the server sets.
			if (! cookieStore.getCookies().isEmpty()) {
				httpclient.setCookieStore(cookieStore);
			}
			
			// GzipResponse turns the response into the body string.
			result[1] = httpclient.execute(post, new GzipResponse());
			result[0] = "0";
			// If no cookies had been shared yet, this client's store becomes the shared one. The
			// cast holds because DefaultHttpClient creates a BasicCookieStore by default.
			if (cookieStore.getCookies().isEmpty()) {
				cookieStore = (BasicCookieStore) httpclient.getCookieStore();
			}
			AppLog.v(Tag, "network time=" + (System.currentTimeMillis() - s) + "ms");
		} catch (ClientProtocolException e) {
			result[0] = "ClientProtocolException";
			AppLog.d(Tag, "result=" + result[0] + " " + e);
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			if (e instanceof ConnectException) {
				result[0] = "ConnectException";
			} else if (e instanceof ConnectTimeoutException) {
				result[0] = "ConnectTimeoutException";
			} else if (e instanceof SocketTimeoutException) {
				result[0] = "SocketTimeoutException";
			} else if (e instanceof UnknownHostException) {
				result[0] = "UnknownHostException";
			} else {
				result[0] = "OtherIOException";
			}
			AppLog.d(Tag, "result=" + result[0] + " " + e);
			return result;
		}catch(Exception e){
			e.printStackTrace();
			result[0] = "OtherException";
			AppLog.d(Tag, "result=" + result[0] + " " + e);
			return result;
		}finally{
			post.abort();
			httpclient.getConnectionManager().shutdown();
		}

		return result;
	}
}

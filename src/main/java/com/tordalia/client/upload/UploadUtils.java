/*
 * The helpers fit together as one upload path: readFile gives the bytes, getFileDigest gives their
 * MD5 for buildFileInfo, buildRequestBody wraps the info JSON and the bytes in one in-memory
 * multipart body, and post sends it and hands back the raw response. No state is shared between
 * calls. Each helper reports failure by a sentinel (null or an empty string) instead of throwing,
 * so callers must check the result. getFileDigest calls readFile itself, so digesting and
 * uploading one file reads it twice, and each read holds the whole file in memory.
 */
package com.tordalia.client.upload;

import com.tordalia.oxygen.util.AppLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Uploads a file to the file server: one multipart/form-data POST with the part "info" (the
 * file's description as JSON, from buildFileInfo) and the part "file" (the file's bytes). The
 * server answers with JSON naming where it stored the file (fileUrl, thumbnailUrl).
 */
public class UploadUtils {

	private static final String TAG = "UploadUtils";
	/**
	 * Applied to both the connection and the socket read, so each can wait up to 30 seconds.
	 */
	private static final int TIMEOUT_MS = 30000;

	private UploadUtils() {
	}

	/**
	 * The file's description for the "info" part: its name, MD5 digest, type and remark (empty
	 * when unknown), size in bytes and whether a thumbnail should be made.
	 */
	public static String buildFileInfo(String fileName, String md5, String fileType, String remark, long fileSize,
			boolean thumbnail) {
		// org.json's put removes the key when given a null value, so a null string argument leaves
		// that field out of the JSON entirely.
		JSONObject info = new JSONObject();
		// If a put throws, the fields added before it are still returned.
		try {
			info.put("fileName", fileName);
			info.put("md5", md5);
			info.put("fileType", fileType);
			info.put("remark", remark);
			info.put("fileSize", fileSize);
			info.put("thumbnail", thumbnail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info.toString();
	}

	/** Lower-case hex MD5 of the file's contents; "" when it cannot be read. */
	public static String getFileDigest(File file) {
		// The whole file is loaded again here, so very large files cost their full size in memory.
		byte[] bytes = readFile(file);
		if (bytes == null)
			return "";
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
			StringBuilder hex = new StringBuilder();
			// b & 0xff turns the signed byte into 0..255 so %02x always prints two digits; byte -1
			// becomes "ff" rather than a sign-extended value.
			for (byte b : digest)
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** The whole file, or null when it cannot be read. */
	public static byte[] readFile(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Copies in 8 KB chunks until read returns -1; an empty file gives a zero-length
			// array, not null.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closing runs on success and on failure; a failed close is ignored because the bytes
			// are already in memory.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** The multipart body: "info" as UTF-8 text and "file" as the bytes (none when null). */
	public static HttpEntity buildRequestBody(String info, byte[] bytes) {
		// A fresh boundary per body, e.g. nanoTime 0x1a2b gives "----upload1a2b".
		String boundary = "----upload" + Long.toHexString(System.nanoTime());
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			// Each part opens with "--" plus the boundary and CRLF, then its headers, then a blank
			// line before the content.
			body.write(("--" + boundary + "\r\n" + "Content-Disposition: form-data; name=\"info\"\r\n"
					+ "Content-Type: application/json; charset=UTF-8\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			body.write((info != null ? info : "").getBytes(StandardCharsets.UTF_8));
			// The leading CRLF ends the info content; the file part's filename is always "upload",
			// whatever the real name.
			body.write(("\r\n--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"upload\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			// With null bytes the file part is still sent, with empty content.
			if (bytes != null)
				body.write(bytes);
			// The closing delimiter is the boundary followed by "--".
			body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// a ByteArrayOutputStream does not fail
		}
		ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
		// The boundary must travel in the Content-Type so the server can split the parts.
		entity.setContentType("multipart/form-data; boundary=" + boundary);
		return entity;
	}

	/** POSTs the body to url; null when the request fails. The caller reads the response's entity. */
	public static HttpResponse post(String url, HttpEntity body) {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
		// Each call builds a new client with its own parameters; nothing is reused between
		// uploads.
		DefaultHttpClient client = new DefaultHttpClient(params);
		HttpPost post = new HttpPost(url);
		post.setEntity(body);
		try {
			// The response comes back for any HTTP status, so the caller has to check the status
			// line itself.
			return client.execute(post);
		} catch (IOException | RuntimeException e) {
			// Failures are logged at debug level only, through AppLog.log.
			AppLog.log(TAG, "upload failed: " + e);
			return null;
		}
	}
}

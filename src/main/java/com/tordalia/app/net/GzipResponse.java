/*
 * Turns an Apache HttpClient response into a String. Error statuses become HttpResponseException,
 * and a missing body becomes null. A body is decoded as UTF-8, after passing through
 * GZIPInputStream when its Content-Encoding names gzip.
 */
package com.tordalia.app.net;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Reads a reply body as UTF-8 text, unzipping it when the server sent it gzip-encoded. A status of
 * 300 or more is an error, as with BasicResponseHandler.
 */
public class GzipResponse implements ResponseHandler<String> {

	@Override
	public String handleResponse(HttpResponse response) throws IOException {
		HttpEntity entity = response.getEntity();
		int status = response.getStatusLine().getStatusCode();
		if (status >= 300) {
			// Consuming the entity before throwing releases the connection so that it can be
			// reused.
			EntityUtils.consume(entity);
			throw new HttpResponseException(status, response.getStatusLine().getReasonPhrase());
		}
		if (entity == null)
			return null;
		Header encoding = entity.getContentEncoding();
		// Lower-casing lets values such as GZIP or x-gzip match; any other encoding, or none, is
		// read directly as UTF-8 text.
		if (encoding == null || !encoding.getValue().toLowerCase().contains("gzip"))
			return EntityUtils.toString(entity, "UTF-8");
		InputStream in = new GZIPInputStream(entity.getContent());
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads in 4096-byte chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return out.toString("UTF-8");
		} finally {
			// Closing the GZIPInputStream also closes the entity's content stream beneath it.
			in.close();
		}
	}
}

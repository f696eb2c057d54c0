/*
 * Wraps one call of the binary protocol as a Volley POST request. When sending, Volley reads
 * getHeaders and getBody; the body is the request message serialized and passed through
 * Rc4Cipher.rc4Core. On a worker thread, parseNetworkResponse gunzips the reply when it is marked
 * gzip, passes it through Rc4Cipher.rc4Core and merges it into a fresh instance of the response
 * class. deliverResponse or deliverError then forwards the outcome to the matching listener. Only
 * the second constructor sets the request body, so a request built directly with the third posts
 * no body.
 */
package com.dalrifen.babyshow.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalrifen.babyshow.util.Rc4Cipher;
import com.google.protobuf.nano.MessageNano;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class ApiRequest extends Request {
	private static final String TAG = ApiRequest.class.getSimpleName();

	private final Response.Listener listener;
	private final Map headers;
	private final String serviceName;
	private final String methodName;
	private final String responseKey;
	private final Class responseClass;

	/**
	 * This field is not final because the second constructor assigns it only after delegating. It
	 * stays null when the third constructor is used alone.
	 */
	private MessageNano requestBody;

	public ApiRequest(String baseUrl, String serviceName, String methodName,
					  MessageNano request, Class successClass, Response.Listener listener,
					  Response.ErrorListener errorListener) {
		// This is the constructor ApiFactory uses. It supplies no extra headers, passes the keys
		// "req" and "rsp", and forwards the request and response class.
		this(null, baseUrl, serviceName, methodName, "req", "rsp", request,
				successClass, listener, errorListener);
	}

	public ApiRequest(Map headers, String baseUrl, String serviceName,
							String methodName, String dataKey, String successKey,
							MessageNano requestBody, Class successClass, Response.Listener listener,
							Response.ErrorListener errorListener) {
		this(headers, baseUrl, serviceName, methodName, null, successKey,
				successClass, listener, errorListener);
		// The body is assigned here because Java requires the delegating this(...) call to come
		// first.
		this.requestBody = requestBody;
	}

	public ApiRequest(Map headers, String baseUrl, String serviceName,
					  String methodName, List dataKeys, String responseKey,
					  Class responseClass, Response.Listener listener,
					  Response.ErrorListener errorListener) {
		// 1 = POST
		super(1, baseUrl + "/" + methodName, errorListener);
		setRetryPolicy((RetryPolicy) null);
		// Caching is off, so every call goes to the server instead of being answered from the
		// Volley cache.
		setShouldCache(false);

		this.listener = listener;

		// A map supplied by the caller is modified in place. The three puts below overwrite any
		// entries with the same names.
		if (headers == null) {
			headers = new HashMap();
		}
		headers.put("Charset", "UTF-8");
		headers.put("Content-Type", "application/octet-stream");
		headers.put("Accept-Encoding", "gzip,deflate");
		this.headers = headers;

		this.serviceName = serviceName;
		this.methodName = methodName;
		this.responseKey = responseKey;
		this.responseClass = responseClass;
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		byte[] rawData;

		Response parsed = null;
		try {
			rawData = response.data;

			// A reply without a Content-Encoding header yields null, which equalsIgnoreCase treats
			// as no match, so plain bodies skip decompression.
			if ("gzip"
				.equalsIgnoreCase((String) response.headers
						.get("Content-Encoding"))) {
				ByteArrayInputStream input = new ByteArrayInputStream(
						rawData);
				InputStream input1 = new GZIPInputStream(input);

				ByteArrayOutputStream output = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				// Each read copies up to 1024 bytes until read returns -1. For example, a body
				// that inflates to 2500 bytes could take reads of 1024, 1024 and 452 bytes before
				// the -1.
				for (;;) {

					int count = input1.read(buffer);
					if (count == -1) {
						break;
					}
					output.write(buffer, 0, count);
				}

				rawData = output.toByteArray();

				input1.close();
				input.close();
				output.close();
			}

			// newInstance needs an accessible no-argument constructor. A failure here, in
			// decompression or in mergeFrom becomes a ParseError through the catch below and
			// reaches deliverError.
			Object result = responseClass.newInstance();
			result = MessageNano.mergeFrom((MessageNano) result, Rc4Cipher.rc4Core(rawData));

			parsed = Response
					.success(result,
							HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception exception) {
			parsed = Response
					.error(new ParseError(exception));
		}

		return parsed;
	}

	/**
	 * If no listener was given, a successful result is silently dropped.
	 */
	protected void notifyListener(MessageNano result) {
		if (listener != null) {
			listener.onResponse(result);
		}
	}

	@Override
	public void deliverError(VolleyError error) {
		if (getErrorListener() != null) {
			getErrorListener().onErrorResponse(error);
		}
	}

	@Override
	protected void deliverResponse(Object result) {
		// Volley passes back the object created in parseNetworkResponse, so this cast matches the
		// response class.
		notifyListener((MessageNano) result);
	}

	@Override
	public Map getHeaders() throws AuthFailureError {
		// An empty map falls back to Volley's default headers. Maps built by the constructor
		// always hold at least the three fixed entries.
		if (headers != null && headers.size() > 0) {
			return headers;
		}

		return super.getHeaders();
	}

	@Override
	public String getBodyContentType() {
		// This matches the Content-Type header that the constructor puts in the header map.
		return "application/octet-stream";
	}

	@Override
	public byte[] getBody() {
		// The body is serialized and then passed through the same Rc4Cipher.rc4Core call that
		// parseNetworkResponse applies to replies.
		return requestBody != null ? Rc4Cipher.rc4Core(MessageNano.toByteArray(requestBody))
				: null;
	}
}

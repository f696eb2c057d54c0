package com.dalrifen.babyshow.api;

import com.a.a.ac;
import com.a.a.m;
import com.a.a.o;
import com.a.a.p;
import com.a.a.v;
import com.a.a.w;
import com.a.a.x;
import com.a.a.z;
import com.dalrifen.babyshow.event.message.ApiMessage;
import com.dalrifen.babyshow.util.Rc4Cipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public class ApiRequest extends p {
	private static final String TAG = ApiRequest.class.getSimpleName();

	private final x listener;
	private final Map headers;
	private final String serviceName;
	private final String methodName;
	private final String responseKey;
	private final Class responseClass;

	private ApiMessage requestBody;

	public ApiRequest(String baseUrl, String serviceName, String methodName,
					  ApiMessage request, Class successClass, x listener,
					  w errorListener) {
		this(null, baseUrl, serviceName, methodName, "req", "rsp", request,
				successClass, listener, errorListener);
	}

	public ApiRequest(Map headers, String baseUrl, String serviceName,
							String methodName, String dataKey, String successKey,
							ApiMessage requestBody, Class successClass, x listener,
							w errorListener) {
		this(headers, baseUrl, serviceName, methodName, null, successKey,
				successClass, listener, errorListener);
		this.requestBody = requestBody;
	}

	public ApiRequest(Map headers, String baseUrl, String serviceName,
					  String methodName, List dataKeys, String responseKey,
					  Class responseClass, x listener,
					  w errorListener) {
		// 1 = POST
		super(1, baseUrl + "/" + methodName, errorListener);
		a((z) null);
		a(false);

		this.listener = listener;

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
	protected v a(m response) {
		for (Map.Entry header : (Set<Map.Entry>) response.c.entrySet()) {
		}

		byte[] rawData;

		v parsed = null;
		try {
			rawData = response.b;

			if ("gzip"
				.equalsIgnoreCase((String) response.c
						.get("Content-Encoding"))) {
				ByteArrayInputStream input = new ByteArrayInputStream(
						rawData);
				InputStream input1 = new GZIPInputStream(input);

				ByteArrayOutputStream output = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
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

			Object result = responseClass.newInstance();
			result = ApiMessage.readFrom((ApiMessage) result, Rc4Cipher.rc4Core(rawData));

			parsed = v
					.a(result,
							com.a.a.a.j.a(response));
		} catch (Exception exception) {
			parsed = v
					.a(new o(exception));
		}

		return parsed;
	}

	protected void notifyListener(ApiMessage result) {
		if (listener != null) {
			listener.a(result);
		}
	}

	@Override
	public void b(ac error) {
		if (c() != null) {
			c().a(error);
		}
	}

	@Override
	protected void b(Object result) {
		notifyListener((ApiMessage) result);
	}

	@Override
	public Map k() {
		if (headers != null && headers.size() > 0) {
			return headers;
		}

		return super.k();
	}

	@Override
	public String r() {
		return "application/octet-stream";
	}

	@Override
	public byte[] s() {
		return requestBody != null ? Rc4Cipher.rc4Core(ApiMessage.toBytes(requestBody))
				: null;
	}
}

/*
 * Volley request that reads the fields of any params object by reflection and parses the response
 * body with Gson into a given Type. For GET the fields go into the URL's query string at
 * construction, and for other methods Volley reads them from getParams as form data. resolveUrl
 * can send every http(s) call to a base set in a system property. The multipart client also uses
 * resolveUrl and getFields.
 */
package com.valleto.http;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 接口请求：请求对象的字段作为表单参数发送（GET时作为查询参数），返回数据按type解析
 */
public class LYunAPIRequest<T> extends Request<T> {

	private Object params;

	private Type type;

	private Response.Listener<T> listener;

	public LYunAPIRequest(int method, String url, Object params, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// The URL must be built in static helpers because the super call has to be the first
		// statement.
		super(method, method == Method.GET ? appendQuery(resolveUrl(url), params) : resolveUrl(url), errorListener);
		this.params = params;
		this.type = type;
		this.listener = listener;
	}

	/**
	 * 设置了系统属性lyun.api.base（如http://127.0.0.1:8444）时，用它替换http(s)地址的协议、主机和端口
	 */
	public static String resolveUrl(String url) {
		String base = System.getProperty("lyun.api.base");
		// The URL is returned unchanged when the property is unset or empty, the URL is null, or
		// it does not start with "http".
		if (base == null || base.length() == 0 || url == null || !url.startsWith("http")) {
			return url;
		}
		Uri uri = Uri.parse(url);
		Uri baseUri = Uri.parse(base);
		return uri.buildUpon().scheme(baseUri.getScheme()).encodedAuthority(baseUri.getEncodedAuthority()).build().toString();
	}

	/**
	 * 请求对象中不为null的字段，包括父类中的字段
	 */
	public static Map<String, Object> getFields(Object params) {
		// LinkedHashMap keeps the order in which fields are found, subclass first, and that order
		// carries into query strings and multipart parts.
		Map<String, Object> fields = new LinkedHashMap<String, Object>();
		if (params == null) {
			return fields;
		}
		// The walk goes from the runtime class up to, but not including, Object, so inherited
		// fields are sent too.
		for (Class<?> clazz = params.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
			for (Field field : clazz.getDeclaredFields()) {
				// Static and synthetic fields are skipped, such as an inner class's outer-instance
				// reference. A name already seen is skipped too, so a subclass field hides a
				// parent field with the same name.
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || fields.containsKey(field.getName())) {
					continue;
				}
				try {
					// setAccessible lets private fields be read.
					field.setAccessible(true);
					Object value = field.get(params);
					// Null fields are left out entirely rather than sent as "null".
					if (value != null) {
						fields.put(field.getName(), value);
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return fields;
	}

	private static String appendQuery(String url, Object params) {
		Uri.Builder builder = Uri.parse(url).buildUpon();
		for (Map.Entry<String, Object> entry : getFields(params).entrySet()) {
			// Each value goes through String.valueOf and is percent-encoded by the builder, so an
			// int field page = 2 adds page=2.
			builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return builder.build().toString();
	}

	@Override
	protected Map<String, String> getParams() {
		// A HashMap does not keep the field order that the GET query keeps.
		Map<String, String> map = new HashMap<String, String>();
		for (Map.Entry<String, Object> entry : getFields(params).entrySet()) {
			map.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return map;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header and defaults to UTF-8.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			T result = new Gson().fromJson(json, type);
			return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (RuntimeException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		// Volley calls this with the parsed result only after parseNetworkResponse succeeded.
		listener.onResponse(response);
	}

}

/*
 * Maps a failure object to a user-facing string resource; the first matching check wins. The order
 * is timeout, a raw ConnectException, parse error, then server or auth failure. Server or auth
 * failures may use the body's "error" text. After that come network or no-connection errors, and
 * anything else gets the generic message.
 */
package com.valleto.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valleto.R;

import java.net.ConnectException;
import java.util.Map;

public class VolleyErrorHelper {

	public static String getMessage(Context context, Object error) {
		if (error instanceof TimeoutError ) {
			return context.getResources().getString(R.string.generic_server_down);
		} else if(error instanceof ConnectException){
			return context.getResources().getString(R.string.generic_network_unconnected);
		} else if(error instanceof ParseError){
			return context.getResources().getString(R.string.generic_response_parse_error);
		} else if (isServerProblem(error)) {
			return handleServerError(error, context);
		} else if (isNetworkProblem(error)) {
			return context.getResources().getString(R.string.no_internet);
		}
		return context.getResources().getString(R.string.generic_error);
	}

	private static boolean isNetworkProblem(Object error) {
		return (error instanceof NetworkError) || (error instanceof NoConnectionError);
	}

	private static boolean isServerProblem(Object error) {
		return (error instanceof ServerError) || (error instanceof AuthFailureError);
	}

	private static String handleServerError(Object err, Context context) {
		// The cast holds because this method is reached only after isServerProblem matched
		// ServerError or AuthFailureError, both VolleyError types.
		VolleyError error = (VolleyError) err;

		NetworkResponse response = error.networkResponse;

		if (response != null) {
			String errorDetail = null;
			// For 401, 404 and 422, the body is parsed as a flat JSON object of strings. For
			// example, a 401 with body {"error":"expired"} returns "expired".
			switch (response.statusCode) {
			case 404:
			case 422:
			case 401:
				try {
					Gson gson = new Gson();
					String jsonString = new String(response.data);
					Map<String, String> result;

					result = gson.fromJson(jsonString, new TypeToken<Map<String, String>>() {
					}.getType());
					// 优先使用服务端返回的错误信息
					if (result != null && result.containsKey("error")) {
						errorDetail = result.get("error");
						// Leaves the switch at once so the server text is not replaced by the
						// fallbacks below.
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached when parsing throws or the body has no "error" key; the exception's own
				// message is used, then the server-down text if that is null.
				errorDetail = error.getMessage();
				if(errorDetail == null){
					errorDetail = context.getResources().getString(R.string.generic_server_down);
				}
				break;
			default:
				// Any other status, such as 500, gets the server-down text without reading the
				// body.
				errorDetail = context.getResources().getString(R.string.generic_server_down);
				break;
			}
			return errorDetail;
		}
		// A server or auth error that carries no network response falls back to the generic
		// message.
		return context.getResources().getString(R.string.generic_error);
	}
}

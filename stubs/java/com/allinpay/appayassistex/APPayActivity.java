/*
 * Stand-in for the Allinpay SDK's pay screen. It shows nothing and finishes at once with the
 * extra "result", the JSON {"allinpay_pay_res": ...}: "allinpay_pay_fail" (unpaid), or
 * "allinpay_pay_success" when test code has set APPayAssistEx.testPaid. A paid answer first posts
 * the payment notice (orderNo, orderAmount in fen, payResult 1) to the order's receiveUrl, with
 * scheme, host and port replaced by the system property lyun.api.base when it is set.
 */
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class APPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String res = "allinpay_pay_fail";
		if (APPayAssistEx.testPaid) {
			res = "allinpay_pay_success";
			notifyPaid(getIntent().getStringExtra("payData"));
		}
		JSONObject result = new JSONObject();
		try {
			result.put("allinpay_pay_res", res);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		setResult(RESULT_OK, new Intent().putExtra("result", result.toString()));
		finish();
	}

	/**
	 * Posts the notice on a worker thread and waits for it, so the order is marked paid before the
	 * app confirms it.
	 */
	private static void notifyPaid(final String payData) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject order = new JSONObject(payData);
					URL url = new URL(order.getString("receiveUrl"));
					String base = System.getProperty("lyun.api.base");
					if (base != null && base.length() > 0) {
						url = new URL(base + url.getFile());
					}
					String body = "orderNo=" + URLEncoder.encode(order.getString("orderNo"), "UTF-8")
							+ "&orderAmount=" + URLEncoder.encode(order.getString("orderAmount"), "UTF-8")
							+ "&payResult=1";
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
					connection.getResponseCode();
					connection.disconnect();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

}

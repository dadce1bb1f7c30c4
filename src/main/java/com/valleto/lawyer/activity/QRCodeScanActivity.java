/*
 * Routes a scanned QR code by its text. A profile-link prefix opens the lawyer detail screen, with
 * the rest of the text used as the user name. Text that contains the group marker is parsed as
 * JSON group details and opens the join-group screen with the group id. Any other code shows a
 * tip.
 */
package com.valleto.lawyer.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;
import com.valleto.lawyer.chat.bean.response.GroupDetailResponse;
import com.valleto.lawyer.contact.activity.JoinGroupActivity;
import com.valleto.util.ToastUtil;
import com.zxing.activity.CaptureActivity;

public class QRCodeScanActivity extends CaptureActivity {
	@Override
	public void onGetScanResult(Result result) {
		super.onGetScanResult(result);
		// The prefix test runs before the marker test, so a profile link that also contains the
		// marker still opens the profile.
		String url = result.getText();
		if (url
				.startsWith("http://legal-portal.example/blog-lawyer.htm?userName=")) {
			// Every occurrence of the prefix is removed and then whitespace is trimmed.
			String username = url.replace(
					"http://legal-portal.example/blog-lawyer.htm?userName=", "")
					.trim();
			Intent intent = new Intent();
			intent.setClass(this, LawyerInfoDetailActivity.class);
			intent.putExtra("userName", username);
			startActivity(intent);
		} else if (url
				.contains("祝律云App用户量过千万+群聊")) {
			// The group QR code carries the group details as JSON after the marker text
			String groupJson = url
					.replace("祝律云App用户量过千万+群聊", "")
					.trim();
			Gson gson = new Gson();
			GroupDetailResponse groupDetail = null;
			try {
				groupDetail = gson.fromJson(groupJson,
						new TypeToken<GroupDetailResponse>() {
						}.getType());
			} catch (JsonParseException e) {
			}
			// Empty or broken details after the marker get the same tip as a foreign code.
			if (groupDetail == null) {
				ToastUtil
						.showNewTips(this, 1, "请扫描正确的用户二维码");
				return;
			}
			Intent intent = new Intent();
			intent.setClass(this, JoinGroupActivity.class);
			// Only the group id is passed on; the other parsed details are dropped.
			intent.putExtra("groupId",
					groupDetail.getGroupID());
			startActivity(intent);
		} else {
			ToastUtil
					.showNewTips(this, 1, "请扫描正确的用户二维码");
		}
	}
}

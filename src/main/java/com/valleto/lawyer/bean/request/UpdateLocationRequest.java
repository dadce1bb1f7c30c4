/*
 * Sends the user's position as one "longitude,latitude" string, the same format that
 * FriendsNearbyRequest.location uses.
 */
package com.valleto.lawyer.bean.request;

public class UpdateLocationRequest extends BaseAuthedRequest {

	private String userName;
	private String location;// 经度,纬度

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setLocation(String location) {
		this.location = location;
	}

}

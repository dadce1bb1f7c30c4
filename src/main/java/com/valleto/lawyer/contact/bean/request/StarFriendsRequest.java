/*
 * Request body for setting or clearing the star mark on a contact, sent on behalf of the logged-in
 * user. It holds the user's name, the contact's name and the star state, on top of whatever
 * BaseAuthedRequest carries.
 */
package com.valleto.lawyer.contact.bean.request;

import com.valleto.lawyer.bean.request.BaseAuthedRequest;

public class StarFriendsRequest extends BaseAuthedRequest {
    /**
     * userName : 我的登陆用户
     * contactUserName : 对方用户名
     * friStartState : 加星状态 1加星 2 减星
     */
    private String userName;
    private String contactUserName;
    /**
     * An int defaults to 0 when unset, which is neither of the two values listed above.
     */
    private int friStartState;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getFriStartState() {
        return friStartState;
    }

    public void setFriStartState(int friStartState) {
        this.friStartState = friStartState;
    }

    public String getContactUserName() {
        return contactUserName;
    }

    public void setContactUserName(String contactUserName) {
        this.contactUserName = contactUserName;
    }
}

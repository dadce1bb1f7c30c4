package com.valleto.lawyer.bean.response;

/**
 * 加关注返回
 */
public class AttentionResponse {
    /**
     * The value tells which way the follow toggled, not whether the call succeeded.
     */
    public boolean flag; //true 增加关注成功,false　减少关注成功
}

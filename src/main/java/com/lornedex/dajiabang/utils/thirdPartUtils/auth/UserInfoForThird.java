// Stands in for the WeChat/QQ SDKs' user profile: the fields the app copies from a third-party login.
package com.lornedex.dajiabang.utils.thirdPartUtils.auth;

import java.io.Serializable;

/**
 * Third-party profile, filled by the WeChat login and by TaobaoUtil.parseFromTbSession. It travels
 * between the login screens as an Intent extra.
 */
public class UserInfoForThird implements Serializable {
    public String openid;
    public String userId;
    public String nickname;
    public String portrait;
    public String sex;
    /**
     * Milliseconds since the epoch, as text.
     */
    public String expireTime;
}

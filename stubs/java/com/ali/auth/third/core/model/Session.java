// Stand-in for the Baichuan login SDK (com.ali.auth.third): the signed-in Taobao user, as the app reads it.
package com.ali.auth.third.core.model;

public class Session {
    public String nick;
    public String avatarUrl;
    public String openId;
    public String userid;
    /** Milliseconds since the epoch, as text. */
    public String topExpireTime;

    @Override
    public String toString() {
        return "Session{nick=" + nick + ", openId=" + openId + ", userid=" + userid
                + ", avatarUrl=" + avatarUrl + ", topExpireTime=" + topExpireTime + "}";
    }
}

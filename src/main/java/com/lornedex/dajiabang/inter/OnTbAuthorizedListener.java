/*
 * Callback pair for an authorization outcome: a Session on success or a message on failure.
 */
package com.lornedex.dajiabang.inter;

import com.ali.auth.third.core.model.Session;

public interface OnTbAuthorizedListener {
    void onTbAuthorized(Session session);

    void onTbAuthorizedFailure(String msg);
}

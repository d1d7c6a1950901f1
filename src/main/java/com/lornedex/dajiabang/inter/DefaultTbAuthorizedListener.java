/*
 * Supplies an empty failure handler, so subclasses implement only onTbAuthorized.
 */
package com.lornedex.dajiabang.inter;

public abstract class DefaultTbAuthorizedListener implements OnTbAuthorizedListener {

    @Override
    public void onTbAuthorizedFailure(String msg) {

    }
}

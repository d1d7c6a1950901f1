// Stand-in for the TakePhoto library (com.jph.takephoto): the host screen is asked before each TakePhoto call.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    /**
     * GRANTED or NOT_NEED lets the call run now; WAIT holds it until the permission answer.
     */
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}

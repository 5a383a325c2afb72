// Stand-in for Firebase instance id (com.google.firebase:firebase-iid), which needs Google's servers.
package com.google.firebase.iid;

/**
 * The instance id result: the token messages for this install are sent to.
 */
public interface InstanceIdResult {

    String getToken();
}

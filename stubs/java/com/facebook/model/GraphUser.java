// Stand-in for the Facebook SDK 3 (a sign-in service that can't be reached here): the /me answer.
package com.facebook.model;

/**
 * Only getName; the SDK's GraphUser also has getId, getFirstName and more.
 */
public interface GraphUser extends GraphObject {
    String getName();
}

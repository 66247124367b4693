// Stand-in for the Facebook SDK 3 (a sign-in service that can't be reached here): the HTTP verbs of a request.
package com.facebook;

public enum HttpMethod {
    /**
     * Only GET and POST exist here, unlike the SDK, which also has DELETE.
     */
    GET, POST
}

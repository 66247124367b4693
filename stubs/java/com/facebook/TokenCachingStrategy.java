// Stand-in for the Facebook SDK 3 (a sign-in service that can't be reached here): a session's token store; the stand-in keeps no tokens.
package com.facebook;

/**
 * Declares none of the SDK's load, save and clear methods.
 */
public abstract class TokenCachingStrategy {
}

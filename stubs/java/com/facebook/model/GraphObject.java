// Stand-in for the Facebook SDK 3 (a sign-in service that can't be reached here): a Graph API answer over its JSON.
package com.facebook.model;

import org.json.JSONObject;

/**
 * Only getInnerJSONObject; the SDK interface also has getProperty and setProperty.
 */
public interface GraphObject {
    JSONObject getInnerJSONObject();
}

// Stand-in for the Facebook SDK 3 requests (a sign-in service that can't be reached here).
// No network: each request is answered on the main thread from the stand-in's own state. "/me" gives
// the open session's user; a photo upload is kept (uploadedPhotos) and succeeds; any other graph path
// answers what a test put there with setAnswer, else an error. A closed session gets an error.
package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Request {

    private static final String ME = "me";
    private static final String PHOTOS = "me/photos";

    private static final Map<String, JSONObject> answers = new HashMap<String, JSONObject>();
    private static final List<Bundle> uploadedPhotos = new ArrayList<Bundle>();

    private final Session session;
    private final String graphPath;
    private final Bundle parameters;
    private final Callback callback;

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    /**
     * httpMethod is ignored in this stub: the answer depends only on the session and graphPath.
     * The SDK sends the request with that verb.
     */
    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
                   Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? parameters : new Bundle();
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(session, ME, null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(Response response) {
                callback.onCompleted((GraphUser) response.getGraphObject(), response);
            }
        });
    }

    public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
        Bundle parameters = new Bundle();
        parameters.putParcelable("picture", image);
        return new Request(session, PHOTOS, parameters, HttpMethod.POST, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    /**
     * Returns nothing here, while the SDK's version returns a RequestAsyncTask. Each callback runs
     * in its own main-looper post, so a test sees answers only after the looper idles.
     */
    public static void executeBatchAsync(Request... requests) {
        Handler main = new Handler(Looper.getMainLooper());
        for (final Request request : requests) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    request.callback.onCompleted(request.answer());
                }
            });
        }
    }

    /** Test hook: what a later request for this graph path answers. */
    public static void setAnswer(String graphPath, JSONObject answer) {
        answers.put(graphPath, answer);
    }

    /** Test hook: the parameters of every photo uploaded so far (the picture and the message). */
    public static List<Bundle> getUploadedPhotos() {
        return uploadedPhotos;
    }

    private Response answer() {
        if (session == null || !session.isOpened()) {
            return error("No open session");
        }
        try {
            if (ME.equals(graphPath)) {
                return new Response(new Answer(new JSONObject().put("name", session.getUserName())), null);
            }
            if (PHOTOS.equals(graphPath)) {
                uploadedPhotos.add(parameters);
                return new Response(new Answer(new JSONObject().put("id", String.valueOf(uploadedPhotos.size()))), null);
            }
        } catch (JSONException e) {
            return error(e.getMessage());
        }
        JSONObject answer = answers.get(graphPath);
        return answer != null ? new Response(new Answer(answer), null) : error("Unknown graph path " + graphPath);
    }

    private static Response error(String message) {
        return new Response(null, new FacebookRequestError(message));
    }

    private static class Answer implements GraphUser {
        private final JSONObject json;

        Answer(JSONObject json) {
            this.json = json;
        }

        @Override
        public JSONObject getInnerJSONObject() {
            return json;
        }

        @Override
        public String getName() {
            return json.optString("name", null);
        }
    }
}

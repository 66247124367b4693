/*
 * Lets the user place the winning driver's picture over one of five stock photos and post the
 * result to Facebook. The refId argument, a thumbnail view id, picks the background bitmap, and
 * the winner's centre bitmap is drawn on the DriverPhotoEditorView surface. Every touch on the
 * surface goes to scale, rotate and move detectors, whose listeners pass each change straight to
 * the surface. The surface is paused when the fragment pauses.
 */
package com.CYLANIX.bbbien.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnTouchListener;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.FacebookPost;
import com.CYLANIX.bbbien.widget.DriverPhotoEditorView;
import com.almeros.android.multitouch.gesturedetectors.MoveGestureDetector;
import com.almeros.android.multitouch.gesturedetectors.RotateGestureDetector;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ViewById;

@EFragment(R.layout.driver_photo_editor)
public class DriverPhotoEditorFragment extends BasicFragment implements
		OnTouchListener {

	private ScaleGestureDetector scaleDetector;
	private MoveGestureDetector moveDetector;
	private RotateGestureDetector rotateDetector;

	@ViewById(R.id.sv_photo_editor)
	DriverPhotoEditorView surface;

	@FragmentArg
	int refId;

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		getHomeActivity().setHome(false);
	};

	@AfterViews
	public void initialize() {
		int backgroundId;
		// Thumbnail ids map one to one to background drawables. Any other id throws, so refId must
		// come from one of the five thumbnails.
		switch (refId) {
		case R.id.photo_mini_01:
			backgroundId = R.drawable.foto_01;
			break;
		case R.id.photo_mini_02:
			backgroundId = R.drawable.foto_02;
			break;
		case R.id.photo_mini_03:
			backgroundId = R.drawable.foto_03;
			break;
		case R.id.photo_mini_04:
			backgroundId = R.drawable.foto_04;
			break;
		case R.id.photo_mini_05:
			backgroundId = R.drawable.foto_05;
			break;
		default:
			throw new IllegalArgumentException("Id foto no v\u00e1lido");
		}

		Resources resources = getBasicActivity().getResources();
		Bitmap bg = BitmapFactory.decodeResource(resources, backgroundId);

		// The detectors are built before the touch listener is set below, so onTouch never sees
		// them null.
		scaleDetector = new ScaleGestureDetector(getApplicationContext(),
				new ScaleListener());
		moveDetector = new MoveGestureDetector(getApplicationContext(),
				new MoveListener());
		rotateDetector = new RotateGestureDetector(getApplicationContext(),
				new RotateListener());

		surface.setBackgroundBitmap(bg);
		surface.setDriverBitmap(getBasicApplication().getWinner()
				.getCenterBitmap());
		surface.setOnTouchListener(this);
	}

	@Click(R.id.upload)
	public void facebookUpload() {
		if (isFBSessionOpen()) {
			// The post carries the surface's view id and two message strings; the activity does
			// the posting.
			FacebookPost post = new FacebookPost(
					R.id.sv_photo_editor,
					getBasicActivity().getString(
							R.string.roulette_facebook_post),
					getBasicActivity().getString(
							R.string.roulette_faccebook_done_post));
			getBasicActivity().postToFB(post);
		} else {
			notifyError(getBasicActivity().getString(
					R.string.msg_facebook_no_session));
		}
	}

	@Override
	public void onPause() {
		pauseEditor();
		super.onPause();
	}

	/**
	 * Checks for null because this method is public and the surface exists only after the views
	 * are injected.
	 */
	public void pauseEditor() {
		if (surface != null) {
			surface.pause();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		rotateDetector.onTouchEvent(event);
		moveDetector.onTouchEvent(event);
		// Returning true consumes the event so the rest of the gesture keeps arriving. All three
		// detectors see every event, so scaling, rotating and moving can happen together.
		return true;
	}

	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// The factor is the ratio since the previous scale event, not a running total; for
			// example, 1.1 means 10% larger than at the last event.
			surface.setScaleFactor(detector.getScaleFactor());
			return true;
		}
	}

	private class RotateListener extends
			RotateGestureDetector.SimpleOnRotateGestureListener {
		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			// As with scaling, the rotation is a change in degrees since the last event.
			surface.setDegrees(detector.getRotationDegreesDelta());
			return true;
		}
	}

	private class MoveListener extends
			MoveGestureDetector.SimpleOnMoveGestureListener {
		@Override
		public boolean onMove(MoveGestureDetector detector) {
			// The focus delta is how far the fingers' focal point moved since the last event, and
			// it is passed to the surface one axis at a time.
			PointF d = detector.getFocusDelta();
			surface.setPhotoX(d.x);
			surface.setPhotoY(d.y);
			return true;
		}
	}

}

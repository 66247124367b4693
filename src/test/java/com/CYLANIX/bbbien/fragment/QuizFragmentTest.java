package com.CYLANIX.bbbien.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.HomeActivity_;
import com.facebook.Request;
import com.facebook.Session;

import org.junit.Test;

public class QuizFragmentTest extends AppTestBase {

    /** The right answer of each question: true or false. */
    private static final boolean[] KEY = {false, true, false, false, true, false, true, true, true, false};

    @Test
    public void falseAnswersShowTheExplanationAndBothButtonsComeBack() throws Exception {
        HomeActivity_ activity = quiz();
        assertEquals(R.drawable.quiz_pregunta_01, image(activity, R.id.quiz_question));
        // Question 1 is answered with the false button. The response options then give way to the
        // answer panel, which shows the matching explanation quiz_respuesta_01.
        click(activity, R.id.quiz_isfalse);
        assertEquals(View.GONE, visibility(activity, R.id.quiz_response_options));
        assertEquals(View.VISIBLE, visibility(activity, R.id.quiz_answer_content));
        assertEquals(R.drawable.quiz_respuesta_01, image(activity, R.id.quiz_answer_content));

        click(activity, R.id.quiz_next_question);
        assertEquals(R.drawable.quiz_pregunta_02, image(activity, R.id.quiz_question));
        click(activity, R.id.quiz_istrue);
        // Answering with the true button leaves the explanation image hidden. Next question still
        // brings both answer buttons back and hides quiz_answer.
        assertEquals(View.GONE, visibility(activity, R.id.quiz_answer_content));
        click(activity, R.id.quiz_next_question);
        assertEquals(View.VISIBLE, visibility(activity, R.id.quiz_response_options));
        assertEquals(View.VISIBLE, visibility(activity, R.id.quiz_istrue));
        assertEquals(View.VISIBLE, visibility(activity, R.id.quiz_isfalse));
        assertEquals(View.GONE, visibility(activity, R.id.quiz_answer));
    }

    @Test
    public void theScoreChoosesTheFinalImageThatCanBePostedAndPlayAgainResets() throws Exception {
        Session.openForUser("Ana");
        HomeActivity_ activity = quiz();
        play(activity, true);
        assertEquals(R.drawable.quiz_final_10, image(activity, R.id.quiz_question));
        assertEquals(View.VISIBLE, visibility(activity, R.id.quiz_result_buttons));
        assertEquals(View.GONE, visibility(activity, R.id.quiz_response_options));

        click(activity, R.id.quiz_btn_fb);
        Bundle photo = Request.getUploadedPhotos().get(0);
        assertEquals(activity.getString(R.string.post_facebook_quiz), photo.getString("message"));
        assertEquals(activity.getString(R.string.post_facebook_quiz_ok), dialogText());

        // Play again must restore question 1 and hide the result buttons before the second round
        // can run through the same ten answers.
        click(activity, R.id.quiz_play_again);
        assertEquals(R.drawable.quiz_pregunta_01, image(activity, R.id.quiz_question));
        assertEquals(View.GONE, visibility(activity, R.id.quiz_result_buttons));
        play(activity, false);
        assertEquals(R.drawable.quiz_final_00, image(activity, R.id.quiz_question));
    }

    private static HomeActivity_ quiz() throws Exception {
        HomeActivity_ activity = home();
        click(activity, R.id.btn_quiz);
        return activity;
    }

    /**
     * With right true, each click hits the button that matches KEY, so all ten answers count and
     * the score gives quiz_final_10. With false, every click is the opposite button, giving
     * quiz_final_00. For example, KEY[0] is false and right is true, so answer == right is false
     * and quiz_isfalse is clicked.
     */
    private static void play(HomeActivity_ activity, boolean right) {
        for (boolean answer : KEY) {
            click(activity, answer == right ? R.id.quiz_istrue : R.id.quiz_isfalse);
            click(activity, R.id.quiz_next_question);
        }
    }

    /**
     * Robolectric's drawable shadow records the resource id the drawable was loaded from, so
     * images are compared by id, not by pixels. The cast fails for any view that is not an
     * ImageView.
     */
    private static int image(HomeActivity_ activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int visibility(HomeActivity_ activity, int id) {
        return activity.findViewById(id).getVisibility();
    }
}

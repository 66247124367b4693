/*
 * Runs a ten-question true/false quiz. initialize resets the score and shows question one. A click
 * on either answer button records the choice in answerTrue and calls checkResponse, which hides
 * the options, reveals the answer panel and adds a point when the choice matches the enum's
 * correct side. goToQuestion advances questionNumber and loads the next question through bySymbol.
 * Past question ten it replaces the question image with a result image named after the score and
 * shows the result buttons, from which playAgain restarts through initialize.
 */
package com.CYLANIX.bbbien.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.FacebookPost;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ViewById;

@EFragment(R.layout.quiz)
public class QuizFragment extends BasicFragment {

	/**
	 * Number of correct answers so far; reset to zero by initialize and read when the result image
	 * name is built.
	 */
	public int score = 0;

	private QuizQuestions currentQuestion;
	private boolean answerTrue;
	/**
	 * One-based index of the shown question, kept alongside currentQuestion; a value above 10
	 * means the result screen is showing.
	 */
	private int questionNumber;

	private static final String DRAWABLE_PREFIX = "drawable/quiz_final_";
	private static final String FORMAT_SCORE = "%02d";
	
	@ViewById(R.id.quiz_response_options)
	LinearLayout responseOpts;

	@ViewById(R.id.quiz_result_buttons)
	LinearLayout resultBtns;

	@ViewById(R.id.quiz_question)
	ImageView question;
	
	@ViewById(R.id.quiz_answer)
	LinearLayout answer;

	@ViewById(R.id.quiz_answer_content)
	ImageView answerContent;

	@ViewById(R.id.quiz_isfalse)
	ImageView answerIsFalse;

	@ViewById(R.id.quiz_istrue)
	ImageView answerIsTrue;
	
	@ViewById(R.id.quiz_next_question)
	ImageView nextQuestion;

	@ViewById(R.id.quiz_btn_fb)
	ImageView postFB;
	
	private enum QuizQuestions {
		/**
		 * Arguments are number, label, question image, answer image, responseTrue and
		 * responseFalse. Each entry sets exactly one of the two flags. Only entries whose correct
		 * answer is false carry an answer image, since checkResponse loads it only in that branch;
		 * the others pass 0.
		 */
		QUESTION_1(1, "FIRST_QUESTION", R.drawable.quiz_pregunta_01,
				R.drawable.quiz_respuesta_01, false, true), 
		QUESTION_2(2, "SECOND_QUESTION", R.drawable.quiz_pregunta_02, 0,
				true, false), 
		QUESTION_3(3,"THIRD_QUESTION", R.drawable.quiz_pregunta_03,
				R.drawable.quiz_respuesta_03,false, true), 
		QUESTION_4(4,"FOURTH_QUESTION", R.drawable.quiz_pregunta_04,
				R.drawable.quiz_respuesta_04,false, true), 
		QUESTION_5(5,"FIFTH_QUESTION", R.drawable.quiz_pregunta_05, 0,
				true, false), 
		QUESTION_6(6,"SIXTH_QUESTION", R.drawable.quiz_pregunta_06,
				R.drawable.quiz_respuesta_06,false, true), 
		QUESTION_7(7,"SENVENTH_QUESTION", R.drawable.quiz_pregunta_07, 0,
				true, false), 
		QUESTION_8(8,"EIGHTH_QUESTION", R.drawable.quiz_pregunta_08, 0,
				true, false),
		QUESTION_9(9,"NINTH_QUESTION", R.drawable.quiz_pregunta_09, 0,
				true, false), 
		QUESTION_10(10,"TENTH_QUESTION", R.drawable.quiz_pregunta_10,
				R.drawable.quiz_respuesta_10, false, true); 

		private int symbol;
		private String name;
		private int questionResId;
		private int responseResId;
		private boolean responseFalse;
		private boolean responseTrue;

		private QuizQuestions(int symbol, String name, int questionResId,
				int responseResId, boolean responseTrue, boolean responseFalse) {
			this.symbol = symbol;
			this.name = name;
			this.questionResId = questionResId;
			this.responseResId = responseResId;
			this.responseFalse = responseFalse;
			this.responseTrue = responseTrue;
		}

		public int getSymbol() {
			return symbol;
		}

		public int getQuestionResId() {
			return questionResId;
		}

		public int getResponseResId() {
			return responseResId;
		}

		public boolean isResponseFalse() {
			return responseFalse;
		}

		public boolean isResponseTrue() {
			return responseTrue;
		}

		/**
		 * Linear search over the constants that returns null for a number with no question;
		 * goToQuestion only asks for 2 to 10.
		 */
		public static QuizQuestions bySymbol(int symbol) {
			for (QuizQuestions current : values()) {
				if (current.getSymbol() == symbol) {
					return current;
				}
			}
			return null;
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);		
		getHomeActivity().setHome(false);
	}	

	@AfterViews
	public void initialize() {
		replaceFacebookFragment();
		
		// playAgain also calls this, so the score, current question and panel visibility are all
		// reset here.
		score = 0;
		currentQuestion = QuizQuestions.QUESTION_1;
		question.setImageResource(currentQuestion.getQuestionResId());
		answer.setVisibility(View.GONE);
		questionNumber = 1;
		responseOpts.setVisibility(View.VISIBLE);
		resultBtns.setVisibility(View.GONE);
	}

	@Click(R.id.quiz_istrue)
	public void answerTrue() {
		answerTrue = true;
		checkResponse();
	}
	
	@Click(R.id.quiz_btn_fb)
	public void postToFB() {
		if (isFBSessionOpen()) {			
			FacebookPost post = new FacebookPost(R.id.fl_quiz, getBasicActivity().getString(R.string.post_facebook_quiz), getBasicActivity().getString(R.string.post_facebook_quiz_ok));
			getBasicActivity().postToFB(post);
		} else {
			notifyError(getBasicActivity().getString(R.string.msg_facebook_no_session));
		}		
	}

	private void checkResponse() {
		responseOpts.setVisibility(View.GONE);
		answer.setVisibility(View.VISIBLE);

		// answerIsTrue and answerIsFalse are the answer buttons themselves; the button for the
		// correct side stays visible as the verdict and the other is hidden.
		if (currentQuestion.isResponseTrue()) {
			answerContent.setVisibility(View.GONE);
			answerIsFalse.setVisibility(View.GONE);
			answerIsTrue.setVisibility(View.VISIBLE);

			if (answerTrue) {
				// answerTrue was set by the clicked handler just before this call.
				score++;
			}
		}
		if (currentQuestion.isResponseFalse()) {
			answerIsFalse.setVisibility(View.VISIBLE);
			answerIsTrue.setVisibility(View.GONE);
			answerContent.setVisibility(View.VISIBLE);
			// Every question whose correct answer is false has a real answer image, as the enum
			// constants show.
			answerContent.setImageResource(currentQuestion.getResponseResId());

			if (!answerTrue) {
				score++;
			}
		}
	}

	@Click(R.id.quiz_isfalse)
	public void answerFalse() {
		answerTrue = false;
		checkResponse();
	}

	@Click(R.id.quiz_next_question)
	public void goToQuestion() {
		responseOpts.setVisibility(View.VISIBLE);
		// checkResponse hid one of the two answer buttons; both are offered again.
		answerIsTrue.setVisibility(View.VISIBLE);
		answerIsFalse.setVisibility(View.VISIBLE);
		questionNumber++;
		answer.setVisibility(View.GONE);

		// questionNumber has already been incremented, so after question 10 it is 11 and the
		// result branch runs.
		if (questionNumber <= 10) {
			currentQuestion = QuizQuestions.bySymbol(questionNumber);
			question.setImageResource(currentQuestion.getQuestionResId());
		} else {
			// The score is zero-padded to two digits, so a score of 7 requests
			// "drawable/quiz_final_07".
			question.setImageDrawable(getDrawableFromUri(DRAWABLE_PREFIX+String.format(FORMAT_SCORE, score)));
			responseOpts.setVisibility(View.GONE);
			answer.setVisibility(View.GONE);
			resultBtns.setVisibility(View.VISIBLE);
		}
	}

	@Click(R.id.quiz_play_again)
	public void playAgain() {
		initialize();
	}

}

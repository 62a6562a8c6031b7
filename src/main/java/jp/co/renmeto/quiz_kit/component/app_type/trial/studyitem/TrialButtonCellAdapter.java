/*
 * Draws a trial-app list item as a plain button built in code rather than inflated from a layout.
 * createView sizes the button with list layout params, then applies the bold app typeface and
 * centred gravity. It applies text size, colour and background only where the resource id is not
 * -1. bindView then sets the item's name as the button text.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;

import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

/**
 * 体験アプリのボタン用CellRenderer。
 */
public class TrialButtonCellAdapter implements CellRenderer<StudyObject> {
	
	/**
	 * Width and height go straight into AbsListView layout params, so they may be pixel sizes or
	 * the MATCH_PARENT and WRAP_CONTENT constants.
	 */
	int width;
	int height;
	int backgroundResId;
	int textSizeResId;
	int textColorResId;
	
	public TrialButtonCellAdapter(int width, int height, int backgroundResId, int textSizeResId, int textColorResId) {
		this.width = width;
		this.height = height;
		this.backgroundResId = backgroundResId;
		this.textSizeResId = textSizeResId;
		this.textColorResId = textColorResId;
	}
	
	@Override
	public View createView(ViewGroup parent, LayoutInflater inflater) {
		
		Button view = new Button(parent.getContext());
        view.setLayoutParams(new AbsListView.LayoutParams(width, height));
        
        QuizUtils.DisplayConfig.applyAppTypefaceStyle(view, Typeface.BOLD);
        view.setGravity(Gravity.CENTER);
        
        Resources res = parent.getContext().getResources();
        
        // -1 marks an unset resource. The size is read in pixels and set with the pixel unit, so
        // no further scaling is applied.
        if (textSizeResId != -1) {
        	view.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(textSizeResId));
        }
        if (textColorResId != -1) {
        	view.setTextColor(ContextCompat.getColor(parent.getContext(), textColorResId));
        }
        
        if (backgroundResId != -1) {
        	view.setBackgroundResource(backgroundResId);
        }
        
        return view;
	}
	
	@Override
	public void bindView(View view, StudyItem<StudyObject> studyItem, int position) {
		StudyObject studyObject = studyItem.getItem();
		
		// The cast is unchecked, so the view must come from createView.
		QuizUtils.DisplayConfig.setTextMaybeHtml((Button) view, studyObject.getName());
	}
	
}

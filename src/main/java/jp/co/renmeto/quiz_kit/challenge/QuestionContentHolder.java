/*
 * Splits a vertical area between a question's text and its image by layout weight and fills them.
 * The constructor finds both views by id under root and starts with an even split, which setWeight
 * can change before bindContent is called.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.util.QuizUtils.DisplayConfig;

public class QuestionContentHolder
{
    ViewGroup root;
	
	TextView textView;
	
	ImageView imageView;
	
	float weight;
	
	public QuestionContentHolder(ViewGroup root, int textView, int imageView)
    {
		this.root = root;
		this.textView = (TextView) this.root.findViewById(textView);
		this.imageView = (ImageView) this.root.findViewById(imageView);
		setWeight(1.0f / 2);
    }

	public void setWeight(float weight) 
	{
		this.weight = weight;
	}
	
	public void bindContent(String text, String image)
	{
		boolean hasText = AppKitHelper.isNotEmpty(text);
		boolean hasImage = AppKitHelper.isNotEmpty(image);
		
		// When both are present, the text gets weight and the image 1 - weight; for example, 0.3
		// gives the text 0.3 and the image 0.7 of the height.
		if(hasText && hasImage)
		{
			textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, weight));
			imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1 - weight));
		}
		else if(hasText)
		{
			textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
		}
		else
		{
			textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
			imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}

		// An empty part keeps whatever text or image it showed before; only its weight is set to
		// zero.
		if(hasText){
			DisplayConfig.setHtmlText(getTextView(), text);
		} 
		if(hasImage){
			imageView.setImageResource(DisplayConfig.drawableId(image));	
		} 
	}
	
	protected TextView getTextView() {
		return textView;
	}
	
	public ViewGroup getRoot() {
		return root;
	}
}

/*
 * Renders a fixed text cell. createView inflates the text-cell layout and sets the text,
 * background and text colour from the resource ids given at construction. bindView does nothing,
 * so the cell ignores its item and position.
 */
package jp.co.renmeto.quiz_kit.study;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public class TextCell<T> implements CellRenderer<T>
{
  private int textResId = -1;
  private int backgroundResId = -1;
  private int colorResId = -1;

  public TextCell(int textResId, int backgroundResId) {
    // The two-argument form falls back to the special-cell text colour resource.
    this(textResId, backgroundResId, R.color.qk_challenge_list_special_cell_text_color);
  }

  public TextCell(int textResId, int backgroundResId, int colorResId)
  {
    this.textResId = textResId;
    this.backgroundResId = backgroundResId;
    this.colorResId = colorResId;
  }

  public View createView(ViewGroup parent, LayoutInflater inflater)
  {
    View view = inflater.inflate(R.layout.qk_challenge_list_text_cell, parent, false);
    TextView textView = (TextView)view.findViewById(R.id.qk_study_object_cell_name);

    // colorResId is a colour resource id, resolved to a colour int through the parent's context
    // each time a view is created.
    int textColor = ContextCompat.getColor(parent.getContext(), this.colorResId);

    textView.setBackgroundResource(this.backgroundResId);
    textView.setText(this.textResId);
    textView.setTextColor(textColor);

    return view;
  }

  public void bindView(View view, StudyItem<T> item, int position)
  {
  }
}

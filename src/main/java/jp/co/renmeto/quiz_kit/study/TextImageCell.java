/*
 * Renders a cell with a label, an image and a background, all set once in createView from
 * constructor values. bindView is empty, so every view from one renderer shows the same content
 * whatever item it serves.
 */
package jp.co.renmeto.quiz_kit.study;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public class TextImageCell<T> implements CellRenderer<T>
{
  private int labelResId;
  private String label;
  private int imageResId = -1;
  private int backgroundResId = -1;
  private int textColorResId = -1;
  private int paddingPx = -1;

  /**
   * Only the string label is taken here; labelResId keeps its field default of 0.
   */
  public TextImageCell(String label, int imageResId, int backgroundResId, int textColorResId, int paddingPx) {
    this.label = label;
    this.imageResId = imageResId;
    this.backgroundResId = backgroundResId;
    this.textColorResId = textColorResId;
    this.paddingPx = paddingPx;
  }

  public View createView(ViewGroup parent, LayoutInflater inflater)
  {
    View view = inflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false);

    View cell = view.findViewById(R.id.qk_study_object_cell);
    cell.setBackgroundResource(this.backgroundResId);

    TextView textView = (TextView)view.findViewById(R.id.qk_study_object_cell_name);

    int textColor = ContextCompat.getColor(parent.getContext(), this.textColorResId);

    // A non-null label is shown as is; a null label falls back to labelResId, read as a string
    // resource.
    if (this.label != null)
      textView.setText(this.label);
    else {
      textView.setText(this.labelResId);
    }
    textView.setTextColor(textColor);

    ImageView itemImageView = (ImageView)view.findViewById(R.id.qk_study_object_cell_image);
    itemImageView.setImageResource(this.imageResId);

    // Padding applies only when positive. A value of 8 gives an 8 px inset on all four sides,
    // while 0 or -1 keeps the layout's own padding.
    if (this.paddingPx > 0) {
      itemImageView.setPadding(this.paddingPx, this.paddingPx, this.paddingPx, this.paddingPx);
    }

    return view;
  }

  public void bindView(View view, StudyItem<T> item, int position)
  {
  }
}

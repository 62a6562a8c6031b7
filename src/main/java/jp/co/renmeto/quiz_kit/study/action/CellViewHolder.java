/*
 * Caches a cell's subviews in its tag so binding skips lookups; a field is null when the layout
 * lacks that view.
 */
package jp.co.renmeto.quiz_kit.study.action;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CellViewHolder {
	public View cell;
	public TextView nameView;
	public TextView statusView;
	public View barGreyView;
	public View barRedView;
	public ImageView imageView;
}

/*
 * Renders a study-object cell in two stages. createView inflates the layout, fills the name and
 * image once from this renderer's own fields, and stores a CellViewHolder as the view's tag.
 * bindView later reads that tag to apply the item's style, so bindView expects a view that
 * createView made, because it casts the tag to CellViewHolder.
 */
package jp.co.renmeto.quiz_kit.study.action;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class StudyObjectCellRenderer implements CellRenderer<StudyObject> {
	int layoutResID;
	String name;
	int nameResID;
	int imageResID;
	
	public StudyObjectCellRenderer(int layoutResID, String name, int imageResID) {
		this.layoutResID = layoutResID;
		this.name = name;
		this.imageResID = imageResID;
	}

	@Override
	public View createView(ViewGroup parent, LayoutInflater inflater) {
		ViewGroup view = (ViewGroup)inflater.inflate(this.layoutResID, parent, false);
		
		CellViewHolder holder = new CellViewHolder();
		holder.cell = view.findViewById(R.id.qk_study_object_cell);
		holder.nameView = (TextView)view.findViewById(R.id.qk_study_object_cell_name);
		QuizUtils.DisplayConfig.applyAppTypeface(holder.nameView);
		
		// A non-null name wins; otherwise the text is loaded from the string resource ID held in
		// nameResID.
		if (this.name != null)
			holder.nameView.setText(this.name);
		else
			holder.nameView.setText(this.nameResID);
		holder.imageView = (ImageView)view.findViewById(R.id.qk_study_object_cell_image);
		holder.imageView.setImageResource(this.imageResID);
				
		view.setTag(holder); 
		
		return view;
	}
	
	@Override
	public void bindView(View view, StudyItem<StudyObject> item, int position) {
		CellViewHolder holder = (CellViewHolder)view.getTag();
		QKStyle style = item.getItem().getQKStyle();
		
		// With no style on the item, the cell keeps its layout's default text colour and
		// background.
		if (style != null) {
			if (holder.nameView != null)
				holder.nameView.setTextColor(style.navigationBarLeftButtonTextColor);
			if (holder.cell != null)
				holder.cell.setBackgroundResource(style.cellBackgroundResID);
		}
	}
}

/*
 * createView inflates a cell once, and bindView refills that cell from an item, so one inflated
 * cell can be reused.
 */
package jp.co.renmeto.quiz_kit.study.action;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface CellRenderer<T> {
	public View createView(ViewGroup parent, LayoutInflater inflater);
	public void bindView(View view, StudyItem<T> action, int position);
}

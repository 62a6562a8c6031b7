/*
 * Shows study items in the layout's GridView. setupCells builds the item list once and wraps it in
 * a StudyAdapter, and refreshCells, run on every resume, notifies that adapter so the same items
 * are redrawn.
 */
package jp.co.renmeto.quiz_kit.study;

import android.widget.GridView;

import jp.co.renmeto.quiz_kit.R;

public abstract class GridStudyActivity<T> extends StudyActivity<T>
{
  private GridView gridView;

  protected void setupCells() {
    this.gridView = ((GridView)findViewById(R.id.qk_study_cells));
    StudyAdapter adapter = new StudyAdapter(this, buildItems());
    this.gridView.setAdapter(adapter);
  }

  protected void refreshCells()
  {
    ((StudyAdapter)this.gridView.getAdapter()).notifyDataSetChanged();
  }
}

/*
 * Shows study items in the layout's ListView, built once into a StudyAdapter by setupCells.
 * refreshCells calls invalidateViews, which redraws the visible rows without rebuilding the item
 * list.
 */
package jp.co.renmeto.quiz_kit.study;

import android.widget.ListView;

import jp.co.renmeto.quiz_kit.R;

public abstract class ListStudyActivity<T> extends StudyActivity<T>
{
  private ListView listView;

  protected void setupCells() {
    this.listView = ((ListView)findViewById(R.id.qk_study_cells));
    // Turns the scrolling cache off while keeping the drawing cache on, which affects only how
    // rows are drawn and not which items appear.
    this.listView.setScrollingCacheEnabled(false);
    this.listView.setDrawingCacheEnabled(true);
    StudyAdapter adapter = new StudyAdapter(this, buildItems());
    this.listView.setAdapter(adapter);
  }

  protected void refreshCells()
  {
    this.listView.invalidateViews();
  }
}

/*
 * Base screen for study menus built from StudyItem rows. onCreate sets navigation options and then
 * lets the subclass create its cells through setupCells, which in the shown subclasses wraps
 * buildItems in a StudyAdapter. onResume plays the study BGM, redraws the cells and clears the
 * SyncFlag. The adapter gives each distinct item class its own view type, renders each row with
 * that item's CellRenderer, and runs the item when its row is tapped. Items receive the SyncFlag
 * through getFlag, so the flag state is shared across the screen until the next resume.
 */
package jp.co.renmeto.quiz_kit.study;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.renmeto.quiz_kit.activity.BaseFinishActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public abstract class StudyActivity<T> extends BaseFinishActivity
{
  /**
   * One flag per activity instance, handed to items through getFlag and cleared in onResume.
   */
  private SyncFlag flag = new SyncFlag();

  protected abstract List<StudyItem<T>> buildItems();

  protected abstract void setupCells();

  protected abstract void refreshCells();

  /**
   * Reads the screen's study object from the intent; runs in setupViews, before buildItems and
   * getStyle.
   */
  protected void readIntent()
  {
  }

  protected void setupViews()
  {
    readIntent();
  }

  protected boolean shouldShowFooterAd()
  {
    return true;
  }

  /**
   * A non-root screen shows its back button unless this returns false.
   */
  protected boolean shouldShowBackButton()
  {
    return true;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Called before setupCells, so subclasses must be ready for isRootActivity at this point.
    setNavigationOptions(isRootActivity() || !shouldShowBackButton(), isRootActivity());
    setupCells();
  }

  protected void onResume()
  {
    super.onResume();

    // Uses the application context, so the BGM call is not tied to this activity's lifetime.
    GR.getInstance().playStudyBGM(getApplicationContext());
    refreshCells();
    // Cleared after the cells are refreshed, so a flag marked shown before leaving the screen
    // starts cleared on return.
    this.flag.reset();
  }

  public SyncFlag getFlag()
  {
    return this.flag;
  }

  public class StudyAdapter extends BaseAdapter
  {
    List<StudyItem<T>> items;
    List<CellRenderer<T>> cellRenderers;
    LayoutInflater inflater;
    HashMap<Class<?>, Integer> viewTypes;

    /**
     * Captures each item's renderer once, in item order, and numbers item classes by first
     * appearance. Items of classes A, B, A, C give A=0, B=1, C=2 and a view type count of 3.
     */
    public StudyAdapter(Context context, List<StudyItem<T>> items)
    {
      this.items = items;
      this.cellRenderers = new ArrayList<CellRenderer<T>>(this.items.size());
      this.inflater = LayoutInflater.from(context);
      this.viewTypes = new HashMap<Class<?>,Integer>();
      int currentViewType = 0;
      for (StudyItem<T> item : items) {
        this.cellRenderers.add(item.getCellRenderer());
        if (this.viewTypes.containsKey(item.getClass()))continue;
        this.viewTypes.put(item.getClass(), Integer.valueOf(currentViewType++));
      }
    }

    public int getCount()
    {
      return this.items.size();
    }

    public Object getItem(int position)
    {
      return this.items.get(position);
    }

    public long getItemId(int position)
    {
      return position;
    }

    /**
     * AdapterView recycling relies on this: a convertView is passed back only for a row of the
     * same item class, so items of one class must use renderers whose views are interchangeable.
     */
    public int getItemViewType(int position)
    {
      return this.viewTypes.get(this.items.get(position).getClass()).intValue();
    }

    public int getViewTypeCount()
    {
      // Counted once at construction, so every item class requested later must already have an
      // entry in viewTypes.
      return this.viewTypes.size();
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
      final StudyItem<T> item = (StudyItem)getItem(position);
      final CellRenderer cellRenderer = this.cellRenderers.get(position);
      View view = convertView;
      // A recycled view skips createView and only goes through bindView.
      if (view == null)
        view = cellRenderer.createView(parent, this.inflater);
      cellRenderer.bindView(view, item, position);

      // A new listener is set on every call, so a recycled view runs the item now at this position
      // and not the one it was first created for.
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v) {
          item.execute(StudyActivity.this);
        }
      });
      return view;
    }
  }
}

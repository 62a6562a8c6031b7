/*
 * Root study screen for the whole app. It fills the grid with one cell per subject group in the
 * model, placed between the affiliated-app cells found for the before slot and those for the after
 * slot, and titles the screen with the model's name. Subclasses supply the one renderer shared by
 * every group cell and the activity class each group opens. isRootActivity always returns true, so
 * StudyObjectActivity's root-only setup and teardown apply to this screen.
 */
package jp.co.renmeto.quiz_kit.study;

import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.SubjectGroup;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;
import jp.co.renmeto.quiz_kit.study.action.SubjectGroupStudyAction;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public abstract class AppStudyActivity extends StudyObjectActivity
{
  protected abstract Class<?> getSubjectGroupActivityClass();

  protected abstract CellRenderer<StudyObject> createSubjectGroupCellRenderer();

  protected List<StudyItem<StudyObject>> buildItems()
  {
    // The initial capacity counts only subject groups; the affiliated-app items added around them
    // simply grow the list.
    List items = new ArrayList(QuizAppState.getInstance().getModel().getSubjectGroups().size());
    addAffiliatedAppItems(items, QuizAppState.getInstance().getModel(), QuizAppState.getInstance().getStyle().drillAffliatedAppSubjectLayoutResID(), true);
    CellRenderer cellRenderer = createSubjectGroupCellRenderer();

    for (SubjectGroup group : QuizAppState.getInstance().getModel().getSubjectGroups()) {
      // getFlag hands every group item the activity's single SyncFlag, so all cells share one
      // shown state that resets on each resume.
      items.add(new SubjectGroupStudyAction(group, cellRenderer, getSubjectGroupActivityClass(), getFlag()));
    }

    addAffiliatedAppItems(items, QuizAppState.getInstance().getModel(), QuizAppState.getInstance().getStyle().drillAffliatedAppSubjectLayoutResID(), false);

    return items;
  }

  protected void setupViews()
  {
  }

  protected boolean shouldShowFooterAd() {
    return true;
  }

  protected QKStyle getStyle()
  {
    return null;
  }

  public boolean isRootActivity()
  {
    return true;
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleText(QuizAppState.getInstance().getModel().getName());
    ImageView imageView = (ImageView)findViewById(R.id.qk_study_background);
    // The fixed app background is set after super.onCreate, so the layout with qk_study_background
    // has already been loaded by the base class.
    imageView.setImageResource(R.drawable.qk_study_app_background);
    
    // Google Analytics
    BaseQuizApplication.getInstance().getExternalCollaborator().sendGaTracker("");    
  }
}

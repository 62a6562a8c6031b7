/*
 * Grid study screen over StudyObject items that also carries the root-screen duties. When
 * isRootActivity is true, onCreate starts the external collaborator, shows the help dialog helper
 * and runs any push service held by the application, and onDestroy finishes the collaborator. On
 * every resume, if the collaborator asks to be notified on the study screen, a delegate is
 * installed first and the notify call follows. That delegate closes this screen when the notify
 * request comes back without commit.
 */
package jp.co.renmeto.quiz_kit.study;

import android.os.Bundle;

import java.util.List;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.feature.AffiliatedApp;
import jp.co.renmeto.quiz_kit.feature.AffiliatedApps;
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaboratorDelegate;
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaborator;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;
import jp.co.renmeto.quiz_kit.study.action.AffiliatedAppStudyAction;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public abstract class StudyObjectActivity extends GridStudyActivity<StudyObject>
{
  /**
   * Adds one AffiliatedAppStudyAction for each affiliated app found for the object; beforeModel chooses which
   * set of apps is searched.
   */
  protected final void addAffiliatedAppItems(List<StudyItem<StudyObject>> items, StudyObject object, int layoutResId, boolean beforeModel)
  {
    for (AffiliatedApp app : AffiliatedApps.findAffiliatedApps(object, beforeModel)) {
      items.add(new AffiliatedAppStudyAction(object, app, layoutResId, getFlag()));
    }
  }

  protected int getLayoutResId()
  {
    return R.layout.qk_study;
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (isRootActivity())
    {
    	BaseQuizApplication.getInstance().getExternalCollaborator().onCreateAtStudy(getApplicationContext(), StudyObjectActivity.this);              
	
        QuizUtils.DisplayConfig.showOneTimeDialog(this, R.string.qk_study_study_activity_message_help_dialog, "StudyActivity.IsHelpDialogShown");

        // Runs the work stored by QuizKitRaltaLixReceiveHandler.onOpen when a push notification
        // was opened, and does nothing when the application holds no service.
        if (BaseQuizApplication.getInstance().getPushNotificationProcessService() != null)
            BaseQuizApplication.getInstance().getPushNotificationProcessService().execute(this);        
    }
  }

  public void onDestroy() {

	  // Uses the same root test as onCreate, so finish is paired with onCreateAtStudy for root
	  // screens only.
	  if (isRootActivity())
	  {
			BaseQuizApplication.getInstance().getExternalCollaborator().finish(getApplicationContext());
	  }
    super.onDestroy();
  }

  protected void onResume() {
    super.onResume();
    
    if(BaseQuizApplication.getInstance().getExternalCollaborator().notifyOnStudyActivity()){
    	// The delegate is set before the notify call so the answer can reach it. A false commit
    	// finishes this activity, and init requests are ignored.
    	BaseQuizApplication.getInstance().getExternalCollaborator().setDelegate(new ExternalCollaboratorDelegate(){
			@Override
			public void onInitRequested(ExternalCollaborator externalCollaborator, boolean completed){
			}


			@Override
			public void onNotifyRequested(
					ExternalCollaborator externalCollaborator, boolean commit) {
				if(commit==false){
					StudyObjectActivity.this.finish();
				}
			}});
    	
    	BaseQuizApplication.getInstance().getExternalCollaborator().notifyExternalCollborater(getApplicationContext(), StudyObjectActivity.this, true);
    }
  }
}

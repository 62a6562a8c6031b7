package jp.co.renmeto.quiz_kit.v9tmp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.activity.intents.SubjectIntents;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.kanji_kaki.KanjiKakiQuestionRow;
import jp.co.renmeto.quiz_kit.component.app_type.AppTypeStartup;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultView;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudyAppActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectGroupActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.CardDrillAppType;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.PuzzleDrillAppType;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeStudyAppActivity;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeStudySubjectActivity;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.QuizCategoryItem;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.SubjectItem;
import jp.co.renmeto.quiz_kit.component.app_type.practice.service.PracticeAppType;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudyAppActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectGroupActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.service.TrialAppType;
import jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem.TrialSubjectViewModel;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.activity.ArcadeChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.activity.ArcadeChallengeResultView;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.service.ArcadeStudyChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.QuizChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalRankingActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_kit.gallery.GalleryActivity;
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.GalleryKanjiKakiQuestionsActivity;
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.KanjiKakiQuestionGalleryActivity;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.AppType;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.study.action.GalleryStudyAction;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class V9Render {

    static void snap(Activity a, String name) { idle(0); snapView(a.getWindow().getDecorView(), name); }

    static void snapDialog(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null) { System.out.println("NO DIALOG " + name); return; }
        snapView(d.getWindow().getDecorView(), name);
    }

    static void snapView(View v, String name) {
        try {
            if (v.getWidth() == 0) {
                v.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            }
            Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.MAGENTA);
            v.draw(new Canvas(b));
            try (FileOutputStream o = new FileOutputStream("/tmp/v9/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
            System.out.println("== " + name + " " + v.getWidth() + "x" + v.getHeight());
            texts(v, "  ");
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    static void texts(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println(ind + ((TextView) v).getText().toString().replace('\n', '|'));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), ind);
    }

    static void dump(View v, String ind) {
        android.graphics.drawable.Drawable bg = v.getBackground();
        String b = bg == null ? "-" : bg.getClass().getSimpleName();
        if (bg instanceof android.graphics.drawable.StateListDrawable) bg = bg.getCurrent();
        if (bg instanceof android.graphics.drawable.GradientDrawable && ((android.graphics.drawable.GradientDrawable) bg).getColor() != null)
            b += String.format(" #%08X a=%d", ((android.graphics.drawable.GradientDrawable) bg).getColor().getDefaultColor(), bg.getAlpha());
        if (bg instanceof android.graphics.drawable.ColorDrawable) b += String.format(" #%08X", ((android.graphics.drawable.ColorDrawable) bg).getColor());
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " alpha=" + v.getAlpha() + " en=" + v.isEnabled() + " bg=" + b
            + (v instanceof TextView ? String.format(" text='%s' color=#%08X", ((TextView) v).getText(), ((TextView) v).getCurrentTextColor()) : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static void step(long ms) {
        long end = android.os.SystemClock.uptimeMillis() + ms;
        while (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() <= end && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    static void snap2(Activity a, String name) { snapView(a.getWindow().getDecorView(), name); }

    static void idle(double s) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (s * 1000))); }

    static Intent catIntent(String id) { return QuizCategoryIntents.putQuizCategory(new Intent(), AppTypeStartup.category(id)); }

    public void galleries() throws Exception {
        new java.io.File("/tmp/v9").mkdirs();
        snap(Robolectric.buildActivity(GalleryActivity.class).setup().get(), "gal_list");
        Activity group = Robolectric.buildActivity(DrillStudySubjectGroupActivity.class).setup().get();
        snap(group, "gal_drill_group");
        AppTypeStartup.cell(group, GalleryStudyAction.class).performClick();
        Activity qs = Robolectric.buildActivity(GalleryKanjiKakiQuestionsActivity.class, shadowOf(group).getNextStartedActivity()).setup().get();
        snap(qs, "gal_questions");
        android.widget.ListView list = qs.findViewById(jp.co.renmeto.quiz_kit.R.id.qk_study_cells);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity g = Robolectric.buildActivity(KanjiKakiQuestionGalleryActivity.class, shadowOf(qs).getNextStartedActivity()).setup().get();
        snap(g, "gal_question");
        QuizCategory category = AppTypeStartup.category("kanji_kaki");
        QuizChallenge c = QuizAppState.getInstance().getApplicationInformation().getAppType().buildQuizChallengeFrom(category.getQuizzes().getLoadedQuizzes().get(0));
        while (!c.isFinish()) {
            c.addUserChoice(new UserChoice(c.getCurrentQuestion(), c.getUserChoices().size() == 1 ? AnswerKind.BATSU : AnswerKind.MARU, ""));
            c.goNext();
        }
        c.calculateResult();
        ChallengeService service = c.buildChallengeService();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuestionCellFactory rows = new KanjiKakiQuestionRow(host.getLayoutInflater());
        View row = rows.createCellView(host, null);
        rows.bindCellView(row, host, service, null, c.getUserChoices().get(1));
        row.performClick();
        Activity g2 = Robolectric.buildActivity(KanjiKakiQuestionGalleryActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        snap(g2, "gal_question_marked");
    }

    @Test public void trial() throws Exception {
        new java.io.File("/tmp/v9").mkdirs();
        AppType t = AppTypeStartup.startAs(TrialAppType.class);
        snap(Robolectric.buildActivity(TrialStudyAppActivity.class).setup().get(), "trial_root");
        Subject subject = AppTypeStartup.category("chishiki_mc").getSubject();
        snap(Robolectric.buildActivity(TrialStudySubjectGroupActivity.class, SubjectIntents.putSubject(new Intent(), subject)).setup().get(), "trial_group");
        snap(Robolectric.buildActivity(TrialStudySubjectActivity.class, SubjectIntents.putSubject(new Intent(), subject)).setup().get(), "trial_subject_fresh");
        // play all; the first category wrong once
        boolean first = true;
        for (QuizCategory category : subject.getQuizCategories()) {
            for (Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
                QuizChallenge ch = t.buildQuizChallengeFrom(quiz);
                while (!ch.isFinish()) {
                    boolean wrong = first && ch.getLeftQuestionsCount() <= 3;
                    ch.addUserChoice(new UserChoice(ch.getCurrentQuestion(), wrong ? AnswerKind.BATSU : AnswerKind.MARU, ""));
                    ch.goNext();
                }
                ch.calculateResult();
                first = false;
            }
        }
        Activity s = Robolectric.buildActivity(TrialStudySubjectActivity.class, SubjectIntents.putSubject(new Intent(), subject)).setup().get();
        snap(s, "trial_subject_played");
        snap(Robolectric.buildActivity(TrialChallengeListActivity.class, catIntent("chishiki_mc")).setup().get(), "trial_list");
        AppTypeStartup.cell(s, TrialSubjectViewModel.class).performClick();
        Intent cert = shadowOf(s).getNextStartedActivity();
        snap(Robolectric.buildActivity(Class.forName(cert.getComponent().getClassName()).asSubclass(Activity.class), cert).setup().get(), "trial_certificate");
    }

    public void drills() throws Exception {
        new java.io.File("/tmp/v9").mkdirs();
        AppTypeStartup.startAs(CardDrillAppType.class);
        snap(Robolectric.buildActivity(DrillStudyAppActivity.class).setup().get(), "card_root");
        snap(Robolectric.buildActivity(DrillChallengeListActivity.class, catIntent("chishiki_mc")).setup().get(), "card_list");
        AppTypeStartup.startAs(PuzzleDrillAppType.class);
        snap(Robolectric.buildActivity(DrillStudyAppActivity.class).setup().get(), "puzzle_root");
    }

    @Test public void practice() throws Exception {
        new java.io.File("/tmp/v9").mkdirs();
        AppTypeStartup.startAs(PracticeAppType.class);
        ActivityController<PracticeStudyAppActivity> root = Robolectric.buildActivity(PracticeStudyAppActivity.class).setup();
        snap(root.get(), "prac_root");
        Intent toSubject = AppTypeStartup.tap(root, SubjectItem.class);
        ActivityController<PracticeStudySubjectActivity> subject = Robolectric.buildActivity(PracticeStudySubjectActivity.class, toSubject).setup();
        snap(subject.get(), "prac_subject");
        Intent toList = AppTypeStartup.tap(subject, QuizCategoryItem.class);
        Activity pl = Robolectric.buildActivity(PracticeChallengeListActivity.class, toList).setup().get();
        snap(pl, "prac_list");
        dump(pl.findViewById(jp.co.renmeto.quiz_kit.R.id.qk_navigation_bar), "N ");
    }

    @Test public void survival() throws Exception {
        new java.io.File("/tmp/v9").mkdirs();
        AppTypeStartup.startAs(PracticeAppType.class);
        SurvivalChallengeActivity screen = Robolectric.buildActivity(SurvivalChallengeActivity.class, catIntent("chishiki_mc")).setup().get();
        idle(1.2);
        snap(screen, "surv_ready");
        snapView(screen.findViewById(jp.co.renmeto.quiz_kit.R.id.qk_challenge_survival_challenge_ready_text), "surv_ready_text");
        idle(4);
        SurvivalChallenge run = (SurvivalChallenge) screen.getChallenge();
        for (int k = 0; k < 3; k++) {
            screen.onUserAnswer(new UserChoice(run.getCurrentQuestion(), AnswerKind.MARU, ""));
            step(120);
            snap2(screen, "surv_right" + k + "a");
            step(200);
            snap2(screen, "surv_right" + k + "b");
            idle(2);
        }
        screen.onUserAnswer(new UserChoice(run.getCurrentQuestion(), AnswerKind.BATSU, ""));
        step(120);
        snap2(screen, "surv_wrong");
        idle(2);
        for (int i = 0; i < 300 && !run.isFinish(); i++) {
            screen.onTick(null, 1000, 0);
        }
        step(1500);
        snap2(screen, "surv_gameover_mid");
        idle(2);
        snap(screen, "surv_gameover");
        idle(10);
        Intent next = shadowOf(screen).getNextStartedActivity();
        System.out.println("after game over: " + next + " finishing=" + screen.isFinishing());
        snap(screen, "surv_after");
        if (next != null && next.getComponent() != null) {
            snap(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get(), "surv_result");
        }
        Activity rk = Robolectric.buildActivity(SurvivalRankingActivity.class, catIntent("chishiki_mc")).setup().get();
        snap(rk, "surv_ranking");
        dump(rk.findViewById(jp.co.renmeto.quiz_kit.R.id.qk_study_cells), "D ");
        View cell0 = ((ViewGroup) rk.findViewById(jp.co.renmeto.quiz_kit.R.id.qk_study_cells)).getChildAt(0);
        Bitmap cb = Bitmap.createBitmap(cell0.getWidth(), cell0.getHeight(), Bitmap.Config.ARGB_8888);
        cell0.draw(new Canvas(cb));
        System.out.println(String.format("CELL px #%08X state=%s", cb.getPixel(cell0.getWidth() / 2, cell0.getHeight() / 2), java.util.Arrays.toString(cell0.getDrawableState())));
        Bitmap db = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        android.graphics.drawable.Drawable d = rk.getResources().getDrawable(jp.co.renmeto.quiz_kit.R.drawable.qk_circle_colors_level0_cell_background, null);
        d.setBounds(0, 0, 50, 50); d.draw(new Canvas(db));
        System.out.println(String.format("DRAW px #%08X", db.getPixel(25, 25)));
        Bitmap wb = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        rk.getWindow().getDecorView().draw(new Canvas(wb));
        int[] loc = new int[2]; cell0.getLocationInWindow(loc);
        System.out.println(String.format("WIN px #%08X at %d,%d", wb.getPixel(loc[0] + cell0.getWidth() / 2, loc[1] + cell0.getHeight() / 2), loc[0], loc[1]));
    }

    public void arcade() throws Exception {
        new java.io.File("/tmp/v9").mkdirs();
        AppTypeStartup.startAs(PracticeAppType.class);
        ActivityController<PracticeChallengeListActivity> list = Robolectric.buildActivity(PracticeChallengeListActivity.class, catIntent("chishiki_mc")).setup();
        Intent start = AppTypeStartup.tap(list, ArcadeStudyChallenge.class);
        ArcadeChallengeActivity screen = Robolectric.buildActivity(ArcadeChallengeActivity.class, start).setup().get();
        idle(2);
        snap(screen, "arc_question");
        System.out.println("arc nav");
        java.lang.reflect.Field f = ArcadeChallengeResultView.class.getDeclaredField("innerHolder"); f.setAccessible(true);
        for (int i = 0; i < 5; i++) {
            screen.onUserAnswer(new UserChoice(screen.getChallenge().getCurrentQuestion(), AnswerKind.MARU, ""));
            step(300);
            if (i == 4) snap2(screen, "arc_answer5");
            idle(1);
            ((DrillQuestionResultView) f.get(screen.getResultViewHolder())).proceed();
            if (i < 4) idle(2);
        }
        step(500);
        snap2(screen, "arc_stage_clear");
        idle(1.5);
        snap(screen, "arc_stage_status");
        screen.findViewById(jp.co.renmeto.quiz_kit.R.id.qk_challenge_question_result_next_button).performClick();
        idle(2);
        snap(screen, "arc_stage2");
        screen.getLeftButton().performClick();
        snapDialog("arc_pause_dialog");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        ActivityController<PracticeChallengeListActivity> list2 = Robolectric.buildActivity(PracticeChallengeListActivity.class, catIntent("chishiki_mc")).setup();
        snap(list2.get(), "arc_list_after_pause");
        AppTypeStartup.cell(list2.get(), ArcadeStudyChallenge.class).performClick();
        idle(0.5);
        snapDialog("arc_resume_dialog");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(1);
        ArcadeChallengeActivity s2 = Robolectric.buildActivity(ArcadeChallengeActivity.class, shadowOf(list2.get()).getNextStartedActivity()).setup().get();
        idle(2);
        snap(s2, "arc_resumed");
        s2.onUserAnswer(new UserChoice(s2.getChallenge().getCurrentQuestion(), AnswerKind.MARU, ""));
        idle(1);
        snap(s2, "arc_final_answer");
        idle(3);
        snap(s2, "arc_completed");
    }
}

/*
 * Base activity for quiz screens. It inflates the subclass layout, wires a shared navigation bar
 * (title, back button, right button, settings menu, sound toggle), applies QKStyle colours and
 * adds a footer banner ad. In onCreate, window flags are set before the layout is inflated; the
 * bar views are then found, and setupViews, applyStyle and the footer ad setup run in that order.
 * Sound state comes from GR.i(): onPause stops all music, and onResume refreshes the speaker icon
 * and restarts study BGM when allowed. MenuDialogFragment builds the settings menu, whose entries
 * depend on resource flags and model state.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.app_kit.ad.AdActivity;
import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.QuizDialogs;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.QuizUtils.DisplayConfig;

public abstract class BaseQuizActivity extends AdActivity {
    /**
     * Looked up only in setupSoundButton, so it stays null, and resumeSound does nothing, until
     * configureNavigation has run.
     */
    private ImageButton soundButton;

    private Button leftButton;
    private Button rightButton;
    private TextView titleText;
    private LinearLayout baseLayout;
    private ViewGroup navigationBar;

    private ViewGroup footer;
    private AdView adView;

    /**
     * With show false the button is only hidden. With show true its icon reflects the current GR
     * sound state, and each click toggles that state.
     */
    private void setupSoundButton(boolean show) {
        soundButton = (ImageButton) findViewById(R.id.qk_navigation_bar_se_sound_on_off_button);
        if (soundButton != null) {
            if (!show) {
                soundButton.setVisibility(View.GONE);
            }
            else {
                soundButton.setImageResource(GR.i().isSoundOn() ? R.drawable.qk_icon_speaker_on : R.drawable.qk_icon_speaker_off);
                soundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GR.i().toggleSoundOn(getApplicationContext());
                        soundButton.setImageResource(GR.i().isSoundOn() ? R.drawable.qk_icon_speaker_on : R.drawable.qk_icon_speaker_off);

                        // After toggling, BGM plays only if this screen allows it and sound is now
                        // on; every other case stops it.
                        if (shouldPlayBgm() && GR.i().isSoundOn()) {
                            GR.i().playStudyBGM(getApplicationContext());
                        }
                        else {
                            GR.i().stopStudyBGM(getApplicationContext());
                        }
                    }
                });
            }
        }
    }

    /**
     * The left button is always given back behaviour; subclasses can change it by overriding
     * setupBackButton.
     */
    private void setupLeftButton() {
        leftButton = (Button)findViewById(R.id.qk_navigation_bar_left_button);
        setupBackButton();
    }

    private void setupRightButton() {
        rightButton = (Button)findViewById(R.id.qk_navigation_bar_right_button);
        DisplayConfig.applyAppTypeface(rightButton);
    }

    /**
     * Called from onCreate after the bar views are found and before applyStyle and the footer ad
     * setup.
     */
    protected abstract void setupViews();

    /**
     * Subclasses return false to keep study BGM off; checked on each sound toggle and in
     * resumeSound.
     */
    protected boolean shouldPlayBgm() {
        return true;
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public void setTitleText(String titleText) {
        // Screens whose layout has no title view ignore the call.
        if (this.titleText != null) {
            DisplayConfig.setHtmlText(this.titleText, titleText);
        }
    }

    public void setNavigationHidden(boolean hidden) {
        // Hides the left and settings buttons and keeps the sound button shown.
        setNavigationOptions(hidden, false);
    }

    public void setNavigationOptions(boolean hidden, boolean show) {
        // Always shows the sound button.
        configureNavigation(hidden, show, true);
    }
    
    public void configureNavigation(boolean hidden, boolean show, boolean showSound) {
        if (this.leftButton != null) {
            // hidden only ever hides the left button; passing false does not make it visible
            // again.
            if (hidden) {
                this.leftButton.setVisibility(View.GONE);
            }
        }
        if (this.rightButton != null) {
            // The right button is hidden on every call, regardless of the arguments.
            rightButton.setVisibility(View.GONE);
        }

        final View settingButton = findViewById(R.id.qk_navigation_bar_settings_button);

        if (settingButton != null) {
            if (show) {
                settingButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu fragment takes no arguments, so the bundle is empty.
                        DialogFragment dialog = new MenuDialogFragment();
                        Bundle args = new Bundle();
                        dialog.setArguments(args);
                        dialog.show(getFragmentManager(), "menuDialog");
                    }
                });

                settingButton.setVisibility(View.VISIBLE);
            }
            else {
                settingButton.setVisibility(View.GONE);
            }
        }

        // Done last, so the sound button is set up on every navigation configuration.
        setupSoundButton(showSound);
    }

    public Button getRightButton() {
        return rightButton;
    }

    public void setRightButtonText(String text) {
        if (rightButton != null) {
            rightButton.setText(text);
        }
    }

    protected TextView getTitleText() {
        return titleText;
    }

    /**
     * A null style makes applyStyle fall back to QKStyle.defaultTheme.
     */
    protected abstract QKStyle getStyle();

    protected View getAdView() {
        return adView;
    }

    public ViewGroup getNavigationBar() {
        return navigationBar;
    }

    protected abstract int getLayoutResId();
    /**
     * Read once in onCreate to decide whether the footer gets a banner.
     */
    protected abstract boolean shouldShowFooterAd();

    /**
     * Must run before setContentView, because requestWindowFeature throws once content has been
     * set.
     */
    protected void setupWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void setupBackButton() {
        if (leftButton != null) {
            // Overrides whatever label the layout gave the left button.
            leftButton.setText(R.string.qk_back);
            leftButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            DisplayConfig.applyAppTypeface(leftButton);
        }
    }

    /**
     * Settings menu with a transparent window, so only the inflated layout's own background shows.
     * Each entry dismisses the dialog after acting.
     */
    public static class MenuDialogFragment extends DialogFragment {
        private View buildMenuView() {
            LinearLayout dialogView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.qk_star_menu_dialog, null);
            Resources res = getActivity().getResources();

            // The certificate entry appears only when the model has a certificate. It launches
            // manually, with no message and not from study.
            if (QuizAppState.getInstance().getModel().getAwardCertificate() != null) {
                dialogView.findViewById(R.id.qk_star_menu_award_certificate).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AwardCertificateLauncher.showAwardCertificate(getActivity(), QuizAppState.getInstance().getModel().getAwardCertificate(), false, true, false);
                        dismiss();
                    }
                });
            }
            else {
                dialogView.findViewById(R.id.qk_star_menu_award_certificate).setVisibility(View.GONE);
            }

            // The same flag controls review, share and the inquiry entry further down.
            if (res.getBoolean(R.bool.qk_settings_inquiry)) {
                dialogView.findViewById(R.id.qk_star_menu_cheer_with_review).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuizDialogs.showReviewDialog(getActivity());
                        dismiss();
                    }
                });

                dialogView.findViewById(R.id.qk_star_menu_recommend).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuizDialogs.shareApp(getActivity());
                        dismiss();
                    }
                });
            }
            else {
                dialogView.findViewById(R.id.qk_star_menu_cheer_with_review).setVisibility(View.GONE);
                dialogView.findViewById(R.id.qk_star_menu_recommend).setVisibility(View.GONE);
            }

            dialogView.findViewById(R.id.qk_star_menu_settings).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivity(new Intent(getActivity(), SettingsActivity.class));
                    dismiss();
                }
            });

            if (res.getBoolean(R.bool.qk_settings_inquiry)) {
                dialogView.findViewById(R.id.qk_star_menu_inquiry).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuizDialogs.showMailInquiryDialog(getActivity());
                        dismiss();
                    }
                });
            }
            else {
                dialogView.findViewById(R.id.qk_star_menu_inquiry).setVisibility(View.GONE);
            }

            // Trademark entry: the isKanken() text wins, then the generic title if it is not
            // empty; otherwise the entry is hidden.
            if (QuizAppState.getInstance().getApplicationInformation().isKanken()) {
                ((TextView)dialogView.findViewById(R.id.qk_star_menu_trademark)).setText(R.string.qk_kanken_trademark_title);
                dialogView.findViewById(R.id.qk_star_menu_trademark).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuizDialogs.showMessageDialog(getActivity(), R.string.qk_kanken_trademark_title, R.string.qk_kanken_trademark_text);
                        dismiss();
                    }
                });
            }
            else if (AppKitHelper.isNotEmpty(res.getString(R.string.qk_trademark_title))) {
                dialogView.findViewById(R.id.qk_star_menu_trademark).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuizDialogs.showMessageDialog(getActivity(), R.string.qk_trademark_title, R.string.qk_trademark_text);
                        dismiss();
                    }
                });
            }
            else {
                dialogView.findViewById(R.id.qk_star_menu_trademark).setVisibility(View.GONE);
            }

            dialogView.findViewById(R.id.qk_star_menu_cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            return dialogView;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(buildMenuView());

            AlertDialog dialog = builder.create();
            // The transparent window background keeps the default dialog frame from showing around
            // the custom layout.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        }
    }

    /**
     * Subclasses may return null from getStyle. For each button, a colour state list is preferred,
     * and the plain text colour is used only when the style returns none.
     */
    public void applyStyle() {
        QKStyle style = getStyle();
        if (style == null) {
            style = QKStyle.defaultTheme(this);
        }

        if (navigationBar != null) {
            navigationBar.setBackgroundResource(style.themeDrawableResID);
        }

        if (leftButton != null) {
            leftButton.setBackgroundResource(style.navigationBarLeftButtonBackgroundResID);

            if (style.navigationBarLeftButtonTextColorStateList(this) != null) {
                leftButton.setTextColor(style.navigationBarLeftButtonTextColorStateList(this));
            }
            else {
                leftButton.setTextColor(style.navigationBarLeftButtonTextColor);
            }
        }

        if (rightButton != null) {
            rightButton.setBackgroundResource(style.navigationBarRightButtonBackgroundResID);
            if (style.navigationBarRightButtonTextColorStateList(this) != null) {
                rightButton.setTextColor(style.navigationBarRightButtonTextColorStateList(this));
            }
            else {
                rightButton.setTextColor(style.navigationbarRightButtonTextColor);
            }
        }
    }

    /**
     * Both the icon refresh and the BGM restart need the sound button, so screens that never
     * configured navigation get neither.
     */
    public void resumeSound() {
        if (soundButton != null) {
            soundButton.setImageResource(GR.i().isSoundOn() ? R.drawable.qk_icon_speaker_on : R.drawable.qk_icon_speaker_off);

            if (shouldPlayBgm() && GR.i().isSoundOn()) {
                GR.i().playStudyBGM(getApplicationContext());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the hardware volume keys control the music stream, which BGM and effects use.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setupWindowFlags();
        // Must follow setupWindowFlags; see its requirement above.
        setContentView(getLayoutResId());

        titleText = (TextView)findViewById(R.id.qk_navigation_bar_title_text);
        DisplayConfig.applyAppTypeface(titleText);

        setupLeftButton();
        setupRightButton();

        footer = (ViewGroup) findViewById(R.id.qk_footer);
        navigationBar = (ViewGroup) findViewById(R.id.qk_navigation_bar);
        baseLayout = (LinearLayout) findViewById(R.id.qk_base_linear_layout);

        // The footer is hidden when ads are off and it is not forced on. Later code does not make
        // it visible again, even if an ad is added.
        if (!getResources().getBoolean(R.bool.qk_ad_enabled) && !getResources().getBoolean(R.bool.qk_footer_view_force_enabled)) {
            if (footer != null) {
                footer.setVisibility(View.GONE);
            }
        }

        setupViews();
        applyStyle();

        if (footer != null) {
            // An ad is added only when the subclass wants one, the base layout exists and the
            // footer spot is enabled; otherwise the footer is hidden.
            if (shouldShowFooterAd() && baseLayout != null && QuizAppState.getInstance().getAdManager().FooterBannerAdSpot.enabled()) {
                LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ((LinearLayout) footer).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                adView = QuizAppState.getInstance().getAdManager().FooterBannerAdSpot.createAdView(this);
                adView.load(this);
                footer.addView(adView, adLayoutParams);
            }
            else {
                footer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        // Music stops before the collaborator and super are notified, so nothing plays while the
        // screen is in the background.
        GR.i().stopAllMusic();
        BaseQuizApplication.getInstance().getExternalCollaborator().onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume, restoring the speaker icon and BGM to match the current GR
        // state.
        resumeSound();

        BaseQuizApplication.getInstance().getExternalCollaborator().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BaseQuizApplication.getInstance().getExternalCollaborator().onStart(this);
    }

    /**
     * The window title is removed in setupWindowFlags, so the text goes to the navigation-bar
     * title view instead; super is not called.
     */
    @Override
    public void setTitle(int titleId) {
        if (titleText != null) {
            titleText.setText(titleId);
        }
    }
}

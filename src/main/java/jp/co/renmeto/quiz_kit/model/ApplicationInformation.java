package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.service.AppType;

/**
 * What the app is: its type, its ID (the last part of the package name, which is also the name
 * of the subjects CSV in res/raw), version and store data.
 */
public class ApplicationInformation {

    private final AppType mAppType;
    private final String mBundleID;
    private final String mID;
    private final String mVersionName;
    private final int mVersionCode;
    private final String[] mRankingNames;

    public ApplicationInformation(Context context, PackageInfo packageInfo, AppType appType) {
        mAppType = appType;
        mBundleID = packageInfo.packageName;
        // The ID is the text after the last dot, e.g. "a.b.kanji" gives "kanji". A package name
        // without a dot is kept whole, because lastIndexOf returns -1.
        mID = mBundleID.substring(mBundleID.lastIndexOf('.') + 1);
        mVersionName = packageInfo.versionName;
        mVersionCode = packageInfo.versionCode;
        // The ranking names are read once, with the resources of the context given here.
        mRankingNames = context.getResources().getStringArray(R.array.qk_ranking_names);
    }

    public AppType getAppType() {
        return mAppType;
    }

    public String getID() {
        return mID;
    }

    public String getBundleID() {
        return mBundleID;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    /**
     * Null keeps the system font.
     */
    public Typeface getAppTypeFace() {
        return null;
    }

    /**
     * Null keeps the system font.
     */
    public Typeface getChallengeTextTypeFace() {
        return null;
    }

    /**
     * Question texts may hold the tags QuizUtils.hasHtmlTags knows.
     */
    public boolean getAppHTMLEnabled() {
        return true;
    }

    public boolean isKanken() {
        return false;
    }

    /**
     * The link is built from the package name alone.
     */
    public String getShareAppURL(Context context) {
        return String.format("https://play.google.com/store/apps/details?id=%s", mBundleID);
    }

    /**
     * The message followed by the share tag and the store URL.
     */
    public String getShareAppMessage(Context context, String message) {
        return String.format("%s %s %s", message, context.getString(R.string.qk_share_tag), getShareAppURL(context));
    }

    /**
     * The survival title of each level, level 1 first.
     */
    public String[] getRankingNames() {
        return mRankingNames;
    }
}

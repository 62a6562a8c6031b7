package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume;
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume;
import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume;

/**
 * Process-wide sounds: short effects from a SoundPool (getOGGSoundPlayer), looping background
 * music, one-shot sounds and interruptible ("weak") question voices through MediaPlayer. The
 * global mute switch is kept in the default preferences. i() and getInstance() are the same
 * instance, made by reset.
 */
public class GR {

    private static final String SOUND_ON_KEY = "GR#isSoundOn";

    /**
     * Null until reset is first called, so i() and getInstance() return null before that.
     */
    private static GR sInstance;

    private final Context mContext;
    private final OGGSoundPlayer mOGGSoundPlayer;
    private boolean mIsSoundOn;
    private float mBGMSoundVolume;
    private float mQuestionSoundVolume;
    private MediaPlayer mBGMPlayer;
    private int mBGMResID;
    private final List<MediaPlayer> mWeakPlayers = new ArrayList<MediaPlayer>();

    private GR(Context context, int[] seResIDs) {
        // The application context is kept, so the process-wide instance holds no activity.
        mContext = context.getApplicationContext();
        // Sound is on when the choice was never stored.
        mIsSoundOn = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(SOUND_ON_KEY, true);
        mOGGSoundPlayer = new OGGSoundPlayer(mContext, seResIDs);
        readVolumes(mContext);
    }

    /**
     * Builds the instance again and loads the given sound effects, dropping the players of the one
     * before.
     */
    public static synchronized void reset(Context context, int[] seResIDs) {
        // The old players are stopped and released first; otherwise they would keep playing and
        // holding their resources after being replaced.
        if (sInstance != null) {
            sInstance.stopAllMusic();
            sInstance.mOGGSoundPlayer.release();
        }
        sInstance = new GR(context, seResIDs);
    }

    public static GR i() {
        return sInstance;
    }

    public static GR getInstance() {
        return sInstance;
    }

    private void readVolumes(Context context) {
        mBGMSoundVolume = BGMSoundVolume.currentValue(context).getVolume();
        mQuestionSoundVolume = QuestionSoundVolume.currentValue(context).getVolume();
    }

    public OGGSoundPlayer getOGGSoundPlayer() {
        return mOGGSoundPlayer;
    }

    public QuestionLevel getQuestionLevel() {
        return QuestionLevel.QUESTION_LEVEL_EASY;
    }

    public boolean isSoundOn() {
        return mIsSoundOn;
    }

    /**
     * Switches all sound on or off and stores the choice; switching off stops what is playing.
     */
    public void toggleSoundOn(Context context) {
        mIsSoundOn = !mIsSoundOn;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(SOUND_ON_KEY, mIsSoundOn);
        // commit writes synchronously before returning.
        editor.commit();
        if (!mIsSoundOn) {
            stopAllMusic();
        }
    }

    public float getBGMSoundVolume() {
        return mBGMSoundVolume;
    }

    public void playStudyBGM(Context context) {
        playBGM(context, R.raw.qk_study_bgm);
    }

    public void stopStudyBGM(Context context) {
        stopBGM(context, R.raw.qk_study_bgm);
    }

    /**
     * Loops the music at the BGM volume; the same music already playing goes on undisturbed.
     */
    public void playBGM(Context context, int rawResID) {
        if (!mIsSoundOn) {
            return;
        }
        // The same music keeps its player, and its volume is not set again.
        if (mBGMPlayer != null && mBGMResID == rawResID) {
            return;
        }
        // The old music stops even when the new one fails to load.
        stopBGM();
        MediaPlayer player = MediaPlayer.create(context, rawResID);
        // MediaPlayer.create gives null when the resource cannot be played. Then no music plays
        // and mBGMResID stays 0.
        if (player != null) {
            player.setLooping(true);
            player.setVolume(mBGMSoundVolume, mBGMSoundVolume);
            player.start();
            mBGMPlayer = player;
            mBGMResID = rawResID;
        }
    }

    /**
     * Stops the music only when it is the one playing.
     */
    public void stopBGM(Context context, int rawResID) {
        if (mBGMResID == rawResID) {
            stopBGM();
        }
    }

    private void stopBGM() {
        if (mBGMPlayer != null) {
            mBGMPlayer.stop();
            mBGMPlayer.release();
            mBGMPlayer = null;
        }
        // Set to 0 so that a later stopBGM(context, id) no longer matches.
        mBGMResID = 0;
    }

    public void stopAllMusic() {
        stopBGM();
        stopWeakSounds();
    }

    /**
     * Plays a sound once at the question-sound volume.
     */
    public void play(Context context, int rawResID) {
        // This player is not kept in mWeakPlayers. stopWeakSounds and updateVolume do not reach
        // it; it releases itself on completion.
        createVoicePlayer(context, rawResID);
    }

    /**
     * Plays a question or answer voice that stopWeakSounds can cut off.
     */
    public void playWeak(Context context, int rawResID) {
        MediaPlayer player = createVoicePlayer(context, rawResID);
        if (player != null) {
            mWeakPlayers.add(player);
        }
    }

    public void stopWeakSounds() {
        for (MediaPlayer player : mWeakPlayers) {
            player.stop();
            player.release();
        }
        mWeakPlayers.clear();
    }

    private MediaPlayer createVoicePlayer(Context context, int rawResID) {
        if (!mIsSoundOn) {
            return null;
        }
        final MediaPlayer player = MediaPlayer.create(context, rawResID);
        if (player != null) {
            player.setVolume(mQuestionSoundVolume, mQuestionSoundVolume);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Removed on completion so that stopWeakSounds never stops a player already
                    // released. For a player started by play the removal does nothing.
                    mWeakPlayers.remove(mp);
                    mp.release();
                }
            });
            player.start();
        }
        return player;
    }

    /**
     * Reads the BGM and question-sound settings again and applies them to what is playing.
     */
    public void updateVolume(Context context) {
        // Only the BGM and question volumes are refreshed; the effect volume changes through
        // OGGSoundPlayer.updateVolume.
        readVolumes(context);
        if (mBGMPlayer != null) {
            mBGMPlayer.setVolume(mBGMSoundVolume, mBGMSoundVolume);
        }
        for (MediaPlayer player : mWeakPlayers) {
            player.setVolume(mQuestionSoundVolume, mQuestionSoundVolume);
        }
    }

    /**
     * Short sound effects, loaded once into a SoundPool and played at the SE volume.
     */
    public class OGGSoundPlayer {
        private final SoundPool mSoundPool;
        private final SparseIntArray mSoundIDs = new SparseIntArray();
        private float mVolume;

        OGGSoundPlayer(Context context, int[] rawResIDs) {
            // At most four effects sound at once.
            mSoundPool = new SoundPool.Builder().setMaxStreams(4)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
                    .build();
            for (int rawResID : rawResIDs) {
                // Resource ID to SoundPool sound ID. Loading is asynchronous, so an effect played
                // before its load ends may stay silent.
                mSoundIDs.put(rawResID, mSoundPool.load(context, rawResID, 1));
            }
            updateVolume(context);
        }

        /**
         * Plays a loaded effect; an effect that was not loaded is not played.
         */
        public void play(int rawResID) {
            // A resource not passed to the constructor gives 0 and is skipped.
            int soundID = mSoundIDs.get(rawResID, 0);
            if (mIsSoundOn && soundID != 0 && mVolume > 0) {
                // Priority 1, no loop, normal rate.
                mSoundPool.play(soundID, mVolume, mVolume, 1, 0, 1.0f);
            }
        }

        public void updateVolume(Context context) {
            mVolume = SESoundVolume.currentValue(context).getVolume();
        }

        void release() {
            mSoundPool.release();
        }
    }
}

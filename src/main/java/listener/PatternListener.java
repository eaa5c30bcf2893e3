package listener;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_patternlockview.CMTFAL2207_2207_PatternLockView;

import java.util.List;

/**
 * Told by the pattern view (the one in CMTFAL2207_2207_patternlockview) how drawing goes.
 */
public interface PatternListener {
    /** A new pattern was started. */
    void onStarted();

    /** A cell was added to the pattern being drawn. */
    void onProgress(List<CMTFAL2207_2207_PatternLockView.PatternCell> progressPattern);

    /** The finger was lifted: {@code pattern} is the whole drawn pattern. */
    void onComplete(List<CMTFAL2207_2207_PatternLockView.PatternCell> pattern);

    /** The pattern was cleared. */
    void onCleared();
}

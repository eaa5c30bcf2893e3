/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_fakeicon;

public class CMTFAL2207_2207_MusicIcon  {
}

/*
 * Stand-in for the speech recognition service (com.iflytek.cloud), which no served package can
 * replace. Only the members this project calls; see README.md.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    /**
     * The params string is ignored and nothing is set up, whereas the iFlytek SDK initialises
     * itself from it.
     */
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}

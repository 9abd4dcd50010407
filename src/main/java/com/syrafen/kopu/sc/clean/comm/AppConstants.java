/*
 * Holds the program's fixed string values, each produced by passing a literal through
 * StringDecoder.decode when the class is first initialized. Because every field is static final,
 * the decoding runs once, in declaration order, and the results stay the same for the life of the
 * process. Other classes read the fields directly. CleanNotificationManager, for example, uses
 * closeNotificationEvent as the analytics event name it reports when the user closes the
 * status-bar notification.
 */
package com.syrafen.kopu.sc.clean.comm;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;

/**
 * All members are static, so no instance is needed. If decode threw for any field, class
 * initialization would fail and every later access to any field of this class would fail with it.
 * A change to one decoder input therefore affects the whole class.
 */
public class AppConstants {

    /**
     * Initializers run top to bottom, so a field may only rely on fields declared above it. Every
     * value here comes from decode alone, so the order currently carries no dependency between
     * fields.
     */
    public static final String firstValue = StringDecoder.decode("");
    public static final String secondValue = StringDecoder.decode("");
    public static final String thirdValue = StringDecoder.decode("");
    public static final String fourthValue =  StringDecoder.decode("");
    public static final String fifthValue = StringDecoder.decode("");
    public static final String sixthValue = StringDecoder.decode("");
    public static final String seventhValue = StringDecoder.decode("");
    public static final String eighthValue = StringDecoder.decode("");
    public static final String ninthValue =  StringDecoder.decode("");
    public static final String tenthValue = StringDecoder.decode("");
    public static final String eleventhValue =StringDecoder.decode("");
    public static final String twelfthValue = StringDecoder.decode("");
    public static final String thirteenthValue = StringDecoder.decode("");
    public static final String fourteenthValue = StringDecoder.decode("");
    public static final String fifteenthValue = StringDecoder.decode("");
    public static final String sixteenthValue = StringDecoder.decode("");
    public static final String seventeenthValue = StringDecoder.decode("");
    public static final String eighteenthValue = StringDecoder.decode("");
    public static final String nineteenthValue = StringDecoder.decode("");
    public static final String twentiethValue = StringDecoder.decode("");
    public static final String twentyFirstValue = StringDecoder.decode("");
    public static final String twentySecondValue = StringDecoder.decode("");
    public static final String twentyThirdValue = StringDecoder.decode("");
    public static final String twentyFourthValue = StringDecoder.decode("");
    public static final String twentyFifthValue = StringDecoder.decode("");
    public static final String twentySixthValue = StringDecoder.decode("");
    public static final String twentySeventhValue = StringDecoder.decode("");
    public static final String twentyEighthValue = StringDecoder.decode("");
    public static final String twentyNinthValue = StringDecoder.decode("");
    public static final String thirtiethValue = StringDecoder.decode("");
    public static final String thirtyFirstValue = StringDecoder.decode("");
    public static final String  thirtySecondValue = StringDecoder.decode("");
    public static final String thirtyThirdValue = StringDecoder.decode("");
    public static final String thirtyFourthValue = StringDecoder.decode("");
    public static final String thirtyFifthValue = StringDecoder.decode("");
    public static final String thirtySixthValue = StringDecoder.decode("");
    public static final String thirtySeventhValue = StringDecoder.decode("");
    public static final String thirtyEighthValue = StringDecoder.decode("");
    public static final String thirtyNinthValue = StringDecoder.decode("");
    public static final String fortiethValue = StringDecoder.decode("");
    public static final String fortyFirstValue = StringDecoder.decode("");
    public static final String fortySecondValue =  StringDecoder.decode("");
    public static final String fortyThirdValue =StringDecoder.decode("");
    public static final String fortyFourthValue = StringDecoder.decode("");
    public static final String fortyFifthValue = StringDecoder.decode("");


    public static final String fortySixthValue = StringDecoder.decode("");
    public static final String fortySeventhValue = StringDecoder.decode("");
    /**
     * Passed as the event identifier to MobclickAgent.onEvent when the close button's broadcast
     * reaches CleanNotificationManager's receiver, together with a map holding location
     * information. Changing its value changes which event that close is counted under.
     */
    public static final String closeNotificationEvent = StringDecoder.decode("");
    public static final String fortyNinthValue = StringDecoder.decode("");
    public static final String fiftiethValue = StringDecoder.decode("");
    /**
     * The last several constants carry descriptive names instead of ordinal ones, but their values
     * still come only from decode, so the code confirms nothing about their contents beyond that.
     */
    public static final String SORT_SERVICE_EVENT = StringDecoder.decode("");
    public static final String PREF_FILE_PIN = StringDecoder.decode("");
    public static final String PREFS_NAME = StringDecoder.decode("");
    public static final String EXTRA_FORWARDED_FLAG = StringDecoder.decode("");
    public static final String ALT_BOOT_ACTION = StringDecoder.decode("");

}

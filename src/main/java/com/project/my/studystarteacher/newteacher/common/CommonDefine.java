/*
 * Shared integer codes for recording and playback states, plus one interval; all are compile-time
 * constants inlined into callers.
 */
package com.project.my.studystarteacher.newteacher.common;

/*
 * info:定义全局通用变量
 */
public class CommonDefine {

	/**
	 * Record states run 210 to 230 and play states 310 to 330, with the tens digit 1, 2 or 3
	 * meaning stop, doing or pause.
	 */
	public static final int MEDIA_STATE_UNDEFINE = 200;
	public static final int MEDIA_STATE_RECORD_STOP = 210;
	public static final int MEDIA_STATE_RECORD_DOING = 220;
	public static final int MEDIA_STATE_RECORD_PAUSE = 230;
	public static final int MEDIA_STATE_PLAY_STOP = 310;
	public static final int MEDIA_STATE_PLAY_DOING = 320;
	public static final int MEDIA_STATE_PLAY_PAUSE = 330;
	public static final int MSG_TIME_INTERVAL = 100;

}

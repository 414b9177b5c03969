/*
 * Central table of string constants: service action names and the absolute HTTP endpoints of the
 * reading-platform backend. Every value is a compile-time constant, so an edit takes effect only
 * where callers are recompiled. Endpoints ending in "?" expect a query string appended directly,
 * those ending in "/" or "=" expect a value appended, and the rest are complete as written.
 */
package com.project.my.studystarteacher.newteacher.common;

public interface Constant {
	/**
	 * Six distinct action names sharing the "service." prefix; keep them unique so no two actions
	 * compare equal.
	 */
	interface Action {
		String PLAY = "service.play";
		String PAUSE = "service.pause";
		String NEXT = "service.next";
		String FRONT = "service.front";
		String STOP = "service.stop";
		String RESTART = "service.restart";
	}

	/**
	 * Interface fields are implicitly public static final, so these are plain constants; for a "?"
	 * endpoint, COURSE_LIST + "a=1" yields the full request URL.
	 */
	interface URL {
		String HELP = "http://www.readingplatform.example:8087/TheacherService/sharingRead/help?";
		String IMAGE = "http://app.readingplatform.example:8080/image";

		/**
		 * Base prefix of the port-8087 service; the other constants repeat it literally instead of
		 * concatenating it, so changing HEAD alone moves none of them.
		 */
		String HEAD = "http://www.readingplatform.example:8087/TheacherService/";

		/**
		 * The port-8081 endpoints use the path segment TearcherService, which differs from the
		 * 8087 ones; keep each spelling as written.
		 */
		String ALPHALOCKER_LOGIN = "http://app.readingplatform.example:8081/TearcherService/api/v1/bookcase/register?";

		String CAMERA_SETTING = "http://www.readingplatform.example:8087/TheacherService/mine/camera?";

		String BABYCHECK = "http://app.readingplatform.example:8081/TearcherService/TeacherController?";
		String ZHUBO = "http://www.readingplatform.example:8087/TheacherService/anchorREC/popularity?";

		String COURSE_STANDARD = "http://www.readingplatform.example:8087/TheacherService/sharingRead/demo/list?";
		String COURSE_LIST = "http://www.readingplatform.example:8087/TheacherService/sharingRead/recordableCourse/list?";
		String COURSE_INFO = "http://www.readingplatform.example:8087/TheacherService/sharingRead/obtainWeeklyCourse?";
		String COURSE_INFO_DETAIL = "http://www.readingplatform.example:8087/TheacherService/sharingRead/obtainCoursePage?";
		String DELETE_UNRELEASE = "http://www.readingplatform.example:8087/TheacherService/sharingRead/unpublished/delete?";
		String RELEASE_UNRELEASE = "http://www.readingplatform.example:8087/TheacherService/sharingRead/publishing?";
		String UNRELEASE_LIST = "http://www.readingplatform.example:8087/TheacherService/sharingRead/unpublished/list?";
		String RELEASE_LIST = "http://www.readingplatform.example:8087/TheacherService/sharingRead/published/list?";
		String UPLOAD = "http://www.readingplatform.example:8087/TheacherService/sharingRead/record?";
		String LISTENER_LIST = "http://www.readingplatform.example:8087/TheacherService/sharingRead/listener/list?";
		/**
		 * There is no trailing "?", so any query must supply its own separator before the
		 * parameters.
		 */
		String AUDIO_SEARCH = "http://www.readingplatform.example:8087/TheacherService/voicedBookCtrl/getVoicedBookList";

		String PRELISTEN = "http://www.readingplatform.example:8087/TheacherService/sharingRead/play?";
		String DOPLAY = "http://www.readingplatform.example:8087/TheacherService/sharingRead/doPlay?";
		String SCORELIST = "http://www.readingplatform.example:8087/TheacherService/sharingRead/bonusPoint?";

		/**
		 * Template for String.format with five %s slots filled in order: name, img, id,
		 * mainSchoolNo and partSchoolNo; from and Ceshi are fixed.
		 */
		String AUDIO_SHARE = "http://app.readingplatform.example:8080/xmanager/moblie/schoolroom/share.do?name=%s&img=%s&id=%s&from=YQSJ&Ceshi=YQSJ&mainSchoolNo=%s&partSchoolNo=%s";
		String TEACHER_WORD = "http://www.readingplatform.example:8087/TheacherService/sharingRead/teacherPortrait?";

		String UPAPP = "http://www.readingplatform.example:8087/TheacherService/version/latest";
		String RELOAD = "http://www.readingplatform.example:8087/TheacherService/sharingRead/Re-record?";

		String RECENT_RECORD = "http://www.readingplatform.example:8087/TheacherService/bookBorrowReadCtrl/punchRecord?";
		String BORROW_RECORD = "http://www.readingplatform.example:8087/TheacherService/bookBorrowReadCtrl/getBorrowBookRecord?";
		/**
		 * Extends the IMAGE path with a sharingread folder; the trailing slash lets a file name be
		 * appended directly.
		 */
		String SHARING_IMG = "http://app.readingplatform.example:8080/image/sharingread/";
		String WEB_URL = "http://www.readingplatform.example:8087/TheacherService/mine/borrowing?";
		String DYNAMICLIST = "http://www.readingplatform.example:8087/TheacherService/dynamic/readAct?";
		String WEEKLIST = "http://www.readingplatform.example:8087/TheacherService/weekListenController/list?";

		/**
		 * 打卡还书
		 */
		String RETURN_BOOK_WITH_SCAN = "http://www.readingplatform.example:8087/TheacherService/lib/backBook";
		/**
		 * 借阅资格
		 */
		String SCHOOL_BORROW_TYPE = "http://www.readingplatform.example:8087/TheacherService/lib/borrowWa";
		/**
		 * The lib endpoints carry no "?" and are complete paths as written.
		 */
		String SCHOOL_BORROW_RECORD = "http://www.readingplatform.example:8087/TheacherService/lib/borrowRecord";
		/**
		 * 打卡借书
		 */
		String BOOK_BORROW = "http://www.readingplatform.example:8087/TheacherService/lib/borrowBook";
		String STUDENT_LIST = "http://www.readingplatform.example:8087/TheacherService/lib/borrowInfo";
		/**
		 * Ends in "/", so an identifier becomes a path segment: appending "123" gives
		 * .../lib/book/123.
		 */
		String QUERY_BOOK_INFO = "http://www.readingplatform.example:8087/TheacherService/lib/book/";

		String RETURN_BOOKS = "http://www.readingplatform.example:8087/TheacherService/returnBook/giveBackBags?";
		String RETURN_BOOKS_RECORD = "http://www.readingplatform.example:8087/TheacherService/returnBook/getBackRecords?";
		String BOOKS_RETURN = "http://www.readingplatform.example:8087/TheacherService/returnBook/giveBackBagsList?";

		String CANCEL_RECOMMEND = "http://www.readingplatform.example:8087/TheacherService/bookBorrowReadCtrl/getAbandonRecommendBook?";
		String CHANGE_CONTENT = "http://www.readingplatform.example:8087/TheacherService/sharingRead/modifyText?";

		/**
		 * The only HTTPS endpoint; it ends with "historyid=", so appending "42" yields a URL whose
		 * historyid parameter is 42.
		 */
		String BOOK = "https://app.readingplatform.example/litter/api/v1/sharingread/play?historyid=";
		String BACKGROUDMUSIC_LIST = "http://www.readingplatform.example:8087/TheacherService/sharingRead/bgm/list?";

		/**
		 * Shares the mine/ path with CAMERA_SETTING and WEB_URL; parameters follow the trailing
		 * "?".
		 */
		String CAMERA_LIST = "http://www.readingplatform.example:8087/TheacherService/mine/monitor?";
	}

}

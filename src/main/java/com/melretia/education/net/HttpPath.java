/*
 * Holds the full request URLs for one HTTP server as string constants, so network code can refer
 * to each endpoint by field name. Every URL uses the same host and index.php script with m=Api,
 * and differs only in its c and a query values. The constants are grouped here by their c value.
 * The class has no methods or instance state; callers read a field and use its value as the
 * request address.
 */
package com.melretia.education.net;

/**
 * All fields are public static and not final, so any code can reassign one at runtime, and later
 * readers see the new value.
 */
public class HttpPath {
	/**
	 * Constants with c=Sys; each a value selects one action under it.
	 */
	public static String SYS_GETCHATUSER = "http://203.0.113.10/index.php?m=Api&c=Sys&a=getChatUser";
	public static String SYS_NOTICE = "http://203.0.113.10/index.php?m=Api&c=Sys&a=notices";
	public static String SYS_READNOTICE = "http://203.0.113.10/index.php?m=Api&c=Sys&a=readnotice";
	public static String SYS_NOTICENUM = "http://203.0.113.10/index.php?m=Api&c=Sys&a=noticenum";
	public static String SYS_WAITPAY = "http://203.0.113.10/index.php?m=Api&c=Sys&a=waitpay";
	/**
	 * The only constant here with c=Job.
	 */
	public static String JOB_LISTS = "http://203.0.113.10/index.php?m=Api&c=Job&a=lists";
	/**
	 * Constants with c=Clazz; CLAZZ_CLASSAPPLY uses a=apply, so a field name and its a value do
	 * not always match.
	 */
	public static String CLAZZ_STUDENTS = "http://203.0.113.10/index.php?m=Api&c=Clazz&a=students";
	public static String CLAZZ_DETAIL = "http://203.0.113.10/index.php?m=Api&c=Clazz&a=detail";
	public static String CLAZZ_STDCOMMENT = "http://203.0.113.10/index.php?m=Api&c=Clazz&a=stdComment";
	public static String CLAZZ_CLASSITEM = "http://203.0.113.10/index.php?m=Api&c=Clazz&a=classitem";
	public static String CLAZZ_CLASSAPPLY = "http://203.0.113.10/index.php?m=Api&c=Clazz&a=apply";
	public static String CLAZZ_CERTIFICATE_QUERY = "http://203.0.113.10/index.php?m=Api&c=Clazz&a=checkcertifi";
	public static String CLAZZ_RESULT_QUERY = "http://203.0.113.10/index.php?m=Api&c=Clazz&a=checkScore";
	public static String CLAZZ_CERTIFICATE_APPLY = "http://203.0.113.10/index.php?m=Api&c=Clazz&a=certifiapply";
	/**
	 * Constants with c=Video. COURSE_VIDEO, further down, uses c=Course even though it shares the
	 * COURSE_VIDEO prefix.
	 */
	public static String COURSE_VIDEOLIST = "http://203.0.113.10/index.php?m=Api&c=Video&a=lists";
	public static String COURSE_VIDEORECOMMDLIST = "http://203.0.113.10/index.php?m=Api&c=Video&a=recommd";
	public static String COURSE_VIDEOISBUY = "http://203.0.113.10/index.php?m=Api&c=Video&a=isbuy";
	public static String COURSE_VIDEOBUY = "http://203.0.113.10/index.php?m=Api&c=Video&a=buy";
	public static String COURSE_VIDEOABOUT = "http://203.0.113.10/index.php?m=Api&c=Video&a=about";
	public static String COURSE_VIDEOCOMMENT = "http://203.0.113.10/index.php?m=Api&c=Video&a=comment";
	public static String COURSE_VIDEOISCOMMENT = "http://203.0.113.10/index.php?m=Api&c=Video&a=selfcomment";
	public static String COURSE_VIDEO = "http://203.0.113.10/index.php?m=Api&c=Course&a=video";


	/**
	 * Constants with c=Student; several share action names with the Teacher group below, such as
	 * backSend, backPwd and updatePwd, and differ from them only in c.
	 */
	public static String STUDENT_LOGIN = "http://203.0.113.10/index.php?m=Api&c=Student&a=login";
	public static String STUDENT_BACKSEND = "http://203.0.113.10/index.php?m=Api&c=Student&a=backSend";
	public static String STUDENT_BACKPWD = "http://203.0.113.10/index.php?m=Api&c=Student&a=backPwd";
	public static String STUDENT_UPDATEPWD = "http://203.0.113.10/index.php?m=Api&c=Student&a=updatePwd";
	public static String STUDENT_INFO = "http://203.0.113.10/index.php?m=Api&c=Student&a=info";
	public static String STUDENT_UPDATEAVATOR = "http://203.0.113.10/index.php?m=Api&c=Student&a=avator";
	public static String STUDENT_UPDATEINFO = "http://203.0.113.10/index.php?m=Api&c=Student&a=update";
	public static String STUDENT_CLAZZES = "http://203.0.113.10/index.php?m=Api&c=Student&a=clazzes";
	public static String STUDENT_ADDCLASSCOMMENT = "http://203.0.113.10/index.php?m=Api&c=Student&a=addClassComment";
	public static String STUDENT_ADDCLASSMEMO = "http://203.0.113.10/index.php?m=Api&c=Student&a=addClassMemo";
	public static String STUDENT_CLASSPROGRESS = "http://203.0.113.10/index.php?m=Api&c=Student&a=progress";
	public static String STUDENT_VIDEOLIST = "http://203.0.113.10/index.php?m=Api&c=Student&a=videos";
	public static String STUDENT_RECORD = "http://203.0.113.10/index.php?m=Api&c=Student&a=record";
	public static String STUDENT_CLASSLIST = "http://203.0.113.10/index.php?m=Api&c=Student&a=otherclass";

	/**
	 * First of the constants with c=Teacher; the rest continue after the blank lines.
	 */
	public static String TEACHER_LOGIN = "http://203.0.113.10/index.php?m=Api&c=Teacher&a=login";
	
	
	public static String TEACHER_BACKSEND = "http://203.0.113.10/index.php?m=Api&c=Teacher&a=backSend";
	public static String TEACHER_BACKPWD = "http://203.0.113.10/index.php?m=Api&c=Teacher&a=backPwd";
	public static String TEACHER_UPDATEPWD = "http://203.0.113.10/index.php?m=Api&c=Teacher&a=updatePwd";
	public static String TEACHER_CLASSES = "http://203.0.113.10/index.php?m=Api&c=Teacher&a=classes";
	public static String TEACHER_ADDSCHOOLRECORD = "http://203.0.113.10/index.php?m=Api&c=Teacher&a=addSchoolRecord";
	/**
	 * Uses a=updateAvator, whereas STUDENT_UPDATEAVATOR uses a=avator, so the Student and Teacher
	 * groups do not mirror each other exactly.
	 */
	public static String TEACHER_UPDATEAVATOR = "http://203.0.113.10/index.php?m=Api&c=Teacher&a=updateAvator";
	public static String TEACHER_CLASSVIEW = "http://203.0.113.10/index.php?m=Api&c=Teacher&a=classview";
	public static String TEACHER_ADDCLASSMEMO = "http://203.0.113.10/index.php?m=Api&c=Teacher&a=addClassMemo";
	public static String TEACHER_FEEDCLASSES = "http://203.0.113.10/index.php?m=Api&c=Teacher&a=feedclasses";
	public static String TEACHER_STATISCLASSES = "http://203.0.113.10/index.php?m=Api&c=Teacher&a=statisclasses";
	public static String TEACHER_ADDCLASSCOMMENT = "http://203.0.113.10/index.php?m=Api&c=Teacher&a=addClassComment";
	public static String TEACHER_RECORDDETAIL = "http://203.0.113.10/index.php?m=Api&c=Teacher&a=recordDetail";
	/**
	 * Constants with c=School follow the Teacher group.
	 */
	public static String SCHOOL_RECORD = "http://203.0.113.10/index.php?m=Api&c=School&a=record";
	public static String SCHOOL_LISTS = "http://203.0.113.10/index.php?m=Api&c=School&a=lists";
	public static String SCHOOL_CLASSLISTS = "http://203.0.113.10/index.php?m=Api&c=School&a=classList";


	/**
	 * The c=Page constants are split: ABOUT is here, while USER_XIEYI, STUDENT_NOTICE and
	 * COURSE_INTRODUCE come further down.
	 */
	public static String ABOUT = "http://203.0.113.10/index.php?m=Api&c=Page&a=about";

	/**
	 * Holds the same URL as STUDENT_LOGIN. The two are separate fields, so reassigning one leaves
	 * the other unchanged.
	 */
	public static String LOGIN_STU = "http://203.0.113.10/index.php?m=Api&c=Student&a=login";
	public static String REGIST_STU = "http://203.0.113.10/index.php?m=Api&c=Student&a=register";
	/**
	 * Uses a=registSend, which is a different action from the a=backSend used by STUDENT_BACKSEND.
	 */
	public static String REGIST_STU_CODE = "http://203.0.113.10/index.php?m=Api&c=Student&a=registSend";

	/**
	 * Constants with c=Course; these field names do not follow the c-based prefix pattern of the
	 * groups above.
	 */
	public static String COURSE_GOOD = "http://203.0.113.10/index.php?m=Api&c=Course&a=courses";
	public static String STUDENT_CASE = "http://203.0.113.10/index.php?m=Api&c=Course&a=cases";
	public static String CERTIFICATE_EFFECE = "http://203.0.113.10/index.php?m=Api&c=Course&a=diploma";
	public static String RECOMMENT_JOB = "http://203.0.113.10/index.php?m=Api&c=Course&a=position";
	public static String QUESTION_COMMON = "http://203.0.113.10/index.php?m=Api&c=Course&a=questions";
	public static String USER_XIEYI = "http://203.0.113.10/index.php?m=Api&c=Page&a=agree";
	public static String STUDENT_NOTICE = "http://203.0.113.10/index.php?m=Api&c=Page&a=attention";
	/**
	 * Ends with an empty courseid parameter, so callers append the id directly. For example,
	 * appending 12 gives a URL ending in courseid=12. No code here encodes the appended value.
	 */
	public static String COURSE_INTRODUCE = "http://203.0.113.10/index.php?m=Api&c=Page&a=coursedetail&courseid=";
	/**
	 * Constants with c=Order, one per kind of order: class, video and certificate.
	 */
	public static String CLASS_ORDER = "http://203.0.113.10/index.php?m=Api&c=Order&a=classorder";
	
	public static String VIDEO_ORDER = "http://203.0.113.10/index.php?m=Api&c=Order&a=videoorder";
	
	public static String CERTIFI_ORDER = "http://203.0.113.10/index.php?m=Api&c=Order&a=certifiorder";
	
	
}

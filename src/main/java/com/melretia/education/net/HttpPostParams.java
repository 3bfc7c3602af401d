/*
 * Builds the form parameter maps for the app's HTTP POST requests, one method per request type.
 * Each method returns a fresh HashMap from parameter name to string value. Callers reach a single
 * shared instance through getInstance. The methods keep no state, so they can be called in any
 * order, and a caller may change a returned map without affecting later calls. Numbers are turned
 * into text by string concatenation, and one method converts a decimal price string into a whole
 * count of hundredths.
 */
package com.melretia.education.net;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance fields, so every method depends only on its arguments. Methods that take the
 * same arguments, such as getRegsendParams and getBacksendParams, produce maps with identical keys
 * and values.
 */
public class HttpPostParams {

    /**
     * Created lazily: it stays null until the first getInstance call and is then reused for every
     * later call.
     */
    private static HttpPostParams httpPostParams;

    /**
     * Creates the instance only when the field is still null; every later call returns that same
     * object. Since the class holds no state, any instance would build the same maps.
     */
    public static HttpPostParams getInstance() {
        if (httpPostParams == null) {
            httpPostParams = new HttpPostParams();
        }
        return httpPostParams;
    }

    /**
     * The name and password are stored unchanged under name and pwd; nothing here trims, validates
     * or transforms them.
     */
    public Map<String, String> getLoginParams(String name, String pwd) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        params.put("pwd", pwd);
        return params;
    }

    /**
     * A single mobile entry, the same key and value that getBacksendParams produces.
     */
    public Map<String, String> getRegsendParams(String mobile) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        return params;
    }

    /**
     * Three entries, mobile, pwd and vcode, with exactly the keys getBackpwdParams uses, so the
     * two resulting maps cannot be told apart by their contents.
     */
    public Map<String, String> getRegisterParams(String mobile, String pwd, String vcode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("pwd", pwd);
        params.put("vcode", vcode);
        return params;
    }

    public Map<String, String> getBacksendParams(String mobile) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        return params;
    }

    public Map<String, String> getBackpwdParams(String mobile, String pwd, String vcode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("pwd", pwd);
        params.put("vcode", vcode);
        return params;
    }

    /**
     * The keys are nickName, city, memo and ucode. A null argument becomes a null value in the map
     * rather than a missing key, because HashMap accepts null values.
     */
    public Map<String, String> getUsetUpdateParams(String nickName, String city, String memo, String ucode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("nickName", nickName);
        params.put("city", city);
        params.put("memo", memo);
        params.put("ucode", ucode);
        return params;
    }

    /**
     * This and the two avatar methods below each build a map whose only entry is ucode.
     */
    public Map<String, String> getUsetChgpostParams(String ucode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        return params;
    }

    public Map<String, String> getTeacherUpdateavatorParams(String ucode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        return params;
    }

    public Map<String, String> getStuUpdateavatorParams(String ucode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        return params;
    }

    /**
     * page is an int turned into decimal text by concatenation, so page 2 gives "2" and -1 gives
     * "-1"; no range check is made.
     */
    public Map<String, String> getMyAlbumParams(String ucode, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("page", page + "");
        return params;
    }

    /**
     * ptype and page are both converted by concatenation, so ptype 1 and page 3 give "1" and "3".
     * ucode is stored as passed.
     */
    public Map<String, String> getMyOrderParams(int ptype, String ucode, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ptype", ptype + "");
        params.put("ucode", ucode);
        params.put("page", page + "");
        return params;
    }

    /**
     * Here ucode is also concatenated with an empty string, so a null ucode is stored as the
     * four-letter text null rather than a null value, unlike methods that store ucode directly.
     */
    public Map<String, String> getVideoDetailParams(String ucode, int vid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode + "");
        params.put("vid", vid + "");
        return params;
    }

    /**
     * One tags entry holding the argument unchanged; any splitting of the tags is left to the
     * receiver of the request.
     */
    public Map<String, String> getVideoAboutParams(String tags) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tags", tags);
        return params;
    }

    /**
     * amount is a double rendered as Double.toString would, so 12.5 gives "12.5", a whole 30 gives
     * "30.0", and values of ten million or more use exponent form such as "1.0E7". payway becomes
     * plain integer text, and vid arrives already as a String.
     */
    public Map<String, String> getVideoOrderParams(String ucode, String vid, double amount, int payway) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("vid", vid);
        params.put("amount", amount + "");
        params.put("payway", payway + "");
        return params;
    }

    /**
     * Same shape as getVideoOrderParams, with ccode in place of vid and the same double-to-text
     * rule for amount.
     */
    public Map<String, String> getOrderGenParams(String ucode, String ccode, double amount, int payway) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("ccode", ccode);
        params.put("amount", amount + "");
        params.put("payway", payway + "");
        return params;
    }

    /**
     * tid arrives as an int here and becomes decimal text, whereas several list methods below take
     * tid as a String.
     */
    public Map<String, String> getSysTypeParams(int tid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tid", tid + "");
        return params;
    }

    /**
     * uid arrives as a String and is stored unchanged, while cid is an int converted to text; the
     * map has six entries.
     */
    public Map<String, String> getAddAlbumParams(String uid, String ucode, String name, int cid, String cname, String meno) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("ucode", ucode);
        params.put("name", name);
        params.put("cid", cid + "");
        params.put("cname", cname);
        params.put("meno", meno);
        return params;
    }

    /**
     * Eight entries. albumid and cid are the only numeric arguments and become decimal text; every
     * other argument is stored as given.
     */
    public Map<String, String> getAddAlbumPicParams(String ucode, int albumid, String title, String words, String meno, String uname, int cid, String cname) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("albumid", albumid + "");
        params.put("title", title);
        params.put("words", words);
        params.put("meno", meno);
        params.put("uname", uname);
        params.put("cid", cid + "");
        params.put("cname", cname);
        return params;
    }

    /**
     * One albumid entry converted from int, for example 7 to "7".
     */
    public Map<String, String> getAlbumPicturesParams(int albumid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("albumid", albumid + "");
        return params;
    }

    /**
     * Overloaded by the String-uid version further down. Both send uid and page; this one converts
     * an int uid, so 42 gives "42".
     */
    public Map<String, String> getAlbumListsParams(int uid, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid + "");
        params.put("page", page + "");
        return params;
    }

    public Map<String, String> getAlbumUserInfoParams(int albumid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("albumid", albumid + "");
        return params;
    }

    /**
     * bid becomes text and ucode is stored as given; getBookPraiseParams builds the identical map
     * from the same arguments.
     */
    public Map<String, String> getBookDetailParams(int bid, String ucode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bid", bid + "");
        params.put("ucode", ucode);
        return params;
    }

    public Map<String, String> getPraisePicParams(int picid, String ucode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("picid", picid + "");
        params.put("ucode", ucode);
        return params;
    }

    /**
     * tid is a String and is stored unconverted; page becomes decimal text.
     */
    public Map<String, String> getVideoListsParams(String tid, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tid", tid);
        params.put("page", page + "");
        return params;
    }

    /**
     * Same keys and conversions as getVideoListsParams.
     */
    public Map<String, String> getBookListsParams(String tid, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tid", tid);
        params.put("page", page + "");
        return params;
    }

    public Map<String, String> getBookPraiseParams(int bid, String ucode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bid", bid + "");
        params.put("ucode", ucode);
        return params;
    }

    /**
     * One tags entry, built the same way as getVideoAboutParams.
     */
    public Map<String, String> getBookAboutParams(String tags) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tags", tags);
        return params;
    }

    /**
     * String-uid overload of getAlbumListsParams. It yields the same keys as the int version, but
     * uid is stored exactly as passed, with no conversion.
     */
    public Map<String, String> getAlbumListsParams(String uid, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("page", page + "");
        return params;
    }

    /**
     * The uid argument is stored under the key main, not uid, and the second argument under
     * fallow, so anything reading this map must use those two keys.
     */
    public Map<String, String> getUserFollowParams(String uid, String fallow) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("main", uid);
        params.put("fallow", fallow);
        return params;
    }

    /**
     * tid is stored as a String and page is converted, the same pattern as the other list methods.
     */
    public Map<String, String> getSubmitListsParams(String tid, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tid", tid);
        params.put("page", page + "");
        return params;
    }

    public Map<String, String> getSubmitWorksParams(int sid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", sid + "");
        return params;
    }

    /**
     * sid is the only int and becomes text; ucode, uname and meno are stored as given.
     */
    public Map<String, String> getAddSubmitParams(int sid, String ucode, String uname, String meno) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", sid + "");
        params.put("ucode", ucode);
        params.put("uname", uname);
        params.put("meno", meno);
        return params;
    }

    public Map<String, String> getActiveListsParams(String tid, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tid", tid);
        params.put("page", page + "");
        return params;
    }

    /**
     * The detail and praise methods for an activity build identical two-entry maps from the same
     * arguments.
     */
    public Map<String, String> getActiveDetailParams(int aid, String ucode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aid", aid + "");
        params.put("ucode", ucode);
        return params;
    }

    public Map<String, String> getActivePraiseParams(int aid, String ucode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aid", aid + "");
        params.put("ucode", ucode);
        return params;
    }

    /**
     * Same keys as the other list methods: tid unchanged and page as decimal text.
     */
    public Map<String, String> getExhibitListsParams(String tid, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tid", tid);
        params.put("page", page + "");
        return params;
    }

    /**
     * Only a page entry; no user code is included.
     */
    public Map<String, String> getMemberListsParams(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        return params;
    }

    /**
     * albumid becomes text and ucode is stored as given, the same pattern as the other praise
     * methods.
     */
    public Map<String, String> getAlbumPraiseParams(int albumid, String ucode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("albumid", albumid + "");
        params.put("ucode", ucode);
        return params;
    }

    /**
     * One exhibitid entry converted from int.
     */
    public Map<String, String> getExhibitViewParams(int exhibitid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("exhibitid", exhibitid + "");
        return params;
    }

    public Map<String, String> getExhibitPraiseParams(int exhibitid, String ucode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("exhibitid", exhibitid + "");
        params.put("ucode", ucode);
        return params;
    }

    /**
     * One ucode entry, the same map that getStuInfoParams, getSysNoticenumParams and
     * getSysWaitpayParams build.
     */
    public Map<String, String> getUserInfoParams(String ucode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        return params;
    }

    public Map<String, String> getVideoPraiseParams(int vid, String ucode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("vid", vid + "");
        params.put("ucode", ucode);
        return params;
    }

    /**
     * One tid entry, taken as a String.
     */
    public Map<String, String> getRECOMMANDParams(String tid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tid", tid);
        return params;
    }

    /**
     * Both passwords are sent as given under oldpwd and newpwd; they are not compared with each
     * other here.
     */
    public Map<String, String> getUpdatePwdParams(String ucode, String oldpwd, String newpwd) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("oldpwd", oldpwd);
        params.put("newpwd", newpwd);
        return params;
    }

    /**
     * ucode is stored as given and page is converted; this map matches what getStuVideoList and
     * getStuMyOrder build.
     */
    public Map<String, String> getTeacherClassesParams(String ucode, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("page", page + "");
        return params;
    }

    /**
     * Two string entries, the same keys and values as getStudentClassviewParams and
     * getStuRecordList.
     */
    public Map<String, String> getTeacherClassviewParams(String ucode, String ccode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("ccode", ccode);
        return params;
    }

    /**
     * Four string entries with the same keys as getStudentAddClassMemoParams; itemid is already a
     * String and is not converted.
     */
    public Map<String, String> getTeacherAddClassMemoParams(String ucode, String ccode, String itemid, String memo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("ccode", ccode);
        params.put("itemid", itemid);
        params.put("memo", memo);
        return params;
    }

    /**
     * Only a page entry, like getStuCases and getRecommentJob.
     */
    public Map<String, String> getJobListsParams(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        return params;
    }

    public Map<String, String> getSysNoticenumParams(String ucode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        return params;
    }

    /**
     * The single key is id, holding the argument unchanged.
     */
    public Map<String, String> getSysReadNoticeParams(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        return params;
    }

    /**
     * status and page are ints converted to decimal text alongside ucode, so page 1 and status 0
     * give "1" and "0".
     */
    public Map<String, String> getSysNoticeParams(String ucode, int page, int status) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("page", page + "");
        params.put("status", status + "");
        return params;
    }

    /**
     * ccode is stored as given and page is converted; getClazzStdcommentParams builds the same
     * map.
     */
    public Map<String, String> getClazzStudentsParams(String ccode, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ccode", ccode);
        params.put("page", page + "");
        return params;
    }

    /**
     * This method and getClazzClassitemParams each send only ccode.
     */
    public Map<String, String> getClazzDetailParams(String ccode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ccode", ccode);
        return params;
    }

    public Map<String, String> getClazzClassitemParams(String ccode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ccode", ccode);
        return params;
    }

    /**
     * scode is stored unchanged and page becomes text.
     */
    public Map<String, String> getSchoolRecordParams(String scode, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("scode", scode);
        params.put("page", page + "");
        return params;
    }

    /**
     * Three entries: pcode and sname as given, page as decimal text.
     */
    public Map<String, String> getSchoolListParams(String pcode, String sname, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pcode", pcode);
        params.put("sname", sname);
        params.put("page", page + "");
        return params;
    }

    /**
     * A single scode entry, the same map that getClazzRecordParams builds.
     */
    public Map<String, String> getSchoolClassListParams(String scode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("scode", scode);
        return params;
    }

    /**
     * Twelve arguments become twelve entries, all stored as given except price. price is trimmed,
     * parsed as a BigDecimal, shifted two places right and truncated by longValue, so " 12.345 "
     * becomes 1234.5 and then "1234", and "-1.5" becomes "-150". A null price throws
     * NullPointerException and text that is not a number throws NumberFormatException, so no map
     * is returned in either case.
     */
    public Map<String, String> getTeacherAddSchoolRecordParams(String ucode, String scode, String sname, String uname,
                                                               String station, String inschool, String hotel, String price, String linea, String lineb, String hphone, String slphone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("scode", scode);
        params.put("sname", sname);
        params.put("uname", uname);
        params.put("station", station);
        params.put("inschool", inschool);
        params.put("hotel", hotel);
        // price is sent in hundredths; a decimal part and surrounding spaces are allowed
        params.put("price", new BigDecimal(price.trim()).movePointRight(2).longValue() + "");
        params.put("linea", linea);
        params.put("lineb", lineb);
        params.put("hphone", hphone);
        params.put("slphone", slphone);
        return params;
    }

    /**
     * star and txt are Strings stored unchanged; the keys match getStuAddClassCommentParams
     * exactly.
     */
    public Map<String, String> getTeacherAddClassCommentParams(String ucode, String ccode, String star, String txt) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("ccode", ccode);
        params.put("star", star);
        params.put("txt", txt);
        return params;
    }

    /**
     * Two string entries, ccode and itemid, neither converted.
     */
    public Map<String, String> getTeacherRecorddetailParams(String ccode, String itemid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ccode", ccode);
        params.put("itemid", itemid);
        return params;
    }

    public Map<String, String> getClazzStdcommentParams(String ccode, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ccode", ccode);
        params.put("page", page + "");
        return params;
    }

    public Map<String, String> getStuInfoParams(String ucode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        return params;
    }

    /**
     * Ten entries, and sex is the only int, becoming decimal text. The put calls follow a
     * different order from the parameters, which has no effect because HashMap does not keep
     * insertion order.
     */
    public Map<String, String> getUpdateStuInfoParams(String ucode, String rname, String colleage,
                                                      String major, String branch, String schoolclass, String stdid, String idcard, String email, int sex) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("rname", rname);
        params.put("colleage", colleage);
        params.put("major", major);
        params.put("schoolclass", schoolclass);
        params.put("branch", branch);
        params.put("stdid", stdid);
        params.put("idcard", idcard);
        params.put("email", email);
        params.put("sex", sex + "");
        return params;
    }

    /**
     * type is an int converted by concatenation, so 1 gives "1".
     */
    public Map<String, String> getStuClazzListParams(String ucode, int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("type", type + "");
        return params;
    }

    public Map<String, String> getStuAddClassCommentParams(String ucode, String ccode, String star, String txt) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("ccode", ccode);
        params.put("star", star);
        params.put("txt", txt);
        return params;
    }

    /**
     * Same four keys as the teacher memo method, each stored unchanged.
     */
    public Map<String, String> getStudentAddClassMemoParams(String ucode, String ccode, String itemid, String memo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("ccode", ccode);
        params.put("itemid", itemid);
        params.put("memo", memo);
        return params;
    }

    public Map<String, String> getStudentClassviewParams(String ucode, String ccode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("ccode", ccode);
        return params;
    }

    /**
     * Only a page entry, despite the different naming style from the methods above.
     */
    public Map<String, String> getStuCases(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        return params;
    }

    public Map<String, String> getStuRecordList(String ucode, String ccode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("ccode", ccode);
        return params;
    }

    /**
     * ucode is stored as given and page is converted.
     */
    public Map<String, String> getStuVideoList(String ucode, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("page", page + "");
        return params;
    }

    public Map<String, String> getStuClassList(String ucode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        return params;
    }

    /**
     * Only a page entry, identical to getJobListsParams.
     */
    public Map<String, String> getRecommentJob(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        return params;
    }

    /**
     * Both type and page are ints converted to decimal text.
     */
    public Map<String, String> getCourseVideoListParams(int type, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type + "");
        params.put("page", page + "");
        return params;
    }

    /**
     * vid is taken as a String here, while getVideoDetailParams takes it as an int.
     */
    public Map<String, String> getCourseVideoIsBuyParams(String ucode, String vid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("vid", vid);
        return params;
    }

    /**
     * helpful and priceok are ints converted to text alongside the unchanged ucode and vid.
     */
    public Map<String, String> getCourseVideoCommentParams(String ucode, String vid, int helpful, int priceok) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("vid", vid);
        params.put("helpful", helpful + "");
        params.put("priceok", priceok + "");
        return params;
    }

    /**
     * Three string entries, all stored exactly as passed.
     */
    public Map<String, String> queryCertificate(String sname, String cardid, String ccode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sname", sname);
        params.put("cardid", cardid);
        params.put("ccode", ccode);
        return params;
    }

    /**
     * Seven entries. amount follows the same Double.toString rule as getVideoOrderParams, payway
     * and types become integer text, and the remaining Strings are stored unchanged.
     */
    public Map<String, String> getCertificateBuyParams(String ucode, String ccode, String applycode, double amount, int payway, int types, String certifinum) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("ccode", ccode);
        params.put("applycode", applycode);
        params.put("amount", amount + "");
        params.put("payway", payway + "");
        params.put("types", types + "");
        params.put("certifinum", certifinum);
        return params;
    }

    public Map<String, String> getClazzRecordParams(String scode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("scode", scode);
        return params;
    }

    /**
     * Two entries, ucode as given and page as text.
     */
    public Map<String, String> getStuMyOrder(String ucode, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        params.put("page", page + "");
        return params;
    }

    public Map<String, String> getSysWaitpayParams(String ucode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ucode", ucode);
        return params;
    }

}

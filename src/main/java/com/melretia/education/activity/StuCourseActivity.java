/*
 * Shows the micro-course screen: an auto-scrolling banner of recommended videos above a paged,
 * pull-to-refresh list of course videos, filtered by one of eight tags picked from a drop-down
 * popup. onCreate builds the list and starts its first load for tag 0, requests the banner
 * separately, then builds the tag popup. The fields page and tagid are shared by refresh,
 * load-more and tag choice; each list request reads them when sent, and its reply moves page
 * forward only when accepted. Tapping a list row opens the course detail page, and for paid videos
 * it first asks the server about purchase status.
 */
package com.melretia.education.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.SelectCourseListAdapter;
import com.melretia.education.adapter.StuCourseListAdapter;
import com.melretia.education.adapter.ViewPagerAdapter;
import com.melretia.education.bean.Base;
import com.melretia.education.bean.CourseTag;
import com.melretia.education.bean.Page;
import com.melretia.education.bean.Video;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.view.AutoScrollViewPager;
import com.melretia.education.view.MyProgressDialog;
import com.melretia.education.view.xlist.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 微课
 */
public class StuCourseActivity extends MyActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private XListView xListView;
    private LayoutInflater inflater;

    /**
     * Shared with the adapter; replies clear and add to this same list rather than replacing it,
     * so notifyDataSetChanged shows the new rows.
     */
    private List<Video> list = new ArrayList<Video>();
    private StuCourseListAdapter adapter;
    /**
     * One dot per banner page, rebuilt by generateBannerView; onPageSelected indexes it by page
     * position.
     */
    private ImageView[] imageViews;// 指示灯
    private LinearLayout viewGroup;
    private AutoScrollViewPager vp_banner;
    private List<CourseTag> courseTags = new ArrayList<CourseTag>();
    private PopupWindow popupWindow;
    private SharePreferenceUtil preferenceUtil;

    /**
     * Next page to request; starts at 1, is reset to 1 by refresh and by tag choice, and becomes
     * one past the page of each accepted reply.
     */
    private int page = 1;
    /**
     * Tag currently chosen from the popup (ids 0 to 7); it defaults to 0, which matches the first
     * list load in initView.
     */
    private int tagid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_course);
        preferenceUtil = SharePreferenceUtil.getInstance(this);
        inflater = getLayoutInflater();
        setTitleRightImg(R.drawable.ic_course_more);
        setTitle("微课");
        setTitleLeftImg(R.drawable.ico_back);
        initView();
        // The banner request runs alongside the list request started in initView; the two replies
        // update different views.
        loadData();
        // Only builds the popup; it is shown later from the title bar's right image.
        initPopupWindow();
    }

    private void initView() {
        vp_banner = (AutoScrollViewPager) findViewById(R.id.vp_banner);
        viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setXListViewListener(this);
        // Load-more stays off until a reply reports more pages than the one just loaded.
        xListView.setPullLoadEnable(false);
        xListView.setOnItemClickListener(this);
        adapter = new StuCourseListAdapter(StuCourseActivity.this, list);
        xListView.setAdapter(adapter);
        MyProgressDialog.progressDialog(context);
        // Tag 0 here equals the default tagid field, so the first reply passes the current-tag
        // check in loadData(int).
        loadData(0);
    }

    private void loadData() {
        // Posts an empty parameter map and expects a bare JSON array of videos; a null reply or
        // null parse leaves the banner area unchanged.
        HttpResponseUtils.getInstace(this).postJson(HttpPath.COURSE_VIDEORECOMMDLIST, new HashMap(), new PostCommentResponseListener() {
            @Override
            public void requestCompleted(String s) throws JSONException {
                if (s != null) {
                    List<Video> banners = GsonHandler.getNoExportGson().fromJson(s, new TypeToken<List<Video>>() {
                    }.getType());
                    if (banners != null) {
                        generateBannerView(banners);
                    }
                }
            }
        });
    }

    private void loadData(final int tagid) {
        // The reply is judged by the page and tag it asked for, not by what they are when it comes.
        final int requestPage = page;
        HttpResponseUtils.getInstace(this).postJson(HttpPath.COURSE_VIDEOLIST, HttpPostParams.getInstance().getCourseVideoListParams(tagid, page), new PostCommentResponseListener() {
            @Override
            public void requestCompleted(String s) throws JSONException {
                // Runs before the reply is checked, so the refresh header and load-more footer
                // stop even when the reply is null or dropped.
                onLoad();
                MyProgressDialog.cancleProgress();
                if (s != null) {
                    Page<Video> datas = GsonHandler.getNoExportGson().fromJson(s, new TypeToken<Page<Video>>() {
                    }.getType());
                    // Only status 0 changes the list and the page counter. Any other status leaves
                    // both as they were, so the next pull asks for the same page again. A reply for a
                    // tag no longer chosen is dropped.
                    if (datas.getStatus() == 0 && tagid == StuCourseActivity.this.tagid) {
                        if (requestPage == 1) {
                            list.clear();
                        }
                        if (datas.getLists() != null) {
                            list.addAll(datas.getLists());
                        }
                        // Example: requestPage 2 with pageAll 3 keeps load-more on and sets page
                        // to 3; requestPage 3 with pageAll 3 turns it off and sets page to 4.
                        if (requestPage < datas.getPageAll()) {
                            xListView.setPullLoadEnable(true);
                        } else {
                            xListView.setPullLoadEnable(false);
                        }
                        adapter.notifyDataSetChanged();
                        page = requestPage + 1;
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Starting again at page 1 makes the accepted reply clear the list before adding, so the
        // rows are replaced rather than appended.
        this.page = 1;
        this.loadData(this.tagid);
    }

    @Override
    public void onLoadMore() {
        // Load-more is only enabled after an accepted reply said more pages remain, so page here
        // is already the next page not yet shown.
        this.loadData(this.tagid);
    }

    /**
     * Called first in every list reply to end whichever of the two gestures started the request.
     */
    protected void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    /**
     * Rebuilds both the banner pages and the dot indicators from scratch, so a second call
     * replaces them rather than adding to them; both arrays get one entry per banner.
     */
    private void generateBannerView(List<Video> banners) {
        View[] pagerViews = new View[banners.size()];
        for (int i = 0; i < pagerViews.length; i++) {
            final Video banner = banners.get(i);
            pagerViews[i] = inflater.inflate(R.layout.video_banner, null);
            ImageView iv_cover = (ImageView) pagerViews[i].findViewById(R.id.iv_cover);
            // Poster and link are relative paths joined onto the same fixed host prefix.
            ImageLoader.getInstance().displayImage("http://203.0.113.10/" + banner.getPoster(), iv_cover);
            pagerViews[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each click listener captures its own banner, so every page plays its own
                    // link; type 1 and request code 1 go to the player.
                    Intent playUrl = new Intent(StuCourseActivity.this, IjkVideoActicity.class);
                    playUrl.putExtra("path", "http://203.0.113.10/" + banner.getLink());
                    playUrl.putExtra("type", 1);
                    startActivityForResult(playUrl, 1);
                }
            });
        }
        // Old dots are removed before new ones are added, so the dot count matches the new pages.
        viewGroup.removeAllViews();

        imageViews = new ImageView[pagerViews.length];
        for (int i = 0; i < pagerViews.length; i++) {
            // 创建一个ImageView
            ImageView imageView = new ImageView(this);

            // 是用布局文件的px作为参数，替代px作为参数时，
            // 需要使用DisplayMetrics获取不同分辨的像素，进行适配
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(22, 22);
            // Each dot is 22 by 22 pixels with 10 pixels on its left and right.
            lp.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(lp);
            imageViews[i] = imageView;
            // 默认选中第1页
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.page_indicator);
            }
            // 添加到布局中
            viewGroup.addView(imageViews[i]);
        }
        // The listener is attached after the dots exist, because onPageSelected indexes imageViews
        // by page position.
        vp_banner.setAdapter(new ViewPagerAdapter(pagerViews));
        vp_banner.setOnPageChangeListener(new BannerGuidePageChangeListener());
        vp_banner.setInterval(5000);
        vp_banner.startAutoScroll();

    }

    /**
     * Moves the focused dot to the selected page: that index gets the focused drawable and every
     * other dot gets the plain one. It relies on the pager having as many pages as imageViews has
     * dots, which holds because generateBannerView builds both from the same banner list.
     */
    class BannerGuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            imageViews[arg0].setBackgroundResource(R.drawable.page_indicator_focused);
            for (int i = 0; i < imageViews.length; i++) {
                if (arg0 != i) {
                    imageViews[i].setBackgroundResource(R.drawable.page_indicator);
                }
            }
        }

    }

    /**
     * 初始化popupWindow并设置相应的监听器
     */
    public void initPopupWindow() {
        // Clearing first lets a repeat call rebuild the eight tags without duplicates; ids 0 to 7
        // equal their index in the courseTag string array, which must hold at least eight entries.
        courseTags.clear();
        for (int i = 0; i < 8; i++) {
            CourseTag courseTag = new CourseTag();
            courseTag.setId(i);
            courseTag.setName(getResources().getStringArray(R.array.courseTag)[i]);
            courseTags.add(courseTag);
        }
        View popup = getLayoutInflater().inflate(R.layout.select_course_list, null);

        // The popup fills the whole window, so taps on its empty area reach the root view's click
        // listener below, which dismisses it.
        popupWindow = new PopupWindow(popup, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ListView lv_list = (ListView) popup.findViewById(R.id.lv_list);
        lv_list.setAdapter(new SelectCourseListAdapter(StuCourseActivity.this, courseTags));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // tagid and page are updated before loading, so replies still pending for the
                // previous tag fail the tag check and are dropped.
                tagid = courseTags.get(position).getId();
                page = 1;
                loadData(tagid);

            }
        });

        // 点击弹窗空白处关闭弹窗
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });

    }

    @Override
    protected void onRightImageViewClick(View v) {
        // 隐藏软键盘
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Null only before initPopupWindow has run in onCreate.
        if (popupWindow != null) {
            // Drops the popup directly below the top bar with no offset.
            popupWindow.showAsDropDown(findViewById(R.id.topbar), 0, 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
        // Position 0 is skipped and each row maps to list index position - 1, so list entries
        // start at position 1.
        if (position > 0) {
            final Video video = list.get(position - 1);
            // Paid videos ask the server whether this student has bought the video and pass the
            // returned status as type to the detail page; free videos go straight there with type
            // 1.
            if (video.getPrice() > 0) {
                // Reads the ucode of the student stored in preferences.
                HttpResponseUtils.getInstace(this).postJson(HttpPath.COURSE_VIDEOISBUY, HttpPostParams.getInstance().getCourseVideoIsBuyParams(preferenceUtil.getStu().getUcode(), video.getId()),
                        new PostCommentResponseListener() {

                            @Override
                            public void requestCompleted(String s) throws JSONException {
                                if (s != null) {
                                    Base base = GsonHandler.getNoExportGson().fromJson(s, Base.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type", base.getStatus());
                                    bundle.putSerializable("video", video);
                                    enterPage(CourseDetailActivity.class, bundle);
                                }
                            }
                        });
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putSerializable("video", video);
                enterPage(CourseDetailActivity.class, bundle);
            }
        }

    }
}

/*
 * Shows the signed-in user's notices as a paged pull-to-refresh list, and a tapped notice opens
 * NoticeDetailActivity. The ucode comes from the stored student, or from the teacher when no
 * student is stored; with neither, the screen closes. The page field is the next page to request:
 * a refresh resets it to 1 and replaces the list, load-more appends, and each accepted reply
 * advances it. Back and the left title button return to the matching home screen when the screen
 * was launched with from="from".
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.MyNoticeListAdapter;
import com.melretia.education.bean.Notice;
import com.melretia.education.bean.Page;
import com.melretia.education.bean.Student;
import com.melretia.education.bean.Teacher;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.view.MyProgressDialog;
import com.melretia.education.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的通知列表
 * 
 * 
 */
public class MyNoticeListActivity extends MyActivity implements XListView.IXListViewListener {
	private XListView xListView;
	private  List<Notice> list=new ArrayList<Notice>();
	private MyNoticeListAdapter adapter;
	/**
	 * Starts at 1 and is incremented only after a status-0 reply, so a failed request asks for the
	 * same page again.
	 */
	private int page = 1;
	private String ucode;
	private SharePreferenceUtil preferenceUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_notice_list);
		preferenceUtil = SharePreferenceUtil.getInstance(MyNoticeListActivity.this);
		Student student = preferenceUtil.getStu();
		Teacher teacher=preferenceUtil.getTeacher();
		if (student != null) {
			// A stored student wins over a stored teacher when both exist.
			ucode=student.getUcode();
		}else if(teacher != null){
			ucode=teacher.getUcode();
		}else{
			finish();
			// The return skips initView, so no request is sent without a ucode.
			return;
		}
		initView();
		addListener();
	}

	private void initView() {
		setTitle("我的通知");
		setTitleLeftImg(R.drawable.ico_back);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setXListViewListener(this);
		// Load-more stays off until a reply shows that more pages remain.
		xListView.setPullLoadEnable(false);
		adapter=new MyNoticeListAdapter(MyNoticeListActivity.this,list);
		xListView.setAdapter(adapter);
		MyProgressDialog.progressDialog(context);
		loadData();
	}

	private void addListener() {
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表带有下拉刷新头部，位置需减1
				Notice notice=list.get(position-1);
				Bundle bundle=new Bundle();
				bundle.putSerializable("notice", notice);
				enterPage(NoticeDetailActivity.class,bundle);
			}
		});
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		HttpResponseUtils.getInstace(MyNoticeListActivity.this).postJson(HttpPath.SYS_NOTICE,
				HttpPostParams.getInstance().getSysNoticeParams(ucode,page, 0),
				new PostCommentResponseListener() {
					@Override
					public void requestCompleted(final String responseMsg) throws JSONException {
						// The refresh and load-more indicators stop before parsing, so they end
						// even when the reply is null or rejected.
						onLoad();
						MyProgressDialog.cancleProgress();
						if (responseMsg != null) {
							final Page<Notice> pageData = GsonHandler.getNoExportGson().fromJson(
									responseMsg, new TypeToken<Page<Notice>>() {
									}.getType());
							if (pageData.getStatus() == 0) {
								// Clearing only on page 1 makes a refresh replace the list, while
								// later pages append to it.
								if (page == 1) {
									list.clear();
								}
								if(pageData.getLists()!=null){
									list.addAll(pageData.getLists());
								}
								// For example, pageAll 3 with page 2 keeps load-more on, and on
								// page 3 it turns off; page is bumped afterwards, so it then
								// points at the next page.
								if (page < pageData.getPageAll()) {
									xListView.setPullLoadEnable(true);
								} else {
									xListView.setPullLoadEnable(false);
								}
								adapter.notifyDataSetChanged();
								page++;
							}
						}
					}
				});
	}
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		page = 1;
		loadData();
	}
	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		loadData();
	}
	protected void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}
	
	@Override
	protected void onLeftImageViewClick(View view) {
		super.onLeftImageViewClick(view);
		// Only the extra value "from" takes the home-screen route, where the student is checked
		// before the teacher; with neither stored, this override calls no finish.
		if(getIntent().getStringExtra("from")!=null && "from".equals(getIntent().getStringExtra("from"))){
			if(preferenceUtil.getStu()!=null){
				enterPage(MainStuActivity.class);
				finish();
			}else if(preferenceUtil.getTeacher()!=null){
				enterPage(MainTeacherActivity.class);
				finish();
			}
		}else{
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// This is the same routing as the left title button, run after the default back handling.
		if(getIntent().getStringExtra("from")!=null && "from".equals(getIntent().getStringExtra("from"))){
			if(preferenceUtil.getStu()!=null){
				enterPage(MainStuActivity.class);
				finish();
			}else if(preferenceUtil.getTeacher()!=null){
				enterPage(MainTeacherActivity.class);
				finish();
			}
		}else{
			finish();
		}
	}
}

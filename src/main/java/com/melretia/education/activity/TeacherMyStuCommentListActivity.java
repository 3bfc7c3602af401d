/*
 * Shows a paged list of student comments for one class, taken from the "teacherClass" extra.
 * onCreate wires the list and requests page 1, and loadData posts the class code and the current
 * page number. The response callback fills the shared list and the adapter, then advances page.
 * Pull-to-refresh resets page to 1, and load-more reuses the advanced value. Tapping a row opens
 * its detail, and the iv_oos header image swaps this screen for the class comment screen.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.TeacherMyStuCommentListAdapter;
import com.melretia.education.bean.Comment;
import com.melretia.education.bean.Page;
import com.melretia.education.bean.TeacherClass;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.view.MyProgressDialog;
import com.melretia.education.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/** 班级老师评价学生列表 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class TeacherMyStuCommentListActivity extends MyActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener,View.OnClickListener{
	
	private XListView xListView;
	private List<Comment> list=new ArrayList<Comment>();
	private int page=1;
	private TeacherMyStuCommentListAdapter adapter;
	private TeacherClass teacherClass;
	private LinearLayout ll_comment_title;
	private ImageView iv_oos,iv_soo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		teacherClass=(TeacherClass) getIntent().getSerializableExtra("teacherClass");
		ll_comment_title=(LinearLayout) findViewById(R.id.ll_comment_title);
		iv_oos=(ImageView) findViewById(R.id.iv_oos);
		iv_soo=(ImageView) findViewById(R.id.iv_soo);
		xListView=(XListView) findViewById(R.id.xListView);
		// Load-more starts disabled. It is enabled only after a response shows more pages remain.
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);
		// The adapter holds this same list instance, so later edits to list appear after
		// notifyDataSetChanged.
		adapter=new TeacherMyStuCommentListAdapter(this, list);
		xListView.setAdapter(adapter);
		setTitleLeftImg(R.drawable.ico_back);
		iv_oos.setBackgroundResource(R.drawable.but_oos_w);
		iv_soo.setBackgroundResource(R.drawable.but_soo_r);
		ll_comment_title.setVisibility(View.VISIBLE);
		// Only iv_oos gets a click listener; iv_soo just has its background set.
		iv_oos.setOnClickListener(this);
		MyProgressDialog.progressDialog(this);
		loadData();
	}
	private void loadData(){
		HttpResponseUtils.getInstace(this).postJson(HttpPath.CLAZZ_STDCOMMENT, HttpPostParams.getInstance().getClazzStdcommentParams(teacherClass.getCcode(), page), new PostCommentResponseListener() {
			
			@Override
			public void requestCompleted(String response) throws JSONException {
				// The refresh and load-more indicators stop on every callback, even a null or
				// failed response.
				onLoad();
				MyProgressDialog.cancleProgress();
				if (response != null) {
					Page<Comment> pageData=GsonHandler.getNoExportGson().fromJson(response, new TypeToken<Page<Comment>>(){}.getType());
					if (pageData.getStatus()==0) {
						// A refresh sets page to 1 before the request, so the old rows are dropped
						// only when its response arrives.
						if (page==1) {
							list.clear();
						}
						if (pageData.getLists()!=null) {
							list.addAll(pageData.getLists());
						}
						// For example, with getPageAll 3, loading page 1 gives 1<3 and enables
						// load-more, then page becomes 2; after page 3, 3<3 is false, so load-more
						// turns off.
						if (page<pageData.getPageAll()) {
							xListView.setPullLoadEnable(true);
						}else {
							xListView.setPullLoadEnable(false);
						}
						adapter.notifyDataSetChanged();
						// The counter advances only on status 0, so a failed load-more retries the
						// same page.
						page++;
					}
					
				}
			}
		});
	}
	@Override
	public void onRefresh() {
		page=1;
		loadData();
	}
	@Override
	public void onLoadMore() {
		loadData();
	}
	protected void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Click positions are one higher than list indices, so position 1 maps to list.get(0).
		Comment comment=list.get(arg2-1);
		Intent intent=new Intent(this,TeacherMyStuCommentDetailActivity.class);
		intent.putExtra("comment", comment);
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_oos:
			Intent intent=new Intent(this,TeacherMyCommentActivity.class);
			intent.putExtra("teacherClass", teacherClass);
			startActivity(intent);
			// Passing zero animations both when starting the next screen and when finishing this
			// one makes the swap look like an in-place switch.
			overridePendingTransition(0, 0);
			finish();
			overridePendingTransition(0, 0);
			break;

		default:
			break;
		}
	}

}

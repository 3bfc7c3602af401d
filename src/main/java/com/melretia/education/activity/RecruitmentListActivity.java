/*
 * Lists job postings page by page in a pull-to-refresh XListView, and opens a posting's detail
 * when a row is tapped. loadData posts the current page, and its callback stops the indicators,
 * replaces or appends rows, switches load-more on or off, and increments page. onRefresh resets
 * page to 1 before loading, while onLoadMore loads the page already advanced.
 */
package com.melretia.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.RecruitmentListAdapter;
import com.melretia.education.bean.Job;
import com.melretia.education.bean.Page;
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

public class RecruitmentListActivity extends MyActivity implements
		XListView.IXListViewListener {

	private XListView xListView;
	private List<Job> list = new ArrayList<Job>();
	private RecruitmentListAdapter adapter;
	/**
	 * Next page to request; it starts at 1 and is incremented only after a reply with status 0.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitment_list);
		initView();
		addListener();
	}

	private void initView() {
		setTitle("诚聘英才");
		setTitleLeftImg(R.drawable.ico_back);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setXListViewListener(this);
		// Load-more stays off until the first reply reports more than one page.
		xListView.setPullLoadEnable(false);
		adapter = new RecruitmentListAdapter(this, list);
		xListView.setAdapter(adapter);
		MyProgressDialog.progressDialog(context);
		loadData();
	}

	private void addListener() {
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position runs one ahead of the list index, so position 1 maps to the
				// first job at index 0.
				Job job = list.get(position - 1);
				Intent intent = new Intent(RecruitmentListActivity.this,
						RecruitmentDetailActivity.class);
				intent.putExtra("job", job);
				startActivity(intent);
			}
		});
	}

	/**
	 * 获得数据
	 */
	private void loadData() {
		HttpResponseUtils.getInstace(this).postJson(HttpPath.JOB_LISTS,
				HttpPostParams.getInstance().getJobListsParams(page),
				new PostCommentResponseListener() {

					@Override
					public void requestCompleted(String response)
							throws JSONException {
						// Both indicators stop on every reply, whatever its status.
						onLoad();
						MyProgressDialog.cancleProgress();
						if (response != null) {
							Page<Job> pageData = GsonHandler
									.getNoExportGson()
									.fromJson(
											response,
											new TypeToken<Page<Job>>() {
											}.getType());
							if (pageData.getStatus() == 0) {
								// The page field is read when the reply arrives, so page 1 clears
								// the rows before the new ones are added.
								if (page == 1)
									list.clear();
								if (pageData.getLists() != null)
									list.addAll(pageData.getLists());
								// With pageAll 2, the reply for page 1 enables load-more, and the
								// reply for page 2 disables it.
								if (page < pageData.getPageAll()) {
									xListView.setPullLoadEnable(true);
								} else {
									xListView.setPullLoadEnable(false);
								}
								adapter.notifyDataSetChanged();
								// Incremented only after a successful reply, so a failed page is
								// requested again on the next load-more.
								page++;
							}

						}
					}
				});
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes the next reply replace the list instead of appending to it.
		page = 1;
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

}

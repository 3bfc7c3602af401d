/*
 * Shows a paged list of recommended jobs and opens an external job site in WebActivity for the
 * tapped entry. loadData posts the current page number. Its callback appends or replaces rows in
 * the list that the adapter shares, toggles load-more, and advances page. Pull-to-refresh is
 * disabled, so after the first load, later pages arrive only through load-more once a response
 * shows more pages remain.
 */
package com.melretia.education.activity.coursefragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.activity.WebActivity;
import com.melretia.education.adapter.RecommentJobListAdapter;
import com.melretia.education.bean.Page;
import com.melretia.education.bean.RecommentJob;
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

public class RecommentJobListFragment extends Fragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener{
	
	private XListView xListView;
	private List<RecommentJob> list=new ArrayList<RecommentJob>();
	private RecommentJobListAdapter adapter;
	private int page=1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_list, container, false);
		xListView=(XListView) view.findViewById(R.id.xListView);
		xListView.setPullLoadEnable(false);
		// The refresh gesture is off, but the listener is still set so that onLoadMore can fire
		// when load-more is enabled.
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
		adapter=new RecommentJobListAdapter(getActivity(), list);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(this);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The first load happens only while the list is empty, and it starts again from page 1.
		if (list.size()==0) {
			page=1;
			MyProgressDialog.progressDialog(getActivity());
			loadData();
		}
	}
	
	private void loadData() {
		HttpResponseUtils.getInstace(getActivity()).postJson(HttpPath.RECOMMENT_JOB, HttpPostParams.getInstance().getRecommentJob(page), new PostCommentResponseListener() {
			
			@Override
			public void requestCompleted(String response) throws JSONException {
				// The dialog and the list indicators are reset before parsing, so a null response
				// still clears them.
				MyProgressDialog.cancleProgress();
				onLoad();
				if (response != null) {
					Page<RecommentJob> pageData=GsonHandler.getNoExportGson().fromJson(response, new TypeToken<Page<RecommentJob>>(){}.getType());
					if (pageData.getStatus()==0) {
						// Only a page-1 response clears the list. Responses for later pages append
						// to it.
						if (page==1) {
							list.clear();
						}
						if (pageData.getLists()!=null) {
							list.addAll(pageData.getLists());
						}
						// For example, with getPageAll 2, page 1 gives 1<2 and enables load-more.
						// Page 2 gives 2<2, which is false, so it turns off, and page ends at 3.
						if (page<pageData.getPageAll()) {
							xListView.setPullLoadEnable(true);
						}else {
							xListView.setPullLoadEnable(false);
						}
						adapter.notifyDataSetChanged();
						// The counter advances only on status 0, so a failed request leaves page
						// unchanged and load-more requests the same page again.
						page++;
					}
					
				}
			}
		});
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Click positions are one higher than list indices, so position 1 is the first job.
		RecommentJob recommentJob=list.get(position-1);
		// The address code selects the target site. Codes "1" and "2" append the URL-encoded job
		// title as the search keyword, while "3" and "4" open fixed pages. Any other non-null code
		// starts WebActivity without title or url extras. A null address does nothing.
		if (recommentJob.getAddress()!=null) {
			Intent intent=new Intent(getActivity(),WebActivity.class);
			if (recommentJob.getAddress().equals("1")) {
				intent.putExtra("title", "智联招聘");
				intent.putExtra("url", "http://sou.zhaopin.com/jobs/searchresult.ashx?kw="+Uri.encode(recommentJob.getTitle())+"&p=1");
			}else if (recommentJob.getAddress().equals("2")) {
				intent.putExtra("title", "前程无忧");
				intent.putExtra("url", "http://search.51job.com/jobsearch/search_result.php?fromJs=1&keyword="+Uri.encode(recommentJob.getTitle())+"&keywordtype=1&lang=c&stype=1&postchannel=0000&fromType=1");
			}
			else if (recommentJob.getAddress().equals("3")) {
				intent.putExtra("title", "58同城");
				intent.putExtra("url", "http://bj.58.com/");
			}
			else if (recommentJob.getAddress().equals("4")) {
				intent.putExtra("title", "赶集网");
				intent.putExtra("url", "http://bj.ganji.com/");
			}
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		// Resetting page makes the next response clear the list before adding its rows.
		page=1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}
	/**
	 * This stops both the refresh and load-more indicators, whichever one started the request.
	 */
	protected void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

}

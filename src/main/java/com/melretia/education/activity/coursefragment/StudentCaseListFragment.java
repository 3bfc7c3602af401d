/*
 * Shows a paged list of student case certificates, with a tap opening the chosen one in its own
 * screen. The list loads on resume while empty, reloads from page 1 on refresh and appends the
 * next page on load-more, all through loadData. The callback of loadData parses each response into
 * a Page, merges its rows into the list given to the adapter, sets whether load-more is offered
 * and advances the counter. Unlike the order lists, the request carries only the page number.
 */
package com.melretia.education.activity.coursefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.activity.StudentCaseActivity;
import com.melretia.education.adapter.StudentCaseListAdapter;
import com.melretia.education.bean.Certificate;
import com.melretia.education.bean.Page;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.view.MyProgressDialog;
import com.melretia.education.view.xlist.XListView;
import com.melretia.education.view.xlist.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class StudentCaseListFragment extends Fragment implements
		IXListViewListener, OnItemClickListener {

	private StudentCaseListAdapter adapter;
	private List<Certificate> list = new ArrayList<Certificate>();

	private XListView xListView;

	/**
	 * Page number for the next request; it rises by one per successful response and drops back to
	 * 1 on refresh or an empty resume.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);

		xListView = (XListView) view.findViewById(R.id.xListView);
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(false);

		adapter = new StudentCaseListAdapter(getActivity(), list);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(this);

		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Loading only when empty keeps the rows already shown when the screen is resumed; an
		// empty result or failed first load is tried again on the next resume.
		if (list.size() == 0) {
			page = 1;
			MyProgressDialog.progressDialog(getActivity());
			loadData();
		}
	}

	private void loadData(){
		HttpResponseUtils.getInstace(getActivity()).postJson(HttpPath.STUDENT_CASE, HttpPostParams.getInstance().getStuCases(page), new PostCommentResponseListener() {
			
			@Override
			public void requestCompleted(String response) throws JSONException {
				// Runs before the checks so the list's indicators and the dialog stop even on a
				// null or failed response.
				onLoad();
				MyProgressDialog.cancleProgress();
				
				if (response != null) {
					// This local Page hides the counter field, so the field is written as
					// StudentCaseListFragment.this.page.
					Page<Certificate> page = GsonHandler.getNoExportGson().fromJson(response,new TypeToken<Page<Certificate>>() {}.getType());
					if (page.getStatus() == 0) {
						// Only a page-1 response replaces the rows; later pages are added after
						// them.
						if (StudentCaseListFragment.this.page == 1) {
							list.clear();
						}
						if (page.getLists() != null) {
							list.addAll(page.getLists());
						}
						// For instance, page 2 fetched with pageAll 5 keeps load-more available,
						// while page 5 of 5 removes it.
						if(StudentCaseListFragment.this.page < page.getPageAll()){
							xListView.setPullLoadEnable(true);
						}
						else{
							xListView.setPullLoadEnable(false);
						}
						
						adapter.notifyDataSetChanged();
						// Advanced only on status 0, so a failed load-more asks for the same page
						// again.
						StudentCaseListFragment.this.page++;
					}
				}
			}
		});
	}
	
	@Override
	public void onRefresh() {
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

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		// position 0 is the list header
		Certificate certificate = list.get(arg2 - 1);
		
		// Passing a Certificate as an extra requires it to be Serializable or Parcelable for
		// putExtra to accept it.
		Intent intent = new Intent(getActivity(), StudentCaseActivity.class);
		intent.putExtra("certificate", certificate);
		startActivity(intent);
	}


}

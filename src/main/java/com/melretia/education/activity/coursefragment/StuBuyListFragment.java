/*
 * Shows a paged list of class orders for the student whose ucode is stored in preferences.
 * onCreateView wires the list view, adapter and ucode, and onResume starts the first load when
 * nothing is shown. onRefresh and onLoadMore both call loadData, one after resetting the page
 * counter and one keeping it. The callback of loadData replaces or appends rows, toggles the
 * load-more footer and advances the counter, so list and page are the state these callbacks share.
 */
package com.melretia.education.activity.coursefragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.StuBuyListAdapter;
import com.melretia.education.bean.ClassOrder;
import com.melretia.education.bean.Page;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.view.MyProgressDialog;
import com.melretia.education.view.xlist.XListView;
import com.melretia.education.view.xlist.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class StuBuyListFragment extends Fragment implements
		IXListViewListener, OnItemClickListener {

	private StuBuyListAdapter adapter;
	private List<ClassOrder> list = new ArrayList<ClassOrder>();
	private XListView xListView;
	/**
	 * Number of the next page to request, starting at 1; it moves on only after a response with
	 * status 0, so a failed request leaves it unchanged and the same page is asked for again.
	 */
	private int page = 1;
	private String ucode;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);

		xListView = (XListView) view.findViewById(R.id.xListView);
		xListView.setXListViewListener(this);
		// Load-more stays off until a response reports more pages than the one just fetched.
		xListView.setPullLoadEnable(false);

		adapter = new StuBuyListAdapter(getActivity(), list);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(this);
		
		// Read here because onCreateView runs before onResume, so ucode is set before the first
		// loadData sends it.
		ucode = SharePreferenceUtil.getInstance(getActivity()).getStu().getUcode();
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Loads only while nothing is shown, so returning to the screen keeps the loaded rows. A
		// failed or empty first load is retried on the next resume, from page 1.
		if (list.size() == 0) {
			page = 1;
			MyProgressDialog.progressDialog(getActivity());
			loadData();
		}
	}

	private void loadData(){
		HttpResponseUtils.getInstace(getActivity()).postJson(HttpPath.CLASS_ORDER, HttpPostParams.getInstance().getStuMyOrder(ucode,page), new PostCommentResponseListener() {
			
			@Override
			public void requestCompleted(String response) throws JSONException {
				// Both indicators and the dialog are stopped before any check, so they end even
				// when the response is null or its status is not 0.
				onLoad();
				MyProgressDialog.cancleProgress();
				
				if (response != null) {
					// This local name hides the field, which is why the counter is reached as
					// StuBuyListFragment.this.page below.
					Page<ClassOrder> page = GsonHandler.getNoExportGson().fromJson(response,new TypeToken<Page<ClassOrder>>() {}.getType());
					if (page.getStatus() == 0) {
						if (StuBuyListFragment.this.page == 1) {
							list.clear();
						}
						if (page.getLists() != null) {
							list.addAll(page.getLists());
						}
						// For example, after fetching page 1 with pageAll 3 the footer is enabled;
						// after page 3 it is disabled.
						if(StuBuyListFragment.this.page < page.getPageAll()){
							xListView.setPullLoadEnable(true);
						}
						else{
							xListView.setPullLoadEnable(false);
						}
						
						adapter.notifyDataSetChanged();
						// After a page-1 load this leaves page at 2, ready for the next
						// onLoadMore.
						StuBuyListFragment.this.page++;
					}
				}
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes the callback clear the list, but the old rows stay on screen until
		// the response arrives.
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

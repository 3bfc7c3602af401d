/*
 * Lists the video orders of the student identified by the stored ucode, loading them one page at a
 * time from the server. onResume triggers the first load only while the list is empty,
 * pull-to-refresh reloads from page 1, and load-more asks for the following page. Every request
 * goes through loadData, whose callback parses a Page of orders, updates the adapter's list and
 * the footer, and then advances the page counter used by the next request.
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
import com.melretia.education.adapter.StuCourseFeeListAdapter;
import com.melretia.education.bean.Page;
import com.melretia.education.bean.VideoOrder;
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

public class StuCourseFeeListFragment extends Fragment implements
		IXListViewListener, OnItemClickListener {

	private StuCourseFeeListAdapter adapter;
	private List<VideoOrder> list = new ArrayList<VideoOrder>();
	private XListView xListView;
	/**
	 * Next page to fetch; 1 means the next response replaces the rows instead of extending them.
	 */
	private int page = 1;
	private String ucode;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);

		xListView = (XListView) view.findViewById(R.id.xListView);
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(false);

		adapter = new StuCourseFeeListAdapter(getActivity(), list);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(this);
		
		// Taken from the stored student in onCreateView, which precedes onResume, so the first
		// request already carries it.
		ucode = SharePreferenceUtil.getInstance(getActivity()).getStu().getUcode();
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Fetches only when the list is empty, so the visible rows survive leaving and returning.
		// A failed or empty first load is retried here, from page 1.
		if (list.size() == 0) {
			page = 1;
			MyProgressDialog.progressDialog(getActivity());
			loadData();
		}
	}

	private void loadData(){
		HttpResponseUtils.getInstace(getActivity()).postJson(HttpPath.VIDEO_ORDER, HttpPostParams.getInstance().getStuMyOrder(ucode,page), new PostCommentResponseListener() {
			
			@Override
			public void requestCompleted(String response) throws JSONException {
				// Placed ahead of the null and status checks so the pull indicators and dialog
				// close on every outcome.
				onLoad();
				MyProgressDialog.cancleProgress();
				
				if (response != null) {
					// Gson needs the TypeToken to keep the VideoOrder element type of the generic
					// Page.
					Page<VideoOrder> page = GsonHandler.getNoExportGson().fromJson(response,new TypeToken<Page<VideoOrder>>() {}.getType());
					if (page.getStatus() == 0) {
						if (StuCourseFeeListFragment.this.page == 1) {
							list.clear();
						}
						if (page.getLists() != null) {
							list.addAll(page.getLists());
						}
						// The footer is offered only while the fetched page is below pageAll, e.g.
						// page 1 of 4 enables it and page 4 of 4 disables it.
						if(StuCourseFeeListFragment.this.page < page.getPageAll()){
							xListView.setPullLoadEnable(true);
						}
						else{
							xListView.setPullLoadEnable(false);
						}
						
						adapter.notifyDataSetChanged();
						// Only successful responses reach this, so a failed load-more retries the
						// same page number next time.
						StuCourseFeeListFragment.this.page++;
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
		// The list is not cleared here; the callback does that once page 1 comes back.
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

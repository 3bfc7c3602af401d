/*
 * Shows a paged list of certificate orders for the student whose ucode is kept in preferences. The
 * first load starts from onResume while the list is empty, and pull-to-refresh and load-more go
 * through the same loadData. On a response with status 0, its callback fills the list given to the
 * adapter, then decides whether more pages can be pulled and bumps the page counter. Refresh
 * differs from load-more only in setting the counter back to 1 first.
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
import com.melretia.education.adapter.StuCertificateListAdapter;
import com.melretia.education.bean.CertifiOrder;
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

public class StuCertificateListFragment extends Fragment implements
		IXListViewListener, OnItemClickListener {

	private StuCertificateListAdapter adapter;
	private List<CertifiOrder> list = new ArrayList<CertifiOrder>();
	private XListView xListView;
	/**
	 * Page number sent with the next request; it grows by one per successful response, so it
	 * points one past the last page whose rows are shown.
	 */
	private int page = 1;
	private String ucode;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);

		xListView = (XListView) view.findViewById(R.id.xListView);
		xListView.setXListViewListener(this);
		// Turned on only by a response that reports pages beyond the current one.
		xListView.setPullLoadEnable(false);

		adapter = new StuCertificateListAdapter(getActivity(), list);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(this);
		
		ucode = SharePreferenceUtil.getInstance(getActivity()).getStu().getUcode();
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Skips fetching when rows already exist, so resuming keeps them. An empty list after a
		// failed or empty first load triggers another try, from page 1.
		if (list.size() == 0) {
			page = 1;
			MyProgressDialog.progressDialog(getActivity());
			loadData();
		}
	}

	private void loadData(){
		HttpResponseUtils.getInstace(getActivity()).postJson(HttpPath.CERTIFI_ORDER, HttpPostParams.getInstance().getStuMyOrder(ucode,page), new PostCommentResponseListener() {
			
			@Override
			public void requestCompleted(String response) throws JSONException {
				// Runs for every completed call, so a null response still ends the refresh and
				// load-more spinners and closes the progress dialog.
				onLoad();
				MyProgressDialog.cancleProgress();
				
				if (response != null) {
					// The parsed page shadows the counter field, so the field is named through
					// StuCertificateListFragment.this.
					Page<CertifiOrder> page = GsonHandler.getNoExportGson().fromJson(response,new TypeToken<Page<CertifiOrder>>() {}.getType());
					if (page.getStatus() == 0) {
						// Clearing only for page 1 turns a refresh into a replace, while later
						// pages are appended after the existing rows.
						if (StuCertificateListFragment.this.page == 1) {
							list.clear();
						}
						// A successful page with no lists adds nothing but still updates the
						// footer and the counter.
						if (page.getLists() != null) {
							list.addAll(page.getLists());
						}
						// With page 2 fetched and pageAll 2, 2 < 2 is false, so the footer is
						// switched off.
						if(StuCertificateListFragment.this.page < page.getPageAll()){
							xListView.setPullLoadEnable(true);
						}
						else{
							xListView.setPullLoadEnable(false);
						}
						
						adapter.notifyDataSetChanged();
						StuCertificateListFragment.this.page++;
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
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// Requests whatever page the last successful response left in the counter.
		loadData();
	}

	protected void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}


}

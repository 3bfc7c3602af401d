/*
 * Shows a single, unpaged list of certificate entries and opens the function screen for the tapped
 * entry. onResume fetches the list only while it is still empty, so returning to the fragment
 * after a successful load sends no new request. The response is parsed as a JSON array straight
 * into the list that the adapter shares.
 */
package com.melretia.education.activity.coursefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.activity.CertificateFunctionActivity;
import com.melretia.education.adapter.CertificateListAdapter;
import com.melretia.education.bean.CertificateEffece;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.view.MyProgressDialog;
import com.melretia.education.view.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class CertificateListFragment extends Fragment implements AdapterView.OnItemClickListener{
	
	private XListView xListView;
	private List<CertificateEffece> list=new ArrayList<CertificateEffece>();
	private CertificateListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_list, container, false);
		xListView=(XListView) view.findViewById(R.id.xListView);
		// Both pull gestures are off, so onResume is the only thing that triggers a load.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		adapter=new CertificateListAdapter(getActivity(), list);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(this);
		return view;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// If the server returns an empty array, the list stays empty and the next onResume asks
		// again.
		if (list.size()==0) {
			MyProgressDialog.progressDialog(getActivity());
			loadData();
		}
	}
	
	private void loadData() {
		// The request has no parameters, so an empty map is sent.
		HttpResponseUtils.getInstace(getActivity()).postJson(HttpPath.CERTIFICATE_EFFECE, new HashMap<String, String>(), new PostCommentResponseListener() {
			
			@Override
			public void requestCompleted(String response) throws JSONException {
				MyProgressDialog.cancleProgress();
				if (response != null) {
					List<CertificateEffece> data=GsonHandler.getNoExportGson().fromJson(response, new TypeToken<List<CertificateEffece>>() {}.getType());
					// A null parse result leaves the previous rows in place. The adapter is still
					// notified.
					if (data!=null) {
						list.clear();
						list.addAll(data);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Click positions are one higher than list indices, so position 1 is list.get(0).
		CertificateEffece effece=list.get(position-1);
		Intent intent=new Intent(getActivity(),CertificateFunctionActivity.class);
		intent.putExtra("certificateEffece", effece);
		startActivity(intent);
	}

}

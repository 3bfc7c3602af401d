/*
 * Shows the course list from a single parameterless request and opens the course introduction for
 * the tapped row. The data is loaded in onResume only while the list is empty, and both pull
 * gestures are disabled, so each fragment instance normally fetches once. The parsed JSON array
 * replaces the contents of the list that the adapter shares.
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
import com.melretia.education.activity.CourseDetailIntroduceActivity;
import com.melretia.education.adapter.CourseGoodListAdapter;
import com.melretia.education.bean.CourseGood;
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

public class CourseGoodListFragment extends Fragment implements AdapterView.OnItemClickListener{
	
	private XListView xListView;
	private List<CourseGood> list=new ArrayList<CourseGood>();
	private CourseGoodListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_list, container, false);
		xListView=(XListView) view.findViewById(R.id.xListView);
		// With both pull modes off and no list listener set, onResume is the only entry point for
		// loading.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		adapter=new CourseGoodListAdapter(getActivity(), list);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(this);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// An empty response leaves the list empty, so the request runs again on the next resume.
		if (list.size()==0) {
			MyProgressDialog.progressDialog(getActivity());
			loadData();
		}
	}
	
	private void loadData() {
		HttpResponseUtils.getInstace(getActivity()).postJson(HttpPath.COURSE_GOOD, new HashMap<String, String>(), new PostCommentResponseListener() {
			
			@Override
			public void requestCompleted(String response) throws JSONException {
				MyProgressDialog.cancleProgress();
				if (response != null) {
					List<CourseGood> data=GsonHandler.getNoExportGson().fromJson(response, new TypeToken<List<CourseGood>>() {}.getType());
					// The old rows are replaced only when parsing yields a list. A null result
					// keeps whatever was shown before.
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
		// Subtracting 1 maps click positions onto list indices, so position 1 is the first course.
		CourseGood courseGood=list.get(position-1);
		Intent intent=new Intent(getActivity(),CourseDetailIntroduceActivity.class);
		intent.putExtra("courseGood", courseGood);
		startActivity(intent);
	}

}

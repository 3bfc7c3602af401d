/*
 * Lists the classes of one school, with the school's certified and enrolled counts shown above the
 * list. initView takes the School from the "initValues" bundle, sets the title and counts,
 * attaches the adapter, shows a progress dialog and starts loadData. The callback closes the
 * dialog and refills the list with the classes the server returns for the school code.
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.ColleageClassListAdapter;
import com.melretia.education.bean.School;
import com.melretia.education.bean.SchoolClass;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ColleageDetailActivity extends MyActivity {

	private School school;
	private List<SchoolClass> list = new ArrayList<SchoolClass>();
	private ColleageClassListAdapter adapter;
	private int page = 1;
	private TextView tvForensicsNum,tvSignNum;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colleage_detail);
		initView();
	}

	private void initView() {
		// The count lines below and loadData both read school, so the launching intent must supply
		// it in the "initValues" bundle.
		if(getIntent().getBundleExtra("initValues")!=null){
			school = (School) getIntent().getBundleExtra("initValues").getSerializable("school");
			setTitle(school.getSname());
		}
		setTitleLeftImg(R.drawable.ico_back);
		tvForensicsNum = (TextView) findViewById(R.id.tv_forensics_num);
		tvSignNum = (TextView) findViewById(R.id.tv_sign_num);
		listView = (ListView) findViewById(R.id.listView);
		tvForensicsNum.setText(school.getCertifinums()+"人");
		tvSignNum.setText(school.getStdnums()+"人");
		adapter = new ColleageClassListAdapter(ColleageDetailActivity.this, list);
		listView.setAdapter(adapter);
		MyProgressDialog.progressDialog(context);
		loadData();
	}

	private void loadData() {
		HttpResponseUtils.getInstace(ColleageDetailActivity.this).postJson(
				HttpPath.SCHOOL_CLASSLISTS,
				HttpPostParams.getInstance().getSchoolClassListParams(school.getScode()), 
				new PostCommentResponseListener() {
					@Override
					public void requestCompleted(String response)
							throws JSONException {
						MyProgressDialog.cancleProgress();
						if (response != null) {
							// The TypeToken keeps the generic List<SchoolClass> type, so Gson
							// builds SchoolClass elements rather than generic maps.
							List<SchoolClass> lists = GsonHandler.getNoExportGson()
									.fromJson(response, new TypeToken<List<SchoolClass>>(){}.getType());
							// A null parse keeps the previous items. Otherwise the list is cleared
							// first, so repeated loads replace its contents rather than append to
							// them.
							if (lists != null) {
								list.clear();
								list.addAll(lists);
							}
							// Notified even when the parse returned null, which only redraws the
							// unchanged items.
							adapter.notifyDataSetChanged();
						}
					}
				});
	}
}

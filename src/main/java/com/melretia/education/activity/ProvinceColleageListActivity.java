/*
 * Lists the schools of one province page by page in a pull-to-refresh list, and opens a school's
 * detail only for the student's own school. The province code and name come from intent extras.
 * loadData posts pcode, sname and page, and its callback replaces or appends rows and advances
 * page. onRefresh resets page to 1, while onLoadMore sends the page already advanced. A student
 * with no stored school is sent to the student-info screen for a result, and onActivityResult then
 * re-reads the student from preferences.
 */
package com.melretia.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.ColleageListAdapter;
import com.melretia.education.bean.Page;
import com.melretia.education.bean.School;
import com.melretia.education.bean.Student;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.utils.StringUtils;
import com.melretia.education.view.MyProgressDialog;
import com.melretia.education.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ProvinceColleageListActivity extends MyActivity implements
		XListView.IXListViewListener {

	/**
	 * Both values come from the intent extras; pcode filters the school query, and both are
	 * forwarded to the search screen.
	 */
	private String pcode, province;
	private XListView xListView;
	private List<School> list = new ArrayList<School>();
	private ColleageListAdapter adapter;
	/**
	 * Next page to request, starting at 1 and raised after each successful reply.
	 */
	private int page = 1;
	/**
	 * Never reassigned in this class, so each request sends the same name value.
	 */
	private String sname = "";
	private TextView tvSearch;
	// 学生信息
	private Student student;
	private SharePreferenceUtil preferenceUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province_colleage_list);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		student = preferenceUtil.getStu();
		initView();
		addListener();
	}

	private void initView() {
		if (getIntent().getExtras() != null) {
			setTitle(getIntent().getExtras().getString("province"));
			pcode = getIntent().getExtras().getString("pcode");
			province = getIntent().getExtras().getString("province");
		}
		setTitleLeftImg(R.drawable.ico_back);
		tvSearch = (TextView) findViewById(R.id.tv_search);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setXListViewListener(this);
		// Load-more stays off until a reply shows that more pages exist.
		xListView.setPullLoadEnable(false);
		adapter = new ColleageListAdapter(this, list);
		xListView.setAdapter(adapter);
		MyProgressDialog.progressDialog(context);
		loadData();
	}

	/**
	 * 获得数据
	 */
	private void loadData() {
		// The reply is judged by the page it asked for, not by the page when it comes.
		final int requestPage = page;
		HttpResponseUtils.getInstace(this).postJson(HttpPath.SCHOOL_LISTS,
				HttpPostParams.getInstance().getSchoolListParams(pcode, sname,
						page), new PostCommentResponseListener() {

					@Override
					public void requestCompleted(String response)
							throws JSONException {
						// Both the refresh and the load-more indicators stop on every reply,
						// whatever its status.
						onLoad();
						MyProgressDialog.cancleProgress();
						if (response != null) {
							Page<School> pageData = GsonHandler
									.getNoExportGson()
									.fromJson(
											response,
											new TypeToken<Page<School>>() {
											}.getType());
							// Only status 0 changes the list and page; any other status leaves
							// both as they were.
							if (pageData.getStatus() == 0) {
								// The first page replaces the rows, and later pages are appended
								// to them.
								if (requestPage == 1)
									list.clear();
								if (pageData.getLists() != null)
									list.addAll(pageData.getLists());
								// With pageAll 3, a reply for page 2 turns load-more on, and a
								// reply for page 3 turns it off.
								if (requestPage < pageData.getPageAll()) {
									xListView.setPullLoadEnable(true);
								} else {
									xListView.setPullLoadEnable(false);
								}
								adapter.notifyDataSetChanged();
								// A reply for page 2 sets page to 3, ready for the next load-more.
								page = requestPage + 1;
							}

						}
					}
				});
	}

	private void addListener() {
		adapter.setItemClickListener(new ColleageListAdapter.ItemClickListener() {

			@Override
			public void ivEnrollClick(int position) {
				// A blank school on the student sends them to fill in their info; otherwise the
				// tapped school name must equal the student's school to open the detail.
				if (!StringUtils.isBlank(student.getColleage())) {
					if (list.get(position).getSname()
							.equals(student.getColleage())) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("school", list.get(position));
						enterPage(ColleageDetailActivity.class, bundle);
					} else {
						Toast.makeText(context, "非本校学生，不能进入", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					// onActivityResult does not check this request code; any RESULT_OK reloads the
					// student.
					enterPageForResult(StudentInfoActivity.class, 4097);
				}
			}
		});
		tvSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("pcode", pcode);
				bundle.putString("province", province);
				enterPage(SearchActivity.class, bundle);
			}
		});

	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes the reply clear the old rows before adding new ones.
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// The page was already advanced by the last successful reply, so this fetches the
		// following page.
		loadData();
	}

	protected void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
			student = preferenceUtil.getStu();
	}

}

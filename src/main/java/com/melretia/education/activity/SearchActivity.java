/*
 * Searches schools by text within an optional province code and lets the student open their own
 * school. Title and pcode come from the "initValues" extra; without it pcode stays empty and a
 * generic title is shown. A search tap with non-blank text hides the keyboard, shows progress and
 * posts pcode, text and page; a status-0 reply replaces the list shown by the adapter. An enroll
 * tap opens the school's detail only when its name equals the student's stored college.
 */
package com.melretia.education.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SearchActivity extends MyActivity {
	/**
	 * 搜索按钮
	 */
	private TextView tvSearch;
	/**
	 * 搜索框
	 */
	private EditText etSearch;
	/**
	 * 搜索结果列表
	 */
	private ListView lvSearch;
	/**
	 * 适配器
	 */
	private ColleageListAdapter adapter;
	/**
	 * Shared with the adapter by reference; loadData changes it in place and then notifies the
	 * adapter, so the new rows appear without creating a new adapter.
	 */
	private List<School> list = new ArrayList<School>();
	private String search;
	/**
	 * Empty unless passed in "initValues"; sent with every search.
	 */
	private String pcode = "";
	/**
	 * 页码
	 */
	private int page = 1;
	private SharePreferenceUtil preferenceUtil;
	private Student student;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serach);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		// Read once here; the enroll handler reads the stored student again on each tap.
		student = preferenceUtil.getStu();
		if (getIntent().getBundleExtra("initValues") != null) {
			setTitle(getIntent()
					.getBundleExtra("initValues")
					.getString("province"));
			pcode = getIntent()
					.getBundleExtra("initValues")
					.getString("pcode");
		} else {
			setTitle("搜索");
		}
		initView();
		addListener();
	}

	private void initView() {
		setTitleLeftImg(R.drawable.ico_back);
		etSearch = (EditText) findViewById(R.id.et_search);
		tvSearch = (TextView) findViewById(R.id.tv_search);
		lvSearch = (ListView) findViewById(R.id.ListView);
		adapter = new ColleageListAdapter(this, list);
		lvSearch.setAdapter(adapter);
	}

	private void addListener() {
		tvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search = etSearch.getText().toString().trim();
				// Blank or whitespace-only input stops before any request is sent.
				if (StringUtils.isBlank(search)) {
					Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_LONG)
							.show();
				} else {
					hiddenKeyBoard();
					MyProgressDialog.progressDialog(context);
					loadData();
				}
			}
		});
		adapter.setItemClickListener(new ColleageListAdapter.ItemClickListener() {
			@Override
			public void ivEnrollClick(int position) {
				// A student with no college set is sent to fill in their details first. The
				// stored student is read again, so a college saved there counts at the next tap.
				student = preferenceUtil.getStu();
				if (!StringUtils.isBlank(student.getColleage())) {
					// Exact string equality between the school's sname and the student's college;
					// any other school shows a refusal toast.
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
					// With no college stored, the student is sent to fill in their details, with
					// request code 4097.
					enterPageForResult(StudentInfoActivity.class,
							4097);
				}
			}
		});
	}

	private void loadData() {
		HttpResponseUtils
				.getInstace(this)
				.postJson(HttpPath.SCHOOL_LISTS,
						HttpPostParams.getInstance().getSchoolListParams(pcode,
								search, page),
						new PostCommentResponseListener() {
							@Override
							public void requestCompleted(String response)
									throws JSONException {
								MyProgressDialog.cancleProgress();
								if (response != null) {
									Page<School> pageData = GsonHandler
											.getNoExportGson()
											.fromJson(
													response,
													new TypeToken<Page<School>>() {
													}.getType());
									// A non-zero status keeps the rows from the previous search on
									// screen.
									if (pageData.getStatus() == 0) {
										// Cleared before adding so earlier results never mix with
										// new ones; a null list from the server leaves the list
										// empty.
										list.clear();
										if (pageData.getLists() != null) {
											list.addAll(pageData.getLists());
										}
										adapter.notifyDataSetChanged();
									}
								}
							}
						});
	}

	/**
	 * 隐藏键盘
	 */
	public void hiddenKeyBoard() {
		// Hides the keyboard for the focused view and does nothing when no view has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}
}

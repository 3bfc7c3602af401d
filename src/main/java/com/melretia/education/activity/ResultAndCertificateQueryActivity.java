/*
 * Lets a student query exam results or certificates for one of their classes. On creation it reads
 * the stored student and the "from" extra, which set the title, the query button image and the
 * numeric type sent with the class-list request. The class list fetched at startup fills both
 * `list` and the parallel `courses` labels, and picking a course stores its ccode. The query
 * button checks name, ID card and ccode, then posts to the result or the certificate endpoint
 * chosen by `from` and opens a detail page on status 0. For result queries, status 2 shows a
 * prompt that leads to the comment page for that course.
 */
package com.melretia.education.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.bean.CheckScore;
import com.melretia.education.bean.Student;
import com.melretia.education.bean.StudentClass;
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

public class ResultAndCertificateQueryActivity extends MyActivity {
	private LinearLayout llCourse;
	private TextView tvCourse;
	private ImageButton ibQuery;
	private EditText etName, etCard;
	private Dialog dialog;
	/**
	 * Display labels, index-aligned with `list`, so the index chosen in the course dialog also
	 * selects the StudentClass whose ccode is stored.
	 */
	private String[] courses;
	/**
	 * Read from the "initValues" bundle: "1" and "3" query results, "2" queries certificates; any
	 * other value leaves type at 0 and makes loadData(from) send nothing.
	 */
	private String from;
	private SharePreferenceUtil preferenceUtil;
	private Student student;
	/**
	 * sname and cardid are re-read from the inputs on each query tap; ccode is set only by the
	 * course dialog, so a query is refused until a course has been picked.
	 */
	private String sname;
	private String cardid;
	private String ccode;
	// 2学生成绩 3学生证书
	private int type = 0;
	/**
	 * Classes returned by the startup request; cleared and refilled on each non-null parse result.
	 */
	private List<StudentClass> list = new ArrayList<StudentClass>();
	private CheckScore checkScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_and_certificate);
		preferenceUtil = SharePreferenceUtil.getInstance(this);
		// The stored student must already exist, because loadData() reads its ucode.
		student = preferenceUtil.getStu();
		initView();
		addListener();
	}

	private void initView() {
		etName = (EditText) findViewById(R.id.et_name);
		etCard = (EditText) findViewById(R.id.et_card);
		llCourse = (LinearLayout) findViewById(R.id.ll_course);
		tvCourse = (TextView) findViewById(R.id.tv_course_name);
		ibQuery = (ImageButton) findViewById(R.id.ib_query);
		setTitleLeftImg(R.drawable.ico_back);
		// The extra may be absent, which leaves from null and type at 0.
		if (getIntent().getBundleExtra("initValues") != null) {
			from = getIntent().getBundleExtra("initValues").getString("from");
		}
		if ("1".equals(from)) {
			setTitle("成绩查询");
			type = 2;
			ibQuery.setBackgroundResource(R.drawable.but_res);
		} else if ("2".equals(from)) {
			setTitle("证书查询");
			type = 3;
			ibQuery.setBackgroundResource(R.drawable.but_chanxuzs);
		} else if ("3".equals(from)) {
			setTitle("证书申请");
			// "3" uses the same type and button as "1", and loadData(from) also sends it to the
			// result query.
			type = 2;
			ibQuery.setBackgroundResource(R.drawable.but_res);
		}
		// One dialog is reused by every showDialog call; back and outside touches cannot dismiss
		// it, so only its own button closes it.
		dialog = new Dialog(this, R.style.my_dialog1);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		// Runs after the branches above because type is part of the request parameters.
		loadData();
	}

	/**
	 * Shows a full-screen prompt over a translucent background whose single button dismisses it
	 * and opens StuMyCommentDetailActivity for the given ccode with request code 4097. The window
	 * is sized and filled after show(), so the dialog's window already exists when its attributes
	 * and content view are set.
	 */
	private void showDialog(final String ccode) {
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Width and height are set to the full display size so the translucent layer covers the
		// whole screen.
		layoutParams.width = (getWindowManager().getDefaultDisplay()
				.getWidth());
		layoutParams.height = (getWindowManager().getDefaultDisplay()
				.getHeight());
		window.setAttributes(layoutParams);
		window.setContentView(R.layout.dia);
		// ARGB colour: partly transparent black behind the prompt.
		ColorDrawable dw = new ColorDrawable(0x90000000);
		window.setBackgroundDrawable(dw);
		TextView iV_close;
		TextView tvTishi = (TextView) window.findViewById(R.id.tv_tishi);
		tvTishi.setText("必须先评价才能查询成绩");
		iV_close = (TextView) window.findViewById(R.id.tv_close);
		iV_close.setVisibility(View.VISIBLE);
		LinearLayout li = (LinearLayout) window.findViewById(R.id.li);
		// Hiding this block leaves the close button as the only action.
		li.setVisibility(View.GONE);
		iV_close.setText("确定");
		iV_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				final Bundle bundle = new Bundle();
				bundle.putString("ccode", ccode);
				enterPageForResult(StuMyCommentDetailActivity.class, bundle,
						4097);
			}
		});
	}

	/**
	 * Fetches the classes for the stored student's ucode and the current type, then rebuilds
	 * `list` and `courses` together so their indexes match.
	 */
	private void loadData() {
		HttpResponseUtils
				.getInstace(this)
				.postJson(HttpPath.STUDENT_CLAZZES,
						HttpPostParams.getInstance().getStuClazzListParams(
								student.getUcode(), type),
						new PostCommentResponseListener() {
							@Override
							public void requestCompleted(String response)
									throws JSONException {
								MyProgressDialog.cancleProgress();
								if (response != null) {
									List<StudentClass> datas = GsonHandler
											.getNoExportGson()
											.fromJson(
													response,
													new TypeToken<List<StudentClass>>() {
													}.getType());
									// A null parse result keeps the previous list and labels.
									if (datas != null) {
										list.clear();
										list.addAll(datas);
										// Each label joins class name and class number with no
										// separator; for example, name "Math" and number "01" give
										// "Math01".
										courses = new String[list.size()];
										for (int i = 0; i < list.size(); i++) {
											courses[i] = list.get(i).getClassname()
													+ list.get(i).getClassnum();
										}
									}
								}
							}
						});
	}

	/**
	 * Sends the entered name, ID card and ccode to the result endpoint for "1" and "3" or to the
	 * certificate endpoint for "2", then routes on the returned status.
	 */
	private void loadData(String from) {
		// Shown before the request; each callback cancels it once a reply arrives.
		MyProgressDialog.progressDialog(this);
		switch (from) {
		case "1":
		case "3":
			HttpResponseUtils
					.getInstace(this)
					.postJson(HttpPath.CLAZZ_RESULT_QUERY,
							HttpPostParams.getInstance().queryCertificate(
									sname, cardid, ccode),
							new PostCommentResponseListener() {
								@Override
								public void requestCompleted(String response)
										throws JSONException {
									MyProgressDialog.cancleProgress();
									if (response != null) {
										checkScore = GsonHandler
												.getNoExportGson().fromJson(
														response,
														CheckScore.class);
										// Status 0: the entered ID card is copied into the result
										// before it is passed on, together with ccode, to the
										// result page.
										if (checkScore.getStatus() == 0) {
											checkScore.setIdcard(cardid);
											Bundle bundle = new Bundle();
											bundle.putString("ccode", ccode);
											bundle.putSerializable(
													"checkScore", checkScore);
											enterPage(
													StuQueryResultActivity.class,
													bundle);
										} else if (2 == checkScore.getStatus()) {
											if (getCurrentFocus() != null) {
												((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
														.hideSoftInputFromWindow(
																getCurrentFocus()
																		.getWindowToken(),
																InputMethodManager.HIDE_NOT_ALWAYS);
											}
											showDialog(ccode);
										} else {
											Toast.makeText(context, "未查到结果",
													Toast.LENGTH_LONG).show();
										}
									}
								}
							});
			break;
		case "2":
			HttpResponseUtils
					.getInstace(this)
					.postJson(HttpPath.CLAZZ_CERTIFICATE_QUERY,
							HttpPostParams.getInstance().queryCertificate(
									sname, cardid, ccode),
							new PostCommentResponseListener() {
								@Override
								public void requestCompleted(String response)
										throws JSONException {
									MyProgressDialog.cancleProgress();
									if (response != null) {
										// This branch keeps its result in a local variable,
										// leaving the checkScore field untouched, and treats every
										// non-zero status, including 2, as not found.
										CheckScore checkScore = GsonHandler
												.getNoExportGson().fromJson(
														response,
														CheckScore.class);
										if (checkScore.getStatus() == 0) {
											checkScore.setIdcard(cardid);
											Bundle bundle = new Bundle();
											bundle.putString("ccode", ccode);
											bundle.putSerializable(
													"checkScore", checkScore);
											enterPage(
													StuQueryCertificateActivity.class,
													bundle);
										} else {
											Toast.makeText(context, "未查到结果",
													Toast.LENGTH_LONG).show();
										}
									}
								}
							});
			break;
		default:
			break;
		}
	}

	private void addListener() {
		llCourse.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// `list` stays empty until the startup request succeeds, so taps before then only
				// show a toast.
				if (list.size() > 0) {
					android.app.AlertDialog.Builder selectDialog = new android.app.AlertDialog.Builder(
							ResultAndCertificateQueryActivity.this)
							.setTitle("选择课程")
							.setSingleChoiceItems(
									courses,
									0,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											tvCourse.setText(courses[which]);
											ccode = list.get(which).getCcode();
										}
									});
					// show() returns the AlertDialog, on which outside touches are allowed to
					// cancel it.
					selectDialog.show().setCanceledOnTouchOutside(true);
				} else {
					Toast.makeText(context,
							"没有查到相关" +
									"考试课程", Toast.LENGTH_LONG).show();
				}
			}
		});
		ibQuery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored in fields because loadData(from) reads them when it builds the request.
				sname = etName.getText().toString().trim();
				cardid = etCard.getText().toString().trim();
				// Checks run in the order name, ID card, course; the first blank one shows its
				// toast and no request is sent.
				if (StringUtils.isBlank(sname)) {
					Toast.makeText(context, "姓名不能为空", Toast.LENGTH_LONG).show();
				} else if (StringUtils.isBlank(cardid)) {
					Toast.makeText(context, "身份证号不能为空", Toast.LENGTH_LONG)
							.show();
				} else if (StringUtils.isBlank(ccode)) {
					Toast.makeText(context, "考试课程不能为空", Toast.LENGTH_LONG)
							.show();
				} else {
					loadData(from);
				}
			}
		});
	}
}

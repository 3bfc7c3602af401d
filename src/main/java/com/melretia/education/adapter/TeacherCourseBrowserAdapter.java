/*
 * Shows the lesson days of one teacher's class as a timeline. Each row holds the date, up to three
 * timed sessions and a teaching-record field. Rows whose position is below
 * teacherClass.getCounts() get red markers. While the class has not ended, those rows offer an
 * edit icon when no record exists yet. The first click on the icon opens the field, and the second
 * posts the memo with the teacher's and class's codes. A status of 0 stores the memo on the
 * ClassItem and redraws, which turns the field read-only and hides the icon.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melretia.education.R;
import com.melretia.education.bean.Base;
import com.melretia.education.bean.ClassItem;
import com.melretia.education.bean.Teacher;
import com.melretia.education.bean.TeacherClass;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.view.MyProgressDialog;

import java.util.List;

import org.json.JSONException;

public class TeacherCourseBrowserAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<ClassItem> list;
	/**
	 * Used for the toasts, the progress dialog and the HTTP helper in the click handler.
	 */
	private Context context;
	private Teacher teacher;
	/**
	 * Supplies the completed-lesson count, the end time in seconds and the class code for uploads.
	 */
	private TeacherClass teacherClass;
	
	public TeacherCourseBrowserAdapter(Context context, Teacher teacher,
			TeacherClass teacherClass, List<ClassItem> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.teacher = teacher;
		this.teacherClass = teacherClass;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.teacher_course_browser_item, null);
			holder = new ViewHolder();
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_morning = (TextView) convertView.findViewById(R.id.tv_morning);
			holder.tv_afternoon = (TextView) convertView.findViewById(R.id.tv_afternoon);
			holder.tv_night = (TextView) convertView.findViewById(R.id.tv_night);
			holder.et_record = (EditText) convertView.findViewById(R.id.et_record);
			holder.iv_yuan = (ImageView) convertView.findViewById(R.id.iv_yuan);
			holder.iv_edit = (ImageView) convertView.findViewById(R.id.iv_edit);
			holder.v_line = convertView.findViewById(R.id.v_line);
			
			// The watcher is added only when a view is inflated, and it works through the final
			// holder of that view. When non-empty text lacks the 6-character label prefix, it
			// prepends the prefix and moves the cursor to the end. That setText re-enters the
			// watcher, which then sees the prefix and does nothing. If the text is nothing but the
			// prefix, it is cleared so the hint shows again.
			holder.et_record.addTextChangedListener(new TextWatcher() {				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
				@Override
				public void afterTextChanged(Editable s) {
					if (!(s.toString().startsWith("教学记录: ")) && s.length()>0) {
						String memo = "教学记录: "+s.toString();
						SpannableStringBuilder builder = new SpannableStringBuilder(memo);
						ForegroundColorSpan redSpan = new ForegroundColorSpan(0xff333333);
						// Colors the first five characters, the label without its trailing space,
						// dark gray.
						builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.et_record.setText(builder);
						holder.et_record.setSelection(builder.length());
					}else if(s.length()<=6 && s.length()>0){
						holder.et_record.setText("");
					}
				}
			});
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final ClassItem classItem = list.get(arg0);
		// showtime must start with an 8-digit year-month-day string. Characters 0-4, 4-6 and 6-8
		// become the year, month and day. Anything shorter throws StringIndexOutOfBoundsException.
		String year = classItem.getShowtime().substring(0, 4);
		String month = classItem.getShowtime().substring(4, 6);
		String day = classItem.getShowtime().substring(6, 8);
		holder.tv_num.setText(year+"年"+month+"月"+day+"日");
		
		// Positions below the completed count get a red dot and line, and later positions get gray
		// ones.
		if (arg0 < teacherClass.getCounts()) {
			holder.iv_yuan.setBackgroundResource(R.drawable.yuan_red);
			holder.v_line.setBackgroundColor(0xffe60012);
		}else {
			holder.iv_yuan.setBackgroundResource(R.drawable.yuan_gray);
			holder.v_line.setBackgroundColor(0xffcccccc);
		}
		
		//课程未结束且教学记录未编辑显示记录按钮
		if (teacherClass.getEndtime() > System.currentTimeMillis()/1000 && TextUtils.isEmpty(classItem.getMemo()) && arg0 < teacherClass.getCounts()) {
			holder.iv_edit.setVisibility(View.VISIBLE);
		}else {
			holder.iv_edit.setVisibility(View.GONE);
		}
		
		// A session shows only when its flag is the string "1". Times are integers of the form
		// HHMM. The hour is value / 100 and the minute is value % 100, each zero-padded below 10.
		// For example, "930" renders as 09:30 and "1405" as 14:05. Non-numeric text throws
		// NumberFormatException.
		if ("1".equals(classItem.getHasam())) {
			holder.tv_morning.setText(
					((Integer.parseInt(classItem.getAmstarttime())/100)<10?
							"0"+Integer.parseInt(classItem.getAmstarttime())/100:Integer.parseInt(classItem.getAmstarttime())/100)
					+":"+
					(((Integer.parseInt(classItem.getAmstarttime())%100)<10?
							"0"+Integer.parseInt(classItem.getAmstarttime())%100:Integer.parseInt(classItem.getAmstarttime())%100))
					+"~"+
					(((Integer.parseInt(classItem.getAmenttime())/100)<10?
							"0"+Integer.parseInt(classItem.getAmenttime())/100:Integer.parseInt(classItem.getAmenttime())/100))
					+":"+
					(((Integer.parseInt(classItem.getAmenttime())%100)<10?
							"0"+Integer.parseInt(classItem.getAmenttime())%100:Integer.parseInt(classItem.getAmenttime())%100))
					+" : "+classItem.getAmtitle()
				);
			holder.tv_morning.setVisibility(View.VISIBLE);
		}else {
			holder.tv_morning.setText("");
			holder.tv_morning.setVisibility(View.GONE);
		}
		
		// The afternoon session uses the same HHMM formatting and "1" flag rule as the morning.
		if ("1".equals(classItem.getHaspm())) {
			holder.tv_afternoon.setText(
					((Integer.parseInt(classItem.getPmstarttime())/100)<10?
							"0"+Integer.parseInt(classItem.getPmstarttime())/100:Integer.parseInt(classItem.getPmstarttime())/100)
					+":"+
					(((Integer.parseInt(classItem.getPmstarttime())%100)<10?
							"0"+Integer.parseInt(classItem.getPmstarttime())%100:Integer.parseInt(classItem.getPmstarttime())%100))
					+"~"+
					(((Integer.parseInt(classItem.getPmendtime())/100)<10?
							"0"+Integer.parseInt(classItem.getPmendtime())/100:Integer.parseInt(classItem.getPmendtime())/100))
					+":"+
					(((Integer.parseInt(classItem.getPmendtime())%100)<10?
							"0"+Integer.parseInt(classItem.getPmendtime())%100:Integer.parseInt(classItem.getPmendtime())%100))
					+" : "+classItem.getPmtitle()
				);
			holder.tv_afternoon.setVisibility(View.VISIBLE);
		}else {
			holder.tv_afternoon.setText("");
			holder.tv_afternoon.setVisibility(View.GONE);
		}
		
		// The evening session is formatted the same way, with its own flag and times.
		if ("1".equals(classItem.getHasnight())) {
			holder.tv_night.setText(
					((Integer.parseInt(classItem.getNightstarttime())/100)<10?
							"0"+Integer.parseInt(classItem.getNightstarttime())/100:Integer.parseInt(classItem.getNightstarttime())/100)
					+":"+
					(((Integer.parseInt(classItem.getNightstarttime())%100)<10?
							"0"+Integer.parseInt(classItem.getNightstarttime())%100:Integer.parseInt(classItem.getNightstarttime())%100))
					+"~"+
					(((Integer.parseInt(classItem.getNightendtime())/100)<10?
							"0"+Integer.parseInt(classItem.getNightendtime())/100:Integer.parseInt(classItem.getNightendtime())/100))
					+":"+
					(((Integer.parseInt(classItem.getNightendtime())%100)<10?
							"0"+Integer.parseInt(classItem.getNightendtime())%100:Integer.parseInt(classItem.getNightendtime())%100))
					+" : "+classItem.getNighttitle()
				);
			holder.tv_night.setVisibility(View.VISIBLE);
		}else {
			holder.tv_night.setText("");
			holder.tv_night.setVisibility(View.GONE);
		}
		
		SpannableStringBuilder builder = new SpannableStringBuilder("教学记录: 请输入课堂记录");
		ForegroundColorSpan redSpan = new ForegroundColorSpan(0xff333333);
		builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Clearing the text first stops a recycled row from showing the previous item's typed
		// record. The empty text also leaves the watcher idle.
		holder.et_record.setText("");
		holder.et_record.setHint(builder);
		// With no saved memo, the field is hidden but left enabled, waiting for the edit click.
		// With a saved memo, it is shown prefixed and disabled so it cannot be edited again.
		if (TextUtils.isEmpty(classItem.getMemo())) {
			holder.et_record.setEnabled(true);
			holder.et_record.setVisibility(View.GONE);
		}else {
			SpannableStringBuilder memoBuilder = new SpannableStringBuilder("教学记录: "+classItem.getMemo());
			memoBuilder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.et_record.setText(memoBuilder);
			holder.et_record.setSelection(memoBuilder.length());
			holder.et_record.setEnabled(false);
			holder.et_record.setVisibility(View.VISIBLE);
		}
		
		// Reset on every bind because a click may have left the finish icon on this recycled view.
		holder.iv_edit.setBackgroundResource(R.drawable.ico_txt);		
		// Re-registered on each bind so the handler captures the current row's classItem rather
		// than a recycled one.
		holder.iv_edit.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A hidden field means this is the first click, which reveals the field and swaps
				// the icon. A visible field means the second click, which submits.
				if(holder.et_record.getVisibility() == View.GONE){
					holder.et_record.setVisibility(View.VISIBLE);
					holder.iv_edit.setBackgroundResource(R.drawable.ico_finish);
					holder.et_record.setEnabled(true);
				}else {
					String memo = holder.et_record.getText().toString();
					// A field holding only the prefix has already been cleared by the watcher, so
					// it is caught here as empty. The prefix is stripped before the memo is sent.
					if (TextUtils.isEmpty(memo)) {
						Toast.makeText(context, "请输入教学记录", Toast.LENGTH_LONG).show();
					}else {
						if(memo.startsWith("教学记录: ")){
							memo = memo.substring("教学记录: ".length());
						}
						final String cmemo = memo;
						// The dialog is cancelled at the start of the response callback, before
						// the JSON is checked.
						MyProgressDialog.progressDialog(context);
						HttpResponseUtils.getInstace(context).postJson(
								HttpPath.TEACHER_ADDCLASSMEMO, 
								HttpPostParams.getInstance().getTeacherAddClassMemoParams(
										teacher.getUcode(),
										teacherClass.getCcode(),
										classItem.getId(),
										cmemo),
								new PostCommentResponseListener() {

									@Override
									public void requestCompleted(String json) throws JSONException {
										MyProgressDialog.cancleProgress();
										// A null response only closes the dialog. Status 0 counts
										// as success and 1 as failure, and any other status shows
										// no message.
										if (json != null) {
											Base base = GsonHandler.getNoExportGson().fromJson(json, Base.class);
											switch (base.getStatus()) {
												case 0:
													// Storing the memo and notifying the adapter rebinds
													// the row. The record then shows read-only and the
													// edit icon hides because the memo is no longer
													// empty.
													classItem.setMemo(cmemo);
													notifyDataSetChanged();
													Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
													break;
												case 1:
													Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
													break;
											}
										}
									}
								});
					}
				}
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder {
		public TextView tv_num;
		public TextView tv_morning;
		public TextView tv_afternoon;
		public TextView tv_night;
		public EditText et_record;
		public ImageView iv_yuan;
		public View v_line;
		public ImageView iv_edit;
	}
}

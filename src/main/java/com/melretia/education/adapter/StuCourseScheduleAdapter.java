/*
 * Binds each lesson day of a student's class to a schedule row with its date, up to three timed
 * sessions, a progress dot and line, and an optional classroom note. Rows below getCounts() are
 * drawn as reached. Those rows offer the edit icon only while the class has not ended and no note
 * exists yet. The first tap on the icon reveals the note editor and the second tap posts the text.
 * A success status stores the note in the ClassItem and notifyDataSetChanged() rebinds the row as
 * read-only.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.melretia.education.bean.Student;
import com.melretia.education.bean.StudentClass;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.view.MyProgressDialog;

import java.util.List;

import org.json.JSONException;

public class StuCourseScheduleAdapter extends BaseAdapter{
	private List<ClassItem> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * student supplies the user code for the upload; studentClass supplies the reached-lesson
	 * count, end time and class code used by every row.
	 */
	private Student student;
	private StudentClass studentClass;

	public StuCourseScheduleAdapter(Context context, Student student, StudentClass studentClass, List<ClassItem> list){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.student = student;
		this.studentClass = studentClass;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view==null){
			view = inflater.inflate(R.layout.teacher_course_browser_item, null);
			holder = new ViewHolder();
			holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
			holder.tv_morning = (TextView) view.findViewById(R.id.tv_morning);
			holder.tv_afternoon = (TextView) view.findViewById(R.id.tv_afternoon);
			holder.tv_night = (TextView) view.findViewById(R.id.tv_night);
			holder.et_record = (EditText) view.findViewById(R.id.et_record);
			holder.iv_yuan = (ImageView) view.findViewById(R.id.iv_yuan);
			holder.iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
			holder.v_line = view.findViewById(R.id.v_line);
			// The watcher is added once, when the row is inflated, and stays with the view across
			// recycling, so it reaches the EditText through this final copy of the holder.
			final ViewHolder watcherHolder = holder;
			holder.et_record.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					// keep the colored "课堂笔记: " prefix in front of the typed text; clear it when only the prefix is left
					if(s.toString().startsWith("课堂笔记: ") || s.length()<=0){
						// Text that starts with the six-character prefix but is no longer than it
						// is the bare prefix, so it is cleared. setText("") re-enters this method
						// with length 0, which does nothing.
						if(s.length()<=6 && s.length()>0){
							watcherHolder.et_record.setText("");
						}
					}else{
						// Text without the prefix gets it prepended. The setText below re-enters
						// this method, which now sees the prefix and a length above six and does
						// nothing, so the loop ends after one extra pass.
						String memo = "课堂笔记: "+s.toString();
						SpannableStringBuilder stringBuilder = new SpannableStringBuilder(memo);
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF333333);
						// The span covers characters 0 to 5, the four-character label and its
						// colon, leaving the space and the typed note in the default color.
						stringBuilder.setSpan(colorSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						watcherHolder.et_record.setText(stringBuilder);
						watcherHolder.et_record.setSelection(stringBuilder.length());
					}
				}
			});
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		final ClassItem item = list.get(position);
		// getShowtime() must hold at least eight characters in year, month, day order, or
		// substring throws. Four year digits, two month digits and two day digits become
		// year年month月day日.
		String year = item.getShowtime().substring(0, 4);
		String month = item.getShowtime().substring(4, 6);
		String day = item.getShowtime().substring(6, 8);
		holder.tv_num.setText(year+"年"+month+"月"+day+"日");

		if(position<studentClass.getCounts()){
			holder.iv_yuan.setBackgroundResource(R.drawable.yuan_red);
			holder.v_line.setBackgroundColor(0xffe60012);
		}else{
			holder.iv_yuan.setBackgroundResource(R.drawable.yuan_gray);
			holder.v_line.setBackgroundColor(0xffcccccc);
		}

		// getEndtime() is compared with the current time in seconds, so it is in epoch seconds.
		// The edit icon needs the class still running, an empty memo and a reached position.
		if(studentClass.getEndtime()>System.currentTimeMillis()/1000 &&
				TextUtils.isEmpty(item.getMemo()) && position<studentClass.getCounts()){
			holder.iv_edit.setVisibility(View.VISIBLE);
		}else{
			holder.iv_edit.setVisibility(View.GONE);
		}

		// Session times are integers in HHMM form, split by /100 and %100 and zero-padded. For
		// example, start 930 and end 1130 give "09:30~11:30 : " plus the title. A non-numeric
		// value makes parseInt throw.
		if("1".equals(item.getHasam())){
			holder.tv_morning.setText((Integer.parseInt(item.getAmstarttime())/100<10?"0"+Integer.parseInt(item.getAmstarttime())/100 : Integer.parseInt(item.getAmstarttime())/100) +":"+(Integer.parseInt(item.getAmstarttime())%100<10?"0"+Integer.parseInt(item.getAmstarttime())%100 : Integer.parseInt(item.getAmstarttime())%100)+"~"
					+(Integer.parseInt(item.getAmenttime())/100<10?"0"+Integer.parseInt(item.getAmenttime())/100 : Integer.parseInt(item.getAmenttime())/100)+":"+(Integer.parseInt(item.getAmenttime())%100<10?"0"+Integer.parseInt(item.getAmenttime())%100 : Integer.parseInt(item.getAmenttime())%100)+" : "+item.getAmtitle());
			holder.tv_morning.setVisibility(View.VISIBLE);
		}else{
			// Recycled rows may carry an earlier session, so the text is cleared as well as
			// hidden.
			holder.tv_morning.setText("");
			holder.tv_morning.setVisibility(View.GONE);
		}
		if("1".equals(item.getHaspm())){
			holder.tv_afternoon.setText((Integer.parseInt(item.getPmstarttime())/100<10?"0"+Integer.parseInt(item.getPmstarttime())/100 : Integer.parseInt(item.getPmstarttime())/100) +":"+(Integer.parseInt(item.getPmstarttime())%100<10?"0"+Integer.parseInt(item.getPmstarttime())%100 : Integer.parseInt(item.getPmstarttime())%100)+"~"
					+(Integer.parseInt(item.getPmendtime())/100<10?"0"+Integer.parseInt(item.getPmendtime())/100 : Integer.parseInt(item.getPmendtime())/100)+":"+(Integer.parseInt(item.getPmendtime())%100<10?"0"+Integer.parseInt(item.getPmendtime())%100 : Integer.parseInt(item.getPmendtime())%100)+" : "+item.getPmtitle());
			holder.tv_afternoon.setVisibility(View.VISIBLE);
		}else{
			holder.tv_afternoon.setText("");
			holder.tv_afternoon.setVisibility(View.GONE);
		}
		if("1".equals(item.getHasnight())){
			holder.tv_night.setText((Integer.parseInt(item.getNightstarttime())/100<10?"0"+Integer.parseInt(item.getNightstarttime())/100 : Integer.parseInt(item.getNightstarttime())/100) +":"+(Integer.parseInt(item.getNightstarttime())%100<10?"0"+Integer.parseInt(item.getNightstarttime())%100 : Integer.parseInt(item.getNightstarttime())%100)+"~"
					+(Integer.parseInt(item.getNightendtime())/100<10?"0"+Integer.parseInt(item.getNightendtime())/100 : Integer.parseInt(item.getNightendtime())/100)+":"+(Integer.parseInt(item.getNightendtime())%100<10?"0"+Integer.parseInt(item.getNightendtime())%100 : Integer.parseInt(item.getNightendtime())%100)+" : "+item.getNighttitle());
			holder.tv_night.setVisibility(View.VISIBLE);
		}else{
			holder.tv_night.setText("");
			holder.tv_night.setVisibility(View.GONE);
		}
		
		String memo = "课堂笔记: 请认真输入课堂记录，不允许再次修改";
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(memo);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF333333);
		stringBuilder.setSpan(colorSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Clearing first keeps a recycled row from showing another day's note. The watcher sees
		// length 0 and leaves the field empty.
		holder.et_record.setText("");
		holder.et_record.setHint(stringBuilder);
		// With no saved note the editor stays hidden until the icon is tapped. A saved note is
		// shown with the prefix and disabled, so it cannot be edited again.
		if(TextUtils.isEmpty(item.getMemo())){
			holder.et_record.setEnabled(true);
			holder.et_record.setVisibility(View.GONE);
		}else{
			SpannableStringBuilder memoBuilder = new SpannableStringBuilder("课堂笔记: "+item.getMemo());
			memoBuilder.setSpan(colorSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.et_record.setText(memoBuilder);
			holder.et_record.setSelection(memoBuilder.length());
			holder.et_record.setEnabled(false);
			holder.et_record.setVisibility(View.VISIBLE);
		}
		
		// Reset on every bind, because a recycled row may still show the finish icon from an
		// earlier edit.
		holder.iv_edit.setBackgroundResource(R.drawable.ico_txt);
		final ViewHolder clickHolder = holder;
		holder.iv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A hidden editor marks the first tap. Once the editor is visible, the same icon
				// acts as submit.
				if(clickHolder.et_record.getVisibility()==View.GONE){
					clickHolder.et_record.setVisibility(View.VISIBLE);
					clickHolder.iv_edit.setBackgroundResource(R.drawable.ico_finish);
					clickHolder.et_record.setEnabled(true);
				}else{
					String memo = clickHolder.et_record.getText().toString();
					if(TextUtils.isEmpty(memo)){
						Toast.makeText(context, "请输入课堂笔记", Toast.LENGTH_LONG).show();
					}else{
						// The prefix added by the watcher is stripped, so only the typed note is
						// sent and stored.
						if(memo.startsWith("课堂笔记: ")){
							memo=memo.substring("课堂笔记: ".length());
						}
						final String cmemo = memo;
						MyProgressDialog.progressDialog(context);
						HttpResponseUtils.getInstace(context).postJson
							(HttpPath.STUDENT_ADDCLASSMEMO, HttpPostParams.getInstance().
									getStudentAddClassMemoParams(student.getUcode(), studentClass.getCcode(), item.getId(), cmemo), new PostCommentResponseListener() {
						        @Override
						        public void requestCompleted(String response) throws JSONException {
						        	MyProgressDialog.cancleProgress();
						            if(response!=null){
						            	Base base = GsonHandler.getNoExportGson().fromJson(response, Base.class);
						            	// Status 0 saves the note and rebinds, which hides the
						            	// icon and shows the note read-only. Status 1 shows a
						            	// failure toast. Other statuses and a null response only
						            	// dismiss the dialog.
						            	switch (base.getStatus()) {
										case 0:
											item.setMemo(cmemo);
											StuCourseScheduleAdapter.this.notifyDataSetChanged();
											Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
											break;
										case 1:
											Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
											break;
										default:
											break;
										}
						            }
						        }
						    });
					}
				}
				
			}
		});
		return view;
	}
	
	private class ViewHolder{
		TextView tv_num,tv_morning,tv_afternoon,tv_night;
		EditText et_record;
		ImageView iv_yuan,iv_edit;
		View v_line;
	}
}

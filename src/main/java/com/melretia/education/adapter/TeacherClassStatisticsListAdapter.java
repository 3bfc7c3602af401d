/*
 * Fills list rows with per-class statistics from TeacherClass: a combined class name, registered
 * and paid head counts, the attendance rate, and pass and certificate percentages. The two
 * percentages are computed here from the paid count. Rows are recycled through a ViewHolder stored
 * in the view's tag, as in the other adapters.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.TeacherClass;

import java.util.List;

public class TeacherClassStatisticsListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<TeacherClass> list;
	
	public TeacherClassStatisticsListAdapter(Context context,List<TeacherClass> list) {
		inflater = LayoutInflater.from(context);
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.teacher_class_statistics_list_item, null);
			holder = new ViewHolder();
			holder.tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);
			holder.tv_reg_num = (TextView) convertView.findViewById(R.id.tv_reg_num);
			holder.tv_pay_num = (TextView) convertView.findViewById(R.id.tv_pay_num);
			holder.tv_attendance_num = (TextView) convertView.findViewById(R.id.tv_attendance_num);
			holder.tv_through_num = (TextView) convertView.findViewById(R.id.tv_through_num);
			holder.tv_obtain = (TextView) convertView.findViewById(R.id.tv_obtain);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		TeacherClass teacherClass = list.get(arg0);
		// The three parts are joined with no separator between them.
		holder.tv_class_name.setText(teacherClass.getSname()+teacherClass.getClassname()+teacherClass.getClassnum());
		holder.tv_reg_num.setText(teacherClass.getCurrnum()+"人");
		holder.tv_pay_num.setText(teacherClass.getRealnum()+"人");
		// The attendance rate comes ready-made from the item, and only a percent sign is appended.
		holder.tv_attendance_num.setText(teacherClass.getRecordrate()+"%");
		
		// Both percentages divide by the paid count, so a count of 0 skips the division and shows
		// 0%. Multiplying by 100 first keeps the precision that whole-number division would
		// otherwise drop. With integer counts, 7 passes out of 9 paid gives 700 / 9 = 77%.
		if (teacherClass.getRealnum()>0) {
			//通过率、获证率
			holder.tv_through_num.setText(teacherClass.getPassnum()*100/teacherClass.getRealnum()+"%");
			holder.tv_obtain.setText(teacherClass.getCertifinum()*100/teacherClass.getRealnum()+"%");
		}else {
			//通过率、获证率
			holder.tv_through_num.setText("0%");
			holder.tv_obtain.setText("0%");
		}
		
		return convertView;
	}

	private class ViewHolder {
		public TextView tv_class_name;
		public TextView tv_reg_num;
		public TextView tv_pay_num;
		public TextView tv_attendance_num;
		public TextView tv_through_num;
		public TextView tv_obtain;
	}
}

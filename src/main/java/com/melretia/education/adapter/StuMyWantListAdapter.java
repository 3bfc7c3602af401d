/*
 * Lists school classes with their name and number, capacity, current sign-ups and start month,
 * plus an enroll icon that opens the class detail screen. The icon's image and enabled state
 * depend on whether seats remain.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.activity.ClassCourseDetailActivity;
import com.melretia.education.bean.SchoolClass;
import com.melretia.education.utils.CommonUtils;

import java.util.List;

public class StuMyWantListAdapter extends BaseAdapter {

    private List<SchoolClass> list;
    private Context context;
    private LayoutInflater inflater;

    public StuMyWantListAdapter(Context context, List<SchoolClass> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SchoolClass getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_want_list_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvAdmissNum = (TextView) convertView.findViewById(R.id.tv_admissions_num);
            holder.tvSignNum = (TextView) convertView.findViewById(R.id.tv_sign_done);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.ivEnroll = (ImageView) convertView.findViewById(R.id.iv_enroll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SchoolClass schoolClass = list.get(position);
        // Name and number are joined with no separator, and both counts below get the 人 suffix.
        holder.tvName.setText(schoolClass.getClassname() + schoolClass.getClassnum());
        holder.tvAdmissNum.setText(schoolClass.getMaxnum() + "人");
        holder.tvSignNum.setText(schoolClass.getCurrnum() + "人");
        // The start time is shown as year and month only.
        holder.tvTime.setText(CommonUtils.convertDate(schoolClass.getStarttime(), "yyyy-MM"));
        // Seats remain while currnum is below maxnum. At or above it, the icon shows the done
        // image and is disabled, and a disabled view does not run its click listener.
        if (schoolClass.getCurrnum() < schoolClass.getMaxnum()) {
            holder.ivEnroll.setImageResource(R.drawable.ic_enroll_hot);
            holder.ivEnroll.setEnabled(true);
        } else {
            holder.ivEnroll.setImageResource(R.drawable.ic_enroll_done);
            holder.ivEnroll.setEnabled(false);
        }
        // A new listener is set on every bind, so a recycled row opens the class now at this
        // position, captured in the final schoolClass.
        holder.ivEnroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClassCourseDetailActivity.class);
                // The whole SchoolClass goes into the "schoolClass" extra, which compiles only
                // because it is Serializable or Parcelable.
                intent.putExtra("schoolClass", schoolClass);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {

        TextView tvName, tvAdmissNum, tvSignNum, tvTime;
        ImageView ivEnroll;

    }

}

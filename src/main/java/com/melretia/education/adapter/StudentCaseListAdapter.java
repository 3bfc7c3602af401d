/*
 * Lists student cases from Certificate records. Each row shows the department and title, the
 * company, the student name and a picture loaded through Universal Image Loader.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.Certificate;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class StudentCaseListAdapter extends BaseAdapter {
    private List<Certificate> list;
    private LayoutInflater inflater;
    DisplayImageOptions options;
    private ImageLoader imageLoader;

    public StudentCaseListAdapter(Context context, List<Certificate> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        imageLoader = ImageLoader.getInstance();
        // One options set is built per adapter. The default student image shows while loading, for
        // an empty URI and on failure. Results are cached in memory and on disk and stretched to
        // fill the view.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.iv_student_default)
                .showImageForEmptyUri(R.drawable.iv_student_default)
                .showImageOnFail(R.drawable.iv_student_default)
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With a non-null Certificate at the position, the row is inflated or recycled and then
        // bound. A null entry fails instanceof, so convertView is returned as received.
        if (list.size() > 0) {
            if (list.get(position) instanceof Certificate) {
                Certificate certificate = list.get(position);
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_student_case, null);
                    viewHolder = new ViewHolder();
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // The views are looked up again on every bind, including recycled rows, not only
                // at inflation.
                viewHolder.stuPostTv = (TextView) convertView.findViewById(R.id.stu_post_tv);
                viewHolder.stuCompanyTv = (TextView) convertView.findViewById(R.id.stu_company_tv);
                viewHolder.stuNameTv = (TextView) convertView.findViewById(R.id.stu_name_tv);
                viewHolder.stuImg = (ImageView) convertView.findViewById(R.id.stu_case_img);

                // Department and title share one line, separated by a space.
                viewHolder.stuPostTv.setText(certificate.getDepart() + " " + certificate.getTitle());
                viewHolder.stuCompanyTv.setText(certificate.getCompany());
                viewHolder.stuNameTv.setText(certificate.getStdname());
                // The picture path is appended to a fixed host prefix to form the URL. The loader
                // fetches it asynchronously into the ImageView using the shared options.
                imageLoader.displayImage("http://203.0.113.10/" + certificate.getPicture(), viewHolder.stuImg, options);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        TextView stuPostTv;
        TextView stuCompanyTv;
        TextView stuNameTv;
        ImageView stuImg;
    }
}

/*
 * List adapter for CertificateEffece items. Each row shows a cover image, the name and the issuing
 * organization. Rows are reused through a ViewHolder kept in the view's tag. Covers load through
 * the ImageLoader singleton with options built once in the constructor. Those options use one
 * default picture while loading, for an empty path and on failure, cache in memory and on disk,
 * and stretch the image to the view.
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
import com.melretia.education.bean.CertificateEffece;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 证书列表：封面、证书名称和发证组织
 */
public class CertificateListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<CertificateEffece> list;
	private ImageLoader imageLoader;
	/**
	 * Built once and shared by every row, so all covers follow the same caching and fallback
	 * rules.
	 */
	DisplayImageOptions options;

	public CertificateListAdapter(Context context, List<CertificateEffece> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		imageLoader = ImageLoader.getInstance();
		// EXACTLY_STRETCHED scales the decoded image to the target size even if that changes its
		// proportions.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.iv_certificate_default)
				.showImageForEmptyUri(R.drawable.iv_certificate_default)
				.showImageOnFail(R.drawable.iv_certificate_default)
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
		ViewHolder holder;
		// A new row is inflated only when there is no view to recycle. A recycled row gets its
		// holder back from the tag, so findViewById is not called again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_certificate, null);
			holder = new ViewHolder();
			holder.certificateImg = (ImageView) convertView.findViewById(R.id.certificate_img);
			holder.certificateTitleTv = (TextView) convertView.findViewById(R.id.certificate_title_tv);
			holder.certificateDesTv = (TextView) convertView.findViewById(R.id.certificate_des_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each call, so a recycled row never keeps the previous item's data.
		CertificateEffece effece = list.get(position);
		// The cover path is added to the same fixed server prefix used on the certificate detail
		// page. Until the load finishes, the recycled view shows the default picture.
		imageLoader.displayImage("http://203.0.113.10/" + effece.getCover(), holder.certificateImg, options);
		holder.certificateTitleTv.setText(effece.getDname());
		holder.certificateDesTv.setText(effece.getAuthorg());
		return convertView;
	}

	private class ViewHolder {
		ImageView certificateImg;
		TextView certificateTitleTv;
		TextView certificateDesTv;
	}
}

/*
 * Binds School entries to rows showing a name, an address, a poster image loaded through Universal
 * Image Loader, and an enroll icon. The constructor builds one DisplayImageOptions that every row
 * reuses, and getView fully rebinds each recycled row. Taps on the enroll icon are passed by
 * position to the ItemClickListener registered through setItemClickListener, so the owner
 * registers one before rows are tapped.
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
import com.melretia.education.bean.School;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ColleageListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<School> list;
	private ImageLoader imageLoader;
	/**
	 * Package-private, unlike the other fields. It is built once in the constructor and passed to
	 * every displayImage call.
	 */
	DisplayImageOptions options;
	private ItemClickListener itemClickListener;
	
	/**
	 * Callback for enroll icon taps. It receives the adapter position, which the caller can
	 * resolve with getItem.
	 */
	public interface ItemClickListener {
		void ivEnrollClick(int position);
	}

	public ColleageListAdapter(Context context, List<School> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		// Returns the library's shared singleton, so the same loader and its caches serve every
		// row.
		imageLoader = ImageLoader.getInstance();
		// The same default drawable covers loading, an empty URI and failure, so a row shows the
		// default picture in all three cases. EXACTLY_STRETCHED scales the decoded bitmap to fill
		// the target size.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.iv_colleage_default) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.iv_colleage_default) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.iv_colleage_default) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build(); // 创建配置过得DisplayImageOption对象

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public School getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.colleage_list_item, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) contentView.findViewById(R.id.tv_colleage_name);
			holder.tvAddr = (TextView) contentView.findViewById(R.id.tv_colleage_addr);
			holder.ivColleage = (ImageView) contentView.findViewById(R.id.iv_colleage);
			holder.ivEnroll = (ImageView) contentView.findViewById(R.id.iv_enroll);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		School school = list.get(position);
		holder.tvName.setText(school.getSname());// 设置学校名称
		holder.tvAddr.setText(school.getAddress());// 设置学校地址
		// Reset before the load starts so a recycled row does not keep the previous school's
		// poster. displayImage then applies its own placeholder and, later, the final image.
		holder.ivColleage.setImageResource(R.drawable.ic_colleage_ic);// 设置默认学校图片
		// The poster path from School is appended to a fixed base to form the image address.
		imageLoader.displayImage("http://203.0.113.10/" + school.getPoster(), holder.ivColleage, options);//设置学校图片
		// 设置报名图标是否可用
		if (school.getClassnum() > 0) {// 可报名
			holder.ivEnroll.setImageResource(R.drawable.ic_enroll_hot);// 设置可报名图标
			holder.ivEnroll.setEnabled(true);
		} else {// 不可报名
			holder.ivEnroll.setImageResource(R.drawable.ic_enroll_done);// 设置满员图标
			holder.ivEnroll.setEnabled(false);
		}
		

		// 设置点击事件
		holder.ivEnroll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the position captured when this row was last bound. The listener is
				// replaced on every bind, so it points at the item the row currently shows.
				itemClickListener.ivEnrollClick(position);
			}
		});
		return contentView;
	}

	private class ViewHolder {
		ImageView ivColleage, ivEnroll;
		TextView tvName, tvAddr;
	}
	
	/**
	 * Replaces any earlier listener; only one is held at a time.
	 */
	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}

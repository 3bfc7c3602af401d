/*
 * Renders video course orders as rows with a poster image, title, teacher, price, payment method
 * and payment status. The constructor builds one Universal Image Loader DisplayImageOptions set
 * that every row shares: a default drawable while loading, for an empty URI and on failure, with
 * memory and disk caching. getView reuses rows through a ViewHolder stored as the view tag and
 * resets every field, the divider included, on each bind.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.VideoOrder;
import com.melretia.education.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class StuCourseFeeListAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private List<VideoOrder> list;
    /**
     * Universal Image Loader's global instance, which must be initialised before its first
     * displayImage call.
     */
    private ImageLoader imageLoader;
    DisplayImageOptions options;
    
    public StuCourseFeeListAdapter(Context context, List<VideoOrder> list){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        imageLoader=ImageLoader.getInstance();
        // EXACTLY_STRETCHED scales the decoded poster to the target view's size and stretches it
        // when it is smaller.
        options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.iv_student_default) 
		.showImageForEmptyUri(R.drawable.iv_student_default) 
		.showImageOnFail(R.drawable.iv_student_default) 
		.cacheInMemory(true) 
		.cacheOnDisk(true) 
    	.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.build(); 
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

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.stu_course_fee_item, null);
            holder = new ViewHolder();
            holder.line_h = convertView.findViewById(R.id.line_h);
            holder.couser_fee_poster_img = (ImageView)convertView.findViewById(R.id.couser_fee_poster_img);
            holder.course_fee_title = (TextView)convertView.findViewById(R.id.course_fee_title);
            holder.course_fee_tea_name = (TextView)convertView.findViewById(R.id.course_fee_tea_name);
            holder.course_fee_price = (TextView)convertView.findViewById(R.id.course_fee_price);
            holder.course_fee_payway = (TextView)convertView.findViewById(R.id.course_fee_payway);
            holder.course_fee_payway_status = (TextView)convertView.findViewById(R.id.course_fee_payway_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VideoOrder videoOrder = list.get(position);
        // The divider is hidden only for the first row and restored otherwise, because a reused
        // view may have been the first row.
        if (position == 0) {
            holder.line_h.setVisibility(View.GONE);
        } else {
            holder.line_h.setVisibility(View.VISIBLE);
        }
        // The order's poster path is appended to a fixed base address. The loader fills the view
        // asynchronously and shows the default drawable meanwhile, so a recycled row does not keep
        // showing its previous poster.
        imageLoader.displayImage("http://203.0.113.10/" + videoOrder.getPoster(),holder.couser_fee_poster_img,options);
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/FZXH1JW.TTF");
        holder.course_fee_title.setText(videoOrder.getTitle());
        holder.course_fee_tea_name.setText("主讲老师："+videoOrder.getTeacher());
        // The amount is in integer hundredths: "9900" shows as "￥99.0元". A null or non-numeric
        // amount throws in parseInt.
        holder.course_fee_price.setText("￥"+Integer.parseInt(videoOrder.getAmount())/100.0f+"元");
        // Payway "1" shows Alipay, and any other non-blank value shows WeChat Pay. A blank payway
        // clears the text.
        if(!StringUtils.isBlank(videoOrder.getPayway())){
			if("1".equals(videoOrder.getPayway())){
				holder.course_fee_payway.setText("支付宝支付");
			}else{
				holder.course_fee_payway.setText("微信支付");
			}
		}else{
			holder.course_fee_payway.setText("");
		}
        // Only "0" reads as unpaid, and any other non-blank status reads as paid. A blank status
        // clears the text.
        if(!StringUtils.isBlank(videoOrder.getStatus())){
			if("0".equals(videoOrder.getStatus())){
				holder.course_fee_payway_status.setText("未支付");
			}else{
				holder.course_fee_payway_status.setText("已支付");
			}
		}else{
			holder.course_fee_payway_status.setText("");
		}
        return convertView;
    }

   /**
    * Cached as the row's tag so a reused row skips the findViewById lookups.
    */
   private class ViewHolder {
        View line_h; // 表示间隔水平线
        ImageView couser_fee_poster_img; //封面图
        TextView course_fee_title; //标题
        TextView course_fee_tea_name; //老师
        TextView course_fee_price; //价格
        TextView course_fee_payway;//支付方式
        TextView course_fee_payway_status;//支付状态
    }
}

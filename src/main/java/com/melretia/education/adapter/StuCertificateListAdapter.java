/*
 * Renders certificate orders in the same row layout used for class purchases. A row shows only the
 * title, payment status, a certification date range, the total and the payment method. getView
 * reuses rows through a ViewHolder in the view tag, and on every bind it hides the four fee lines
 * and the student data block that the shared layout contains. Status "0" is the only value read as
 * unpaid.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.CertifiOrder;
import com.melretia.education.utils.CommonUtils;
import com.melretia.education.utils.StringUtils;

import java.util.List;

public class StuCertificateListAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private List<CertifiOrder> list;

    public StuCertificateListAdapter(Context context,List<CertifiOrder> list){
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.list=list;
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
            convertView = inflater.inflate(R.layout.stu_buy_or_certificate_item, null);
            holder = new ViewHolder();
            holder.line_h = convertView.findViewById(R.id.line_h);
            holder.stu_class_tv = (TextView) convertView.findViewById(R.id.stu_class_tv);
            holder.stu_pay_type_tv = (TextView) convertView.findViewById(R.id.stu_pay_type_tv);
            holder.stu_course_start_time_tv = (TextView) convertView.findViewById(R.id.stu_course_start_time_tv);
            holder.stu_jc_tv = (TextView) convertView.findViewById(R.id.stu_material_cost_tv);
            holder.stu_bm_tv = (TextView) convertView.findViewById(R.id.stu_registration_cost_tv);
            holder.stu_px_tv = (TextView) convertView.findViewById(R.id.stu_peixun_cost_tv);
            holder.stu_ks_tv = (TextView) convertView.findViewById(R.id.stu_kaoshi_cost_tv);
            holder.stu_cost_tv = (TextView) convertView.findViewById(R.id.stu_cost_tv);
            holder.stu_pay_method_tv = (TextView) convertView.findViewById(R.id.stu_pay_method_tv);
            // Only this adapter looks up the student data block, and it keeps that block hidden.
            holder.stu_data = (LinearLayout) convertView.findViewById(R.id.stu_data_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
         final CertifiOrder certifiOrder = list.get(position);
         
        // Hidden for the first row and restored for the others, since a recycled view may have
        // held the first row before.
        if (position == 0) {
            holder.line_h.setVisibility(View.GONE);
        } else {
            holder.line_h.setVisibility(View.VISIBLE);
        }
        
        //隐藏不需要显示的控件内容
        holder.stu_jc_tv.setVisibility(View.GONE);
        holder.stu_bm_tv.setVisibility(View.GONE);
        holder.stu_px_tv.setVisibility(View.GONE);
        holder.stu_ks_tv.setVisibility(View.GONE);
        holder.stu_data.setVisibility(View.GONE);
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/FZXH1JW.TTF");
        
        holder.stu_class_tv.setText(certifiOrder.getTitle());
        
        // Here only "0" reads as unpaid and any other non-blank value reads as paid, the reverse
        // of the test in StuBuyListAdapter. A blank status clears the text.
        if(!StringUtils.isBlank(certifiOrder.getStatus())){
			if("0".equals(certifiOrder.getStatus())){
				holder.stu_pay_type_tv.setText("未支付");
			}else{
				holder.stu_pay_type_tv.setText("已支付");
			}
		}else{
			holder.stu_pay_type_tv.setText("");
		}
        
        // Both ends of the period are parsed as longs, formatted as "yyyy.MM.dd" and joined by a
        // hyphen after the label. If either value is null, blank or non-numeric, parseLong throws
        // NumberFormatException.
        holder.stu_course_start_time_tv.setText("办证起始时间："+CommonUtils.convertDate(Long.parseLong(certifiOrder.getCertifistart()),
                "yyyy.MM.dd")+"-"+CommonUtils.convertDate(Long.parseLong(certifiOrder.getCertifiend()),"yyyy.MM.dd"));
        
        // The amount is in integer hundredths: "2550" becomes 25.5 and is shown as "25.5元". A
        // non-numeric amount throws in parseInt.
        holder.stu_cost_tv.setText(Integer.parseInt(certifiOrder.getAmount())/100.0f+"元");
        
        // Payway "1" shows Alipay, and any other non-blank value shows WeChat Pay. A blank payway
        // clears the text.
        if(!StringUtils.isBlank(certifiOrder.getPayway())){
			if("1".equals(certifiOrder.getPayway())){
				holder.stu_pay_method_tv.setText("支付宝支付");
			}else{
				holder.stu_pay_method_tv.setText("微信支付");
			}
		}else{
			holder.stu_pay_method_tv.setText("");
		}
        
        return convertView;
    }

   /**
    * Cached as the row's tag. It keeps the same field names as the class purchase holder because
    * both adapters inflate the same layout, and it adds the student data block so it can be
    * hidden.
    */
   private class ViewHolder {
        View line_h; // 表示间隔水平线
        TextView stu_class_tv; //班级/证书
        TextView stu_pay_type_tv; //订单状态
        TextView stu_course_start_time_tv; //开始时间
        TextView stu_jc_tv; //教材费
        TextView stu_bm_tv; //报名费
        TextView stu_px_tv; //培训费
        TextView stu_ks_tv; //考试费
        TextView stu_cost_tv; //金额
        TextView stu_pay_method_tv; //支付方式
        LinearLayout stu_data; //学生信息控件
    }
}

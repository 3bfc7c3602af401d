/*
 * Renders class purchase orders as rows. Each row shows the ClassOrder's title, payment status,
 * payment date, total and four fee lines, plus the student's name and id read through
 * SharePreferenceUtil. getView reuses rows through a ViewHolder kept in the view tag, so every
 * field is rewritten on each bind, including the divider visibility, to clear what the row showed
 * at its previous position. Amounts arrive as strings of integer hundredths and are divided by 100
 * for display.
 */
package com.melretia.education.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.ClassOrder;
import com.melretia.education.utils.CommonUtils;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.utils.StringUtils;

import java.util.List;

public class StuBuyListAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private List<ClassOrder> list;
    /**
     * Obtained once in the constructor and read on each bind for the student's details.
     */
    private SharePreferenceUtil preferenceUtil;
    
    public StuBuyListAdapter(Context context, List<ClassOrder> list){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        preferenceUtil = SharePreferenceUtil.getInstance(context);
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
            // The four fee holders map to the material, registration, training and exam cost views
            // of the layout this adapter shares with the certificate adapter.
            holder.stu_jc_tv = (TextView) convertView.findViewById(R.id.stu_material_cost_tv);
            holder.stu_bm_tv = (TextView) convertView.findViewById(R.id.stu_registration_cost_tv);
            holder.stu_px_tv = (TextView) convertView.findViewById(R.id.stu_peixun_cost_tv);
            holder.stu_ks_tv = (TextView) convertView.findViewById(R.id.stu_kaoshi_cost_tv);
            holder.stu_cost_tv = (TextView) convertView.findViewById(R.id.stu_cost_tv);
            holder.stu_pay_method_tv = (TextView) convertView.findViewById(R.id.stu_pay_method_tv);
            holder.stu_name = (TextView) convertView.findViewById(R.id.stu_name_tv);
            holder.stu_id = (TextView)convertView.findViewById(R.id.stu_id_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The divider above a row is hidden only for the first row. Because rows are recycled, the
        // else branch must restore it, or a view that was once the first row would keep it hidden
        // at any later position.
        if (position == 0) {
            holder.line_h.setVisibility(View.GONE);
        } else {
            holder.line_h.setVisibility(View.VISIBLE);
        }
        final ClassOrder classOrder = list.get(position);
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/FZXH1JW.TTF");
        
        holder.stu_class_tv.setText(classOrder.getTitle());
        
        // Only status "1" reads as paid, and any other non-blank value reads as unpaid. A blank
        // status clears the text.
        if(!StringUtils.isBlank(classOrder.getStatus())){
			if("1".equals(classOrder.getStatus())){
				holder.stu_pay_type_tv.setText("已支付");
			}else{
				holder.stu_pay_type_tv.setText("未支付");
			}
		}else{
			holder.stu_pay_type_tv.setText("");
		}
        
        // Every row shows the same student, read afresh from getStu on each bind.
        holder.stu_name.setText(preferenceUtil.getStu().getRname());
        holder.stu_id.setText(preferenceUtil.getStu().getStdid());
        
        // The start time string is parsed as a long and formatted with the "yyyy-MM-dd" pattern by
        // CommonUtils.convertDate. A null, blank or non-numeric value makes parseLong throw
        // NumberFormatException, and the bind fails.
        holder.stu_course_start_time_tv.setText("支付时间："+CommonUtils.convertDate(Long.parseLong(classOrder.getStarttime()),
                "yyyy-MM-dd"));
        
        // Dividing by 100.0f keeps the fraction: an amount of "12345" shows as "123.45元", and
        // "100" shows as "1.0元" because float-to-string keeps one decimal.
        holder.stu_cost_tv.setText(Integer.parseInt(classOrder.getAmount())/100.0f+"元");
        
        // Each fee follows the same hundredths rule as the total. Each parseInt throws on a null
        // or non-numeric fee.
        holder.stu_jc_tv.setText("教材费用："+Integer.parseInt(classOrder.getBookfee())/100.0f+"元");
        holder.stu_bm_tv.setText("报名费用："+Integer.parseInt(classOrder.getEnterfee())/100.0f+"元");
        holder.stu_px_tv.setText("培训费用："+Integer.parseInt(classOrder.getTrainfee())/100.0f+"元");
        holder.stu_ks_tv.setText("考试费用："+Integer.parseInt(classOrder.getExamfee())/100.0f+"元");
        
        // Payway "1" shows Alipay, and any other non-blank value shows WeChat Pay. A blank payway
        // clears the text.
        if(!StringUtils.isBlank(classOrder.getPayway())){
			if("1".equals(classOrder.getPayway())){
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
    * Cached as the row's tag so a reused row skips the findViewById lookups for its twelve views.
    */
   private class ViewHolder {
        View line_h; // 表示间隔水平线
        TextView stu_class_tv; //班级
        TextView stu_pay_type_tv; //订单状态
        TextView stu_course_start_time_tv; //开始时间
        TextView stu_jc_tv; //教材费
        TextView stu_bm_tv; //报名费
        TextView stu_px_tv; //培训费
        TextView stu_ks_tv; //考试费
        TextView stu_cost_tv; //金额
        TextView stu_pay_method_tv; //支付方式
        TextView stu_name;//学生姓名
        TextView stu_id;//学生学号
    }
}

/*
 * Shows one notice handed in by the launching intent and reports to the server that it has been
 * read. onCreate binds the three text views, takes the Notice from the "initValues" bundle, fills
 * title, date and body, then posts the read-notice request, whose callback only dismisses the
 * shared progress dialog.
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.Notice;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.CommonUtils;
import com.melretia.education.view.MyProgressDialog;

import org.json.JSONException;

public class NoticeDetailActivity extends MyActivity {

	private Notice notice;

	private TextView tvTitle, tvTime, tvDes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		tvTitle = (TextView) findViewById(R.id.tv_notice_title);
		tvTime = (TextView) findViewById(R.id.tv_notice_time);
		tvDes = (TextView) findViewById(R.id.tv_notice_des);

		setTitle("通知详情");
		setTitleLeftImg(R.drawable.ico_back);
		// The notice has to arrive in the "initValues" bundle under the key "notice", because
		// every line after this block reads it.
		if (getIntent().getBundleExtra("initValues") != null) {
			notice = (Notice) getIntent().getBundleExtra("initValues")
					.getSerializable("notice");
		}
		tvTitle.setText(notice.getTitle());
		// The creation time is shown with the pattern yyyy.MM.dd.
		tvTime.setText(CommonUtils.convertDate(notice.getCtime(),
				"yyyy.MM.dd"));
		// 设置通知的内容
		tvDes.setText("        " + notice.getTxt());
		// The reply body is not read; the request only records that the notice was read.
		HttpResponseUtils.getInstace(this).postJson(
				HttpPath.SYS_READNOTICE,
				HttpPostParams.getInstance().getSysReadNoticeParams(
						notice.getId()), new PostCommentResponseListener() {

					@Override
					public void requestCompleted(String response)
							throws JSONException {
						MyProgressDialog.cancleProgress();

					}
				});

	}

}

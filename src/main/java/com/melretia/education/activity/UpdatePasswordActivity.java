/*
 * Lets a logged-in student or teacher change their password. The click handler checks the three
 * fields in a fixed order and shows a toast for the first failure only. When all checks pass, it
 * posts the user code with the old and new passwords. The stored student decides which endpoint is
 * used. The status in the reply selects the result message, and success closes the screen.
 */
package com.melretia.education.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.melretia.education.R;
import com.melretia.education.bean.Base;
import com.melretia.education.bean.Student;
import com.melretia.education.bean.Teacher;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.view.MyProgressDialog;

import org.json.JSONException;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class UpdatePasswordActivity extends MyActivity{
	
	private EditText et_old_pwd,et_pwd,et_dpwd;
	private ImageButton ib_update;
	private SharePreferenceUtil preferenceUtil;
	private Student student;
	private Teacher teacher;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		preferenceUtil=SharePreferenceUtil.getInstance(this);
		et_old_pwd=(EditText) findViewById(R.id.et_old_pwd);
		et_pwd=(EditText) findViewById(R.id.et_pwd);
		et_dpwd=(EditText) findViewById(R.id.et_dpwd);
		ib_update=(ImageButton) findViewById(R.id.ib_update);
		setTitle("修改密码");
		setTitleLeftImg(R.drawable.ico_back);
		// Both users are read once at creation. A non-null student takes priority over the teacher
		// when the request is built.
		student=preferenceUtil.getStu();
		teacher=preferenceUtil.getTeacher();
		ib_update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String oldPwd=et_old_pwd.getText().toString();
				final String pwd=et_pwd.getText().toString();
				String dpwd=et_dpwd.getText().toString();
				// Checks run in order and stop at the first failure. For example, an old password
				// "abc12" has 5 characters, so it fails the second check and the new fields are
				// never examined.
				if (TextUtils.isEmpty(oldPwd)) {
					Toast.makeText(UpdatePasswordActivity.this, "原密码不能为空", Toast.LENGTH_SHORT).show();
				}else if (oldPwd.length()<6) {
					Toast.makeText(UpdatePasswordActivity.this, "原密码格式为6位以上字母或数字组成", Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(pwd)) {
					Toast.makeText(UpdatePasswordActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
				}else if (pwd.length()<6) {
					Toast.makeText(UpdatePasswordActivity.this, "新密码格式为6位以上字母或数字组成", Toast.LENGTH_SHORT).show();
				}else if (!pwd.equals(dpwd)) {
					Toast.makeText(UpdatePasswordActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
				}else {
					String url;
					String ucode;
					// If no student is stored, the teacher endpoint and teacher code are used.
					if (student!=null) {
						url=HttpPath.STUDENT_UPDATEPWD;
						ucode=student.getUcode();
					}else {
						url=HttpPath.TEACHER_UPDATEPWD;
						ucode=teacher.getUcode();
					}
					MyProgressDialog.progressDialog(UpdatePasswordActivity.this);
					HttpResponseUtils.getInstace(UpdatePasswordActivity.this).postJson(url, HttpPostParams.getInstance().getUpdatePwdParams(ucode, oldPwd, pwd), new PostCommentResponseListener() {
						
						@Override
						public void requestCompleted(String response) throws JSONException {
							// The progress dialog is closed before parsing, so it also closes on a
							// null response.
							MyProgressDialog.cancleProgress();
							if (response != null) {
								Base base=GsonHandler.getNoExportGson().fromJson(response, Base.class);
								// Status 0 means success and closes the screen, 1 is a general
								// failure, and 2 means the old password did not match. Any other
								// status shows nothing, and the screen stays open.
								switch (base.getStatus()) {
								case 0:
									Toast.makeText(UpdatePasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
									finish();
									break;
								case 1:
									Toast.makeText(UpdatePasswordActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
									break;
								case 2:
									Toast.makeText(UpdatePasswordActivity.this, "原密码错误", Toast.LENGTH_SHORT).show();
									break;

								default:
									break;
								}
							}
						}
					});
				}
			}
		});
	}

}

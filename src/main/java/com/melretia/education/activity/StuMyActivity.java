/*
 * Shows the logged-in student's profile page and lets the student change the avatar. Name, account
 * and college are read from the preferences store, the avatar is loaded through ImageLoader, and
 * each menu row opens another page. Tapping the avatar shows a bottom popup that starts either the
 * camera or the gallery. Both return to onActivityResult, which resolves the image to a file path
 * and uploads it; on status 0 it shows the local file and saves the updated student back into
 * preferences. The info page is opened with request code 4097 so that an OK return reloads the
 * header, and initView must run before updateInfo and addListener because both use the views and
 * popup it creates.
 */
package com.melretia.education.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.melretia.education.R;
import com.melretia.education.bean.Base;
import com.melretia.education.bean.Student;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.CommonUtils;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.view.MyProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的
 */
public class StuMyActivity extends MyActivity {

    /**
     * Menu rows; addListener gives each of them a click listener that opens one page.
     */
    private LinearLayout llMyInfo;
    private LinearLayout llPingjia;
    private LinearLayout llKaoqin;
    private LinearLayout llCourseSchedule;
    private LinearLayout llResultQuery;
    private LinearLayout llCertificateQuery;
    private LinearLayout llCertificateHandle;
    private LinearLayout llMyCourse;
    private LinearLayout llMyWant;
    private LinearLayout llMyOrder;
    private LinearLayout llSet;
    private TextView tvAccount;
    private TextView tvName;
    private TextView tvColleageClass;
    private ImageView ivHead;
    /**
     * Source of the cached student and login ID, and the place the student is written back to
     * after a successful avatar upload.
     */
    private SharePreferenceUtil preferenceUtil;
    /**
     * Copy of the stored student, replaced on each updateInfo call; its ucode is sent with the
     * avatar upload.
     */
    private Student student;

    /* 请求码 */
    private static final int SELECT_PIC_BY_TACK_PHOTO = 0;// 拍照
    private static final int SELECT_PIC_BY_PICK_PHOTO = 1;// 选择图片


    /**
     * Photo source chooser, built once in initSelectPhoto and shown by the avatar click; closed by
     * its cancel button, by a tap on its root view, or when a camera or gallery result comes back
     * OK.
     */
    private PopupWindow popupWindow;
    /**
     * Set in takePhoto to the reserved MediaStore entry and replaced by the gallery's data Uri
     * when a result carries one; it keeps its last value between selections.
     */
    private Uri photoUri;
    /**
     * Kept in a field so the upload callback can show the local file once the server accepts it.
     */
    private String picPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_my);
        setTitle("我的");
        // The preference helper must exist before updateInfo reads the stored student.
        preferenceUtil= SharePreferenceUtil.getInstance(this);
        // initView also builds the popup, so it has to run before addListener, whose avatar click
        // shows that popup.
        initView();
        updateInfo();
        addListener();
    }

    private void initView() {
        llMyInfo= (LinearLayout) findViewById(R.id.ll_my_info);
        llPingjia= (LinearLayout) findViewById(R.id.ll_my_pingjia);
        llKaoqin= (LinearLayout) findViewById(R.id.ll_my_kaoqin);
        llCourseSchedule= (LinearLayout) findViewById(R.id.ll_course_schedule);
        llResultQuery= (LinearLayout) findViewById(R.id.ll_result_query);
        llCertificateQuery= (LinearLayout) findViewById(R.id.ll_certificate_query);
        llCertificateHandle= (LinearLayout) findViewById(R.id.ll_certificate_handle);
        llMyCourse= (LinearLayout) findViewById(R.id.ll_my_course);
        llMyWant= (LinearLayout) findViewById(R.id.ll_my_want);
        llMyOrder= (LinearLayout) findViewById(R.id.ll_my_order);
        llSet= (LinearLayout) findViewById(R.id.ll_set);
        tvAccount= (TextView) findViewById(R.id.tv_account);
        tvName= (TextView) findViewById(R.id.tv_nickName);
        tvColleageClass= (TextView) findViewById(R.id.tv_college_class);
        ivHead= (ImageView) findViewById(R.id.iv_head);
        initSelectPhoto();
    }


    /**
     * Reads the student from preferences on every call instead of reusing the field, so after the
     * info page returns OK the header shows what that page saved.
     */
    private void updateInfo() {
        student=preferenceUtil.getStu();
        tvName.setText(student.getRname());
        tvAccount.setText(preferenceUtil.getStuLoginID());
        tvColleageClass.setText(student.getColleage());
        // Empty or failed loads fall back to the default user drawable; loaded images are cached
        // in memory and on disk and stretched to the view.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_user_default)
                .showImageOnFail(R.drawable.ic_user_default).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
        // The image address is the fixed server prefix followed by the student's photo value.
        ImageLoader.getInstance().displayImage("http://203.0.113.10/"        + student.getPhoto(), ivHead,options);
    }

    private void addListener() {
        llMyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 4097 is the request code onActivityResult checks in order to reload the header.
                enterPageForResult(StudentInfoActivity.class,4097);
            }
        });
        llPingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPage(StuMyCommentListActivity.class);
            }
        });
        llKaoqin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPage(StuMyKaoqinListActivity.class);
            }
        });
        llCourseSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPage(StuMyCourseListActivity.class);
            }
        });
        llResultQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // The same query page is opened from three rows, told apart only by this from
                // value: 1 for this row, and 2 and 3 for the two certificate rows.
                bundle.putString("from","1");
                enterPage(ResultAndCertificateQueryActivity.class,bundle);
            }
        });
        llCertificateQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("from","2");
                enterPage(ResultAndCertificateQueryActivity.class,bundle);
            }
        });
        llCertificateHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("from","3");
                enterPage(ResultAndCertificateQueryActivity.class,bundle);
            }
        });
        llMyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPage(StuMyCourseActivity.class);
            }
        });
        llMyWant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPage(StuMyWantActivity.class);
            }
        });
        llMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPage(StuMyOrderListActivity.class);
            }
        });
        llSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPage(SetActivity.class);
            }
        });
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchored at the bottom of the layout's main view; initSelectPhoto has already
                // sized it to full width.
                popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Builds the photo chooser once from the select_pic layout, at full width and at the height of
     * its content.
     */
    private void initSelectPhoto() {

        View view = getLayoutInflater().inflate(R.layout.select_pic, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable so the popup takes input while it is shown.
        popupWindow.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0x90000000);
        popupWindow.setBackgroundDrawable(dw);

        view.findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {

            //拍照
            public void onClick(View v) {
                takePhoto();
            }
        });

        view.findViewById(R.id.btn_pick_photo).setOnClickListener(new View.OnClickListener() {

            //相册选择照片
            public void onClick(View v) {
                pickPhoto();
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // A tap on the popup's root view, outside its buttons, also closes it.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 拍照获取相片
     */
    private void takePhoto() {
        // The camera path needs mounted external storage; without it a toast is shown and no
        // request is started.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // An empty row is inserted into the external image store to reserve a Uri, and the
            // camera is told to write its picture there.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选择图片库的图片
     */
    private void pickPhoto() {
        //选择图片
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The gallery answers under its own request code, and the chosen image's Uri comes back in
        // the result data.
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }


    /**
     * Handles three request codes; any result other than RESULT_OK is ignored for all of them.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        if (resultCode == RESULT_OK) {
            // 刷新页面
            if(requestCode==4097){
                updateInfo();
            }
            // Camera and gallery results share one upload path.
            if (requestCode == SELECT_PIC_BY_TACK_PHOTO || requestCode == SELECT_PIC_BY_PICK_PHOTO) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (imageReturnIntent != null && imageReturnIntent.getData() != null) {
                    // A pick result carries the chosen image's Uri in its data. When the result
                    // intent or its data is null, the Uri inserted in takePhoto before launching
                    // the camera is used instead.
                    photoUri = imageReturnIntent.getData();
                }
                // When no Uri is available at all, nothing is uploaded and no message is shown.
                if (photoUri != null) {
                    ContentResolver cr = this.getContentResolver();
                    // The content Uri is turned into a file path because the upload takes a list
                    // of file paths.
                    picPath = CommonUtils.getRealPathFromURI(photoUri,cr);
                    List<String> files=new ArrayList<>();
                    files.add(picPath);
                    // The dialog opened here is closed first thing in the callback, whatever the
                    // response.
                    MyProgressDialog.progressDialog(StuMyActivity.this);
                    // Posts the single file with parameters built from the student's ucode; the
                    // listener runs once the request completes.
                    HttpResponseUtils.getInstace(StuMyActivity.this).postJson(HttpPath.STUDENT_UPDATEAVATOR, files,HttpPostParams.getInstance().getStuUpdateavatorParams(student.getUcode()),
                            new PostCommentResponseListener() {
                                public void requestCompleted(String response)
                                        throws JSONException {
                                    MyProgressDialog.cancleProgress();
                                    // A null response only closes the dialog, with no toast and no
                                    // change to the stored student.
                                    if(response!=null){
                                        Base base = GsonHandler.getNoExportGson().fromJson(response, Base.class);
                                        // Status 0 means success; any other status shows the
                                        // failure toast and leaves the avatar and the stored
                                        // student as they were.
                                        if(base.getStatus()==0){
                                            try {
                                                // The local file is displayed instead of fetching
                                                // the new image from the server; a display error is
                                                // only printed and does not stop the save below.
                                                ImageLoader.getInstance().displayImage("file://"+picPath,ivHead);
                                            }catch (Throwable e){
                                                e.printStackTrace();
                                            }
                                            // The url returned by the server becomes the student's
                                            // avatar, and the whole student is saved back as JSON
                                            // so later getStu reads see it.
                                            student.setAvator(base.getUrl());
                                            preferenceUtil.setStu(GsonHandler.getNoExportGson().toJson(student));
                                            Toast.makeText(StuMyActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                                        }else{
                                            Toast.makeText(StuMyActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                }
            }
        }
    }
}

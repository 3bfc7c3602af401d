/*
 * Shows one certificate's details. The CertificateEffece is read straight from the intent extra
 * "certificateEffece", not from the "initValues" bundle. Its name, issuing organization and text
 * fill three TextViews. Its cover, front and back paths are each added to a fixed server prefix
 * and loaded by ImageLoader.
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.melretia.education.R;
import com.melretia.education.bean.CertificateEffece;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 证书介绍：名称、发证组织、描述、封面和正反面
 */
public class CertificateFunctionActivity extends MyActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_certificate_function);
		setTitleLeftImg(R.drawable.ico_back);
		setTitle("证书介绍");
		// The object is put straight on the intent, so callers must use putExtra with this key
		// rather than enterPage's bundle.
		CertificateEffece effece = (CertificateEffece) getIntent().getSerializableExtra("certificateEffece");
		((TextView) findViewById(R.id.tv_certificate_title)).setText(effece.getDname());
		((TextView) findViewById(R.id.tv_certificate_content)).setText(effece.getAuthorg());
		((TextView) findViewById(R.id.tv_certificate_txt)).setText(effece.getTxt());
		// ImageLoader loads the images in the background and sets them on the views when they are
		// ready. No display options are given here.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage("http://203.0.113.10/" + effece.getCover(), (ImageView) findViewById(R.id.img_certificate));
		imageLoader.displayImage("http://203.0.113.10/" + effece.getFront(), (ImageView) findViewById(R.id.front_img_certificate));
		imageLoader.displayImage("http://203.0.113.10/" + effece.getBack(), (ImageView) findViewById(R.id.back_img_certificate));
	}

}

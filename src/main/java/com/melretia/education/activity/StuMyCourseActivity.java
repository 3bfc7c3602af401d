/*
 * Shows the logged-in student's video courses in a pull-to-refresh list that fetches server
 * results one page at a time. onCreate reads the stored student, and initView binds the adapter to
 * the shared list, shows a progress dialog and makes the first loadData call. loadData posts the
 * student's ucode and the current page. Its callback stops both list indicators, parses a Page of
 * Video, replaces the list on page 1 or appends to it on later pages, turns load-more on only
 * while pages remain, and then advances the page counter. Refresh resets the counter to 1.
 * Load-more reuses the counter that the previous success advanced. Tapping a row opens
 * CourseDetailActivity with that video.
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melretia.education.R;
import com.melretia.education.adapter.StuCourseListAdapter;
import com.melretia.education.bean.Page;
import com.melretia.education.bean.Student;
import com.melretia.education.bean.Video;
import com.melretia.education.net.HttpPath;
import com.melretia.education.net.HttpPostParams;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.utils.SharePreferenceUtil;
import com.melretia.education.view.MyProgressDialog;
import com.melretia.education.view.xlist.XListView;
import com.melretia.education.view.xlist.XListView.IXListViewListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class StuMyCourseActivity extends MyActivity implements IXListViewListener, OnItemClickListener{
	
	private SharePreferenceUtil preferenceUtil;
    private Student student;
    private XListView xListView;
    
    private StuCourseListAdapter adapter;
    /**
     * The adapter holds this same list, so the callback changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<Video> list = new ArrayList<Video>();
    /** 页数 **/
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_my_course);
        preferenceUtil = SharePreferenceUtil.getInstance(this);
        student = preferenceUtil.getStu();
        initView();
    }
    
    private void initView(){
        setTitle("我的微课");
        setTitleLeftImg(R.drawable.ico_back);
        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setXListViewListener(this);
        // Load-more stays off until a response reports that more than the current page exists.
        xListView.setPullLoadEnable(false);
        xListView.setOnItemClickListener(this);
        adapter = new StuCourseListAdapter(this, list);
        xListView.setAdapter(adapter);
        MyProgressDialog.progressDialog(context);
        loadData();
    }

	private void loadData() {
		HttpResponseUtils.getInstace(this).postJson(HttpPath.STUDENT_VIDEOLIST, HttpPostParams.getInstance().getStuVideoList(student.getUcode(), page), new PostCommentResponseListener() {
			@Override
			public void requestCompleted(String response) throws JSONException {
				// The indicators stop before any parsing, so they also stop when the response is
				// null or its status is non-zero.
				onLoad();
		    	MyProgressDialog.cancleProgress();
				if (response != null) {
					Gson gson = GsonHandler.getNoExportGson();
					Type type = new TypeToken<Page<Video>>() {}.getType();
					Page<Video> page = gson.fromJson(response, type);
					if (page.getStatus() == 0) {
						// The local page (the parsed result) shadows the field, so the field is
						// reached through the outer instance. A value of 1 means a first load or a
						// refresh, so old rows are dropped.
						if(StuMyCourseActivity.this.page == 1){
							list.clear();
						}
						if(page.getLists() != null){
							list.addAll(page.getLists());
						}
						// Example: with page 1 and pageAll 3, load-more is enabled. After the next
						// success page is 3, 3 < 3 is false, and load-more turns off.
						if (StuMyCourseActivity.this.page < page.getPageAll()) {
							xListView.setPullLoadEnable(true);
						} else {
							xListView.setPullLoadEnable(false);
						}
						adapter.notifyDataSetChanged();
						// The counter moves only after a status-0 response, so a failed request
						// retries the same page on the next pull.
						StuMyCourseActivity.this.page++;
					}
				}
			}
		});
	}
    
	@Override
	public void onRefresh() {
		// Resetting to 1 makes the callback clear the list before it adds the fresh first page.
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}

	protected void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		// Positions reported here run one ahead of list indexes. Tapping position 1 sends
		// list.get(0).
		bundle.putSerializable("video", list.get(position - 1));
		enterPage(CourseDetailActivity.class, bundle);
	}

}

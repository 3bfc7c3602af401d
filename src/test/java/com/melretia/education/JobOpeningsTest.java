/*
 * Follows the job openings flow: five openings on the first page, two more after a footer tap,
 * then one opening's detail and its site in WebActivity.
 */
package com.melretia.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.melretia.education.activity.RecruitmentDetailActivity;
import com.melretia.education.activity.RecruitmentListActivity;
import com.melretia.education.activity.WebActivity;

import org.junit.Test;

public class JobOpeningsTest extends BackendTest {

	@Test
	public void listsPagesAndOpensDetailAndWebsite() {
		RecruitmentListActivity list = start(RecruitmentListActivity.class, new Intent());
		ListView listView = (ListView) list.findViewById(R.id.xListView);
		// The header alone makes the count 1, so a count above 1 means rows have arrived.
		waitUntil(() -> listView.getAdapter().getCount() > 1);
		assertEquals(5, rows(listView));
		loadMore(listView);
		waitUntil(() -> rows(listView) == 7);
		// Once the last page is in, the footer is expected to be gone.
		assertEquals(0, listView.getFooterViewsCount());

		tapRow(listView, 0);
		RecruitmentDetailActivity detail = follow(list, RecruitmentDetailActivity.class);
		assertEquals("华信科技有限公司", text(detail, R.id.tv_recruit_company));
		assertEquals("全职", text(detail, R.id.tv_recruit_type));
		assertEquals("8000-12000元", text(detail, R.id.tv_recruit_money));

		detail.findViewById(R.id.tv_recruit_website).performClick();
		WebActivity web = follow(detail, WebActivity.class);
		WebView webView = (WebView) web.findViewById(R.id.webview);
		assertEquals("http://www.huaxin.example/", shadowOf(webView).getLastLoadedUrl());
		// Only checks that the title is not empty.
		assertFalse(text(web, R.id.title).isEmpty());
	}

	private static int rows(ListView listView) {
		// Subtracts header and footer from the total: 1 header, 5 rows and 1 footer give 7, so
		// this returns 5.
		return listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
	}
}

package com.alvavio.gametools.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.alvavio.gametools.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * The catalog rows. The update row carries a dot while a newer version is known (status 0).
 */
public class CatalogAdapter extends ArrayAdapter<String> {

	/**
	 * Status of the last update check, -1 until one has answered.
	 */
	public static int updateStatus = -1;

	public static UpdateResponse updateInfo;

	public CatalogAdapter(Context context) {
		super(context, R.layout.catalog_item, R.id.catalogTxt,
				new String[] { "查看截图", "免责声明", "检查更新", "用户反馈", "关于", "退出" });
	}

	@Override
	public String getItem(int position) {
		String item = super.getItem(position);
		if (updateStatus == 0 && item.equals("检查更新")) {
			return item + "●";
		}
		return item;
	}

	public void checkVersionUpdate() {
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int status, UpdateResponse response) {
				updateStatus = status;
				updateInfo = response;
				notifyDataSetChanged();
			}
		});
		UmengUpdateAgent.update(getContext());
	}
}

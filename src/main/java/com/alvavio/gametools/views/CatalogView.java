/*
 * A menu panel with a list of catalog entries and a grid of saved screenshots. A click on a list
 * row hides every sub-panel and then acts on the row's text. The title TextView, the delete image
 * and the back button are not found in init; they come in through setters, so those setters must
 * run before any list click or setVisibility call, which both dereference them. The screenshot
 * list is read once, when the view is constructed. Opening a screenshot, the feedback screen or
 * the update dialog removes the home window through MyWindowManager, and the last two also create
 * the float window.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;

import com.alvavio.gametools.FeedBackActivity;
import com.alvavio.gametools.MyWindowManager;
import com.alvavio.gametools.R;
import com.alvavio.gametools.adapter.CatalogAdapter;
import com.alvavio.gametools.adapter.ScreenAdapter;
import com.alvavio.gametools.service.FloatWindowService;
import com.alvavio.gametools.utils.Utils;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.ArrayList;

public class CatalogView extends LinearLayout {

	private TextView gameNameTxt;
	private Button backBtn;
	private String backType;
	private GridView screenGridView;
	private DisclaimerView disclaimerView;
	private CheckVersionUpdateView checkVersionUpdateView;
	private AboutView aboutView;
	private LinearLayout catalogLayout;
	private ImageView imageDeleteBtn;
	private ScreenAdapter screenAdapter;
	private CatalogAdapter catalogAdapter;
	private ListView catalogListView;
	private Context mContext;

	public CatalogView(Context context) {
		super(context);
		init(context);
	}

	public CatalogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CatalogView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * mContext is kept because the listeners and getScreenFileList-based adapter use it after
	 * construction; the file list is read here, before inflation.
	 */
	private void init(final Context context) {
		mContext = context;
		screenAdapter = new ScreenAdapter(mContext, getScreenFileList());
		catalogAdapter = new CatalogAdapter(mContext);
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.catalog_layout, this);
		screenGridView = (GridView) contentView
				.findViewById(R.id.screenGridView);
		disclaimerView = (DisclaimerView) contentView
				.findViewById(R.id.disclaimerView);
		checkVersionUpdateView = (CheckVersionUpdateView) contentView
				.findViewById(R.id.checkVersionUpdateView);
		aboutView = (AboutView) contentView.findViewById(R.id.aboutView);
		catalogLayout = (LinearLayout) contentView
				.findViewById(R.id.catalogLayout);
		catalogListView = (ListView) contentView
				.findViewById(R.id.catalogListView);
		widgetEvent();
	}

	private void widgetEvent() {
		screenGridView.setAdapter(screenAdapter);
		catalogListView.setAdapter(catalogAdapter);
		catalogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Branches are chosen by the row's displayed text, found through
				// Utils.getViewByPosition, so any change to the adapter's labels changes which
				// branch runs. The match is exact after trimming.
				String itemTxt = ((TextView) Utils.getViewByPosition(position,
						catalogListView).findViewById(R.id.catalogTxt))
						.getText().toString().trim();

				// Every panel and the list are hidden first, so at most the chosen one shows. Exit
				// and feedback leave them all hidden; the update check answers by toast or dialog and
				// shows the list again.
				if (screenGridView.getVisibility() == View.VISIBLE) {
					screenGridView.setVisibility(View.GONE);
				}
				if (disclaimerView.getVisibility() == View.VISIBLE) {
					disclaimerView.setVisibility(View.GONE);
				}
				if (checkVersionUpdateView.getVisibility() == View.VISIBLE) {
					checkVersionUpdateView.setVisibility(View.GONE);
				}
				if (aboutView.getVisibility() == View.VISIBLE) {
					aboutView.setVisibility(View.GONE);
				}
				if (catalogLayout.getVisibility() == View.VISIBLE) {
					catalogLayout.setVisibility(View.GONE);
				}
				imageDeleteBtn.setVisibility(View.GONE);

				if (itemTxt.equals("退出")) {
					// Only the service is stopped here; every panel has already been hidden above.
					FloatWindowService.StopBackService(getContext());
				} else if (itemTxt.equals("查看截图")) {
					gameNameTxt.setText("查看截图");
					screenGridView.setVisibility(View.VISIBLE);
					imageDeleteBtn.setVisibility(View.VISIBLE);
				} else if (itemTxt.equals("免责声明")) {
					gameNameTxt.setText("免责声明");
					disclaimerView.setVisibility(View.VISIBLE);
				} else if (itemTxt.equals("关于")) {
					gameNameTxt.setText("关于");
					aboutView.setVisibility(View.VISIBLE);
				} else if (itemTxt.equals("检查更新")
						|| itemTxt.equals("检查更新●")) {// 联网更新
					catalogLayout.setVisibility(View.VISIBLE);
					ConnectivityManager con = (ConnectivityManager) mContext
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					// Each network counts when its info exists and is connected or connecting. The
					// non-short-circuit | below still just ORs the two booleans.
					boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
							&& con.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
									.isConnectedOrConnecting();
					boolean internet = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
							&& con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
									.isConnectedOrConnecting();
					if (wifi | internet) { // 有网
						// The stored updateStatus decides the answer. 0 opens the update dialog
						// with updateInfo and swaps the home window for the float window. 1 shows
						// an up-to-date toast, and 7723, -1 or 3 show a network-problem toast. Any
						// other value shows nothing. The status read here is what was stored
						// before this click, since checkVersionUpdate runs only afterwards.
						if (CatalogAdapter.updateStatus == 0) {
							UmengUpdateAgent.showUpdateDialog(mContext,
									CatalogAdapter.updateInfo);
							MyWindowManager.removeHomeWindowView(mContext);
							MyWindowManager.createFloatWindowView(mContext);
						} else if (CatalogAdapter.updateStatus == 1) { // 已是最新版本
							ToastUtils.show(mContext, "已是最新版本！");
						} else if (CatalogAdapter.updateStatus == 7723
								|| CatalogAdapter.updateStatus == -1
								|| CatalogAdapter.updateStatus == 3) {
							ToastUtils.show(mContext, "亲，您网络有问题！");
						}
						catalogAdapter.checkVersionUpdate();
						// backType is cleared and the back button shown, while catalogLayout stays
						// visible.
						backType = "";
						backBtn.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(
								mContext,
								"亲，网络连了么？",
								Toast.LENGTH_LONG).show();
					}
				} else if (itemTxt.equals("用户反馈")) {// 用户反馈
					Intent intent = new Intent(mContext,
							FeedBackActivity.class);
					// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Context
					// that is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
					MyWindowManager.removeHomeWindowView(mContext);
					MyWindowManager.createFloatWindowView(mContext);
				}
			}
		});

		screenGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The home window is removed before the chosen file, taken from the adapter by
				// position, opens in its own view.
				MyWindowManager.removeHomeWindowView(mContext);

				File itemFile = screenAdapter.getItem(position);
				MyWindowManager.createScreenCapLook(mContext, itemFile);
			}
		});
	}

	/**
	 * Must be set before any list click, since the click branches write the title through this
	 * reference.
	 */
	public void setTitle(TextView tv) {
		gameNameTxt = tv;
	}

	public ImageView getImageDeleteBtn() {
		return imageDeleteBtn;
	}

	public void setImageDeleteBtn(ImageView imageDeleteBtn) {
		this.imageDeleteBtn = imageDeleteBtn;
	}

	public LinearLayout getCatalogLayout() {
		return catalogLayout;
	}

	public void setCatalogLayout(LinearLayout catalogLayout) {
		this.catalogLayout = catalogLayout;
	}

	/**
	 * Whatever visibility is requested, the panel is first reset to its list state: sub-panels
	 * hidden, catalogLayout shown and the delete image hidden. Showing it again therefore opens on
	 * the list.
	 */
	@Override
	public void setVisibility(int visibility) {
		if (screenGridView.getVisibility() == View.VISIBLE) {
			screenGridView.setVisibility(View.GONE);
		}
		if (disclaimerView.getVisibility() == View.VISIBLE) {
			disclaimerView.setVisibility(View.GONE);
		}
		if (checkVersionUpdateView.getVisibility() == View.VISIBLE) {
			checkVersionUpdateView.setVisibility(View.GONE);
		}
		if (aboutView.getVisibility() == View.VISIBLE) {
			aboutView.setVisibility(View.GONE);
		}
		if (catalogLayout.getVisibility() == View.GONE) {
			catalogLayout.setVisibility(View.VISIBLE);
		}
		imageDeleteBtn.setVisibility(View.GONE);
		super.setVisibility(visibility);
	}

	// 获取图片文件列表
	public ArrayList<File> getScreenFileList() {
		// Collects files in the alvavio folder of external storage whose path contains ".png"
		// anywhere, not only as the suffix. A missing or unreadable folder gives an empty list. The
		// order is whatever listFiles returns.
		ArrayList<File> imgFiles = new ArrayList<File>();
		// The folder is read as a plain path under the external storage root.
		String imagePath = Environment.getExternalStorageDirectory()
				+ "/alvavio/";
		Log.v("screenCap--copy", imagePath);
		File dir = new File(imagePath);
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			// listFiles returns null when the folder cannot be read, and the empty array then
			// gives an empty list.
			for (File file : files != null ? files : new File[0]) {
				if (file.toString().contains(".png")) {
					imgFiles.add(file);
				}
			}
		}
		return imgFiles;
	}

	public ScreenAdapter getScreenAdapter() {
		return screenAdapter;
	}

	public ListView getCatalogListView() {
		return catalogListView;
	}

	public CatalogAdapter getCatalogAdapter() {
		return catalogAdapter;
	}

	public String getBackType() {
		return backType;
	}

	public void setBackType(String backType) {
		this.backType = backType;
	}

	public Button getBackBtn() {
		return backBtn;
	}

	public void setBackBtn(Button backBtn) {
		this.backBtn = backBtn;
	}

}

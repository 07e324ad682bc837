/*
 * Builds the expanded tool panel of a floating window: a grid of tool entries, a title bar with
 * back, catalog, delete and pause/start buttons, and several stacked panels shown one at a time.
 * Grid clicks show a panel or launch an action, and backType records which layer is on top so the
 * back button knows what to hide. A touch-up outside the panel's screen bounds swaps it for the
 * small floating window through MyWindowManager. The pause/start button sends either zero or a
 * saved speed to a native call, and screenshots run on a worker thread that reports back through a
 * Handler.
 */
package com.alvavio.gametools.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.alvavio.gametools.MyWindowManager;
import com.alvavio.gametools.R;
import com.alvavio.gametools.adapter.HomeAdapter;
import com.alvavio.gametools.base.AlvaVioBase;
import com.alvavio.gametools.service.FloatWindowService;
import com.alvavio.gametools.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 *	@Description: 控制浮窗的显示
 */
public class GameToolsWindowView extends LinearLayout{
	
	private Context mContext;	
	
	/**
	 * Static, so every instance shares the last values read in init; the touch listener uses them
	 * to build the panel's screen rectangle. They are the declared layout-param sizes, not
	 * measured sizes.
	 */
	public static int viewWidth;
	
	public static int viewHeight;	
	
	private View contentMainView; 
	
	private GridView homeGridView;
	
	private ImageView homeCatalogBtn;
	
	private TextView gameNameTxt;
	
	private ImageView gameStateBtn;
	
	private Button backBtn;
	
	private HomeAdapter homeAdapter;
	
	/**
	 * Field initializers run after super(context), so getResources() is already usable here; the
	 * array is handed to HomeAdapter in init together with icons.
	 */
	private final String[] homeItems = getResources().getStringArray(R.array.homeItems);
	
	private static final int[] icons = new int[] {
		R.drawable.game_speed_bg, 
        R.drawable.print_screen_bg, 
        R.drawable.memory_clean_bg,
        R.drawable.shell_teach_bg,
        R.drawable.change_phone_name_bg,
        R.drawable.advanced_seting_bg,
        R.drawable.root_bg,
        R.drawable.game_down_bg
         };
	
	private ImageView imageDeleteBtn;
	
	private GameSpeedView gameSpeedView;
	
	private MemoryCleanView memoryCleanView;
	
	private ShellView shellView;
	
	private ChangePhoneNameView changePhoneNameView;
	
	private AdvancedChangeView advancedChangeView;
	
	private TextView appVersion;
	
	private CatalogView catalogView;
	
	/**
	 * Names the layer the back button should close: one of the panel names or "catalogView". It
	 * stays null until a grid item or the catalog button sets it, and while it is null the back
	 * button does nothing.
	 */
	private String backType;
	
	/**
	 * Static, so the speed saved when pausing survives this view being removed and rebuilt while
	 * the game is paused.
	 */
	private static String gameSpeed="1.0";	
	
	public GameToolsWindowView(Context context) {
		super(context);
		init(context);
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void init(Context context) {  
        // 悬浮控件view 
		mContext=context;
		homeAdapter=new HomeAdapter(context, homeItems, icons);
        contentMainView = LayoutInflater.from(context).inflate(  
                R.layout.game_tools_layout, this);  
        //工具按键
        homeGridView = (GridView) contentMainView.findViewById(R.id.homeGridView);
        homeCatalogBtn=(ImageView)contentMainView.findViewById(R.id.home_catalog);
        gameNameTxt=(TextView)contentMainView.findViewById(R.id.game_name);
        gameStateBtn=(ImageView)contentMainView.findViewById(R.id.game_state);
        // Tag "1" means the game is running and the pause icon is shown; "0" means paused. The
        // pause/start handler flips it.
        gameStateBtn.setTag("1");
        backBtn=(Button)contentMainView.findViewById(R.id.back_btn);
        imageDeleteBtn=(ImageView)contentMainView.findViewById(R.id.image_delete); 
        gameSpeedView = (GameSpeedView)contentMainView.findViewById(R.id.gameSpeedView);
        memoryCleanView=(MemoryCleanView)contentMainView.findViewById(R.id.memoryCleanView);
        shellView=(ShellView)contentMainView.findViewById(R.id.shellView);
        changePhoneNameView=(ChangePhoneNameView)contentMainView.findViewById(R.id.changePhoneNameView);
        advancedChangeView=(AdvancedChangeView)contentMainView.findViewById(R.id.advancedChangeView);
        appVersion=(TextView)contentMainView.findViewById(R.id.app_version); 
        catalogView=(CatalogView)contentMainView.findViewById(R.id.catalogView);   
        catalogView.setImageDeleteBtn(imageDeleteBtn);
        catalogView.setBackType(backType);
        catalogView.setBackBtn(backBtn);
        
        /*****************获得悬浮窗浮动宽、高****************/
        View view=contentMainView.findViewById(R.id.gameToolsLayout);
        // These are read once per construction, so a layout change only takes effect when a new
        // instance is created.
        viewWidth = view.getLayoutParams().width;  
        viewHeight = view.getLayoutParams().height;  
        
        //绑定事件  
        homeGridView.setAdapter(homeAdapter);
        homeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  	
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// The branch is chosen by the label text of the clicked cell rather than by
				// position, so reordering the label array keeps each action tied to its label.
				View itemLayout=Utils.getViewByPosition(position, homeGridView);
				TextView textView= (TextView)itemLayout.findViewById(R.id.itemTxt);
				String itemTxt=textView.getText().toString();
				if (itemTxt.equals("游戏变速")) {
					gameSpeedView.setVisibility(View.VISIBLE);
					backType="gameSpeedView";
					homeGridView.setVisibility(View.GONE);
					backBtn.setVisibility(View.VISIBLE);
				}else if (itemTxt.equals("屏幕截图")) {
					// Screenshots need root. Without it the grid stays visible, and the early
					// return skips the log line below.
					if (Utils.isRoot()) {
						screenShotEvent();
						homeGridView.setVisibility(View.GONE);
						backBtn.setVisibility(View.VISIBLE);
					}else {
						ToastUtils.show(mContext, "安卓设备请先获取ROOT权限！");
						return;
					}
				}else if (itemTxt.equals("内存清理")) {
					 memoryCleanView.setVisibility(View.VISIBLE);
					 backType="memoryCleanView";
					 homeGridView.setVisibility(View.GONE);
					 backBtn.setVisibility(View.VISIBLE);
				}else if (itemTxt.equals("更改型号")) {
					changePhoneNameView.setVisibility(View.VISIBLE);
					backType="changePhoneNameView";
					 homeGridView.setVisibility(View.GONE);
					 backBtn.setVisibility(View.VISIBLE);
				}else if (itemTxt.equals("游戏下载")) {
					Uri uri = Uri.parse("http://games.example/");  
					Intent yyIntent = new Intent("android.intent.action.VIEW", uri);  
					// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context
					// that is not an Activity, which is the case for a floating window.
					yyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);  
					mContext.startActivity(yyIntent);  
					// After handing off to the browser, the full panel is replaced by the small
					// floating window so it does not cover the page.
					MyWindowManager.removeHomeWindowView(mContext);
	                MyWindowManager.createFloatWindowView(mContext);
	                return;
				}else if (itemTxt.equals("ROOT工具")) {
					Uri uri = Uri.parse("http://games.example/roottool/");  
					Intent yyIntent = new Intent("android.intent.action.VIEW", uri);  
					yyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					mContext.startActivity(yyIntent);
					MyWindowManager.removeHomeWindowView(mContext);
					MyWindowManager.createFloatWindowView(mContext);
				}
				Log.v("itemLayout", "click");
			}  
		});
        
        //主控件事件  
        contentMainView.setOnTouchListener(new OnTouchListener() {								
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//获取悬浮窗控件的左上右下坐标
				int[] location=new int[2];
				// Bounds come from the on-screen position plus the static sizes. Example: left=100
				// and viewWidth=600 give right=700, so a release at rawX 750 counts as outside.
				// The comparisons are strict, so a release exactly on an edge also counts as
				// outside.
				GameToolsWindowView.this.getLocationOnScreen(location);
				int left=location[0];
				int top=location[1];
				int right=left+GameToolsWindowView.viewWidth;
				int bottom=top+GameToolsWindowView.viewHeight;
				
				if(event.getAction()==MotionEvent.ACTION_UP){
					Log.v("home-l-t-r-b", "left="+left+" top="+top+" right="+right+" bottom="+bottom);
					if (event.getRawX()<right&&event.getRawY()>top&&event.getRawY()<bottom&&event.getRawX()>left) {
						// Inside the panel, a release while the catalog is shown hides only the
						// catalog's inner layout and consumes the event.
						if (findViewById(R.id.catalogView).getVisibility()==View.VISIBLE) {
							findViewById(R.id.catalogLayout).setVisibility(View.GONE);
							return true;
						}
					}else{
						Log.v("homeview", "homeviewclick");
						MyWindowManager.removeHomeWindowView(mContext);
	                    MyWindowManager.createFloatWindowView(mContext);
					}
				}
				// Returning false for every other event lets the child views still receive their
				// own clicks.
				return false;
			}
		});
        //标题点击事件
        titleLayoutEvent(contentMainView);
    }  
	
	
	
	/*****************标题栏按钮事件****************/
	private void titleLayoutEvent(View contentView) {
		backBtn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				if (backType!=null) {
					if (backType.equals("gameSpeedView")) {
						 gameSpeedView.setVisibility(View.GONE);
					}else if (backType.equals("memoryCleanView")) {
						memoryCleanView.setVisibility(View.GONE);
					}else if (backType.equals("shellView")) {
						shellView.setVisibility(View.GONE);
					}else if (backType.equals("changePhoneNameView")) {
						changePhoneNameView.setVisibility(View.GONE);
					}else if (backType.equals("advancedChangeView")) {
						// getCurrentUI()==1 is treated as the advanced panel's first page, which
						// closes the panel; any other page steps back inside the panel and keeps
						// the title bar as it is.
						if (advancedChangeView.getCurrentUI()==1) {
							advancedChangeView.setVisibility(View.GONE);
						}else {
							advancedChangeView.backUIEvent();
							return;
						}
					}else if (backType.equals("catalogView")) {//关闭目录后回到其下仍显示的视图
						catalogView.setVisibility(View.GONE);
						imageDeleteBtn.setVisibility(View.GONE);
						// The catalog sits above whatever panel was open. The checks run in this
						// order, and the first visible panel becomes backType again while the back
						// button stays shown. Only when no panel is visible does control fall
						// through and return to the grid.
						if (gameSpeedView.getVisibility()==View.VISIBLE) {
							backType="gameSpeedView";
							return;
						} else if (memoryCleanView.getVisibility()==View.VISIBLE) {
							backType="memoryCleanView";
							return;
						}else if (shellView.getVisibility()==View.VISIBLE) {
							backType="shellView";
							return;
						}else if (changePhoneNameView.getVisibility()==View.VISIBLE) {
							backType="changePhoneNameView";
							return;
						}else if (advancedChangeView.getVisibility()==View.VISIBLE) {
							backType="advancedChangeView";
							return;
						}
					}					
					homeGridView.setVisibility(View.VISIBLE);
					updateTitleStr();
					backBtn.setVisibility(View.GONE);
				}
			}
		});
		
		
		/*******************目录事件********************/
		homeCatalogBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The version check runs on every press, even when the catalog is already open.
				catalogView.getCatalogAdapter().checkVersionUpdate();
				if (catalogView.getVisibility()==View.GONE) {
					catalogView.setVisibility(View.VISIBLE);
				}
				// This overwrites the name of any open panel; the back handler recovers it from
				// visibility when the catalog closes.
				backType="catalogView";
				catalogView.setTitle(gameNameTxt);
				backBtn.setVisibility(View.VISIBLE);
				catalogView.getCatalogLayout().setVisibility(View.VISIBLE);
			}
		});
		
		//删除按钮
		imageDeleteBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
                // Deletion runs only when at least one screenshot is selected; otherwise a toast
                // asks the user to choose one.
                if (catalogView.getScreenAdapter().getDeleteIconList().size()>0) {
					catalogView.getScreenAdapter().deleteScreenIcon();
				}else {
					ToastUtils.show(mContext, "请选择要删除的截图图片！");
				}
			}
		});
		// Sets the title once at construction; the back button refreshes it again whenever the
		// grid returns.
		updateTitleStr();
		//开始暂停事件
		gameStateBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				String hookso;
				String time;
				if (!Utils.isRoot()) {
					ToastUtils.show(mContext, "安卓设备请先获取ROOT权限！");
					return;
				}
                // The target is whatever package is in the foreground when the button is pressed,
                // so its label is checked before anything is toggled.
                String packageName=Utils.getTopActivityPackName(getContext());
				String appName=Utils.getAppName(mContext, packageName);
				// Utils.getAppName returns this label for system packages, and pausing is
				// refused for those.
				if (appName.equals("系统应用")) {
					ToastUtils.show(mContext, "暂停、开始不能应用于系统应用！");					
					return;
				}else {//游戏
					if (gameStateBtn.getTag().toString().equals("1")) {
						gameStateBtn.setTag("0");
						gameStateBtn.setImageResource(R.drawable.game_start);
						// Pausing sends "0.00" and first saves the current speed from the speed
						// file, so resuming can send it back. Example: a file ending in the line
						// "2.0" stores "2.0\n".
						time="0.00";
						gameSpeed=getGameSpeedTxt();						
					}else {
						gameStateBtn.setTag("1");
						gameStateBtn.setImageResource(R.drawable.game_pause);
						time=gameSpeed;						
					}
					
					 hookso=AlvaVioBase.hookso;
					File file=new File(hookso);
					// The native call runs only when the hook library path exists as a regular
					// file. Otherwise only a log line is written, but the tag and icon have
					// already been flipped.
					if (file.exists()&&file.isFile()) {
						FloatWindowService.alvaVioJNI.setGameSpeedValue(packageName, hookso, time);
					}else {
						Log.v("speed-hookso no exist", hookso);
					}
				}
			}
		});
		//软件版本号
		String pkName = mContext.getPackageName();
        // The fallback is shown if the package manager cannot find this package.
        String versionName = "1.0.0";
        try {
        	versionName = mContext.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersion.setText(versionName);
	}
  
	
	/*******************读txt文本内容（取最后一行）********************/
	public String getGameSpeedTxt() {
		// Reads the file to its end and keeps the last line with a newline appended. Example:
		// lines "1.5" and "3.0" return "3.0\n". A missing or empty file returns "1.0" with no
		// newline.
		String result="1.0";
		String filepath=Environment.getExternalStorageDirectory().getPath()+"/gamespeed.txt";
		try {
			 InputStream instream = new FileInputStream(filepath);   
			 if (instream != null)   
			 {   
				 InputStreamReader inputreader = new InputStreamReader(instream);   
				 BufferedReader buffreader = new BufferedReader(inputreader);    
				 String line = null;    
				 while (( line = buffreader.readLine()) != null) {  
					 result= line+"\n";  
				       }       
				instream.close();      
				}   
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		Log.v("result_speed", result);
		return result;
	}
    
	
	/*****************************屏幕截图*****************/
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
     // The no-argument Handler binds to the looper of the thread that constructs this view, so
     // view changes made here run on that thread and not on the capture thread.
     @Override
     public void handleMessage(Message msg) {
         switch (msg.what) {
                case 2:
                	ToastUtils.show(mContext, "截屏成功！");
                	// Restores the content hidden in screenShotEvent, returns to the grid, and
                	// reloads the screenshot list so the new file appears in the catalog.
                	contentMainView.setVisibility(View.VISIBLE);
                	backBtn.setVisibility(View.GONE);
                	homeGridView.setVisibility(View.VISIBLE);
                	catalogView.getScreenAdapter().setScreenFileList(catalogView.getScreenFileList());   
                	break;
         }
         super.handleMessage(msg);
     }
   };
	  
	private void screenShotEvent() {
		// The whole panel is hidden before capture so it does not appear in the screenshot; the
		// handler makes it visible again.
		contentMainView.setVisibility(View.GONE);
		// The sound, the capture and the file copy all block, so they run off the thread that
		// handles the UI.
		new Thread(new Runnable() {
	        @Override
	        public void run() {	
	        	shootSound();
	        	 Log.v("screenCap--before", "-----------------");
	        	Utils.screenCap();
	        	Log.v("screenCap--after", "-----------------");
	        	String path=Environment.getExternalStorageDirectory()+"/alvavio/";
	        	File file=new File(path);
	        	if (!file.exists()) {
					file.mkdirs();
				}
	        	long time = System.currentTimeMillis();
	        	// Each capture is copied to a file named by the current millisecond time, for
	        	// example 12345.png, so earlier shots are not overwritten.
	        	path=path+time+".png";
	        	Utils.copyFile("/sdcard/screen.png", path);
	        	Message message = new Message();
	        	message.what=2;
	            // Message what=2 is the only case the handler acts on; the 100 ms delay postpones
	            // restoring the panel after the copy returns.
	            handler.sendMessageDelayed(message, 100);
	        }
	        }).start();
	}
	
	/*
	 * 拍照声音
	*/
    public void shootSound()
    {
        // The player releases itself on completion, or at once if it fails to start. prepare()
        // blocks, which is acceptable because this runs on the capture thread.
        final MediaPlayer mediaPlayer = new MediaPlayer();
        if (mediaPlayer.isPlaying())
        {
            mediaPlayer.reset();
        }
        try
        {
            mediaPlayer.setDataSource("/system/media/audio/ui/camera_click.ogg");
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    mediaPlayer.release();
                }
            });
        }
        catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e)
        {
            e.printStackTrace();
            mediaPlayer.release();
        }

    }
    
    
    /*****************************更新标题****************/
    public void updateTitleStr(){
        // Shows the label Utils.getAppName gives for the foreground package, the same lookup the
        // pause/start button uses.
        String topActivity=Utils.getTopActivityPackName(mContext);
        String appName=Utils.getAppName(mContext, topActivity);
        Log.v("title-str", appName);
		gameNameTxt.setText(appName);
    }




	public CatalogView getCatalogView() {
		return catalogView;
	}


	/**
	 * Listeners read this field at click time, so they use the new catalog, but the delete-button
	 * and back-button wiring from init is not repeated for it.
	 */
	public void setCatalogView(CatalogView catalogView) {
		this.catalogView = catalogView;
	}
   
}

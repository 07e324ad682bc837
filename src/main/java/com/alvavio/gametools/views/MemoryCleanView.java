/*
 * Runs a memory clean whenever the view is shown and then reports the result in its status line.
 * Showing it hides the status text, starts spinning the outer ring, records free plus cached RAM,
 * asks the package manager through reflection for each app's cache size and to free storage, and
 * kills background processes not on an exclusion list. Package stats callbacks that change the
 * cache total, and a message posted two seconds after the kills, reach the handler, which rewrites
 * the status text with RAM gained and RAM now free. Only the delayed message stops the ring.
 */
package com.alvavio.gametools.views;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavio.gametools.R;
import com.alvavio.gametools.utils.MemInfoReader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

public class MemoryCleanView extends LinearLayout {

    /**
     * 内存状态文字提示控件
     */
    private TextView memoryStateTxt;
    
    /**
     * 内存清理按钮
     */
    private ImageView memoryCleanBtn;
    
    /**
     * 内存清理外围旋转按钮
     */
    private ImageView memoryCleanOutsideIcon;
    
    /**
     * 内存清理外围旋转按钮旋转动画
     */
    private Animation operatingAnim;
    
    /**
     * Kept so init can load the rotate animation and the handler can load the status string.
     */
    private Context mContext;
    
    /**
     * Posted by mStatsObserver whenever the running cache total changes; the handler refreshes the
     * text but leaves the ring spinning.
     */
    private final static int MEMORY_UPDATE = 1;
    /**
     * Posted two seconds after the kill requests; the handler stops the ring and refreshes the
     * text.
     */
    private final static int MEMORY_CLEAN_END = 2;

    /**
     * Running sum of cacheSize over the package stats callbacks of the current clean, reset to 0
     * in clearCache. It is only compared before and after each addition, to decide whether to post
     * MEMORY_UPDATE.
     */
    private long totalCacheSize = 0;
    
    /**
     * Fetched on first use by whichever of clearCache, queryToatalCache or queryPkgCacheSize runs
     * first; each one checks for null before using it.
     */
    private PackageManager mPackageManager = null;
    
    public MemoryCleanView(Context context) {
        super(context);
        init(context);
    }

    public MemoryCleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MemoryCleanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * Inflates the layout with this view as root so the children attach directly. It then loads
     * the rotate animation with an accelerate-decelerate interpolator, so the rotation eases in
     * and out.
     */
    private void init(Context context) {
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.memory_clean_layout, this);
        memoryStateTxt = (TextView) contentView.findViewById(R.id.memoryStateTxt);
        memoryCleanBtn = (ImageView) contentView.findViewById(R.id.memoryCleanBtn);
        memoryCleanOutsideIcon = (ImageView) contentView.findViewById(R.id.memoryCleanOutsideIcon);
        operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();  
        operatingAnim.setInterpolator(interpolator);  
    }
    
    /**
     * Free plus cached RAM captured just before a clean; the handler subtracts it from a fresh
     * reading to show how much was gained.
     */
    private long cleanBeforeSize = 0;
    @Override
    public void setVisibility(int visibility) {
        // Only showing the view starts a clean; other values pass straight through. Showing an
        // already visible view cleans again.
        if (visibility == View.VISIBLE) {
            // Hides the previous result while the clean runs; the handler makes it visible again
            // with new numbers.
            memoryStateTxt.setVisibility(View.GONE);
            if (operatingAnim != null) {
                memoryCleanOutsideIcon.startAnimation(operatingAnim);
                Log.v("operatingAnim", "========");
            }
            // Must be read before clearCache and killBackgroundProcess so the later difference
            // covers both steps.
            cleanBeforeSize = getRamFreeMemSize();
            clearCache();
            killBackgroundProcess();
            
        } 
        super.setVisibility(visibility);
    }
    
    /**
     * Total size of the data partition: block size times block count, multiplied as long so the
     * product does not overflow int. For example, 4096 × 2,000,000 blocks gives 8,192,000,000
     * bytes. Returns 0 if there is no data directory.
     */
    private long getDataDirectorySize() {
		File dataDirectory = Environment.getDataDirectory();
		long size = 0;
		if (dataDirectory != null) {
			StatFs statFs = new StatFs(dataDirectory.getPath());
			long blockSize = statFs.getBlockSize();
			long totalBlocks = statFs.getBlockCount();
			size = blockSize * totalBlocks;
		}
		return size;
	}
    
    /**
     * Resets the cache total and starts the asynchronous per-package cache queries. It then calls
     * the hidden freeStorageAndNotify through reflection, asking for as much free space as the
     * whole data partition holds. The observer ignores the result. Any exception from the lookup
     * or the call is printed and swallowed, so setVisibility still goes on to kill processes.
     */
    private void clearCache(){
        totalCacheSize = 0;
        queryToatalCache();
         try{
             if(mPackageManager==null){
                 mPackageManager=getContext().getPackageManager();
             }
             Method freeStorageAndNotify = mPackageManager.getClass().getMethod(
            		 "freeStorageAndNotify", Long.TYPE, IPackageDataObserver.class);         
             freeStorageAndNotify.invoke(mPackageManager, getDataDirectorySize(),
                     new IPackageDataObserver.Stub() {
                        @Override
                        public void onRemoveCompleted(String packageName, boolean succeeded)
                                 throws RemoteException {
                         }
                     });
                 }catch(Exception e){
                     e.printStackTrace();
                 }
    }

    
    /**
     * Asks the system to kill each running process whose name is non-empty and not excluded,
     * passing the process name as the package name. It then schedules MEMORY_CLEAN_END two seconds
     * later, and the handler takes the second RAM reading at that point.
     */
    @SuppressWarnings("deprecation")
    private void killBackgroundProcess(){
        String packageName;
        ActivityManager mActivityManager = (ActivityManager)getContext().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infoList = mActivityManager.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo appProcessInfo:infoList){
            if(appProcessInfo!=null){
                if(appProcessInfo.processName!=null && appProcessInfo.processName.length()>0){
                    packageName = appProcessInfo.processName;
                    // Excludes the core system, phone and media processes and several device apps
                    // by exact name. It also excludes any name beginning with either of the two
                    // prefixes; the second prefix covers this app's own package.
                    if(!"system".equals(packageName) 
                            && !"launcher".equals(packageName) 
                            && !"android.process.media".equals(packageName)
                            && !"android.process.acore".equals(packageName)
                            && !"com.android.phone".equals(packageName)
                            && !"com.fb.FileBrower".equals(packageName)
                            && !"com.ott_pro.launcher".equals(packageName)
                            && !"com.ott_pro.upgrade".equals(packageName)
                            && !"com.example.airplay".equals(packageName)
                            && !"com.amlogic.mediacenter".equals(packageName)
                            && !"com.android.dreams.phototable".equals(packageName)
                            && !"com.amlogic.inputmethod.remote".equals(packageName)
                            && !packageName.startsWith("com.lefter")
                            && !packageName.startsWith("com.alvavio")
                            ){
                        mActivityManager.killBackgroundProcesses(packageName);
                    }
                }
            }
        }
        Message message=new Message();
        message.what=MEMORY_CLEAN_END;
        handler.sendMessageDelayed(message, 2000);
    }
    /**
     * Looks up the hidden getPackageSizeInfo by reflection and asks for one package's sizes; the
     * answer arrives later in mStatsObserver, not as a return value. A null or empty name does
     * nothing. Failures are logged and rethrown, and queryToatalCache catches them per package so
     * one failure does not stop the loop.
     */
    @SuppressWarnings("rawtypes")
	private void queryPkgCacheSize(String curPkgName) throws Exception {
    	if (!TextUtils.isEmpty(curPkgName)) {
    		if(mPackageManager==null){
    			mPackageManager=getContext().getPackageManager();
    		}
    		try {
    			Method getPackageSizeInfo = mPackageManager.getClass().getMethod(
    					"getPackageSizeInfo", new Class[] { String.class,
    					IPackageStatsObserver.class });
    			getPackageSizeInfo.invoke(mPackageManager, new Object[] {
    				curPkgName, mStatsObserver });
    		} catch (Exception ex) {
    			Log.wtf("tag", "queryPkgSize()-->NoSuchMethodException");
    			ex.printStackTrace();
    			throw ex;
    		}
    	}
    }

    /**
     * Both message kinds fall through to the text refresh; only MEMORY_CLEAN_END stops the ring.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            Log.v("clean---", "------");
            if(msg.what==MEMORY_UPDATE){
                Log.v("clean---","update");
                
            } else if (msg.what == MEMORY_CLEAN_END) {
            	memoryCleanOutsideIcon.clearAnimation();
                Log.v("clean---", "end");
            }
            // Fills the two placeholders of the clean string with RAM gained and RAM now free. The
            // gain is an absolute difference, so a drop also shows as positive: 500 MB before and
            // 620 MB now gives 120 MB gained and 620 MB free.
            String content = mContext.getResources().getString(R.string.meory_clean);
            String mText = String.format(
                    content,
                    convertStorage(Math.abs(getRamFreeMemSize()-cleanBeforeSize)),//清理内存 
                    convertStorage(getRamFreeMemSize()));//可用内存
            memoryStateTxt.setText(mText);
            memoryStateTxt.setVisibility(View.VISIBLE);
        };
    };

    @SuppressLint("DefaultLocale")
    private void queryToatalCache(){
        if(mPackageManager==null){
            mPackageManager=getContext().getPackageManager();
        }
        // Covers every installed application, including uninstalled packages whose data is kept,
        // and asks for each one's sizes.
        List<ApplicationInfo> installedApplications = mPackageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_ACTIVITIES);
        for(ApplicationInfo applicationInfo:installedApplications){
            try {
                String pkgName = applicationInfo.packageName;
                queryPkgCacheSize(pkgName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds each reported package's cacheSize to totalCacheSize and posts MEMORY_UPDATE only when
     * the sum changed, so packages with no cache cause no redraw. For example, a total of 8192
     * plus 0 posts nothing, while 8192 plus 4096 posts one update.
     */
    private IPackageStatsObserver.Stub mStatsObserver=new IPackageStatsObserver.Stub() {
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
                throws RemoteException {     
            long tmp = totalCacheSize;
            totalCacheSize+=pStats.cacheSize;
            if(tmp != totalCacheSize) {
                handler.sendEmptyMessage(MEMORY_UPDATE);
            }
             
        }
    };
    
    /**
     * Reads memory info afresh on each call and counts cached memory as available by adding it to
     * the free size.
     */
    private long getRamFreeMemSize(){
        MemInfoReader miReader = new MemInfoReader();
        miReader.readMemInfo();
        return miReader.getFreeSize() + miReader.getCachedSize();
    }

    /**
     * Formats a byte count in 1024-based units. GB always gets one decimal; MB and KB get one
     * decimal up to 100 and none above. For example, 1,572,864 gives 1.5 MB and 157,286,400 gives
     * 150 MB. Below 1024 the raw count is printed with B.
     */
    @SuppressLint("DefaultLocale")
    public static String convertStorage(long size) {    
        long kb = 1024;    
        long mb = kb * 1024;    
        long gb = mb * 1024;  
            
        if (size >= gb) {    
            return String.format("%.1f GB", (float) size / gb);    
        } else if (size >= mb) {    
            float f = (float) size / mb;    
            return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);    
        } else if (size >= kb) {    
            float f = (float) size / kb;    
            return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);    
        } else {    
            return String.format("%d B", size);    
        }    
    }
}
